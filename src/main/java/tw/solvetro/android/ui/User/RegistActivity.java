/*
 * Drives a phone-number registration screen. The activity owns the widgets and forwards each tap,
 * keystroke, focus change and received SMS code to a RegisterPresenter. It implements
 * RegisterView, so that presenter, built with this activity, can toggle the clear icons, the code
 * button and the register button. Two requests go out through xUtils: getVCode posts a code
 * request answered by vcodeCallback, and registing posts the registration, with the qqToken and
 * wxOpenid read by initBundle, answered by registCallback. onDestroy unregisters the SMS receiver
 * set up in initReceiver, releases the presenter and clears the session's last mobile and code
 * expiry.
 */
package tw.solvetro.android.ui.User;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import tellavel.cust.android.R;

import app.view.account.RegisterView;

import app.api.ApiUrls;

import app.ui.contract.TitleBarView;

import app.api.http.HttpStringCallback;

import app.ui.presenter.TitleBarPresenter;

import app.presenter.profile.RegisterPresenterImpl;

import app.contract.RegisterPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.app.AppConfig;
import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.service.SmsReceiver;
import tw.solvetro.android.ui.protocol.ProtocolActivity;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.ProgressDialogUtils;
import tw.solvetro.android.utils.ScreenUtils;
import tw.solvetro.android.view.base.BaseActivity;

@ContentView(R.layout.layout_regist)
public class RegistActivity extends BaseActivity implements View.OnFocusChangeListener, RegisterView, SmsReceiver.OnSmsReceivedListener {

    @ViewInject(R.id.et_mobile)
    private AppCompatEditText mobileEdit;
    @ViewInject(R.id.et_password)
    private AppCompatEditText passwordEdit;
    @ViewInject(R.id.et_repassword)
    private AppCompatEditText repasswordEdit;
    @ViewInject(R.id.et_vcode)
    private AppCompatEditText vcodeEdit;

    @ViewInject(R.id.btn_get_vcode)
    private AppCompatButton getVCodeButton;

    @ViewInject(R.id.btn_regist)
    private AppCompatButton registButton;

    @ViewInject(R.id.iv_mobile_clean)
    private AppCompatImageView mobileCleanImage;
    @ViewInject(R.id.iv_password_clean)
    private AppCompatImageView passwordCleanImage;
    @ViewInject(R.id.iv_repassword_clean)
    private AppCompatImageView repasswordCleanImage;
    @ViewInject(R.id.iv_vcode_clean)
    private AppCompatImageView vcodeCleanImage;

    private RegisterPresenter presenter;
    private TitleBarView titleBar;

    private SmsReceiver smsReceiver;

    /**
     * Filled by initBundle, after which each holds a String that is empty when the matching extra
     * is missing.
     */
    private String nickname;
    private String headImg;
    private String gender;
    private String qqToken;
    private String wxOpenid;

