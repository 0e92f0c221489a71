/*
 * Drives the app's request paths against the local backend under Robolectric: the login screen
 * with a wrong and a right password, a direct xUtils post answered with Result false, and a login
 * while the server is down. Every outcome is awaited through Backend.await, which idles the main
 * looper while requests finish on background threads.
 */
package tellavel.cust.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import app.api.ApiUrls;
import app.api.http.HttpStringCallback;
import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.ui.User.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Only the first start launches the server; newProcess then drops the session singleton, so an
     * earlier test's login cannot make isLogin true here.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.newProcess();
    }

    private static LoginActivity login(String mobile, String password) throws Exception {
        // Clearing the toast record keeps an earlier toast from ending the caller's wait for this
        // login's answer.
        ShadowToast.reset();
        return Resident.login(Robolectric.buildActivity(LoginActivity.class).setup().get(), mobile, password);
    }

    /** The Observable request through BaseActivity.addRequest: the server checks the password. */
    @Test
    public void loginChecksThePasswordOnTheServer() throws Exception {
        LoginActivity wrong = login("13800000001", "bad");
        assertTrue(Backend.await(() -> ShadowToast.getLatestToast() != null));
        assertFalse(wrong.isFinishing());
        assertFalse(AppSession.getInstance().isLogin());

        LoginActivity right = login("13800000001", "123456");
        assertTrue(Backend.await(right::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(right).getResultCode());
        assertTrue(AppSession.getInstance().isLogin());
    }

    /** An xUtils URL call whose answer is Result false reaches doFailure with the server's message. */
    @Test
    public void resultFalseReachesTheFailureCallback() throws Exception {
        final AtomicReference<String> data = new AtomicReference<>();
        final AtomicReference<String> failure = new AtomicReference<>();
        // The advice id names nothing on the server, so its answer carries Result false and must
        // arrive at doFailure.
        x.http().post(ApiUrls.getInstance().getSubmitRatingUrl("no-such-advice", 5, "U001"), new HttpStringCallback<String>() {
            @Override
            protected void doSuccess(String payload) {
                data.set(payload);
            }

            @Override
            protected void doFailure(String msg) {
                failure.set(msg);
            }
        });
        // The wait ends on whichever callback fires first; the asserts then demand that it was the
        // failure one, with a message.
        assertTrue(Backend.await(() -> data.get() != null || failure.get() != null));
        assertNull(data.get());
        assertFalse(failure.get().isEmpty());
    }

    @Test
    public void aServerThatIsDownGivesANetworkMessage() throws Exception {
        // Stopping leaves the shared field set, so start would keep returning this stopped server;
        // the finally block's restart puts a fresh one on the same port for the tests that follow.
        Backend.start().stop();
        try {
            LoginActivity screen = login("13800000001", "123456");
            assertTrue(Backend.await(() -> ShadowToast.getLatestToast() != null));
            assertTrue(ShadowToast.getTextOfLatestToast().contains("网络"));
            assertFalse(screen.isFinishing());
        } finally {
            Backend.restart();
        }
    }
}
