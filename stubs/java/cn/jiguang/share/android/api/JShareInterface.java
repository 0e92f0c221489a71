// Stand-in for JShare (social sharing): no QQ or WeChat client is reachable through it, so no client is valid and
// every share request is answered with an error on the main thread.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JShareInterface {

    private static final int ACTION_SHARE = 9;
    private static final int ERROR_CLIENT_UNAVAILABLE = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static boolean isClientValid(String platformName) {
        return false;
    }

    public static void share(final String platformName, ShareParams params, final PlatActionListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(null, ACTION_SHARE, ERROR_CLIENT_UNAVAILABLE,
                        new IllegalStateException("No " + platformName + " client to share with"));
            }
        });
    }
}