    @ViewInject(R.id.ll_protocol)
    private LinearLayout protocolLayout;
    @ViewInject(R.id.cb_protocol)
    private CheckBox protocolCheckBox;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created only after super.onCreate, so base-class setup is finished
        // before the presenter starts calling back into this view.
        initPresenter();
    }

    private void initPresenter() {
        presenter = new RegisterPresenterImpl(this);
        presenter.init();

        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, getString(R.string.regist));
    }

    @Event({R.id.iv_back, R.id.tv_protocol, R.id.iv_mobile_clean, R.id.btn_get_vcode,
            R.id.iv_vcode_clean, R.id.iv_password_clean, R.id.iv_repassword_clean, R.id.btn_regist})
    private void click(View v) {
        // Each tap is forwarded with the raw field text. This method does no checking of its own,
        // so empty or mismatched input reaches the presenter as typed.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_protocol:
                presenter.openProtocol();
                break;
            case R.id.iv_mobile_clean:
                presenter.cleanMobile();
                break;
            case R.id.btn_get_vcode:
                presenter.requestVCode(mobileEdit.getText().toString());
                break;
            case R.id.iv_vcode_clean:
                presenter.cleanVCode();
                break;
            case R.id.iv_password_clean:
                presenter.cleanPassword();
                break;
            case R.id.iv_repassword_clean:
                presenter.cleanRePassword();
                break;
            case R.id.btn_regist:
                // qqToken and wxOpenid are not part of this call; registing appends them when it
                // builds the request URL. nickname, headImg and gender travel with it.
                presenter.regist(mobileEdit.getText().toString(), passwordEdit.getText().toString(), repasswordEdit.getText().toString(), vcodeEdit.getText().toString(),
                        nickname, headImg, gender);
                break;
        }
    }

    @Override
    public void initEditText() {
        // All four fields share this activity as their focus listener, and onFocusChange tells
        // them apart by view id. Each field gets its own watcher.
        mobileEdit.addTextChangedListener(mobileWatcher);
        mobileEdit.setOnFocusChangeListener(this);

        passwordEdit.addTextChangedListener(passwordWatcher);
        passwordEdit.setOnFocusChangeListener(this);

        repasswordEdit.addTextChangedListener(repasswordWatcher);
        repasswordEdit.setOnFocusChangeListener(this);

        vcodeEdit.addTextChangedListener(vcodeWatcher);
        vcodeEdit.setOnFocusChangeListener(this);

        // Only the checked state is forwarded; the activity keeps no copy of it.
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                presenter.setProtocolChecked(isChecked);
            }
        });
    }

    @Override
    public void showCleanPwd() {
        passwordCleanImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCleanPwd() {
        passwordCleanImage.setVisibility(View.GONE);
    }

    @Override
    public void hideCleanMobile() {
        mobileCleanImage.setVisibility(View.GONE);
    }

    @Override
    public void showCleanRePwd() {
        repasswordCleanImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCleanRePwd() {
        repasswordCleanImage.setVisibility(View.GONE);
    }

    @Override
    public void showCleanVCode() {
        vcodeCleanImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCleanVCode() {
        vcodeCleanImage.setVisibility(View.GONE);
    }

    @Override
    public void cleanMobile() {
        // Clearing with setText fires mobileWatcher, so the clear icon hides and the presenter
        // learns the field is empty without a separate call.
        mobileEdit.setText("");
    }

    @Override
    public void cleanPwd() {
        passwordEdit.setText("");
    }

    @Override
    public void cleanRePwd() {
        repasswordEdit.setText("");
    }

    @Override
    public void cleanVCode() {
        vcodeEdit.setText("");
    }

    @Override
    public void showProgressDialog() {
        // Uses the shared ProgressDialogUtils instance. hideProgressDialog and
        // registCallback.doFinish close it through destory.
        ProgressDialogUtils.getInstance(this).show(getString(R.string.loading));
    }

    @Override
    public void hideProgressDialog() {
        ProgressDialogUtils.getInstance(this).destory();
    }

    @Override
    public void getVCode(String mobile) {
        // The request handle is stored in the inherited cancelable field, and the reply arrives in
        // vcodeCallback.
        cancelable = x.http().post(ApiUrls.getInstance().getVCode(mobile), vcodeCallback);
    }

    @Override
    public void showVCodeCountDown() {
        // While the button is disabled no further code can be requested; setVCodeText supplies the
        // label shown during the countdown.
        getVCodeButton.setEnabled(false);
    }

    @Override
    public void hideVCodeCountDown() {
        getVCodeButton.setEnabled(true);
    }

    @Override
    public void setVCodeText(String txt) {
        getVCodeButton.setText(txt);
    }

    @Override
    public void initBundle() {
        // A missing extra, or one mapped to null, yields the empty-string default. A missing
        // bundle sets all five fields to empty as well.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            nickname = bundle.getString("nickname", "");
            gender = bundle.getString("gender", "");
            headImg = bundle.getString("headimg", "");
            qqToken = bundle.getString("qqToken", "");
            wxOpenid = bundle.getString("wxOpenid", "");
        } else {
            nickname = "";
            gender = "";
            headImg = "";
            qqToken = "";
            wxOpenid = "";
        }
    }

    @Override
    public void registing(String mobile, String vcode, String rawPwd, String pwd, String refereeColonel) {
        // Shows the loading dialog directly instead of through showProgressDialog, and
        // registCallback.doFinish is what closes it. Both rawPwd and pwd are sent as given. This
        // call replaces any pending code-request handle held in cancelable.
        ProgressDialogUtils.getInstance(this).show(getString(R.string.loading));
        cancelable = x.http().post(ApiUrls.getInstance().regist(mobile, vcode, rawPwd, pwd, refereeColonel, qqToken, wxOpenid), registCallback);
    }

    @Override
    public void hideBoard() {
        ScreenUtils.closeBoard(RegistActivity.this);
    }

    @Override
    public void initReceiver() {
        smsReceiver = new SmsReceiver(this);
        // Listens for the platform SMS_RECEIVED broadcast at priority Integer.MAX_VALUE, so this
        // receiver is ordered ahead of lower-priority ones. Received codes come back through
        // onReceiver.
        IntentFilter smsIntent = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        smsIntent.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, smsIntent);
    }

    @Override
    public void setEtVCode(String vcode) {
        vcodeEdit.setText(vcode);
    }

    @Override
    public void toProtocolActivity() {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_SINGLE_TOP reuses ProtocolActivity if it is already on top instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(RegistActivity.this, ProtocolActivity.class);
        startActivity(intent);
    }

    @Override
    public void setLlProtocolVisible(int visibility) {
        protocolLayout.setVisibility(visibility);
    }

    @Override
    public void setBtnRegisterView(boolean enable) {
        // Background, enabled and clickable state change together, so the gray drawable always
        // means the button cannot be tapped.
        if (enable) {
            registButton.setBackgroundResource(R.drawable.btn_login);
            registButton.setEnabled(true);
            registButton.setClickable(true);
        } else {
            registButton.setBackgroundResource(R.drawable.btn_login_gray);
            registButton.setEnabled(false);
            registButton.setClickable(false);
        }
    }

    /**
     * 手机号码变动监听
     */
    TextWatcher mobileWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        // Tells the presenter whether the field holds text. It checks the widget's current text
        // with BaseUtils.isEmpty rather than the arg0 sequence.
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            if (!BaseUtils.isEmpty(mobileEdit.getText().toString())) {
                presenter.setMobileEntered(true);
            } else {
                presenter.setMobileEntered(false);
            }
        }

        // Runs after the edit lands, so the clear icon follows the length: typing "1" shows it,
        // and deleting back to zero hides it.
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0)
                presenter.showCleanMobile();
            else
                presenter.hideCleanMobile();
        }
    };

    /**
     * 密码变动监听
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        // Reports whether a password has been typed, in the same way mobileWatcher reports the
        // mobile number.
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            if (!BaseUtils.isEmpty(passwordEdit.getText().toString())) {
                presenter.setPasswordEntered(true);
            } else {
                presenter.setPasswordEntered(false);
            }
        }

        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0)
                presenter.showCleanPwd();
            else
                presenter.hideCleanPwd();
        }
    };

    /**
     * 密码（重复）变动监听
     */
    TextWatcher repasswordWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        // Repeat-password presence is reported separately from the first password, so the two
        // entered flags can differ.
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            if (!BaseUtils.isEmpty(repasswordEdit.getText().toString())) {
                presenter.setRePasswordEntered(true);
            } else {
                presenter.setRePasswordEntered(false);
            }
        }

        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0)
                presenter.showCleanRePwd();
            else
                presenter.hideCleanRePwd();
        }
    };

    /**
     * 验证码变动监听
     */
    TextWatcher vcodeWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // This also fires when setEtVCode fills the field from an SMS, so an auto-filled code
            // counts as entered.
            if (!BaseUtils.isEmpty(vcodeEdit.getText().toString())) {
                presenter.setVCodeEntered(true);
            } else {
                presenter.setVCodeEntered(false);
            }
        }

        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0)
                presenter.showCleanVCode();
            else
                presenter.hideCleanVCode();
        }
    };

    @Override
    public void showCleanMobile() {
        mobileCleanImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The field whose focus changed shows its clear icon only when it has focus and text, and
        // the other three icons are hidden. Example: focus moves from mobile to a password holding
        // "abc". Android reports the loss first, so the mobile event hides the mobile icon and the
        // other three. The password event then sees hasFocus true and length 3 and shows only the
        // password icon.
        switch (v.getId()) {
            case R.id.et_mobile:
                // 手机号码输入框焦点变化
                if (hasFocus && mobileEdit.getText().length() > 0) {
                    presenter.showCleanMobile();
                } else {
                    presenter.hideCleanMobile();
                }

                presenter.hideCleanPwd();
                presenter.hideCleanRePwd();
                presenter.hideCleanVCode();

                break;
            case R.id.et_password:
                // 密码输入框焦点变化
                if (hasFocus && passwordEdit.getText().length() > 0) {
                    presenter.showCleanPwd();
                } else {
                    presenter.hideCleanPwd();
                }

                presenter.hideCleanMobile();
                presenter.hideCleanRePwd();
                presenter.hideCleanVCode();

                break;
            case R.id.et_repassword:
                // 重复密码输入框焦点变化
                if (hasFocus && repasswordEdit.getText().length() > 0) {
                    presenter.showCleanRePwd();
                } else {
                    presenter.hideCleanRePwd();
                }

                presenter.hideCleanMobile();
                presenter.hideCleanPwd();
                presenter.hideCleanVCode();

                break;
            case R.id.et_vcode:
                // 验证码输入框焦点变化
                if (hasFocus && vcodeEdit.getText().length() > 0) {
                    presenter.showCleanVCode();
                } else {
                    presenter.hideCleanVCode();
                }

                presenter.hideCleanMobile();
                presenter.hideCleanPwd();
                presenter.hideCleanRePwd();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the SMS receiver and releases the presenter, then resets the session's last
        // mobile to empty and its code expiry to 0L.
        unregisterReceiver(smsReceiver);
        presenter.release();

        AppSession.getInstance().setLastMobile("");
        AppSession.getInstance().setVCodeExpireTime(0L);
    }

    HttpStringCallback<String> vcodeCallback = new HttpStringCallback<String>() {
        @Override
        protected void doSuccess(String info) {
            super.doSuccess(info);

            // The expiry is now plus the interval in milliseconds; the L suffix keeps the product
            // in long arithmetic. With an interval of 2 minutes, 2 * 60000 = 120000 ms are added
            // to System.currentTimeMillis().
            AppSession.getInstance().setVCodeExpireTime(System.currentTimeMillis() + AppConfig.getVCodeIntervalMinutes() * 60000L);

            presenter.startVCodeCountDown();
            // The same interval in minutes is the format argument for tips_vcode_success.
            presenter.showVCodeTips(String.format(getString(R.string.tips_vcode_success), AppConfig.getVCodeIntervalMinutes()));
        }

        @Override
        protected void doFailure(String msg) {
            super.doFailure(msg);
            // A failure only shows the message and starts no countdown; onVCodeRequestFinish still
            // follows from doFinish.
            showMsg(msg);
        }

        @Override
        protected void doFinish() {
            super.doFinish();

            // onVCodeRequestFinish is posted through the xUtils task runner with a 1000 ms delay
            // rather than called at once.
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.onVCodeRequestFinish();
                }
            }, 1 * 1000);
        }
    };

    HttpStringCallback<String> registCallback = new HttpStringCallback<String>() {
        @Override
        protected void doSuccess(String info) {
            super.doSuccess(info);

            // On success the server's info text is shown and the screen closes; the dialog itself
            // is dismissed in doFinish.
            showMsg(info);
            finish();
        }

        @Override
        protected void doFailure(String msg) {
            super.doFailure(msg);
            showMsg(msg);
        }

        @Override
        protected void doFinish() {
            super.doFinish();

            // Closes the dialog that registing opened.
            ProgressDialogUtils.getInstance(RegistActivity.this).destory();
        }
    };

    @Override
    public void onReceiver(String code) {
        // Codes from smsReceiver go to the presenter, which can place them in the field through
        // setEtVCode.
        presenter.onSmsReceived(code);
    }
}
