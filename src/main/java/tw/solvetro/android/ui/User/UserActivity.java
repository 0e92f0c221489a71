/*
 * Edits a user profile. On creation it sets up the title bar and builds a ProfilePresenter with
 * this activity as its ProfileView, then asks the presenter to prepare the birthday field and load
 * the user info; setters such as setHeadImg, setSex and setEmail let the presenter fill the
 * fields. Taps and activity results are forwarded to the presenter. The head image goes from a
 * picker started with request code 5 to ClipHeadActivity, and saving posts the fields through
 * ApiRequests.saveBindUserInfo.
 */
package tw.solvetro.android.ui.User;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import app.view.account.ProfileView;

import app.api.ApiRequests;

import app.ui.contract.TitleBarView;

import app.ui.presenter.TitleBarPresenter;

import app.presenter.profile.ProfilePresenterImpl;

import app.api.callback.ApiCallback;

import app.contract.ProfilePresenter;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.ui.Helper.ClipHeadActivity;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.base.BaseActivity;
import tw.solvetro.android.view.CircularImage;
import tw.solvetro.android.view.DatePickDialogView;

@ContentView(R.layout.layout_user)
public class UserActivity extends BaseActivity implements ProfileView {

    @ViewInject(R.id.et_nickname)
    private AppCompatEditText nicknameEdit;
    @ViewInject(R.id.et_email)
    private AppCompatEditText emailEdit;
    @ViewInject(R.id.et_birthday)
    private AppCompatEditText birthdayEdit;
    @ViewInject(R.id.iv_head)
    private CircularImage headImage;

    @ViewInject(R.id.rb_man)
    private AppCompatRadioButton manRadio;
    @ViewInject(R.id.rb_woman)
    private AppCompatRadioButton womanRadio;

    @ViewInject(R.id.btn_save)
    private AppCompatButton saveButton;

    private ProfilePresenter presenter;
    private TitleBarView titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, getString(R.string.my_edit_user));

        presenter = new ProfilePresenterImpl(this);
        presenter.initBirthDay();

        presenter.loadUserInfo();
    }

    @Override
    public void setHeadImg(String headImgUrl) {
        // Picasso loads a non-empty URL, resizes it to 400 by 300 and falls back to the upload
        // placeholder on error. An empty URL shows that placeholder directly.
        if (!BaseUtils.isEmpty(headImgUrl))
            Picasso.with(this).load(headImgUrl).resize(400, 300).error(R.mipmap.my_head_upload).into(headImage);
        else
            headImage.setImageResource(R.mipmap.my_head_upload);
    }

    @Override
    public void setUserName(String userName) {
        nicknameEdit.setText(userName);
    }

    @Override
    public void setSex(boolean isMale) {
        // Both radios are set, so exactly one ends up checked.
        manRadio.setChecked(isMale);
        womanRadio.setChecked(!isMale);
    }

    @Override
    public void setEmail(String email) {
        emailEdit.setText(email);
    }

    @Override
    public void onSave(String userName, String headImgUrl, String sex, String email, String birthday) {
        // addRequest is inherited. onStart and onFinish turn the progress indicator on and off
        // around the call. On success the result is cast to String, but a fixed message is shown
        // instead of that text and the screen closes.
        addRequest(ApiRequests.saveBindUserInfo(userName, headImgUrl, sex, email, birthday), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                onSaved((String) result);
            }

            protected void onSaved(String msg) {
                showMsg("更新用户资料成功");

                finish();
            }

            @Override
            protected void onError(Throwable ex, boolean isOnCallback, String msg) {
                showMsg(msg);
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        });
    }

    @Override
    public void changeHeadImg() {
        // 打开图片选择器
        Intent intent = new Intent(UserActivity.this, MultiImageSelectorActivity.class);
        // 是否显示相机
        intent.putExtra("show_camera", true);

        // 最大图片选择数量
        intent.putExtra("max_select_count", 1);
        // 选择模式（多选/单选）
        intent.putExtra("select_count_mode", 0);

        // Request code 5 marks the picker result, which onActivityResult passes on to the
        // presenter.
        startActivityForResult(intent, 5);
    }

    @Override
    public void clipHeadImg(String filePath) {
        Intent intent = new Intent();
        intent.setClass(UserActivity.this, ClipHeadActivity.class);
        // The crop screen is started without requesting a result, and this activity finishes, so
        // the edit screen is closed while cropping. type 1 and side_length 200 are passed as
        // given.
        intent.putExtra("filePath", filePath);
        intent.putExtra("type", 1);
        intent.putExtra("side_length", 200);
        startActivity(intent);

        finish();
    }

    @Override
    public void setClipImg(String filePath) {
        // Shows the cropped file with the same 400 by 300 resize as setHeadImg, but with no error
        // placeholder.
        Picasso.with(UserActivity.this).load(filePath).resize(400, 300).into(headImage);
    }

    @Override
    public void hideProgress() {
        setProgressVisible(false);
    }

    @Override
    public void showProgress() {
        setProgressVisible(true);
    }

    @Override
    public void initEtBirthDay() {
        birthdayEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialogView datePicKDialog = new DatePickDialogView(UserActivity.this);
                // A new dialog is built on each tap and handed the birthday field itself, a
                // year-month-day pattern and 1916.
                datePicKDialog.dateTimePicKDialog(birthdayEdit, true, false, "yyyy年MM月dd日", 1916).show();
            }
        });
    }

    @Override
    public void setBirthDay(String birthDay) {
        birthdayEdit.setText(birthDay);
    }

    @Event({R.id.iv_back, R.id.iv_head, R.id.btn_save})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_head:
                // The progress indicator goes on before the presenter handles the head tap;
                // hideProgress lets the presenter turn it off.
                setProgressVisible(true);
                presenter.onChangeHeadImgClick();
                break;
            case R.id.btn_save:
                // Sex is sent as manRadio's checked state, where true means male, matching setSex.
                presenter.saveUserInfo(nicknameEdit.getText().toString(), manRadio.isChecked(), emailEdit.getText().toString(), birthdayEdit.getText().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, and then every result, not only request code 5, goes to the presenter.
        super.onActivityResult(requestCode, resultCode, data);

        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
