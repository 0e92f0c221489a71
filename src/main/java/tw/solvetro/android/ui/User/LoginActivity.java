/*
 * Signs a resident in by mobile and password, by WeChat or by QQ, and all three end in the same
 * backend answer handler. Clicks go to the presenter, which calls back into the view methods here;
 * rshLogin sends the mobile login. WeChat runs click, broadcast with a code, getWxToken,
 * getWxUserInfo, then logining by openid; QQ runs click, QQRefLogin, onActivityResult,
 * initOpenidAndToken, getQQUserInfo, then loginForQQ. The tokens and third-party profile fields
 * are filled along the way, so a refused third-party login can pass them on to registration.
 * initWeiChat and initQQLogin must run before their icons respond, and the progress dialog is
 * closed by a failure, by the backend callback's finish, or in onDestroy.
 */
package tw.solvetro.android.ui.User;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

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

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.app.AppConfig;
import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.app.WXLoginHelper;
import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.QQTokenBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.WxTokenBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.ProgressDialogUtils;
import tw.solvetro.android.utils.ScreenUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * Login with mobile number and password, or by WeChat or QQ: the third party's token and profile
 * come from its sign-in server, and the backend logs in the resident registered with that
 * third-party id (an unknown id goes to registration). Callers start it for a result (request
 * code 2) and reload on RESULT_OK, which is set only after a successful login.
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

    /**
     * Created in onCreate; clicks, text changes and backend results all go through it, so it must
     * exist before any of them arrive.
     */
    private LoginPresenter presenter;
    private TitleBarView titleBar;

    /**
     * Created only in initQQLogin; QQRefLogin calls it, so QQ sign-in needs that call first.
     */
    private Tencent tencent;
    /**
     * Set by logining(WxTokenBean) just before getWxUserInfo reads its access token and openid.
     */
    private WxTokenBean wxToken;
    /**
     * Set by initOpenidAndToken just before getQQUserInfo reads its access token and openid.
     */
    private QQTokenBean qqToken;
    /** The third party's profile, handed to registration; gender "1" male, "2" female. */
    private String thirdNickName = "";
    private String thirdUserPic = "";
    /**
     * Stays empty when WeChat reports sex 0; QQ's answer always sets "1" or "2".
     */
    private String thirdGender = "";

    /** WeChat's answer: WXEntryActivity hands the code of the user's consent on through WXLoginHelper. */
    private final BroadcastReceiver wxLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives a null code, which is sent as is; each broadcast starts a
            // fresh token exchange.
            getWxToken(intent.getStringExtra(WXLoginHelper.EXTRA_CODE));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new TitleBarPresenter(this);
        // Style 1, with a back arrow and the title and no retry button.
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, "登录");
        titleBar.showReTry(false);
        presenter = new LoginPresenterImpl(this);
        // Called last, after the presenter is assigned, since anything it calls back here may
        // reach presenter.
        presenter.init();
    }

    /**
     * xUtils routes clicks on these ids here; the WeChat and QQ icons are not in the list and use
     * their own listeners.
     */
    @Event({R.id.iv_back, R.id.btn_login, R.id.iv_mobile_clean, R.id.iv_pwd_clean, R.id.tv_register, R.id.tv_find_pwd})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                // The raw text is passed without trimming; checking it is left to the presenter.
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

    private final View.OnClickListener wechatListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The SDK asks WeChat for the user's consent; WeChat answers WXEntryActivity.
            if (!mWxApi.isWXAppInstalled()) {
                showMsg("请安装微信");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo is the WeChat scope that lets getWxUserInfo read nickname, head
            // image and sex afterwards; the state comes back with the answer, but the receiver
            // reads only the code.
            req.scope = "snsapi_userinfo";
            req.state = "login";
            mWxApi.sendReq(req);
        }
    };

    private final View.OnClickListener qqListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            QQRefLogin();
        }
    };

    /** The QQ client's answer (openid, access_token, expires_in), handed on by the SDK. */
    private final IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // The SDK's response object is turned back into JSON text and mapped onto QQTokenBean.
            initOpenidAndToken(new Gson().fromJson(response.toString(), QQTokenBean.class));
        }

        @Override
        public void onError(UiError error) {
            // Only a message is shown; the QQ flow has not opened the progress dialog yet, since
            // that happens in initOpenidAndToken.
            showMsg("QQ登录失败:" + error.errorMessage);
        }

        @Override
        public void onCancel() {
            // A cancelled sign-in closes silently, as WeChat's does.
        }
    };

    /**
     * A sign-in server's answer, a JSON object in the service's own form; a failure shows its
     * message and closes the progress dialog.
     */
    private abstract class SignInCallback implements Callback.CommonCallback<String> {
        abstract void onAnswer(JsonObject answer);

        @Override
        public void onSuccess(String result) {
            // getAsJsonObject throws when the body is not a JSON object, so only object answers
            // reach onAnswer.
            onAnswer(new JsonParser().parse(result).getAsJsonObject());
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // isOnCallback is ignored; every error shows the same network message.
            failed("网络连接失败，请稍后重试");
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }

        void failed(String msg) {
            // The dialog is closed before the message, so a failed sign-in does not leave it open.
            ProgressDialogUtils.getInstance(LoginActivity.this).destory();
            showMsg(msg);
        }
    }

    /** Exchanges WeChat's code for the token (openid and access token). */
    private void getWxToken(String code) {
        // The dialog opens before the exchange and stays up through getWxUserInfo and the backend
        // login; failed or LoginCallback.onFinish closes it.
        logining(getString(R.string.logining));
        // WeChat's code-for-token endpoint, called with the app id, the app secret from resources,
        // the code and grant type authorization_code.
        RequestParams params = new RequestParams(getString(R.string.WX_API_URL) + "sns/oauth2/access_token");
        params.addQueryStringParameter("appid", AppConfig.getWxAppId());
        params.addQueryStringParameter("secret", getString(R.string.WChatSECRET));
        params.addQueryStringParameter("code", code);
        params.addQueryStringParameter("grant_type", "authorization_code");
        x.http().get(params, new SignInCallback() {
            @Override
            void onAnswer(JsonObject answer) {
                WxTokenBean token = new Gson().fromJson(answer, WxTokenBean.class);
                // A WeChat error answer carries an errmsg but no openid, so an empty openid counts
                // as failure.
                if (BaseUtils.isEmpty(token.getOpenid())) {
                    failed("微信登录失败:" + answer.get("errmsg").getAsString());
                } else {
                    // On success the profile request follows with the new token.
                    logining(token);
                }
            }
        });
    }

    @Override
    public void initEditText() {
        // Each edit hands the whole current text of the field to the presenter.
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
        // Setting empty text fires afterTextChanged, so the presenter also learns that the field
        // is now empty.
        mobileEdit.setText("");
    }

    @Override
    public void cleanPwd() {
        pwdEdit.setText("");
    }

    @Override
    public void hideCleanMobile() {
        // GONE rather than INVISIBLE, so the hidden icon takes no room.
        mobileClean.setVisibility(View.GONE);
    }

    @Override
    public void hideCleanPwd() {
        pwdClean.setVisibility(View.GONE);
    }

    @Override
    public void toRegister() {
        Intent intent = new Intent();
        // SINGLE_TOP reuses a RegistActivity already on top of the task instead of stacking
        // another.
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
        // Gender comes from the field that the profile request filled, not from a parameter.
        bundle.putString("gender", thirdGender);
        // For QQ the token key gets thirdPartyID; logining passes its id as both openId and
        // thirdPartyID, so logining("abc", "qq") puts "abc" under qqToken.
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
        // The result is set before finish, so the caller sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Binds the push alias to the user id; the session flag records whether that worked.
     */
    @Override
    public void setJPushAlias(String alias) {
        // The application context keeps the callback from holding this activity.
        JPushInterface.setAlias(getApplicationContext(), alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                // Code 0 is JPush's success; any other code records the alias as not bound.
                AppSession.getInstance().setAliasBound(code == 0);
            }
        });
    }

    /**
     * The backend's login answer: the user (or the users of a mobile) goes to the presenter, a refused answer to
     * onRefused, a failure to the presenter, and the progress dialog closes.
     */
    private abstract class LoginCallback extends ApiCallback {
        abstract void onRefused(BaseResponse response);

        @Override
        protected void onSuccess(Object result) {
            // The backend answers with a JSON string; result false means refused, which each
            // request handles in its own way.
            BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
            if (!response.isResult()) {
                onRefused(response);
                return;
            }
            // Data may be one user or a list, told apart by a leading bracket: "[{..},{..}]" gives
            // two users, while "{..}" gives a one-element list.
            String data = response.getData().toString().trim();
            List<UserBean> users;
            if (data.startsWith("[")) {
                users = new Gson().fromJson(data, new TypeToken<List<UserBean>>() {
                }.getType());
            } else {
                users = new ArrayList<>();
                users.add(new Gson().fromJson(data, UserBean.class));
            }
            // The presenter always gets a list, whatever shape came back.
            presenter.onLoginResult(users);
        }

        @Override
        protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
            // Request errors go to the presenter with the message from ApiCallback.
            presenter.onLoginFailed(errorMsg);
        }

        @Override
        protected void onStart() {
        }

        @Override
        protected void onFinish() {
            // Runs after success and error alike, so the dialog closes either way.
            ProgressDialogUtils.getInstance(LoginActivity.this).destory();
        }
    }

    @Override
    public void rshLogin(String mobile, String pwd) {
        addRequest(ApiRequests.login(mobile, pwd), new LoginCallback() {
            @Override
            void onRefused(BaseResponse response) {
                // The refusal's data text is passed on as the failure message.
                presenter.onLoginFailed(response.getData().toString());
            }
        });
    }

    @Override
    public void toFindPwd() {
        // There is no reset flow here; only a message is shown.
        showMsg("请联系物业服务中心重置密码");
    }

    @Override
    public void initQQLogin() {
        // Built from the QQ app id in resources before the QQ icon becomes clickable.
        tencent = Tencent.createInstance(getString(R.string.QQ_APPID), getApplicationContext());
        qqLogin.setOnClickListener(qqListener);
    }

    @Override
    public void initWeiChat() {
        wechatLogin.setOnClickListener(wechatListener);
        // Registered on the local broadcast manager, so only broadcasts from inside the app
        // arrive; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(wxLoginReceiver,
                new IntentFilter(WXLoginHelper.ACTION_WX_LOGIN));
    }

    @Override
    public void showProgressDialog() {
        ProgressDialogUtils.getInstance(this).show(getString(R.string.logining));
    }

    /**
     * Logs in the resident registered with the third-party id; an id no resident has goes to
     * registration with the third party's profile.
     */
    @Override
    public void logining(final String thirdPartyId, final String thirdPartyType) {
        // thirdPartyId is the third party's openid in both the WeChat and the QQ calls here.
        addRequest(ApiRequests.thirdPartyLogin(thirdPartyId, thirdPartyType), new LoginCallback() {
            @Override
            void onRefused(BaseResponse response) {
                // The profile fields must already be filled, as the info requests do before
                // calling logining; the id goes as both openId and thirdPartyID.
                toRegister(thirdPartyId, thirdNickName, thirdUserPic, thirdPartyId, thirdPartyType);
            }
        });
    }

    @Override
    public void loginForQQ(String openId) {
        logining(openId, "qq");
    }

    /**
     * QQ's sign-in goes through the QQ client; its answer comes back in onActivityResult, and the
     * SDK hands the token to initOpenidAndToken.
     */
    @Override
    public void QQRefLogin() {
        // The get_user_info scope is what getQQUserInfo needs afterwards.
        tencent.login(this, "get_user_info", qqLoginListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands QQ's result to the SDK, which reports to qqLoginListener; without this call the QQ
        // answer never reaches the listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
    }

    @Override
    public void initOpenidAndToken(QQTokenBean qqTokenBean) {
        // Stored first because getQQUserInfo reads it right away.
        qqToken = qqTokenBean;
        logining(getString(R.string.logining));
        getQQUserInfo();
    }

    @Override
    public void logining(String message) {
        // Shows the progress dialog with the given text, the same dialog that showProgressDialog
        // opens.
        ProgressDialogUtils.getInstance(this).show(message);
    }

    @Override
    public void logining(WxTokenBean wxToken) {
        this.wxToken = wxToken;
        getWxUserInfo();
    }

    /** QQ's profile of the signed-in QQ user, then the login by the QQ openid. */
    @Override
    public void getQQUserInfo() {
        // QQ's profile endpoint; the access token and openid come from the stored token, and the
        // consumer key is the QQ app id.
        RequestParams params = new RequestParams(getString(R.string.QQ_API_URL) + "user/get_user_info");
        params.addQueryStringParameter("access_token", qqToken.getAccess_token());
        params.addQueryStringParameter("oauth_consumer_key", getString(R.string.QQ_APPID));
        params.addQueryStringParameter("openid", qqToken.getOpenid());
        x.http().get(params, new SignInCallback() {
            @Override
            void onAnswer(JsonObject answer) {
                // ret 0 means success; any other value comes with msg.
                if (answer.get("ret").getAsInt() != 0) {
                    failed("QQ登录失败:" + answer.get("msg").getAsString());
                    return;
                }
                thirdNickName = answer.get("nickname").getAsString();
                thirdUserPic = answer.get("figureurl_qq_2").getAsString();
                // Example: "男" maps to "1"; any other text, including empty, maps to "2".
                thirdGender = "男".equals(answer.get("gender").getAsString()) ? "1" : "2";
                loginForQQ(qqToken.getOpenid());
            }
        });
    }

    /** WeChat's profile of the signed-in WeChat user, then the login by the WeChat openid. */
    @Override
    public void getWxUserInfo() {
        RequestParams params = new RequestParams(getString(R.string.WX_API_URL) + "sns/userinfo");
        params.addQueryStringParameter("access_token", wxToken.getAccess_token());
        params.addQueryStringParameter("openid", wxToken.getOpenid());
        x.http().get(params, new SignInCallback() {
            @Override
            void onAnswer(JsonObject answer) {
                // WeChat's errors carry errcode, and a normal profile does not.
                if (answer.has("errcode")) {
                    failed("微信登录失败:" + answer.get("errmsg").getAsString());
                    return;
                }
                thirdNickName = answer.get("nickname").getAsString();
                thirdUserPic = answer.get("headimgurl").getAsString();
                // Example: sex 0 gives "", 1 gives "1", 2 gives "2".
                thirdGender = answer.get("sex").getAsInt() == 0 ? "" : answer.get("sex").getAsString();
                // Type "wx" takes the non-QQ branch in toRegister, so a refusal passes the openid
                // as wxOpenid.
                logining(wxToken.getOpenid(), "wx");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered so that a WeChat answer after this point no longer reaches a finished
        // activity; the dialog is closed too.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wxLoginReceiver);
        ProgressDialogUtils.getInstance(this).destory();
        super.onDestroy();
    }
}
