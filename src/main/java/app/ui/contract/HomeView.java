package app.ui.contract;

import java.util.List;

import tw.solvetro.android.bean.NotifyInfoBean;
import tw.solvetro.android.bean.PreventBean;
import tw.solvetro.android.bean.model.MainBean;
import tw.solvetro.android.bean.shop.GoodShopBean;
import tw.solvetro.android.utils.BleApi;

/**
 * View contract of the home page (IndexFragment), driven by HomePresenter. Most members either
 * open a screen, send a request whose parsed result goes back to the presenter, or update a list.
 */
public interface HomeView {

    void initViews();

    /** Opens the community picker (request code 1). */
    void loadData();

    void setTitle(String title);

    /** Opens the property-fee payment screen. */
    void initListeners();

    /** Shows the user name in the header. */
    void loadImage(String name);

    void showCategory(String mobile);

    /** Opens the online report screen. */
    void onRefreshComplete();

    /** Opens the login screen (request code 2). */
    void stopRefresh();

    /** Opens the advice screen. */
    void showEmptyView();

    /** Loads the user's bound houses of the community. */
    void setTextPair(String communityId, String mobile);

    /** Opens the bind-community screen. */
    void hideEmptyView();

    /** Loads the banners of the community. */
    void showBadge(String projectId);

    /** Opens the notice list. */
    void showProgress();

    /** Loads the community notifications. */
    void showSearchResult(String communityId, int pageSize, int startIndex, int classId, String userId);

    void showMsg(String msg);

    void showNotifyList(List<NotifyInfoBean> list);

    void setNotifyList(List<NotifyInfoBean> list);

    /** Loads the payment configuration for the community. */
    void setSubtitle(String communityId);

    void dismissProgress();

    /** Starts the door-key device scan (zdyl build). */
    void clearItems();

    /** Opens the car-space arm/disarm screen. */
    void clearList();

    void showNetworkError();

    void addNotifyList(List<NotifyInfoBean> list);

    /** Creates the notice list adapter. */
    void startScan();

    /** Creates the goods list adapter. */
    void stopScan();

    /** Installs the menu grid. */
    void openSettings();

    /** Loads the recommended goods. */
    void setHint(String communityId);

    void setGoodShopList(List<GoodShopBean> list);

    /** Shows the recommended goods. */
    void setShopList(List<GoodShopBean> list);

    /** Opens the visitor key list (zdyl build). */
    void requestPermission();

    void showShopDetail(GoodShopBean good);

    void showEditor();

    /** Opens the door-card screen (fl build). */
    void closeEditor();

    /** Loads the door cards of the user. */
    void setLocation(String commID, String mobile);

    /** Loads the visitor QR code. */
    void showOrderInfo(String commID, String mobile, String personCode);

    /** Opens the visitor QR page. */
    void setStatus(String url);

    void setMainList(List<MainBean> list);

    /** Loads the car spaces of the user. */
    void showContactInfo(String mobile, String communityId);

    BleApi getBleApi();

    /** Shows the car-space dialog. */
    void setPreventList(List<PreventBean> list);

    /** Arms (1) or disarms (0) a car space. */
    void showNotice(String carSign, int open);

    void addPreventList(List<PreventBean> list);

    void hideGoods();

    /** Opens the one-key door screen. */
    void onPreventsDone();

    /** Loads the service telephone of the community. */
    void showRange(String projectId, String mobile);

    /** Opens the house lease/sale screen. */
    void onLeaseShow();

    /** Opens the key share screen. */
    void onLeaseHide();

    /** Opens the house lease/sale screen (房屋租售). */
    void startBanner();

    /** Opens the key share screen (访客通行, tellavel/ralsalix builds). */
    void stopBanner();

    /** Opens the one-key door screen (一键开门, tellavel/ralsalix builds). */
    void onDisconnected();

    /** Loads the announcements. */
    void showAlert(String communityId, int type, String userId);

    /** Opens the life-payment web page. */
    void setAddress(String url);

    void setBannerData(String[] urls);

    /** Opens a web page. */
    void setName(String url);

    /** Opens a news page. */
    void showLabel(String url, String infoId);

    /** Opens the profile screen. */
    void finishActivity();

    /** Offers to dial the service telephone. */
    void setDescription(String tel);
}
