/*
 * Declares, with no state or implementation, what a register-screen presenter answers: clearing
 * each input, tracking filled inputs and the protocol check, toggling clear controls, requesting
 * and counting down a verification code, SMS arrival, registration and release.
 */
package app.contract;

/**
 * Presenter contract of the register screen (RegistActivity).
 */
public interface RegisterPresenter {

    void init();

    void openProtocol();

    void cleanMobile();

    void cleanVCode();

    void cleanPassword();

    void cleanRePassword();

    void requestVCode(String mobile);

    /**
     * Takes the password and its repeat separately, so any comparison of the two belongs to the
     * implementation.
     */
    void regist(String mobile, String pwd, String rePwd, String vcode, String nickname, String headImg, String gender);

    void setProtocolChecked(boolean checked);

    void setMobileEntered(boolean entered);

    void setPasswordEntered(boolean entered);

    void setRePasswordEntered(boolean entered);

    void setVCodeEntered(boolean entered);

    void showCleanMobile();

    void hideCleanMobile();

    void showCleanPwd();

    void hideCleanPwd();

    void showCleanRePwd();

    void hideCleanRePwd();

    void showCleanVCode();

    void hideCleanVCode();

    void startVCodeCountDown();

    void showVCodeTips(String tips);

    void onVCodeRequestFinish();

    void onSmsReceived(String code);

    void release();
}
