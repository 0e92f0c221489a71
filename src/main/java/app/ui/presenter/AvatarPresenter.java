/*
 * Prepares and uploads a cropped avatar picture. readArguments has to run first: it stores the
 * source file path and upload type from the intent, sets the crop side length and initializes the
 * picture and clip views. showSourcePicture then displays that stored path, and uploadAvatar sends
 * the cropped picture. Only the avatar type is handled, and the upload needs the current user's
 * mobile number and the current community id.
 */
package app.ui.presenter;

import android.content.Intent;

import app.avatar.view.AvatarView;
import app.ui.contract.AvatarCropView;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

public class AvatarPresenter implements AvatarCropView {

    /**
     * Only value uploadAvatar acts on; a missing "type" extra reads as 0, for which uploadAvatar
     * does nothing.
     */
    public static final class AvatarTypes {
        public static final int TYPE_AVATAR = 1;
    }

    private AvatarView view;
    private UserModel userModel;
    private CommunityModel communityModel;
    // property
    private String filePath;
    private int type;

    public AvatarPresenter(AvatarView view) {
        this.view = view;
        userModel = new UserModelImpl();
        communityModel = new CommunityModelImpl();
    }

    @Override
    public void readArguments(Intent intent) {
        if (intent != null) {
            // get extra string
            filePath = intent.getStringExtra("filePath");
            // get extra type
            type = intent.getIntExtra("type", 0);
            // The crop side length falls back to 200 when the intent has no "side_length" extra.
            view.setSideLength(intent.getIntExtra("side_length", 200));
            // init view
            view.initPic();
            view.initClipView();
        }
    }

    @Override
    public void showSourcePicture() {
        // show source picture
        view.initSrcPic(filePath);
    }

    @Override
    public void uploadAvatar(String picPath) {
        switch (type) {
            case AvatarTypes.TYPE_AVATAR:
                // get user
                UserBean user = userModel.getUser();
                // get current community
                CommunityBean community = communityModel.getCommunity();
                if (user != null && community != null) {
                    String phone = user.getMobile();
                    String commId = community.getCommID();
                    // Both the mobile number and the community id must be non-empty; otherwise, as
                    // when no user or community is stored, a failure message asks the user to
                    // retry and nothing is uploaded.
                    if (!BaseUtils.isEmpty(phone) && !BaseUtils.isEmpty(commId)) {
                        // show progress bar
                        view.showProgress();
                        // upload avatar
                        view.uploadHeadImg(commId, phone, picPath);
                    } else {
                        view.showMsg("更改头像失败,请重试!");
                    }
                } else {
                    view.showMsg("更改头像失败,请重试!");
                }
                break;
        }
    }
}
