/*
 * Drives the neighbourhood feed and the screens it opens under Robolectric against the test
 * backend. Each feed test signs a resident in, mounts NeighbourhoodFragment in a bare
 * FragmentActivity and waits until its list has rows before acting. Clicks, screen opening and
 * confirmation go through ReportNoticeTest helpers, and each launched screen is taken from the
 * shadow's next started intent, so a screen must be opened right after the click that starts it.
 * Waits go through Backend.await so server round trips can finish before any assertion, and
 * teardown goes through ReportNoticeTest.closeScreens after every test.
 */
package tellavel.cust.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.index.NeighbourhoodFragment;
import tw.solvetro.android.bean.Neighbour.NeighbourBean;
import tw.solvetro.android.bean.ReviewsBean;
import tw.solvetro.android.ui.Accuse.AccuseActivity;
import tw.solvetro.android.ui.AccuseCommit.AccuseCommitActivity;
import tw.solvetro.android.ui.FollowComment.FollowCommentActivity;
import tw.solvetro.android.ui.Index.MainActivity;
import tw.solvetro.android.ui.MyPost.MyPostActivity;
import tw.solvetro.android.ui.Posting.PostingActivity;
import tw.solvetro.android.ui.PostDetails.PostDetailsActivity;

/** The neighbourhood feed in a host of its own (no screen of the app holds it), its posts and the resident's posts. */
@RunWith(RobolectricTestRunner.class)
public class NeighbourTest {

    /** The signed-in resident's neighbourhood feed, loaded. */
    static FragmentActivity feed() throws Exception {
        // Signing in comes first so the fragment loads for that resident; host() alone reuses
        // whatever session is current, which aWrittenPostJoinsTheFeed relies on when it reloads
        // the feed.
        Resident.signIn();
        return host();
    }

    /** The feed in a new host. */
    static FragmentActivity host() throws Exception {
        FragmentActivity host = ReportNoticeTest.start(FragmentActivity.class, new Intent());
        // commitNow attaches the fragment synchronously, so its views exist for the findViewById
        // on the next line; a plain commit would leave them unattached until the main looper ran.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NeighbourhoodFragment()).commitNow();
        ListView posts = host.findViewById(R.id.lv_neighbourhood);
        // Passes only once the adapter is set and holds at least one post; every test that opens
        // the first row depends on getCount() > 0 here, and a false result fails the setup itself.
        assertTrue(Backend.await(() -> posts.getAdapter() != null && posts.getAdapter().getCount() > 0));
        return host;
    }

    @After
    public void tearDown() {
        ReportNoticeTest.closeScreens();
    }

    @Test
    public void feedListsPostsAndTheCircleTabItsTypes() throws Exception {
        FragmentActivity host = feed();
        // The circle tab's type grid fills asynchronously, so the check waits for a non-null
        // adapter with at least one item rather than reading the count right after the click.
        ReportNoticeTest.click(host.findViewById(R.id.tv_neighbourhood_circle));
        RecyclerView types = host.findViewById(R.id.grid_circle_type);
        assertTrue(Backend.await(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0));
    }

    @Test
    public void postDetailTakesALikeAndAComment() throws Exception {
        FragmentActivity host = feed();
        ListView posts = host.findViewById(R.id.lv_neighbourhood);
        // getView(0, null, posts) inflates the first row fresh instead of relying on a laid-out
        // child, and clicking its ll_url part is what starts PostDetailsActivity.
        posts.getAdapter().getView(0, null, posts).findViewById(R.id.ll_url).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        PostDetailsActivity detail = ReportNoticeTest.open(PostDetailsActivity.class, open);
        TextView likes = detail.findViewById(R.id.tv_neighbourhood_agreeCount);
        assertTrue(Backend.await(() -> likes.getText().length() > 0));
        // The like count is captured as text once it first appears; the click passes only if that
        // text changes, and on failure the latest toast becomes the assertion message so a server
        // error shows up.
        String before = likes.getText().toString();
        ReportNoticeTest.click(likes);
        assertTrue(ShadowToast.getTextOfLatestToast(), Backend.await(() -> !before.equals(likes.getText().toString())));

        RecyclerView reviews = detail.findViewById(R.id.rv_reviews);
        // Baseline comment count; for example 3 existing comments must become exactly 4 after the
        // commit.
        int comments = reviews.getAdapter().getItemCount();
        ((EditText) detail.findViewById(R.id.et_review)).setText("周末一起");
        ReportNoticeTest.click(detail.findViewById(R.id.tv_review_commit));
        assertTrue(ShadowToast.getTextOfLatestToast(), Backend.await(() -> reviews.getAdapter().getItemCount() == comments + 1));
        // After a successful commit the input box must have been cleared to an empty string.
        assertEquals("", ((EditText) detail.findViewById(R.id.et_review)).getText().toString());
    }

    @Test
    public void aWrittenPostJoinsTheFeed() throws Exception {
        FragmentActivity host = feed();
        ListView posts = host.findViewById(R.id.lv_neighbourhood);
        // Count before posting; the reloaded feed must hold exactly one more, for example 5
        // becoming 6.
        int before = posts.getAdapter().getCount();
        ReportNoticeTest.click(host.findViewById(R.id.fab_type));
        PostingActivity form = ReportNoticeTest.open(PostingActivity.class, shadowOf(host).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.et_title)).setText("失物招领");
        ((EditText) form.findViewById(R.id.et_content)).setText("在3栋楼下捡到一串钥匙");
        // The form's submit control carries the tv_retry id, and ReportNoticeTest.confirm is
        // called right after it; the form finishing is taken as the post being saved.
        ReportNoticeTest.click(form.findViewById(R.id.tv_retry));
        ReportNoticeTest.confirm();
        assertTrue(ShadowToast.getTextOfLatestToast(), Backend.await(form::isFinishing));

