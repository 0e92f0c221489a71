/*
 * Delegates every path to AppConfig, so these are the same folders AppConfig creates.
 */
package tw.solvetro.android.app;

/**
 * 租售页面使用的本地目录，与AppConfig共用同一组目录
 */
public class AppPaths {

    public static String getCameraPath() {
        return AppConfig.getCameraPath();
    }

    /**
     * 拍照临时文件目录（不带结尾分隔符）
     */
    public static String getCachePath() {
        // No trailing separator, unlike getImagePath.
        return AppConfig.dir("cache").getAbsolutePath();
    }

    public static String getImagePath() {
        return AppConfig.getImagePath();
    }
}
