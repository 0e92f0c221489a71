/*
 * Declares the shop home view. It takes open, phone, prevent, bound-community, permission, banner,
 * good-shop and notification lists, and single items and strings to show. It has a large set of
 * callbacks for hide, loading, empty, done, show, top, bottom, left, right, end, error, retry,
 * reset, refresh and tab selection. Every method returns void. Notifications can be replaced by
 * setNotifyList or added to by addNotifyList.
 */
package app.ui.contract2;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.BannerInfoBean;
import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.NotifyInfoBean;
import tw.solvetro.android.bean.OpenBean;
import tw.solvetro.android.bean.PermissionBean;
import tw.solvetro.android.bean.PhoneBean;
import tw.solvetro.android.bean.PreventBean;
import tw.solvetro.android.bean.shop.GoodShopBean;

public interface ShopHomeView {

    void setOpenList(List<OpenBean> openList);

    void setPhoneList(List<PhoneBean> phoneList);

    void setPreventList(List<PreventBean> preventList);

    void showNotify(NotifyInfoBean notify);

    void showGoodShop(GoodShopBean goodShop);

    void showShopTitle(String text);

    void setShopKeyword(String keyword);

    /**
     * The page is a plain int; no range is declared here.
     */
    void setShopPage(int page);

    void setBindCommunityList(List<BindCommunityBean> bindCommunityList);

    void setPermissionList(List<PermissionBean> permissionList);

    void setBannerList(List<BannerInfoBean> bannerList);

    void setGoodShopList(List<GoodShopBean> goodShopList);

    void setNotifyList(List<NotifyInfoBean> notifyList);

    void addNotifyList(List<NotifyInfoBean> addNotifyList);

    void setShopBanner(String banner);

    void showPrevent(PreventBean preventBean);

    void onShopHide();

    void onShopLoading();

    void onShopEmpty();

    void onShopDone();

    void onShopShow();

    void onShopTop();

    /**
     * Gets the index of the selected tab as an int.
     */
    void onShopTabSelected(int selectedIndex);

    void onShopLeft();

    void onShopRight();

    void onShopEnd();

    void onShopBottom();

    void onShopError();

    void onShopRetry();

    void onShopReset();

    void onShopRefresh();

    /**
     * Takes the same three arguments as Activity.onActivityResult: request code, result code and
     * Intent.
     */
    void onShopActivityResult(int requestCode, int resultCode, Intent data);
}
