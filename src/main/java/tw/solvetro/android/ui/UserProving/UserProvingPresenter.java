/*
 * Validates the house verification input and hands it to the view for the request. getIntentData
 * must run first, since it stores the community id and room sign that verifyHouseInfo and
 * checkTheTruthSuccess read, and it also fills the room and mobile texts. verifyHouseInfo checks
 * login, community, room and amount in that order, stopping with a message at the first failure.
 */
package tw.solvetro.android.ui.UserProving;

import android.content.Intent;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

/**
 * The room is checked in the community passed in; lastCommunityId and cityId are those of the
 * community currently chosen in the app.
 */
public class UserProvingPresenter implements UserProvingContract.UserProvingPresenterApi {

    private UserProvingContract.UserProvingView view;
    private UserModel userModel;
    private CommunityModel communityModel;
    private String communityId;
    private String roomSign;

    public UserProvingPresenter(UserProvingContract.UserProvingView view) {
        this.view = view;
        userModel = new UserModelImpl();
        communityModel = new CommunityModelImpl();
    }

    @Override
    public void getIntentData(Intent intent) {
        view.initTitleBar();
        view.initListener();
        // A null intent leaves both ids null, which shows the community error below and blocks
        // every later verification.
        communityId = intent == null ? null : intent.getStringExtra(UserProvingActivity.CommunityId);
        roomSign = intent == null ? null : intent.getStringExtra(UserProvingActivity.RoomSign);
        view.tvHousesText(BaseUtils.isEmpty(roomSign) ? "" : roomSign);
        UserBean user = userModel.getUser();
        view.setTvMobileText(user == null ? "" : user.getMobile());
        if (BaseUtils.isEmpty(communityId)) {
            view.showMsg("小区信息错误");
        }
    }

    @Override
    public void verifyHouseInfo(String primary, String secondary) {
        UserBean user = userModel.getUser();
        if (user == null) {
            view.showMsg("请先登录");
            return;
        }
        if (BaseUtils.isEmpty(communityId)) {
            view.showMsg("小区信息错误");
            return;
        }
        // An empty input falls back to the passed room sign: "" with roomSign "3-201" gives
        // "3-201", while " 5-1 " gives "5-1".
        String room = BaseUtils.isEmpty(primary) ? roomSign : primary.trim();
        if (BaseUtils.isEmpty(room)) {
            view.showMsg("请输入房号");
            return;
        }
        String amount = secondary == null ? "" : secondary.trim();
        // The parse only checks that the amount is numeric; the trimmed text, not the number, is
        // sent, so "12.5" passes while "" or "abc" stops here.
        try {
            Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            view.showMsg("请输入最近一次缴费金额");
            return;
        }
        CommunityBean current = communityModel.getCommunity();
        // These are empty strings, not null, when no community is chosen or it lacks an id or a
        // city.
        String lastCommunityId = current == null || BaseUtils.isEmpty(current.getId()) ? "" : current.getId();
        String cityId = current == null || BaseUtils.isEmpty(current.getCity()) ? "" : current.getCity();
        view.verifyRoomInfo(communityId, lastCommunityId, user.getId(), room, amount, cityId);
    }

    @Override
    public void checkTheTruthSuccess() {
        view.exit(communityId);
    }
}
