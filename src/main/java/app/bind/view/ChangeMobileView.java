/*
 * View contract for changing the bound mobile: input setup, clear-button visibility, submission,
 * errors and navigation.
 */
package app.bind.view;

public interface ChangeMobileView {
    void initEditText();
    void hideCleanMobile();
    void showCleanMobile();
    void submit(String mobile, String password, String code,String passwords);
    void dataErr(String resMsg);
    void toMain();
    void showMsg(String msg);
}
