package tellavel.cust.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.index.IndexFragment;
import tw.solvetro.android.ui.Index.HousesLeaseActivity;
import tw.solvetro.android.ui.Index.HousesLeaseMainActivity;
import tw.solvetro.android.ui.Index.MainActivity;
import tw.solvetro.android.ui.Lease.LeaseHouseDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class LeaseTest {

    /** The screen the last click on `from` started, as the app's intent builds it. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The first view under root showing that text, laid out first so lists and grids have their rows. */
    static View withText(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        View found = find(root, text);
        assertTrue(text, found != null);
        return found;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view or the nearest ancestor that takes clicks. */
    static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** "title amount" of each row of an old lease list. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_amount)).getText());
        }
        return rows;
    }

    static void seed() throws Exception {
        Backend.start().stop();
        Backend.restart();
    }

    @Test
    public void olderListsShowEachTabsHousesWithTheirPricesFilterByRoomsAndOpenTheDetail() throws Exception {
        seed();
        MainActivity main = Resident.signIn();
        // The menu entry's name is one of the code's hidden constants; the index page opens the module as its
        // 房屋租售 entry does.
        ((IndexFragment) main.getSupportFragmentManager().getFragments().get(0)).onLeaseShow();
        HousesLeaseMainActivity lease = next(main, HousesLeaseMainActivity.class);
        lease.findViewById(R.id.ll_rent).performClick();
        HousesLeaseActivity screen = next(lease, HousesLeaseActivity.class);
        ListView list = screen.findViewById(R.id.lv_lease);
        assertTrue(Backend.await(() -> list.getAdapter().getCount() > 0));
        assertEquals(List.of("翠湖苑一房一厅 3200元", "阳光花园精装两房 4500元"), rows(list));

        Thread.sleep(350);
        screen.findViewById(R.id.rl_size).performClick();
        click(withText(popup(), "二室"));
        assertTrue(Backend.await(() -> list.getAdapter().getCount() == 1));
        assertEquals(List.of("阳光花园精装两房 4500元"), rows(list));
        list.performItemClick(null, 0, 0);
        LeaseHouseDetailActivity detail = next(screen, LeaseHouseDetailActivity.class);
        assertEquals("4500", ((TextView) detail.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("元/月", ((TextView) detail.findViewById(R.id.tv_amount_type)).getText().toString());

        // The buy tab keeps the room filter: no sale has two rooms; "全部" lists the sales and transfers.
        Thread.sleep(350);
        screen.findViewById(R.id.tv_lease_buy).performClick();
        assertTrue(Backend.await(() -> list.getAdapter().getCount() == 0));
        Thread.sleep(350);
        screen.findViewById(R.id.rl_size).performClick();
        click(withText(popup(), "全部"));
        assertTrue(Backend.await(() -> list.getAdapter().getCount() > 0));
        assertEquals(List.of("阳光花园三房满五唯一 约680万", "临街商铺转让 约15万", "珠江新城江景四房 约1280万"), rows(list));
    }
}
