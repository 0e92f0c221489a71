/*
 * Runs the user centre. refreshUserInfo shows the locally stored user at once, then asks the view
 * for fresh user and house data; onUserInfoLoaded and onHouseInfoLoaded parse the replies and
 * update the page. The parsed house list and the chosen current house are kept in fields and drive
 * the community, house and house-user entries. Most entries go through checkLogin, which sends
 * guests to the login page instead of acting. Binding or switching a house ends with a message
 * followed by a full refresh.
 */
package tw.solvetro.android.ui.Index.UserFragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.xutils.x;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.House.HousesBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Shows the stored user at once and then what the server returns; with nobody logged in the page
 * shows a guest and every entry but login asks to log in first.
 * The current house is the one the server marks isCurr (else the first). Tapping "我的小区" with
 * several bound houses switches to the next one; with a single house it just shows it.
 */
public class UserPresenterImpl implements UserContract.UserPresenter {

    private UserContract.UserView view;
    private UserModel userModel;
    private CommunityModel communityModel;
    /**
     * Holds the houses from the last reply. It is reset to empty for guests and after unparsable
     * replies, so it is never null.
     */
    private List<HousesBean> houses = new ArrayList<>();
    /**
     * Always one of the objects in houses, so indexOf in onCommunityClick can find it. It is null
     * only when houses is empty.
     */
    private HousesBean currentHouse;

    public UserPresenterImpl(UserContract.UserView view) {
        this.view = view;
        userModel = new UserModelImpl();
        communityModel = new CommunityModelImpl();
    }

    @Override
    public void init() {
        view.bindClickListeners();
    }

    @Override
    public void refreshUserInfo() {
        UserBean user = userModel.getUser();
        if (user == null) {
            // The cached houses are cleared for guests as well, so no entry can act on a previous
            // user's houses.
            houses = new ArrayList<>();
            currentHouse = null;
            view.loadHeadImage(R.mipmap.default_head_user);
            view.setNickname("游客");
            view.setPhone("");
            view.setCommunityName("");
            view.setAddress("");
            view.setCommunityId(null);
            return;
        }
        // The stored user is shown first, so the header is filled before either request returns.
        showUser(user);
        view.requestUserInfo(user.getId());
        view.requestHouseInfo(user.getId());
    }

    private void showUser(UserBean user) {
        // Falls back to the mobile number when no nickname is set.
        view.setNickname(BaseUtils.isEmpty(user.getNickName()) ? user.getMobile() : user.getNickName());
        view.setPhone(user.getMobile());
        if (BaseUtils.isEmpty(user.getUserPic())) {
            view.loadHeadImage(R.mipmap.default_head_user);
        } else {
            view.loadHeadImage(user.getUserPic());
        }
    }

    /**
     * @return false (after asking to log in) when nobody is logged in
     */
    private boolean checkLogin() {
        if (userModel.getUser() == null) {
            view.openLogin();
            return false;
        }
        return true;
    }

    @Override
    public void onUserInfoClick() {
        if (checkLogin()) {
            view.openUserDetail();
        }
    }

    @Override
    public void onReportHistoryClick() {
        if (checkLogin()) {
            view.openReportHistory();
        }
    }

    @Override
    public void onLoginClick() {
        // Unlike checkLogin, this entry sends a logged-in user to the profile page.
        if (userModel.getUser() == null) {
            view.openLogin();
        } else {
            view.openUserDetail();
        }
    }

    @Override
    public void onHouseUserClick() {
        if (checkLogin()) {
            // No current house means the user has no bound house, so binding is offered instead.
            if (currentHouse == null) {
                view.showBindHouseDialog();
            } else {
                view.openHouseUser();
            }
        }
    }

    @Override
    public void onCommunityClick(String shownName) {
        if (!checkLogin()) {
            return;
        }
        if (houses.isEmpty()) {
            view.showBindHouseDialog();
        } else if (houses.size() == 1) {
            view.showCurrentHouse(houseText(currentHouse));
        } else {
            UserBean user = userModel.getUser();
            // Moves to the next house in turn. For example, with 3 houses and the current one at
            // index 2, (2+1)%3 = 0 picks the first. A null current house gives indexOf -1, which
            // also selects index 0.
            HousesBean next = houses.get((houses.indexOf(currentHouse) + 1) % houses.size());
            // Only the request is sent here. The fields are updated when onHouseChanged refreshes
            // and the house list is reloaded.
            view.submitHouseChange(next.getRoomID(), user.getId(), user.getMobile());
        }
    }

