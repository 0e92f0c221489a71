/*
 * Declares what a verification-code login screen offers its presenter: requesting and entering a
 * code with a countdown, clearing fields, showing or hiding the verify and submit controls,
 * submitting mobile and code, and exiting.
 */
package app.view.account;

public interface VCodeLoginView {
    void initReceiver();

    void exit();

    void initEditText();

    void getVCode(String mobile);

    void hideVCodeCountDown();

    void showMsg(String msg);

    void setVerifyVisible(int visible);

    void setSubmitVisible(int visible);

    void submit(String mobile, String vCode);

    void showCleanMobile();

    void hideCleanMobile();

    void hideBoard();

    void showCleanVCode();

    void showCleanPwd();

    void showCleanRePwd();

    void cleanMobile();

    void setVCodeText(String text);

    void cleanVCode();

    void cleanPwd();

    void cleanRePwd();

    void setEtVCode(String text);

    void hideCleanVCode();

    void hideCleanPwd();

    void hideCleanRePwd();

    void showVCodeCountDown();
}
