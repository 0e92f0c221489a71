// Stand-in for the Miaodou door-key SDK: the app's listener for a door-opening attempt. A scan always ends with
// onComplete, an onError, onOpendoorGetSurpirsed or onDisconnect.
package com.dalretec.miaodou.sdk.core.bluetooth;

import com.dalretec.miaodou.sdk.core.model.BigSurprise;
import com.dalretec.miaodou.sdk.core.model.MDVirtualKey;

import java.util.List;

public interface MDActionListener {

    void scaningDevices();

    void findAvaliableKey(MDVirtualKey key);

    void onComplete(int action, MDVirtualKey key);

    void onError(int action, int errorCode);

    void onError(int action, int errorCode, MDVirtualKey key);

    void onOpendoorGetSurpirsed(List<BigSurprise> surprises);

    void onDisconnect();
}
