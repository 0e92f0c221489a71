/*
 * Declares what a registration screen offers its presenter: verification-code requests and
 * countdown, clear buttons for mobile, password, repeated password and code, protocol display,
 * keyboard and progress handling, and the registration call.
 */
package app.view.account;

public interface RegisterView {
    void initReceiver();

    void cleanMobile();

    /**
     * Takes two separate code strings, vCode and verificationCode, plus the password and
     * shareCustId.
     */
    void registing(String mobile, String vCode, String verificationCode, String pwd, String shareCustId);

    void showMsg(String msg);

    void initEditText();

    void getVCode(String mobile);

    void hideVCodeCountDown();

    void setLlProtocolVisible(int visibility);

    void initBundle();

    void setBtnRegisterView(boolean b);

    void toProtocolActivity();

    void showCleanMobile();

    void showCleanPwd();

    void showCleanRePwd();

    void hideCleanMobile();

    void hideCleanPwd();

    void hideCleanRePwd();

    void cleanPwd();

    void cleanRePwd();

    void hideBoard();

    void showProgressDialog();

    void hideProgressDialog();

    void setVCodeText(String text);

    void showVCodeCountDown();

    void setEtVCode(String text);

    void showCleanVCode();

    void cleanVCode();

    void hideCleanVCode();
}
