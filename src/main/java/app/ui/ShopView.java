/*
 * View contract for a shop listing screen. It covers the shop's header fields, tabs and sort
 * index, paging state, and a filter made of two type levels, a city and two indexes. It also
 * covers replacing or extending the shop list, recommended and nearby shops, banner pictures,
 * empty and no-more indicators, and the filter panel. A two-level type tree fetches its second
 * level per first-level type, and showShopDetail opens a single shop.
 */
package app.ui;

import java.util.List;

import tw.solvetro.android.bean.ShopBean;
import tw.solvetro.android.bean.ShopTypeBean;

public interface ShopView {

    void setShopName(String shopName);

    void setShopPhone(String shopPhone);

    void setShopRange(String shopBusiness, String shopBusinessRange);

    void setShopCount(int shopCount);

    void setTabText(int tabIndex, String text);

    void setTabCount(int tabCount);

    void setTabIndex(int index);

    void setSortIndex(int index);

    void setTotalPages(int totalPage);

    void setShopFilter(String firstLevel, String secondary, String city, int shopIndex, int typeIndex);

    void setShopList(List<ShopBean> beanList);

    void setRecommendShops(List<ShopBean> adapterData);

    void setNearbyShops(List<ShopBean> beanList);

    void addShopList(List<ShopBean> list);

    void appendShopList(List<ShopBean> list);

    void setShopBanner(String[] picArray);

    void setShopAddress(String shopAddress);

    void showEmptyView();

    void enableLoadMore();

    void hideEmptyView();

    void disableLoadMore();

    void finishRefresh();

    void showNoMore();

    void hideNoMore();

    void showFilterPanel();

    void hideFilterPanel();

    /**
     * Requests the second-level types under a first-level type of the community's shops.
     */
    void getSubTypeList(String communityId, String typeId);

    /**
     * Receives the second-level types requested through getSubTypeList.
     */
    void setSubTypeList(List<ShopTypeBean> childList);

    void setShopTypeList(List<ShopTypeBean> groupList);

    void showShopDetail(ShopBean shopBean);

    void showMsg(String msg);

    void resetFilter();
}
