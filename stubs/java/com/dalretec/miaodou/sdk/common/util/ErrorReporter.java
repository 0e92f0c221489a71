// Stand-in for the Miaodou door-key SDK: reports an error of the door service; the stand-in writes it to the log.
package com.dalretec.miaodou.sdk.common.util;

public class ErrorReporter {

    public ErrorReporter(int code, String message) {
        AppLog.error("ErrorReporter", code + " " + message);
    }
}
