package tellavel.cust.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.ui.Index.MainActivity;
import tw.solvetro.android.ui.Index.SelectActivity;
import tw.solvetro.android.ui.Index.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE, Manifest.permission.READ_SMS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Splash: logo, permissions, skip button once all answered, MainActivity after 3 s. */
    static MainActivity start() throws Exception {
        Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btn_break).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** What the select screen does with the stand-in's first community, and its answer to the index page. */
    static void chooseCommunity(MainActivity main) throws Exception {
        CommunityBean community = new CommunityBean();
        community.setId("C001");
        community.setCommID("1001");
        community.setCommName("阳光花园");
        new CommunityModelImpl().saveOrUpdate(community);
        main.indexFragment.onActivityResult(1, Activity.RESULT_OK, null);
        ListView notices = main.findViewById(R.id.lv_notify);
        assertTrue(Backend.await(() -> notices.getAdapter() != null && notices.getAdapter().getCount() > 0));
    }

    @Test
    public void startShowsTheIndexPageWithTheBackendsDataThenTheMinePage() throws Exception {
        MainActivity main = start();
        // No community chosen yet: the index page asks for one.
        Intent select = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), select.getComponent().getClassName());

        chooseCommunity(main);
        TextView title = main.findViewById(R.id.tv_community);
        assertEquals("阳光花园", title.getText().toString());
        ListView notices = main.findViewById(R.id.lv_notify);
        assertTrue(notices.getAdapter().getCount() > 0);

        main.findViewById(R.id.ll_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
