package tellavel.cust.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import tw.solvetro.android.ui.Index.MainActivity;

/**
 * Starts the app under Robolectric with the backend stand-in and prints what the screens show:
 * the launcher activity (splash) goes on to the main screen, whose index page asks for a community;
 * the first city and community the stand-in lists are chosen, then the mine page is shown.
 *
 *   mvn -B -ntp test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result r = new JUnitCore().run(AppLauncher.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        MainActivity main = StartTest.start().get();
        Intent asked = shadowOf(main).getNextStartedActivity();
        System.out.println("== the index page asks for a community: " + asked.getComponent().getShortClassName());
        StartTest.chooseCommunity(main, asked);
        System.out.println("== main screen, index page");
        dump(main.getWindow().getDecorView(), "");
        main.findViewById(R.id.ll_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== main screen, mine page");
        dump(main.getWindow().getDecorView(), "");
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
