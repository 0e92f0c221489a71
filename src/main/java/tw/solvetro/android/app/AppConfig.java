package tw.solvetro.android.app;

import java.io.File;

import org.xutils.x;

import tellavel.cust.android.R;

/**
 * 应用配置：微信AppID、本地文件目录、验证码间隔
 */
public class AppConfig {

    /**
     * Minutes before another verification code may be requested.
     */
    private static final int VCODE_INTERVAL_MINUTES = 2;

    public static String getAppId() {
        return x.app().getString(R.string.WChatAPPID);
    }

    public static String getWxAppId() {
        return x.app().getString(R.string.WChatAPPID);
    }

    /**
     * 相机拍照输出目录（不带结尾分隔符）
     */
    public static String getCameraPath() {
        return dir("camera").getAbsolutePath();
    }

    /**
     * 图片保存目录（带结尾分隔符）
     */
    public static String getImagePath() {
        return dir("image").getAbsolutePath() + File.separator;
    }

    /**
     * 网页选图拍照目录（带结尾分隔符）
     */
    public static String getPhotoDir() {
        return dir("photo").getAbsolutePath() + File.separator;
    }

    public static int getVCodeIntervalMinutes() {
        return VCODE_INTERVAL_MINUTES;
    }

    /**
     * A directory under the app's external files dir (internal files dir when no external storage
     * is mounted), created on first access.
     */
    static File dir(String name) {
        File base = x.app().getExternalFilesDir(null);
        if (base == null) {
            base = x.app().getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
