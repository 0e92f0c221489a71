package app.ui.contract;

import android.content.Intent;

/**
 * Describe: 图
 */

public interface AvatarCropView {
    /**
     * get arguments
     * @param intent intent
     */
    void readArguments(Intent intent);

    /**
     * show source picture
     */
    void showSourcePicture();

    /**
     * upload avatar picture
     *
     * @param picPath picture path
     */
    void uploadAvatar(String picPath);
}
