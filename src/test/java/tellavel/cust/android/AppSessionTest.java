package tellavel.cust.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.impl.UserModelImpl;

@RunWith(RobolectricTestRunner.class)
public class AppSessionTest {

    /** A new process starts with no AppSession in memory: only what SharedPreferences kept is there. */
    private static void restart() throws Exception {
        Field instance = AppSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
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

        restart();

        AppSession session = AppSession.getInstance();
        assertTrue(session.isLogin());
        assertEquals("c7", session.getCommId());
        assertTrue(session.isBindCommunity());
        assertEquals(123456789L, session.getVCodeExpireTime());
        assertEquals("13800000001", new UserModelImpl().getUser().getMobile());
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        UserBean user = new UserBean();
        user.setId("u2");
        new UserModelImpl().saveOrUpdate(user);
        AppSession.getInstance().setLogin(true);
        AppSession.getInstance().setBindCommunity(true);

        new UserModelImpl().delUser();
        restart();

        assertFalse(AppSession.getInstance().isLogin());
        assertFalse(AppSession.getInstance().isBindCommunity());
    }
}
