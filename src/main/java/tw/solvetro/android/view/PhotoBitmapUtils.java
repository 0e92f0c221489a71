/*
 * Static, stateless helpers for camera photos: decode a file shrunk by a power-of-two factor, read
 * the EXIF orientation as degrees, and rotate a bitmap by a given angle.
 */
package tw.solvetro.android.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 拍照图片的处理：按尺寸压缩读取、读取EXIF旋转角度、按角度旋转
 */
public class PhotoBitmapUtils {

    /**
     * 压缩后的最长边(像素)
     */
    private static final int MAX_SIZE = 1280;

    /**
     * 按 2 的幂缩小读取图片，使长边不超过 MAX_SIZE
     */
    public static Bitmap getCompressPhoto(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the factor until the long side fits: 4000 pixels gives 4000, 2000, 1000, so
        // sampleSize is 4. An unreadable file leaves the sizes at -1, the factor stays 1 and the
        // second decode returns null.
        while (longSide / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 读取图片 EXIF 中的旋转角度(0、90、180、270)
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Flipped, transposed and undefined orientations all count as 0.
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 把图片顺时针旋转 angle 度；角度为 0 时返回原图，否则返回新图并回收原图
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same object, and recycling it would break the returned
        // bitmap; after a real rotation the caller must not use the original.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
