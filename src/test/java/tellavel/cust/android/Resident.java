package tellavel.cust.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import tw.solvetro.android.app.AppSession;

import tw.solvetro.android.ui.Index.MainActivity;
import tw.solvetro.android.ui.User.LoginActivity;

/** The seed's resident as a person gets there: started app, 阳光花园 chosen, logged in from the mine page. */
final class Resident {
    static final String MOBILE = "13800000001";
    static final String PASSWORD = "123456";
    static final String COMMUNITY = "阳光花园";

    private Resident() {
    }

    /** Fills and sends the login screen; xUtils drops a click within 300 ms (real time) of the one before. */
    static LoginActivity login(LoginActivity screen, String mobile, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
        Thread.sleep(350);
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    /**
     * The main screen on the mine page, back from the login screen, with no started screen left from the sign-in: the
     * index page has the bound rooms, and the mine page's user-info requests (xUtils) have answered, as each answer
     * replaces the stored user and one landing later would drop what a next screen chose on it (the current house).
     */
    static MainActivity signIn() throws Exception {
        ActivityController<MainActivity> controller = StartTest.start();
        MainActivity main = controller.get();
        StartTest.chooseCommunity(main, shadowOf(main).getNextStartedActivity(), COMMUNITY);
        main.findViewById(R.id.ll_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = main.getSupportFragmentManager().getFragments().get(1);
        mine.getView().findViewById(R.id.tv_username).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        controller.pause();
        LoginActivity screen = login(Robolectric.buildActivity(LoginActivity.class, intent).setup().get(), MOBILE, PASSWORD);
        assertTrue(Backend.await(screen::isFinishing));
        shadowOf(main).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        controller.resume();
        assertTrue(Backend.await(AppSession.getInstance()::isBindCommunity));
        Field executor = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
        executor.setAccessible(true);
        ThreadPoolExecutor requests = ((PriorityExecutor) executor.get(null)).getThreadPoolExecutor();
        assertTrue(Backend.await(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle()));
        shadowOf(main).clearNextStartedActivities();
        return main;
    }
}
