/*
 * Declares a shop list view. It has setters for the title, banners, shop types, a page of shops
 * with a total, position and type index, and methods that add or update types and show one shop or
 * type. It adds error, empty, done, refresh, loading, hide and show callbacks.
 */
package app.ui.contract2;

import java.util.List;

import tw.solvetro.android.bean.ShopBannerInfoBean;
import tw.solvetro.android.bean.ShopBean;
import tw.solvetro.android.bean.ShopTypeBean;

public interface ShopListView {

    void setShopListTitle(String shopListTitle);

    void setShopBannerList(List<ShopBannerInfoBean> shopBannerList);

    void setShopTypeList(List<ShopTypeBean> shopTypeList);

    /**
     * Takes a page of shops together with a separate total count.
     */
    void setShopListPage(List<ShopBean> shopListPage, int totalCount);

    void addShopTypeList(List<ShopTypeBean> addShopTypeList);

    void updateShopType(ShopTypeBean shopType);

    void showShopItem(ShopBean shopItem);

    /**
     * The only method here that returns a value: a boolean asked of the view.
     */
    boolean isShopListEnabled();

    void showShopType(ShopTypeBean shopType);

    void setShopListPosition(int position);

    void setShopTypeIndex(int shopTypeIndex);

    void onShopListError();

    void onShopListEmpty();

    void onShopListDone();

    void onShopListRefresh();

    void onShopListLoading();

    void onShopListHide();

    void onShopListShow();
}