        // A new host is built rather than refreshing the old one, so the list comes from a fresh
        // load, and the new post is expected at position 0.
        FragmentActivity again = host();
        ListView now = again.findViewById(R.id.lv_neighbourhood);
        assertEquals(before + 1, now.getAdapter().getCount());
        assertEquals("失物招领", ((NeighbourBean) now.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void myPostOpensInTheFormAndIsDeleted() throws Exception {
        // Starts from the main screen; fragment index 1 is taken as the page that holds the
        // rl_mypost entry.
        MainActivity main = Resident.signIn();
        ReportNoticeTest.click(main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rl_mypost));
        MyPostActivity mine = ReportNoticeTest.open(MyPostActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = mine.findViewById(R.id.rl_mypost);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() > 0));
        int count = list.getAdapter().getItemCount();
        // Tapping a row's content opens it in PostingActivity; the title shown in the form must
        // also appear in that row, tying the two to the same post.
        ReportNoticeTest.row(list, 0).findViewById(R.id.ll_content).performClick();
        PostingActivity edit = ReportNoticeTest.open(PostingActivity.class, shadowOf(mine).getNextStartedActivity());
        String title = ((EditText) edit.findViewById(R.id.et_title)).getText().toString();
        assertTrue(ReportNoticeTest.hasText(ReportNoticeTest.row(list, 0), title));

        // Deleting the first row must shrink the list by exactly one, for example 4 to 3, with the
        // success toast checked afterwards.
        ReportNoticeTest.row(list, 0).findViewById(R.id.bt_delete).performClick();
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == count - 1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** No row of the comment list calls the screens' onFollowClick (ReviewsAdapter), so the test calls it for a comment. */
    @Test
    public void aCommentTakesAFollowUp() throws Exception {
        FragmentActivity host = feed();
        ListView posts = host.findViewById(R.id.lv_neighbourhood);
        posts.getAdapter().getView(0, null, posts).findViewById(R.id.ll_url).performClick();
        PostDetailsActivity detail = ReportNoticeTest.open(PostDetailsActivity.class, shadowOf(host).getNextStartedActivity());
        // The comment bean is built in the test with an id, author and text and handed straight to
        // onFollowClick, which must start FollowCommentActivity.
        ReviewsBean comment = new ReviewsBean();
        comment.setID("CM01");
        comment.setUserName("李四");
        comment.setContent("算我一个！");
        detail.onFollowClick(comment);
        FollowCommentActivity follow = ReportNoticeTest.open(FollowCommentActivity.class, shadowOf(detail).getNextStartedActivity());
        RecyclerView replies = follow.findViewById(R.id.rv_comment_follow);
        // Only a non-null adapter is awaited, since the reply list may be empty; the count read
        // next is the baseline that must grow by one.
        assertTrue(Backend.await(() -> replies.getAdapter() != null));
        int before = replies.getAdapter().getItemCount();
        ((EditText) follow.findViewById(R.id.et_review_follow)).setText("我也去");
        ReportNoticeTest.click(follow.findViewById(R.id.tv_review_follow_commit));
        assertTrue(ShadowToast.getTextOfLatestToast(), Backend.await(() -> replies.getAdapter().getItemCount() == before + 1));
    }

    @Test
    public void aPostIsReportedWithAReasonAndAPicture() throws Exception {
        FragmentActivity host = feed();
        ListView posts = host.findViewById(R.id.lv_neighbourhood);
        posts.getAdapter().getView(0, null, posts).findViewById(R.id.ll_url).performClick();
        PostDetailsActivity detail = ReportNoticeTest.open(PostDetailsActivity.class, shadowOf(host).getNextStartedActivity());
        // On the detail screen tv_retry starts the report flow: the reason list in AccuseActivity,
        // then AccuseCommitActivity for the first reason.
        ReportNoticeTest.click(detail.findViewById(R.id.tv_retry));
        AccuseActivity reasons = ReportNoticeTest.open(AccuseActivity.class, shadowOf(detail).getNextStartedActivity());
        RecyclerView types = reasons.findViewById(R.id.rl_accuse);
        assertTrue(Backend.await(() -> types.getAdapter().getItemCount() > 0));
        ReportNoticeTest.row(types, 0).findViewById(R.id.accuse_button).performClick();
        AccuseCommitActivity form = ReportNoticeTest.open(AccuseCommitActivity.class, shadowOf(reasons).getNextStartedActivity());

        // The first picture slot opens a dialog whose select button starts an activity for result;
        // the test then answers that request itself.
        ReportNoticeTest.row(form.findViewById(R.id.rl_pic), 0).findViewById(R.id.image_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_to_select).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // A 4x4 ARGB PNG is written to a temp file so the chosen path points at a real, decodable
        // image.
        File photo = File.createTempFile("post", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // Delivers the path list under the select_result extra with RESULT_OK as the answer to the
        // captured picker intent, through the shadow's receiveResult.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        ((EditText) form.findViewById(R.id.et_content_accuse)).setText("广告刷屏");
        ReportNoticeTest.click(form.findViewById(R.id.btn_submit));
        assertTrue(ShadowToast.getTextOfLatestToast(), Backend.await(form::isFinishing));
        // Finishing alone is not enough; the latest toast must also be the exact success text.
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
    }
}
