/*
 * Holds the one process-wide Logger, a LoggerDefault until setLogger replaces it.
 */
package tw.solvetro.android.view.PictureViewer;

public final class LogManager
{
    private static Logger mLogger = new LoggerDefault();

    public static void setLogger(Logger logger){
        LogManager.mLogger = logger;
    }

    public static Logger getLogger()
    {
        return LogManager.mLogger;
    }
}
