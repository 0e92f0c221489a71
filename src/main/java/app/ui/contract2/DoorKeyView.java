/*
 * Declares a door-key view that takes an int state, an Activity to bind, and the key list, plus
 * show and hide callbacks.
 */
package app.ui.contract2;

import android.app.Activity;
import android.support.annotation.Nullable;

import java.util.List;

import tw.solvetro.android.bean.ZdylOpenDoorKeyBean;

public interface DoorKeyView {

    void setDoorKeyState(int state);

    void bindDoorKeyActivity(Activity activity);

    void setDoorKeyList(@Nullable List<ZdylOpenDoorKeyBean> keyList);

    void onDoorKeyHide();

    void onDoorKeyShow();
}
