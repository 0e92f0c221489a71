package tellavel.cust.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.index.NeighbourhoodFragment;
import tw.solvetro.android.ui.PostDetails.PostDetailsActivity;

/** The neighbourhood feed in a host of its own (no screen of the app holds it), its posts and the resident's posts. */
@RunWith(RobolectricTestRunner.class)
public class NeighbourTest {

    /** The signed-in resident's neighbourhood feed, loaded. */
    static FragmentActivity feed() throws Exception {
        Resident.signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NeighbourhoodFragment()).commitNow();
        ListView posts = host.findViewById(R.id.lv_neighbourhood);
        assertTrue(Backend.await(() -> posts.getAdapter() != null && posts.getAdapter().getCount() > 0));
        return host;
    }

    @Test
    public void feedListsPostsAndTheCircleTabItsTypes() throws Exception {
        FragmentActivity host = feed();
        ReportNoticeTest.click(host.findViewById(R.id.tv_neighbourhood_circle));
        RecyclerView types = host.findViewById(R.id.grid_circle_type);
        assertTrue(Backend.await(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0));
    }

    @Test
    public void postDetailTakesALikeAndAComment() throws Exception {
        FragmentActivity host = feed();
        ListView posts = host.findViewById(R.id.lv_neighbourhood);
        posts.getAdapter().getView(0, null, posts).findViewById(R.id.ll_url).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        PostDetailsActivity detail = ReportNoticeTest.open(PostDetailsActivity.class, open);
        TextView likes = detail.findViewById(R.id.tv_neighbourhood_agreeCount);
        assertTrue(Backend.await(() -> likes.getText().length() > 0));
        String before = likes.getText().toString();
        ReportNoticeTest.click(likes);
        assertTrue(ShadowToast.getTextOfLatestToast(), Backend.await(() -> !before.equals(likes.getText().toString())));

        RecyclerView reviews = detail.findViewById(R.id.rv_reviews);
        int comments = reviews.getAdapter().getItemCount();
        ((EditText) detail.findViewById(R.id.et_review)).setText("周末一起");
        ReportNoticeTest.click(detail.findViewById(R.id.tv_review_commit));
        assertTrue(ShadowToast.getTextOfLatestToast(), Backend.await(() -> reviews.getAdapter().getItemCount() == comments + 1));
        assertEquals("", ((EditText) detail.findViewById(R.id.et_review)).getText().toString());
    }
}
