package app.doorkey.view;

import android.support.annotation.NonNull;

import java.util.List;

import tw.solvetro.android.bean.ZdylOpenDoorKeyBean;

/**
 * 蓝牙钥匙列表的视图接口
 */

public interface OpenDoorKeyView {

    /**
     * 初始化 MaterialRefreshLayout
     */
    public void initMaterialRefresh();

    /**
     * 获取开门钥匙
     * @param custId
     * @param availableQuota
     */
    public void getOpenDoorKey(String custId, String availableQuota);

    /**
     * 设置钥匙列表
     * @param list
     */
    public void setKeyList(List<ZdylOpenDoorKeyBean> list);

    /**
     * 显示消息
     * @param msg
     */
    public void showMsg(String msg);

    /**
     * 初始化 ListView
     */
    public void initListView();

    /**
     * 显示选择有效期
     * @param bean
     */
    public void showSelectExpireTime(@NonNull ZdylOpenDoorKeyBean bean);

    /**
     * 创建钥匙
     * @param keyIndex
     * @param comId
     * @param custid
     * @param expireType
     */
    public void createMKey(String keyIndex, String comId, String custid, String expireType);

    /**
     * 分享微信
     * @param mess
     */
    public void shar2WChat(String mess);

    /**
     * 完成刷新
     */
    public void finishRefresh();

    /**
     * 自动刷新
     */
    public void autoRefresh();

}
