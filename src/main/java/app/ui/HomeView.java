/*
 * View contract for a five-tab home screen. It provides per-tab text colour and icon setters,
 * switching the current page, messages, an update check and click setup. It also has SDK
 * initialisation calls and calls to fetch and set a list of open-door keys.
 */
package app.ui;

import java.util.List;

import tw.solvetro.android.bean.ZdylOpenDoorKeyBean;

public interface HomeView {

    void showMsg(String msg);

    void initViewPage();

    void setTvIndexTextColor(int color);

    void setTvLeaseTextColor(int color);

    void setTvNeighbourhoodTextColor(int color);

    void setTvShopTextColor(int color);

    void setTvMyTextColor(int color);

    void setIvIndexImageResource(int resId);

    void setIvLeaseImageResource(int resId);

    void setIvNeighbourhoodImageResource(int resId);

    void setIvShopImageResource(int resId);

    void setIvMyImageResource(int resId);

    void setCurrentItem(int which);

    void isOpenBlue();

    void checkUpdate();

    void initOnClick();

    void initMiaoDouSDK();
    void initTellavel();
    void getOpenDoorKey(String logId,String sourceSid);
    void setKeyList(List<ZdylOpenDoorKeyBean> list);

    void initRshSdk();

}
