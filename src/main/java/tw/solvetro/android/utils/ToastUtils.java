/*
 * Shows a message as a short-duration Toast in the given context.
 */
package tw.solvetro.android.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时Toast提示
 */
public class ToastUtils {

    public static void ToastShow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
