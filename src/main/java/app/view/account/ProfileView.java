/*
 * Declares the screen operations ProfilePresenterImpl drives: profile fields, messages, progress,
 * saving and the head-image pick and clip steps.
 */
package app.view.account;

public interface ProfileView {
    void setHeadImg(String path);

    void setUserName(String userName);

    void setSex(boolean isBoy);

    void setBirthDay(String birthDay);

    void setEmail(String email);

    void showMsg(String msg);

    void initEtBirthDay();

    /**
     * ProfilePresenterImpl passes userSex as "1" or "0" and birthDay in yyyy-MM-dd form.
     */
    void onSave(String mobile, String userName, String userSex, String email, String birthDay);

    void changeHeadImg();

    void setClipImg(String path);

    void clipHeadImg(String path);

    void hideProgress();

    void showProgress();
}