    private static String houseText(HousesBean house) {
        StringBuilder sb = new StringBuilder();
        // For example, community "A", building "B", unit "2" and room sign "301" give "A B2单元301".
        // A non-empty RoomName replaces building, unit and sign. The final trim drops the trailing
        // space when only the community name is present.
        if (!BaseUtils.isEmpty(house.getCommName())) {
            sb.append(house.getCommName()).append(' ');
        }
        if (!BaseUtils.isEmpty(house.getRoomName())) {
            sb.append(house.getRoomName());
        } else {
            if (!BaseUtils.isEmpty(house.getBuildName())) {
                sb.append(house.getBuildName());
            }
            if (!BaseUtils.isEmpty(house.getUnitSNum())) {
                sb.append(house.getUnitSNum()).append("单元");
            }
            if (!BaseUtils.isEmpty(house.getRoomSign())) {
                sb.append(house.getRoomSign());
            }
        }
        return sb.toString().trim();
    }

    @Override
    public void onHouseClick() {
        if (checkLogin()) {
            view.openHouse();
        }
    }

    @Override
    public void onServiceClick() {
        CommunityBean community = communityModel.getCommunity();
        // The phone number comes from the stored community, not from the current house.
        if (community == null || BaseUtils.isEmpty(community.getTel())) {
            view.showMsg("暂无客服电话");
        } else {
            view.showMsg("客服电话：" + community.getTel());
        }
    }

    @Override
    public void onAboutClick() {
        String version = "";
        try {
            // Any failure while reading the package info leaves the version empty, and the message
            // then shows only the app name.
            version = x.app().getPackageManager().getPackageInfo(x.app().getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        view.showMsg(x.app().getString(R.string.app_name) + (BaseUtils.isEmpty(version) ? "" : " v" + version));
    }

    @Override
    public void onShopCartClick() {
        if (checkLogin()) {
            view.openShopCart();
        }
    }

    @Override
    public void onOrderClick(int type) {
        if (checkLogin()) {
            view.openMyOrder(type);
        }
    }

    @Override
    public void onStoreUpClick() {
        if (checkLogin()) {
            view.openStoreUp();
        }
    }

    @Override
    public void onBindHouseSuccess(Object result) {
        // The result is shown as text whatever its type; a null result shows as "null".
        view.showMsg(String.valueOf(result));
        refreshUserInfo();
    }

    @Override
    public void onHouseInfoLoaded(String json) {
        List<HousesBean> list = null;
        try {
            list = new Gson().fromJson(json, new TypeToken<List<HousesBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            list = null;
        }
        // A syntax error or null result gives an empty list, which then leads to the bind dialog
        // below.
        houses = list == null ? new ArrayList<HousesBean>() : list;
        currentHouse = null;
        for (HousesBean house : houses) {
            if (house.isCurr()) {
                currentHouse = house;
                break;
            }
        }
        // If no house is marked isCurr, the first house in the list becomes current.
        if (currentHouse == null && !houses.isEmpty()) {
            currentHouse = houses.get(0);
        }
        if (currentHouse == null) {
            view.setCommunityName("");
            view.setAddress("");
            view.setCommunityId(null);
            // Opens on every house reply that has no houses, which means on each refresh for a
            // logged-in user without a house.
            view.showBindHouseDialog();
        } else {
            view.setCommunityName(currentHouse.getCommName());
            view.setAddress(houseText(currentHouse));
            view.setCommunityId(currentHouse.getCommunityID());
        }
    }

    /**
     * The user info comes as one object (or a one-item array).
     */
    @Override
    public void onUserInfoLoaded(String json) {
        UserBean user = null;
        try {
            JsonElement element = new JsonParser().parse(json);
            // An empty array stays an array and is skipped by the object check, so it is ignored.
            // From a non-empty array only the first element is used.
            if (element.isJsonArray() && element.getAsJsonArray().size() > 0) {
                element = element.getAsJsonArray().get(0);
            }
            if (element.isJsonObject()) {
                user = new Gson().fromJson(element, UserBean.class);
            }
        } catch (RuntimeException e) {
            user = null;
        }
        if (user != null) {
            showUser(user);
        }
    }

    @Override
    public void onHouseChanged(String result) {
        view.showMsg(result);
        refreshUserInfo();
    }

    @Override
    public void onCommunitySelected(String communityId) {
        // An empty id is ignored; any other id triggers a full refresh that picks up the newly
        // bound house.
        if (!BaseUtils.isEmpty(communityId)) {
            refreshUserInfo();
        }
    }
}
