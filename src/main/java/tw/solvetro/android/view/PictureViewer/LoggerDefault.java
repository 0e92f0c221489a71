/*
 * Implements Logger by passing each call's tag, message and optional Throwable unchanged to the
 * android.util.Log method of the same level (v, d, i, w or e). There is no filtering or
 * formatting, and each method returns Log's own result, which is the number of bytes written.
 */
package tw.solvetro.android.view.PictureViewer;

import android.util.Log;

/**
 * 默认日志：直接交给 android.util.Log
 */
public class LoggerDefault implements Logger {

    @Override
    public int v(String tag, String msg) {
        return Log.v(tag, msg);
    }

    @Override
    public int v(String tag, String msg, Throwable t) {
        return Log.v(tag, msg, t);
    }

    @Override
    public int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int d(String tag, String msg, Throwable t) {
        return Log.d(tag, msg, t);
    }

    @Override
    public int i(String tag, String msg) {
        return Log.i(tag, msg);
    }

    @Override
    public int i(String tag, String msg, Throwable t) {
        return Log.i(tag, msg, t);
    }

    @Override
    public int w(String tag, String msg) {
        return Log.w(tag, msg);
    }

    @Override
    public int w(String tag, String msg, Throwable t) {
        return Log.w(tag, msg, t);
    }

    @Override
    public int e(String tag, String msg) {
        return Log.e(tag, msg);
    }

    @Override
    public int e(String tag, String msg, Throwable t) {
        return Log.e(tag, msg, t);
    }
}
