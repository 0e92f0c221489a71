/*
 * Presenter for a screen that lists door keys and shares a time-limited key. It holds the view
 * plus user and community models built in the constructor, and most actions read the stored user
 * and community before handing work back to the view. loadKeys prepares the list and refresh
 * widgets, refreshList asks the view to fetch keys for the current community and mobile, and
 * setKeyList hands the result back. Choosing a key opens an expiry choice, showKeyShare checks the
 * chosen expiry and asks the view to create the key, and showMessage forwards the share text.
 */
package presenter.opendoor;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.doorkey.callback.OpenDoorKeyCallback;
import app.doorkey.view.OpenDoorKeyView;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.ZdylOpenDoorKeyBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.DateUtils;

public class CustomDoorKeyPresenter implements OpenDoorKeyCallback {

    private OpenDoorKeyView view;
    private UserModel userModel;
    private CommunityModel communityModel;

    public CustomDoorKeyPresenter(OpenDoorKeyView view) {
        this.view = view;
        userModel = new UserModelImpl();
        communityModel = new CommunityModelImpl();
    }

    @Override
    public void loadKeys() {
        view.initListView();
        view.initMaterialRefresh();
    }

    @Override
    public void refreshList() {
        UserBean user = userModel.getUser();
        CommunityBean community = communityModel.getCommunity();
        // Without both a saved community and user there is nothing to query, so the refresh is
        // closed at once.
        if(community != null && user != null) {
            view.getOpenDoorKey(community.getCommID(), user.getMobile());
        } else {
            view.finishRefresh();
        }
    }

    @Override
    public void setKeyList(List<ZdylOpenDoorKeyBean> openDoorkeyBeans) {
        // A null result becomes an empty list, so the view always receives a list.
        List<ZdylOpenDoorKeyBean> list = openDoorkeyBeans != null ? openDoorkeyBeans : new ArrayList<ZdylOpenDoorKeyBean>();
        view.setKeyList(list);
    }

    @Override
    public void finishLoading() {
        view.autoRefresh();
    }

    @Override
    public void selectKey(ZdylOpenDoorKeyBean keyBean) {
        if(keyBean != null) {
            view.showSelectExpireTime(keyBean);
        }
    }

    @Override
    public void showKeyShare(@NonNull ZdylOpenDoorKeyBean keyBean, String validTime) {
        // The expiry is parsed with the 14-digit pattern yyyyMMddHHmmss into milliseconds. 900000
        // ms is 15 minutes and 86400000 ms is 24 hours, so an expiry 10 minutes ahead is rejected
        // as too short and one 30 hours ahead as too long.
        long validTimeStamp = DateUtils.convertDateStringTo13TimeStamp(validTime, "yyyyMMddHHmmss");
        if (validTimeStamp < System.currentTimeMillis() + 900000)
            view.showMsg("有效期最低为15分钟,请重新选择");
        else if (validTimeStamp > System.currentTimeMillis() + 86400000)
            view.showMsg("有效期最长为24小时,请重新选择");
        else {
            UserBean user = userModel.getUser();
            CommunityBean community = communityModel.getCommunity();
            if(user != null && community != null) {
                // The original expiry string, not the parsed timestamp, is passed on together with
                // the key ID.
                view.createMKey(community.getCommID(), user.getMobile(), keyBean.getID(), validTime);
            } else {
                view.showMsg("数据异常");
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        // Empty share text produces a message instead of a share.
        if(BaseUtils.isEmpty(msg)) {
            view.showMsg("分享内容不能为空");
        }else {
            view.shar2WChat(msg);
        }
    }

    @Override
    public void clearKeys() {
        view.finishRefresh();
    }
}
