/*
 * Base for one-key door opening over Bluetooth. start prepares the Bluetooth layer and gives it a
 * door list rebuilt from the locally cached devices. onStateChanged narrows the state reports from
 * BluetoothControl to one final result for the subclass. Subclasses implement onGattResult and
 * receive that result.
 */
package tw.solvetro.android.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.Opendoor.HKOpenBean;
import tw.solvetro.android.model.impl.HKOpenModelImpl;
import tw.solvetro.android.service.BluetoothControl;

/**
 * 蓝牙一键开门：start初始化蓝牙并开始寻找缓存的门禁设备，
 * 开门结果交给onGattResult（0为开门成功，其余为BluetoothControl的错误码）。
 */
public abstract class BleApi extends BluetoothControl {

    /**
     * @return 无法初始化蓝牙设备时返回false
     */
    public boolean start(Activity activity) {
        // If init fails, no door list is set and the caller gets false.
        if (!init(activity.getApplicationContext())) {
            return false;
        }
        List<DoorDevice> doors = new ArrayList<>();
        List<HKOpenBean> hkOpenBeans = new HKOpenModelImpl().getHKOpenList();
        // An empty cache gives an empty door list, and start still returns true.
        for (HKOpenBean hkOpenBean : hkOpenBeans) {
            DoorDevice device = new DoorDevice();
            // Same address form and fixed parameters as the one-key door screen (HKOpenDoorPresenter).
            device.address = hkOpenBean.getDeviceAddRess().toLowerCase();
            device.type = 2;
            device.flag = 3;
            device.code = 501;
            doors.add(device);
        }
        setDoorList(doors);
        return true;
    }

    @Override
    public void onStateChanged(int code) {
        // RESULT_CONNECTING only reports progress; every other code ends the attempt.
        if (code != RESULT_CONNECTING) {
            onGattResult(code);
        }
    }

    public abstract void onGattResult(int result);
}
