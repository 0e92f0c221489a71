/*
 * Declares the home screen view. It covers setup steps, progress and refresh indicators, and
 * banners. It sets, adds and clears prevent, notice and shop lists, sets shop details and labels,
 * and shows door and password text. It also handles editor and login navigation and
 * lifecycle-named calls. getContext and getBleApi are the only methods that return a value. They
 * give an Android Context and a BleApi, and every other method pushes state into the view.
 */
package app.ui.view;

import android.content.Context;

import java.util.List;

import tw.solvetro.android.bean.NotifyInfoBean;
import tw.solvetro.android.bean.PreventBean;
import tw.solvetro.android.bean.model.MainBean;
import tw.solvetro.android.bean.shop.GoodShopBean;
import tw.solvetro.android.utils.BleApi;

public interface HomeView {

    Context getContext();

    void initViews();

    void initListeners();

    void initPopubView();

    void showProgress();

    void stopRefresh();

    void dismissProgress();

    void setMainList(List<MainBean> lists);

    void setLocation(String type, String district);

    void setPreventList(List<PreventBean> list);

    void addPreventList(List<PreventBean> list);

    void clearPreventList();

    void clearItems();

    /**
     * Sets a title, an int state, two int colours and a message in one call.
     */
    void setPreventInfo(String title, int state, int titleColor, int stateColor, String message);

    void setPreventAlertText(String text);

    void setPreventStateText(String text);

    void setPreventMessageText(String text);

    void setAuth(String auth);

    void showNoticeTitleLayout();

    void showShopTitleLayout();

    /**
     * Takes an array of URL strings for the banners.
     */
    void setBanners(String[] url);

    void setNoticeList(List<NotifyInfoBean> notifyList);

    void setNotifyInfoList(List<NotifyInfoBean> notifyList);

    void setShopList(List<GoodShopBean> list);

    void clearShopList();

    void clearNoticeList();

    void addNoticeList(List<NotifyInfoBean> notifyList);

    void loadUrl(String url);

    void finishLoad();

    void setShopTitle(String title, String desc);

    /**
     * Takes a text, an int order and a time string together.
     */
    void setShopStatus(String text, int order, String time);

    void setDoorTime(String start, String end);

    void showMsg(String msg);

    void showAlert(String text);

    void showOpenText(String text);

    void showPwdText(String text);

    void setTvBtn(String text, int textColor);

    void setGoodShop(GoodShopBean shop);

    void setShopName(String shopName);

    /**
     * Takes the colour as a String, while setTvBtn takes an int text colour.
     */
    void setLabel(String label, String color);

    /**
     * Passes the description, phone and address in one call.
     */
    void setShopDetail(String decs, String phone, String address);

    void toLoginView();

    void showEditor();

    void closeEditor();

    void hint(String text);

    void openDoorAfter();

    void onResume();

    void onStart();

    /**
     * Returns a BleApi from the view.
     */
    BleApi getBleApi();

    void startPb();

    void stopPb();

    void setShopInfo(String address, String phone);

    void hintScanFail();

    void finishView();

}
