/*
 * Contract for loading and saving the locally cached door keys, always handled as one whole list.
 */
package tw.solvetro.android.model;

import java.util.List;

import tw.solvetro.android.bean.ZdylOpenDoorKeyBean;

/**
 * 本地缓存的门禁钥匙
 */
public interface ZdylOpenDoorModel {

    /**
     * 没有缓存时为null
     */
    List<ZdylOpenDoorKeyBean> loadKeyList();

    void saveKeyList(List<ZdylOpenDoorKeyBean> keys);
}
