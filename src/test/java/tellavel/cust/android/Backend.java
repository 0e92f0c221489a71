package tellavel.cust.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.Server;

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
