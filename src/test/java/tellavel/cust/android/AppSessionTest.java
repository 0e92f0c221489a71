/*
 * Checks that AppSession values and the saved user outlive Backend.newProcess, which drops the
 * in-memory session singleton so the next getInstance has only what was persisted. It also checks
 * that after deleting the user, a rebuilt session is logged out and unbound.
 */
package tellavel.cust.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.impl.UserModelImpl;

@RunWith(RobolectricTestRunner.class)
public class AppSessionTest {

    @Before
    public void setUp() throws Exception {
        Backend.newProcess();
    }

    @Test
    public void loginRoomAndCodeTimeSurviveARestart() throws Exception {
        UserBean user = new UserBean();
        user.setId("u1");
        user.setMobile("13800000001");
        new UserModelImpl().saveOrUpdate(user);
        AppSession.getInstance().setLogin(true);
        AppSession.getInstance().setCommId("c7");
        AppSession.getInstance().setBindCommunity(true);
        AppSession.getInstance().setVCodeExpireTime(123456789L);

        // From here getInstance builds a new session, so each assertion below reads only what the
        // setters persisted.
        Backend.newProcess();

        AppSession session = AppSession.getInstance();
        assertTrue(session.isLogin());
        assertEquals("c7", session.getCommId());
        assertTrue(session.isBindCommunity());
        assertEquals(123456789L, session.getVCodeExpireTime());
        // The mobile is read back through a new UserModelImpl, so it comes from the saved user
        // rather than an object still in memory.
        assertEquals("13800000001", new UserModelImpl().getUser().getMobile());
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        UserBean user = new UserBean();
        user.setId("u2");
        new UserModelImpl().saveOrUpdate(user);
        AppSession.getInstance().setLogin(true);
        AppSession.getInstance().setBindCommunity(true);

        // No session flag is cleared by hand: the test relies on delUser alone to leave both flags
        // false once the session is rebuilt.
        new UserModelImpl().delUser();
        Backend.newProcess();

        assertFalse(AppSession.getInstance().isLogin());
        assertFalse(AppSession.getInstance().isBindCommunity());
    }
}
