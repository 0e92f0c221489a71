package app.doorkey.callback;

import android.support.annotation.NonNull;

import java.util.List;

import tw.solvetro.android.bean.ZdylOpenDoorKeyBean;

/**
 * 有关蓝牙钥匙的接口回调
 */

public interface OpenDoorKeyCallback {

    /**
     * 显示消息
     * @param msg
     */
    public void showMessage(String msg);

    /**
     * 设置钥匙列表
     * @param list
     */
    void setKeyList(List<ZdylOpenDoorKeyBean> list);

    /**
     * 选择钥匙
     * @param keyBean
     */
    void selectKey(ZdylOpenDoorKeyBean keyBean);

    /**
     * 加载钥匙列表
     */
    void loadKeys();

    /**
     * 显示分享
     * @param keyBean
     * @param content
     */
    public void showKeyShare(@NonNull ZdylOpenDoorKeyBean keyBean, String content);

    /**
     * 刷新列表
     */
    public void refreshList();

    /**
     * 结束加载
     */
    public void finishLoading();

    /**
     * 清除钥匙列表
     */
    public void clearKeys();
}
