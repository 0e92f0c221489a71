/*
 * Reads the QrCode extra from the launching Intent, renders it to a bitmap with RQCode, hands the
 * bitmap to the view and then sets up the action bar and listeners.
 */
package ki;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.WriterException;

import app.door.presenter.QrCodePresenter;
import app.door.view.QrCodeView;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.RQCode;

public class QrCodePresenterImpl implements QrCodePresenter {
    private String qrCode;
    private QrCodeView view;

    public QrCodePresenterImpl(QrCodeView view) {
        this.view = view;
    }

    @Override
    public void init(Intent intent) {
        qrCode = intent.getStringExtra("QrCode");
        // An empty payload or an encoding failure leaves the image unset, but the action bar and
        // listener setup below still runs.
        if (!BaseUtils.isEmpty(qrCode)){
            try {
                Bitmap bitmap = RQCode.Create2DCode(qrCode);
                view.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        view.initActionBar();
        view.initListener();
    }
}
