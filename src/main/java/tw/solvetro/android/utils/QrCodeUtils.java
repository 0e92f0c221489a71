package tw.solvetro.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.WriterException;

/**
 * QR code of a given size with an optional logo in its centre.
 */
public class QrCodeUtils {

    /**
     * Returns null when the content cannot be encoded. The logo covers a sixth of the width, small
     * enough for the code to stay readable.
     */
    public static Bitmap encode(String content, int width, int height, Bitmap logo) {
        Bitmap code;
        try {
            code = Bitmap.createScaledBitmap(RQCode.Create2DCode(content), width, height, false);
        } catch (WriterException e) {
            return null;
        }
        if (logo == null) {
            return code;
        }
        Bitmap result = code.copy(Bitmap.Config.ARGB_8888, true);
        int size = width / 6;
        Rect target = new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
        new Canvas(result).drawBitmap(logo, null, target, null);
        return result;
    }
}
