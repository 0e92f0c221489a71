/*
 * Shows an invitation or visitor card whose text, image, QR code and panel visibility are all
 * pushed in by an InvitePresenter through the InviteView setters. onCreate binds the layout and
 * then hands the launching Intent to the presenter, which drives the rest. The save and share
 * buttons capture a screenshot of the activity and pass it back to the presenter, and weChatShare
 * is the presenter's route out to the base jShare helper.
 */
package tw.solvetro.android.ui.Invite;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import app.databinding.ActivityInviteBinding;

import tellavel.cust.android.R;

import tw.solvetro.android.utils.QrCodeUtils;

import tw.solvetro.android.utils.Conserve;
import tw.solvetro.android.view.base.BaseActivity;

public class InviteActivity extends BaseActivity implements InviteContract.InviteView {
    public static final String param_caller_bean = "param_caller_bean";
    public static final String param_name = "param_name";
    public static final String param_mobile = "param_mobile";
    public static final String param_state = "param_state";
    public static final String param_village = "param_village";
    private ActivityInviteBinding binding;
    private InviteContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is assigned before the presenter is built, so any setter the presenter calls
        // from init already finds the layout in place.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_invite);

        presenter = new InvitePresenter(this);
        presenter.init(getIntent());
    }


    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Save captures the screen, stores it through Conserve.saveImageToGallery and
                // hands that method's result to the presenter, whereas Share below passes the raw
                // screenshot bitmap straight through.
                Bitmap bitmap = Conserve.takeScreenShot(InviteActivity.this);
                presenter.share(Conserve.saveImageToGallery(getApplicationContext(), bitmap));
            }
        });

        binding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = Conserve.takeScreenShot(InviteActivity.this);
                presenter.share(bitmap);
            }
        });

    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void setTvVisitorNameText(String name) {
        binding.tvVisitorName.setText(name);
    }

    @Override
    public void setTvVisitorBottom(String name) {
        // Writes the same tvBottom view as setTvInviteBottom, so whichever of the two is called
        // last decides the bottom text.
        binding.tvBottom.setText(name);
    }


    @Override
    public void weChatShare(Bitmap bitmap) {
        jShare(bitmap);
    }

    @Override
    public void setTvVisitorDateText(String date) {
        binding.tvVisitorDate.setText(date);
    }

    @Override
    public void setLlInviteVisible(int visible) {
        binding.llInvite.setVisibility(visible);
    }

    @Override
    public void setLlVisitorVisible(int visible) {
        binding.llVisitor.setVisibility(visible);
    }

    @Override
    public void setTvInviteNameText(String name) {
        binding.tvInviteName.setText(name);
    }

    @Override
    public void setTvInviteStateText(String text) {
        binding.tvInviteState.setText(text);
    }

    @Override
    public void setTvInviteVillage(String text) {
        binding.tvInviteVillage.setText(text);
    }

    @Override
    public void setTvInviteBottom(String text) {
        binding.tvBottom.setText(text);
    }

    @Override
    public void setIvImgSource(int res) {
        binding.ivImg.setImageDrawable(ContextCompat.getDrawable(this, res));
    }

    @Override
    public void setQrCodeContent(String content) {
        // The launcher icon is decoded and passed with the content to QrCodeUtils.encode to build
        // an 800 by 800 QR bitmap, which replaces whatever setIvImgSource had put into ivImg.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        Bitmap qrCode = QrCodeUtils.encode(content, 800, 800, bitmap);
        binding.ivImg.setImageBitmap(qrCode);
    }

}
