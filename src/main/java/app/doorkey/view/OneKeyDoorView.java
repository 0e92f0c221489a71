package app.doorkey.view;

import tw.solvetro.android.service.BluetoothControl;

/**
 * 一键开门显示视图接口
 */

public interface OneKeyDoorView {

    /**
     * 显示消息
     * @param msg
     */
    public void showMsg(String msg);

    /**
     * 监听事件的初始化
     */
    public void initListener();

    /**
     * 初始化一键开门的控制类
     */
    public BluetoothControl initOneKeyControl();

    /**
     * 设置进度条可见性
     * @param show
     */
    public void setProgressVisible(boolean show);

    /**
     * 设置tv_title 的显示
     * @param title
     */
    public void tvTitleText(String title);

    /**
     * 设置hint 的显示
     * @param hint
     */
    public void tvHintText(String hint);

    /**
     * 设置tv_title 的颜色
     * @param config
     */
    public void tvTitleColor(int config);

    /**
     * 设置hint 的颜色
     * @param config
     */
    public void tvHintColor(int config);

    /**
     * 获取门禁钥匙
     * @param comid
     * @param custid
     */
    public void getKeyDoors(String comid, String custid);

    /**
     * 设置控制蓝牙钥匙框架的可见性
     * @param config
     */
    public void flWaterVisible(int config);

    /**
     * 设置重试按钮的可见性
     * @param config
     */
    public void tvRetryVisible(int config);
}
