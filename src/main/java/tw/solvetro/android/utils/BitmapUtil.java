/*
 * Encodes a bitmap as Base64 text of its PNG bytes.
 */
package tw.solvetro.android.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片与字符串互转
 */
public class BitmapUtil {

    /**
     * 图片压缩为PNG后转成Base64字符串（无换行）
     */
    public static String bitmap2String(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect and the whole image is
        // kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
