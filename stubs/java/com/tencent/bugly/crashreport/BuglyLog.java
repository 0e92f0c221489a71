// Stand-in for Tencent Bugly (crash reporting): BuglyLog writes to the platform log; nothing is uploaded.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
