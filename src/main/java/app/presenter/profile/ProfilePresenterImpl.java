/*
 * Shows the stored user's profile in the view and checks edits before passing them back through
 * view.onSave. loadUserInfo reads the user from UserModel and fills each field, or blanks when no
 * user is stored. saveUserInfo validates the input, takes the account mobile from the stored user
 * and normalizes sex and birthday. The birthday is held as yyyy-MM-dd and shown with year, month
 * and day characters, so loading and saving convert it in opposite directions. A head-image change
 * goes through changeHeadImg, then an activity result carrying one path, then clipHeadImg.
 */
package app.presenter.profile;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import app.contract.ProfilePresenter;
import app.view.account.ProfileView;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.DateUtils;

public class ProfilePresenterImpl implements ProfilePresenter {
    private ProfileView view;

    // 数据层引用
    private UserModel userModel;
    private CommunityModel communityModel;

    public ProfilePresenterImpl(ProfileView view) {
        this.view = view;
        this.userModel = new UserModelImpl();
        this.communityModel = new CommunityModelImpl();
    }

    @Override
    public void initBirthDay() {
        view.initEtBirthDay();
    }

    @Override
    public void loadUserInfo() {
        UserBean userBean = userModel.getUser();
        if (userBean != null) {
            view.setHeadImg(userBean.getUserPic());
            view.setUserName(userBean.getNickName());
            // Only a stored sex of 1 selects boy; 0 or any other value shows as not a boy.
            view.setSex(userBean.getSex() == 1);
            view.setEmail(userBean.getEmail());
            view.setBirthDay(DateUtils.ConvertTime(userBean.getBirthday(), "yyyy-MM-dd", "yyyy年MM月dd日"));
        } else {
            // With no stored user the form is reset to empty text, with no image and boy selected.
            view.setHeadImg(null);
            view.setUserName("");
            view.setSex(true);
            view.setEmail("");
            view.setBirthDay("");
        }
    }

    @Override
    public void saveUserInfo(String userName, boolean isBoy, String email, String birthDay) {
        // Checks stop at the first failure: empty nickname, then more than 16 characters (16
        // passes, 17 fails), then no stored user, then no mobile number.
        if (BaseUtils.isEmpty(userName)) {
            view.showMsg("昵称不能为空!");
        } else if (userName.length() > 16) {
            view.showMsg("昵称长度不能大于16个字符!");
        } else {
            UserBean userBean = userModel.getUser();
            if (userBean == null) {
                view.showMsg("数据异常!");
            } else {
                String mobile = userBean.getMobile();
                if (BaseUtils.isEmpty(mobile)) {
                    view.showMsg("帐号不存在!");
                } else {
                    // Sex goes out as "1" or "0", and the birthday is converted back, so
                    // 2000年01月31日 becomes 2000-01-31.
                    view.onSave(mobile, userName, isBoy ? "1" : "0", email, DateUtils.ConvertTime(birthDay, "yyyy年MM月dd日", "yyyy-MM-dd"));
                }
            }
        }
    }

    @Override
    public void onChangeHeadImgClick() {
        view.changeHeadImg();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // image picker result
            case 5:
                view.hideProgress();
                // A cancelled or empty result only hides the progress. A pick must return exactly
                // one path, so two paths show the failure message.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> strings = data.getStringArrayListExtra("select_result");
                    if (strings == null || strings.size() != 1) {
                        view.showMsg("选择图片失败!");
                        return;
                    }
                    String path = strings.get(0);
                    view.showProgress();
                    view.clipHeadImg(path);
                }
                break;
        }
    }
}
