package app.doorkey.callback;

/**
 * 钥匙控制相关的接口
 */

public interface KeyControlCallback {

    /**
     * 显示消息
     * @param msg
     */
    public void showMessage(String msg);

    /**
     * 释放资源
     */
    public void release();

    /**
     * 数据变化
     */
    public void onDataChanged();

    /**
     * 刷新列表
     */
    public void refreshData();

    /**
     * 加载数据
     */
    public void loadData();

}
