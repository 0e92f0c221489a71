/*
 * Captures the current window as a bitmap and writes bitmaps to the system photo gallery.
 */
package tw.solvetro.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

/**
 * 截屏与保存到相册
 */
public class Conserve {

    /**
     * 截取当前页面（整个窗口的DecorView）
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; before layout that size is zero and
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 图片插入系统相册，返回同一张图片以便继续分享
     */
    public static Bitmap saveImageToGallery(Context context, Bitmap bitmap) {
        String title = "IMG_" + System.currentTimeMillis();
        // The same time-based string serves as title and description, and the bitmap is returned
        // unchanged whatever the insert's outcome.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title);
        return bitmap;
    }
}
