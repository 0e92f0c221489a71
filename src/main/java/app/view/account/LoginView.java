/*
 * Declares what a login screen offers its presenter: clearing inputs and toggling clear buttons,
 * navigating to register or password recovery, account login and QQ or WxTokenBean-based
 * third-party login steps, progress, and post-login setup through setJPushAlias.
 */
package app.view.account;

import tw.solvetro.android.bean.QQTokenBean;
import tw.solvetro.android.bean.WxTokenBean;

public interface LoginView {
    void showMsg(String msg);

    void showCleanMobile();

    void showCleanPwd();

    void cleanMobile();

    void cleanPwd();

    void hideCleanMobile();

    void hideCleanPwd();

    void toRegister();

    void hideBoard();

    void initEditText();

    void loginSuccess();

    void setJPushAlias(String alias);

    void rshLogin(String mobile, String pwd);

    void toFindPwd();

    void initQQLogin();

    void initWeiChat();

    void showProgressDialog();

    void toRegister(String openId, String nickName, String userPic, String thirdPartyID, String thirdPartyType);

    void logining(String thirdPartyId, String thirdPartyType);

    void loginForQQ(String openId);

    void QQRefLogin();

    void initOpenidAndToken(QQTokenBean qqTokenBean);

    /**
     * logining is overloaded: a third-party id and type, a single message, or a WxTokenBean.
     */
    void logining(String message);

    void logining(WxTokenBean wxToken);

    void getQQUserInfo();

    void getWxUserInfo();
}
