package app.contract;

import java.util.List;

import tw.solvetro.android.bean.UserBean;

/**
 * Presenter contract of the login screen.
 */
public interface LoginPresenter {

    void init();

    void onMobileChanged(String mobile);

    void onPwdChanged(String pwd);

    void cleanMobile();

    void cleanPwd();

    void login(String mobile, String pwd);

    /**
     * The users the login request returned (the first one is the logged-in user).
     */
    void onLoginResult(List<UserBean> users);

    void onLoginFailed(String msg);

    void register();

    void findPwd();
}
