package tellavel.cust.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.solvetro.android.ui.Index.MainActivity;
import tw.solvetro.android.ui.User.UserActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** The mine page of the main screen. */
    private static View mine(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().get(1).getView();
    }

    /** Clicks a mine page entry (xUtils drops a click within 300 ms of the one before) and gives what it starts. */
    private static Intent open(MainActivity main, int id) throws Exception {
        Thread.sleep(350);
        mine(main).findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Back on the main screen from a screen it started: it pauses and resumes, and so does the mine page. */
    private static void back(MainActivity main) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theEditedProfileShowsOnTheMinePage() throws Exception {
        MainActivity main = Resident.signIn();
        UserActivity screen = Robolectric.buildActivity(UserActivity.class, open(main, R.id.tv_edit)).setup().get();
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("王小明");
        ((RadioButton) screen.findViewById(R.id.rb_woman)).setChecked(true);
        Thread.sleep(350);
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue(Backend.await(screen::isFinishing));
        back(main);
        TextView name = mine(main).findViewById(R.id.tv_username);
        assertTrue(Backend.await(() -> name.getText().toString().equals("王小明")));
        assertEquals(R.mipmap.my_sex_woman, shadowOf(((android.widget.ImageView) mine(main).findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId());
    }
}
