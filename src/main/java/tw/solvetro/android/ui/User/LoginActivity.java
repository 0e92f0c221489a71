package tw.solvetro.android.ui.User;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.contract.LoginPresenter;
import app.presenter.profile.LoginPresenterImpl;
import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;
import app.view.account.LoginView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.QQTokenBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.WxTokenBean;
import tw.solvetro.android.utils.ProgressDialogUtils;
import tw.solvetro.android.utils.ScreenUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * Login with mobile number and password. Callers start it for a result (request code 2) and reload
 * on RESULT_OK, which is set only after a successful login.
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements LoginView {

    @ViewInject(R.id.et_mobile)
    private AppCompatEditText mobileEdit;
    @ViewInject(R.id.iv_mobile_clean)
    private View mobileClean;
    @ViewInject(R.id.et_pwd)
    private AppCompatEditText pwdEdit;
    @ViewInject(R.id.iv_pwd_clean)
    private View pwdClean;
    @ViewInject(R.id.iv_wechat)
    private View wechatLogin;
    @ViewInject(R.id.iv_qq)
    private View qqLogin;

    private LoginPresenter presenter;
    private TitleBarView titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, "登录");
        titleBar.showReTry(false);
        presenter = new LoginPresenterImpl(this);
        presenter.init();
    }

    @Event({R.id.iv_back, R.id.btn_login, R.id.iv_mobile_clean, R.id.iv_pwd_clean, R.id.tv_register, R.id.tv_find_pwd})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                presenter.login(mobileEdit.getText().toString(), pwdEdit.getText().toString());
                break;
            case R.id.iv_mobile_clean:
                presenter.cleanMobile();
                break;
            case R.id.iv_pwd_clean:
                presenter.cleanPwd();
                break;
            case R.id.tv_register:
                presenter.register();
                break;
            case R.id.tv_find_pwd:
                presenter.findPwd();
                break;
        }
    }

    private final View.OnClickListener thirdPartyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.thirdPartyLogin();
        }
    };

    @Override
    public void initEditText() {
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.onMobileChanged(s.toString());
            }
        });
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.onPwdChanged(s.toString());
            }
        });
    }

    @Override
    public void showCleanMobile() {
        mobileClean.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCleanPwd() {
        pwdClean.setVisibility(View.VISIBLE);
    }

    @Override
    public void cleanMobile() {
        mobileEdit.setText("");
    }

    @Override
    public void cleanPwd() {
        pwdEdit.setText("");
    }

    @Override
    public void hideCleanMobile() {
        mobileClean.setVisibility(View.GONE);
    }

    @Override
    public void hideCleanPwd() {
        pwdClean.setVisibility(View.GONE);
    }

    @Override
    public void toRegister() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, RegistActivity.class);
        startActivity(intent);
    }

    /**
     * Registers a new account for a third-party user, handing over the profile the third party
     * gave (type "qq" passes the QQ token, any other type the WeChat open id).
     */
    @Override
    public void toRegister(String openId, String nickName, String userPic, String thirdPartyID, String thirdPartyType) {
        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickName);
        bundle.putString("headimg", userPic);
        if ("qq".equals(thirdPartyType)) {
            bundle.putString("qqToken", thirdPartyID);
        } else {
            bundle.putString("wxOpenid", openId);
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, RegistActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void hideBoard() {
        ScreenUtils.closeBoard(this);
    }

    @Override
    public void loginSuccess() {
        ProgressDialogUtils.getInstance(this).destory();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Binds the push alias to the user id; the session flag records whether that worked.
     */
    @Override
    public void setJPushAlias(String alias) {
        JPushInterface.setAlias(getApplicationContext(), alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                AppSession.getInstance().setAliasBound(code == 0);
            }
        });
    }

    @Override
    public void rshLogin(String mobile, String pwd) {
        addRequest(ApiRequests.login(mobile, pwd), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
                if (!response.isResult()) {
                    presenter.onLoginFailed(response.getData().toString());
                    return;
                }
                String data = response.getData().toString().trim();
                List<UserBean> users;
                if (data.startsWith("[")) {
                    users = new Gson().fromJson(data, new TypeToken<List<UserBean>>() {
                    }.getType());
                } else {
                    users = new ArrayList<>();
                    users.add(new Gson().fromJson(data, UserBean.class));
                }
                presenter.onLoginResult(users);
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                presenter.onLoginFailed(errorMsg);
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onFinish() {
                ProgressDialogUtils.getInstance(LoginActivity.this).destory();
            }
        });
    }

    @Override
    public void toFindPwd() {
        showMsg("请联系物业服务中心重置密码");
    }

    @Override
    public void initQQLogin() {
        qqLogin.setOnClickListener(thirdPartyListener);
    }

    @Override
    public void initWeiChat() {
        wechatLogin.setOnClickListener(thirdPartyListener);
    }

    @Override
    public void showProgressDialog() {
        ProgressDialogUtils.getInstance(this).show(getString(R.string.logining));
    }

    @Override
    public void logining(String thirdPartyId, String thirdPartyType) {
        presenter.thirdPartyLogin();
    }

    @Override
    public void loginForQQ(String openId) {
        presenter.thirdPartyLogin();
    }

    @Override
    public void QQRefLogin() {
        presenter.thirdPartyLogin();
    }

    @Override
    public void initOpenidAndToken(QQTokenBean qqTokenBean) {
        presenter.thirdPartyLogin();
    }

    @Override
    public void logining(String message) {
        ProgressDialogUtils.getInstance(this).show(message);
    }

    @Override
    public void logining(WxTokenBean wxToken) {
        presenter.thirdPartyLogin();
    }

    @Override
    public void getQQUserInfo() {
        presenter.thirdPartyLogin();
    }

    @Override
    public void getWxUserInfo() {
        presenter.thirdPartyLogin();
    }

    @Override
    protected void onDestroy() {
        ProgressDialogUtils.getInstance(this).destory();
        super.onDestroy();
    }
}
