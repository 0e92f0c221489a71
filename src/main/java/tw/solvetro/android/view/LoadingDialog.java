/*
 * Wraps an indeterminate ProgressDialog behind LoadingDialogApi; show, hide, style and title are
 * passed straight to it.
 */
package tw.solvetro.android.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载提示框，可按返回键关闭。
 */
public class LoadingDialog implements LoadingDialogApi {

    private final ProgressDialog dialog;

    public LoadingDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setMessage("加载中...");
    }

    @Override
    public void setStyle(int style) {
        // Any style other than 1 gives the spinner.
        dialog.setProgressStyle(style == 1 ? ProgressDialog.STYLE_HORIZONTAL : ProgressDialog.STYLE_SPINNER);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void setTitle(boolean show, String title) {
        // A null title removes it when show is false.
        dialog.setTitle(show ? title : null);
    }
}
