/*
 * Final step of house binding: it collects a mobile number and submits it together with the
 * community, building, unit and room ids the presenter reads from the launch intent. The presenter
 * calls initEditText to attach a text watcher and a focus listener. Both report to the presenter
 * as onMobileFilled or onMobileEmpty, and the presenter shows or hides the clear icon through
 * showCleanMobile and hideCleanMobile. Submitting passes the typed text to the presenter, which
 * can call submit, and a successful response leads to onSubmitSuccess. dataErr shows a message and
 * closes the screen.
 */
package tw.solvetro.android.ui.Bind;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import tellavel.cust.android.R;

import app.api.ApiUrls;
import app.bind.presenter.ChangeMobilePresenter;
import app.bind.presenter.ChangeMobilePresenterImpl;
import app.bind.view.ChangeMobileView;
import app.ui.contract.TitleBarView;
import app.api.http.HttpStringCallback;
import app.ui.presenter.TitleBarPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.ProgressDialogUtils;
import tw.solvetro.android.view.base.BaseActivity;

@ContentView(R.layout.layout_bind_verify)
public class BindCommunityVerifyActivity extends BaseActivity implements View.OnFocusChangeListener,
        ChangeMobileView {
    private TitleBarView titleBar;
    private ChangeMobilePresenter presenter;
    @ViewInject(R.id.et_mobile)
    private AppCompatEditText mobileEdit;
    @ViewInject(R.id.iv_mobile_clean)
    private AppCompatImageView mobileCleanIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenters();
    }

    private void initPresenters() {
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, getString(R.string.bind_house));
        titleBar.showReTry(false);

        presenter = new ChangeMobilePresenterImpl(this);
        presenter.setIntent(getIntent());
    }

    @Event({R.id.btn_submit, R.id.iv_back, R.id.iv_mobile_clean})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:       //提交
                // The raw, untrimmed text goes to the presenter, while submit trims the value it
                // sends.
                presenter.onSubmit(mobileEdit.getText().toString());
                break;
            case R.id.iv_mobile_clean:
                // Clearing the text also fires the watcher, which then reports the field as empty.
                mobileEdit.setText("");
                break;
            case R.id.iv_back:          //回退
                finish();
                break;
        }
    }

    @Override
    public void dataErr(String msg) {
        showMsg(msg);
        finish();
    }

    @Override
    public void initEditText() {
        mobileEdit.addTextChangedListener(mobileTextWatcher);
        mobileEdit.setOnFocusChangeListener(this);
    }

    TextWatcher mobileTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            // Any character counts, so a field holding only spaces is reported as filled.
            if (content.length() > 0) {
                presenter.onMobileFilled();
            } else {
                presenter.onMobileEmpty();
            }
        }
    };

    @Override
    public void showCleanMobile() {
        mobileCleanIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCleanMobile() {
        mobileCleanIcon.setVisibility(View.GONE);
    }

    @Override
    public void submit(String mCommunityId, String mBuildId, String mUnitId, String mRoomId) {
        // The bind request is not stored in any handle, so it cannot be cancelled from this
        // screen. The user id comes from a newly created UserModelImpl.
        ProgressDialogUtils.getInstance(BindCommunityVerifyActivity.this).show(getString(R
                .string.loading));
        //发送绑定数据
        x.http().get(ApiUrls.getInstance().getSubmitUrl(mCommunityId, mBuildId, mUnitId, mRoomId,
                mobileEdit.getText().toString().trim(), new UserModelImpl().getUser().getId()), submitCallback);
    }

    //绑定房间请求
    HttpStringCallback<String> submitCallback = new HttpStringCallback<String>() {
        @Override
        protected void doSuccess(String result) {
            super.doSuccess(result);
            presenter.onSubmitSuccess();
        }

        @Override
        protected void doFailure(String msg) {
            super.doFailure(msg);
            showMsg(msg);
        }

        @Override
        protected void doFinish() {
            super.doFinish();
            ProgressDialogUtils.getInstance(null).destory();
        }
    };

    @Override
    public void toMain() {
        finish();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_mobile:    //手机号焦点变化
                // The else branch also runs when the field loses focus while it still has text, so
                // the clear icon only appears while the field has focus.
                if (hasFocus && mobileEdit.getText().length() > 0) {
                    presenter.onMobileFilled();
                } else {
                    presenter.onMobileEmpty();
                }
                break;
        }
    }
}
