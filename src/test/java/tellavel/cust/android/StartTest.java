/*
 * Robolectric test of the app's start-up path: the splash screen, the main screen, the community
 * picker and the second page. start() prepares Backend, grants the permissions and runs the splash
 * on a paused main looper, then builds MainActivity from the intent the splash started.
 * chooseCommunity() takes the select-screen intent that MainActivity started, picks 深圳市 and one of
 * its communities, and hands the result back to MainActivity. The test needs start() first,
 * because chooseCommunity() relies on the MainActivity it returns and on the intent that activity
 * started.
 */
package tellavel.cust.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.adapter.CommunityAdapter;
import tw.solvetro.android.ui.Index.MainActivity;
import tw.solvetro.android.ui.Index.SelectActivity;
import tw.solvetro.android.ui.Index.SplashActivity;
import tw.solvetro.android.view.CitySortModel;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * start() grants all nine before the splash is built, so the splash finds every permission
     * already answered and can show its skip button.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE, Manifest.permission.READ_SMS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Splash: logo, permissions, skip button once all answered, MainActivity after 3 s. */
    static ActivityController<MainActivity> start() throws Exception {
        Backend.start();
        Backend.newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Compares the resource id the drawable was created from, so this checks which image was
        // loaded, not its pixels.
        assertEquals(R.mipmap.splash, shadowOf(((ImageView) splash.findViewById(R.id.splash)).getDrawable()).getCreatedFromResId());
        // idle() runs only the tasks already due, without moving the looper clock, so the 3-second
        // delay has not yet passed at the visibility check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btn_break).getVisibility());
        // Moves the paused looper clock forward 3 s and runs the delayed tasks that fall due, so
        // the splash starts MainActivity and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read only once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Built from the splash's own intent so that its extras reach MainActivity; setup() runs
        // create, start and resume.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** The index page's request for a community: the select screen lists the stand-in's cities and communities. */
    static String chooseCommunity(MainActivity main, Intent select) throws Exception {
        return chooseCommunity(main, select, null);
    }

    /** The community of that name, or the first one listed for null. */
    static String chooseCommunity(MainActivity main, Intent select, String name) throws Exception {
        assertEquals(SelectActivity.class.getName(), select.getComponent().getClassName());
        SelectActivity screen = Robolectric.buildActivity(SelectActivity.class, select).setup().get();
        ListView cities = screen.findViewById(R.id.lv_city);
        // More than one row is needed because row 0 is the located-city header and is never a
        // listed city.
        assertTrue(Backend.await(() -> cities.getAdapter().getCount() > 1));
        // Row 0 is the located-city header; the stand-in keeps its notices for 深圳市's communities.
        int row = 1;
        while (!((CitySortModel) cities.getAdapter().getItem(row)).getName().equals("深圳市")) {
            row++;
        }
        // The position and the id are both the row index; no row view is passed.
        cities.performItemClick(null, row, row);
        ListView communities = screen.findViewById(R.id.lv_community);
        assertTrue(Backend.await(() -> communities.getAdapter() != null && communities.getAdapter().getCount() > 0));
        CommunityAdapter adapter = (CommunityAdapter) communities.getAdapter();
        int position = 0;
        // For a null name the condition fails at once, position stays 0 and the first community is
        // chosen.
        while (name != null && !adapter.getCell(position).getBean().getCommName().equals(name)) {
            position++;
        }
        // Read before the click, so the name returned is the one that was clicked.
        String chosen = adapter.getCell(position).getBean().getCommName();
        communities.performItemClick(null, position, position);
        assertTrue(screen.isFinishing());
        // Delivers the select screen's result code and data to MainActivity under the request that
        // belongs to the select intent, as if that screen had returned.
        shadowOf(main).receiveResult(select, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ListView notices = main.findViewById(R.id.lv_notify);
        // Waits until MainActivity has loaded notices for the chosen community, so callers see a
        // filled list.
        assertTrue(Backend.await(() -> notices.getAdapter() != null && notices.getAdapter().getCount() > 0));
        return chosen;
    }

    @Test
    public void startShowsTheIndexPageWithTheBackendsDataThenTheMinePage() throws Exception {
        MainActivity main = start().get();
        // No community chosen yet: the index page asks for one.
        String chosen = chooseCommunity(main, shadowOf(main).getNextStartedActivity());
        TextView title = main.findViewById(R.id.tv_community);
        assertEquals(chosen, title.getText().toString());
        ListView notices = main.findViewById(R.id.lv_notify);
        assertTrue(notices.getAdapter().getCount() > 0);

        main.findViewById(R.id.ll_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click only schedules the page change, so idle() must run before the ViewPager
        // reports page 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        // Logged out at first: the mine page shows a guest.
        View mine = main.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("游客", ((TextView) mine.findViewById(R.id.tv_username)).getText().toString());
    }
}
