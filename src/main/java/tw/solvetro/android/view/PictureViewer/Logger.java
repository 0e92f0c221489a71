/*
 * Logging interface with verbose, debug, info, warn and error levels, each taking a tag and
 * message and optionally a Throwable. Every method returns an int.
 */
package tw.solvetro.android.view.PictureViewer;

public abstract interface Logger
{
    public abstract int v(String tag, String msg);

    public abstract int v(String tag, String msg,
            Throwable t);

    public abstract int d(String tag, String msg);

    public abstract int d(String tag, String msg, Throwable t);

    public abstract int i(String tag, String msg);

    public abstract int i(String tag, String msg, Throwable t);

    public abstract int w(String tag, String msg);

    public abstract int w(String tag, String msg, Throwable t);

    public abstract int e(String tag, String msg);

    public abstract int e(String tag, String msg, Throwable t);
}
