package tellavel.cust.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import server.Server;
import tw.solvetro.android.app.AppSession;

/** Starts the backend stand-in once, at the port the app's SERVICE_URL setting names (this machine). */
final class Backend {
    private static Server server;

    private Backend() {
    }

    static synchronized Server start() throws Exception {
        if (server == null) {
            String url = RuntimeEnvironment.getApplication().getString(R.string.SERVICE_URL);
            server = Server.start(URI.create(url).getPort());
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        return server;
    }

    /** A stopped server comes back on the same port, with its seed state. */
    static synchronized void restart() throws Exception {
        server = null;
        start();
    }

    /**
     * A new process starts with no AppSession in memory: only what SharedPreferences kept is there. Each test has
     * an application of its own, and xUtils keeps the first one it was given, so a launch hands it this test's
     * application and drops the session that an earlier test left, and the local broadcasts of its screens.
     */
    static void newProcess() throws Exception {
        Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        Field instance = AppSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    /** Runs the main looper until the condition holds; requests finish on background threads. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
