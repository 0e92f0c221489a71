/*
 * Displays a QR code image that a presenter supplies. onCreate sets the binding, then hands the
 * launching intent to QrCodePresenterImpl.init. The activity offers the QrCodeView methods:
 * setImageBitmap puts the code into the image view, and the title, hint and back button are set in
 * initActionBar and initListener.
 */
package tw.solvetro.android.ui.EntranceGuard;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import tellavel.cust.android.R;

import app.databinding.QrCodeBinding;
import app.door.presenter.QrCodePresenter;
import app.door.view.QrCodeView;
import ki.QrCodePresenterImpl;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * Shows the visitor pass as a QR code (extra "QrCode": the text to encode) for the visitor to hold
 * to the door reader.
 */
public class QrCodeActivity extends BaseActivity implements QrCodeView {

    private QrCodeBinding binding;
    private QrCodePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qrcode);
        presenter = new QrCodePresenterImpl(this);
        // The presenter gets the whole intent, so it reads the extras itself.
        presenter.init(getIntent());
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        binding.imCode.setImageBitmap(bitmap);
    }

    @Override
    public void initActionBar() {
        binding.tvTitle.setText("访客二维码");
        binding.tvHint.setText("请将二维码对准门禁扫描区");
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
