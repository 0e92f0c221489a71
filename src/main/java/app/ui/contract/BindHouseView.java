package app.ui.contract;

import tw.solvetro.android.bean.BindCommunityBean;

/**
 * Describe: 绑定房产地址
 */

public interface BindHouseView {
    /**
     * init house list
     */
    void initHouse();

    /**
     * select tab
     * @param position 0:advice, 1:reply
     */
    void selectTab(int position);

    /**
     * show house list
     */
    void showHouseList();

    /**
     * show current house
     * @param bindCommunityBean current house
     */
    void showCurrentHouse(BindCommunityBean bindCommunityBean);
}
