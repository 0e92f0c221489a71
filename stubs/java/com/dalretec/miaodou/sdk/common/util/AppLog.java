// Stand-in for the Miaodou door-key SDK: the SDK's log, written to the platform log.
package com.dalretec.miaodou.sdk.common.util;

import android.util.Log;

public class AppLog {

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
