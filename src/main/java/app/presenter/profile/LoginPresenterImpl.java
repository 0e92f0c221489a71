/*
 * Validates the login form and turns the view's login result into stored state. The view calls
 * init, forwards text changes to toggle the clear buttons, and calls login. login only validates
 * and then hands the request to view.rshLogin. The view reports the outcome back through
 * onLoginResult or onLoginFailed, which write to the UserModel and the AppSession singleton.
 */
package app.presenter.profile;

import java.util.List;

import app.contract.LoginPresenter;
import app.view.account.LoginView;
import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Login logic: checks the mobile number and password, logs in, stores the user, marks the session
 * logged in and binds the push alias to the user id.
 */
public class LoginPresenterImpl implements LoginPresenter {

    private LoginView view;
    private UserModel userModel;

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
        this.userModel = new UserModelImpl();
    }

    @Override
    public void init() {
        view.initEditText();
        view.hideCleanMobile();
        view.hideCleanPwd();
        view.initWeiChat();
        view.initQQLogin();
    }

    @Override
    public void onMobileChanged(String mobile) {
        if (BaseUtils.isEmpty(mobile)) {
            view.hideCleanMobile();
        } else {
            view.showCleanMobile();
        }
    }

    @Override
    public void onPwdChanged(String pwd) {
        if (BaseUtils.isEmpty(pwd)) {
            view.hideCleanPwd();
        } else {
            view.showCleanPwd();
        }
    }

    @Override
    public void cleanMobile() {
        view.cleanMobile();
        view.hideCleanMobile();
    }

    @Override
    public void cleanPwd() {
        view.cleanPwd();
        view.hideCleanPwd();
    }

    @Override
    public void login(String mobile, String pwd) {
        // After trimming, the mobile number must be 11 digits with a leading 1. For example, "
        // 13800000000 " passes and "2380000000" fails.
        if (BaseUtils.isEmpty(mobile) || !mobile.trim().matches("1\\d{10}")) {
            view.showMsg("请输入正确的手机号");
            return;
        }
        if (BaseUtils.isEmpty(pwd)) {
            view.showMsg("请输入密码");
            return;
        }
        // The keyboard is hidden and the progress dialog is shown only after both checks pass.
        view.hideBoard();
        view.showProgressDialog();
        // Only the mobile number is trimmed; the password is sent exactly as typed.
        view.rshLogin(mobile.trim(), pwd);
    }

    @Override
    public void onLoginResult(List<UserBean> users) {
        // A null or empty list, or a null first entry, counts as failure. Only the first user is
        // ever used.
        if (users == null || users.size() == 0 || users.get(0) == null) {
            view.showMsg("登录失败,请重试");
            return;
        }
        UserBean user = users.get(0);
        // The user is stored first, then the session is flagged, then the push alias is bound to
        // the user id. The message and loginSuccess come last.
        userModel.saveOrUpdate(user);
        AppSession.getInstance().setLogin(true);
        view.setJPushAlias(user.getId());
        view.showMsg("登录成功");
        view.loginSuccess();
    }

    @Override
    public void onLoginFailed(String msg) {
        // A null or empty message from the request falls back to the generic retry text.
        view.showMsg(BaseUtils.isEmpty(msg) ? "登录失败,请重试" : msg);
    }

    @Override
    public void register() {
        view.toRegister();
    }

    @Override
    public void findPwd() {
        view.toFindPwd();
    }
}
