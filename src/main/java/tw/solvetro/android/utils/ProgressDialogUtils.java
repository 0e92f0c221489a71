/*
 * Keeps one process-wide progress dialog tied to the latest non-null context passed to
 * getInstance. show lazily creates the dialog for that context and reuses it afterwards. destory
 * dismisses the dialog and drops both references.
 */
package tw.solvetro.android.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载对话框。getInstance(null)只用于取得当前实例以关闭对话框。
 */
public class ProgressDialogUtils {

    private static ProgressDialogUtils instance;

    private Context context;
    private ProgressDialog dialog;

    private ProgressDialogUtils() {
    }

    public static synchronized ProgressDialogUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ProgressDialogUtils();
        }
        if (context != null && context != instance.context) {
            // A dialog belongs to one window, so a new context closes the one shown before.
            instance.destory();
            instance.context = context;
        }
        return instance;
    }

    public void show(String msg) {
        if (dialog == null) {
            // The dialog is built for the context held at this moment, and a touch outside it does
            // not close it.
            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(msg);
        // Calling show again while the dialog is visible only changes the message.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 关闭对话框并释放所持有的Context
     */
    public void destory() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        // After this, getInstance must be called with a context before the next show.
        context = null;
    }
}
