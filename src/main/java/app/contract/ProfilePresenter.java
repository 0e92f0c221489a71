package app.contract;

import android.content.Intent;

/**
 * Presenter contract of the profile screen (UserActivity): loads the user, saves the edits and
 * drives the head-image picking.
 */
public interface ProfilePresenter {

    void initBirthDay();

    void loadUserInfo();

    void saveUserInfo(String userName, boolean isBoy, String email, String birthDay);

    void onChangeHeadImgClick();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
