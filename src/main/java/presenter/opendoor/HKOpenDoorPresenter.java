/*
 * Presenter for door opening over Bluetooth. It needs a selected community and a logged-in user,
 * and then builds the door list from door records cached in HKOpenModel. When the cache is empty
 * it asks the view to fetch the doors; the JSON the view later passes to showMessage replaces the
 * cache and rebuilds the list. pushDoorList turns each cached record into a
 * BluetoothControl.DoorDevice and hands the list to a door service that the view creates once.
 * onDataChanged and release switch the screen between its checking state and its
 * failure-with-retry state.
 */
package presenter.opendoor;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import app.doorkey.callback.KeyControlCallback;
import app.doorkey.view.OneKeyDoorView;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.Opendoor.HKOpenBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.HKOpenModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.HKOpenModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.service.BluetoothControl;
import tw.solvetro.android.utils.BaseUtils;

/**
 * 开门Presenter
 */

public class HKOpenDoorPresenter implements KeyControlCallback {

    private OneKeyDoorView view;
    private CommunityModel communityModel;
    private UserModel userModel;
    private HKOpenModel hkOpenModel;

    /**
     * Reused across rebuilds and handed to doorService, so it is cleared, not replaced, on each
     * push.
     */
    private List<BluetoothControl.DoorDevice> doorList;
    /**
     * Null until the first pushDoorList, which asks the view for it.
     */
    private BluetoothControl doorService;

    public HKOpenDoorPresenter(OneKeyDoorView view) {
        this.view = view;
        doorList = new ArrayList<>();
        communityModel = new CommunityModelImpl();
        userModel = new UserModelImpl();
        hkOpenModel = new HKOpenModelImpl();
    }

    @Override
    public void loadData() {
        view.initListener();
        refreshData();
    }

    @Override
    public void refreshData() {
        CommunityBean community = communityModel.getCommunity();
        UserBean user = userModel.getUser();
        // Community is checked first, so when neither is set only the community prompt is shown.
        if (community == null)
            view.showMsg("请选择小区");
        else if (user == null)
            view.showMsg("请登录");
        else {
            List<HKOpenBean> hkOpenBeans = hkOpenModel.getHKOpenList();
            // Only a null or empty cache triggers a fetch; otherwise the cached doors are used
            // without a request.
            if (hkOpenBeans == null || hkOpenBeans.size() == 0) {
                view.getKeyDoors(user.getId(), community.getId());
            } else {
                pushDoorList();
            }
        }
    }

    @Override
    public void showMessage(String json) {
        // Empty JSON is ignored, which leaves the cache and the current door list as they were.
        if(!BaseUtils.isEmpty(json)) {
            // The TypeToken is needed so Gson builds a List of HKOpenBean and not of generic maps.
            List<HKOpenBean> hkOpenBeans = new Gson().fromJson(json,new TypeToken<List<HKOpenBean>>(){}.getType());
            // Old records are deleted before saving, so doors absent from the new JSON do not
            // linger.
            hkOpenModel.delHKOpenBean();
            hkOpenModel.saveHKOpenBean(hkOpenBeans);
            pushDoorList();
        }
    }

    private void pushDoorList() {
        doorList.clear();
        for(HKOpenBean hkOpenBean : hkOpenModel.getHKOpenList()) {
            BluetoothControl.DoorDevice device = new BluetoothControl.DoorDevice();
            // Addresses are lowercased before they go into the device list.
            device.address = hkOpenBean.getDeviceAddRess().toLowerCase();
            // fixed parameters for every door device
            device.type = 2;
            device.flag = 3;
            device.code = 501;
            doorList.add(device);
        }
        // Created once; later calls reuse it, and setDoorList gives it the rebuilt list.
        if(doorService == null)
            doorService = view.initOneKeyControl();
        doorService.setDoorList(doorList);
    }

    @Override
    public void onDataChanged() {
        view.flWaterVisible(View.VISIBLE);
        view.tvRetryVisible(View.GONE);
        view.tvTitleText("手机开门效验中");
        view.tvTitleColor(R.color.black);
        view.tvHintText("请靠近小区门禁");
        view.tvHintColor(R.color.black);
    }

    @Override
    public void release() {
        view.flWaterVisible(View.GONE);
        view.tvRetryVisible(View.VISIBLE);
        view.tvTitleText("失败了");
        view.tvTitleColor(R.color.shop_type_color);
        view.tvHintText("请靠近小区入口道闸或门禁，并点击重试");
        view.tvHintColor(R.color.shop_type_color);
    }
}
