/*
 * Declares the filter view for the lease house list. It has setup steps for the popup, the lists,
 * the amount and size data and the refresh control. There are three menus for size, city and
 * amount, each with a show and a Dismiss method. Text, image and colour setters exist for each
 * filter, plus background and colour setters for the buy and rent toggles. It also sets and adds
 * lease lists, turns load-more on or off, and navigates to detail, send and login.
 */
package app.ui.view;

import java.util.List;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.LeaseHouseInfoBean;
import tw.solvetro.android.view.CitySortModel;

public interface LeaseFilterView {

    void initPopupView();

    void initLvLease();

    void initLvCity();

    void initLvCommunity();

    /**
     * Takes a type string to set up the amount data.
     */
    void initAmountData(String type);

    void initSizeData();

    void initLvAdapter();

    void initMaterialRefresh();

    void showSizeMenu();

    void DismissSizePopupWindow();

    void showCityMenu();

    void DismissCityPopupWindow();

    void showAmountMenu();

    void DismissAmountPopupWindow();

    void setCommunityList(List<CommunityBean> communityList);

    /**
     * Declared void, so the city data is not returned here.
     */
    void getCity();

    /**
     * Takes a city string and is declared void.
     */
    void getCommunityList(String city);

    void setCityList(List<CitySortModel> city);

    void setIvCityImage(int image);

    void setTvCityText(String str);

    void setTvCityTextColor(int color);

    void setIvAmountImage(int image);

    void setTvAmountText(String str);

    void setTvAmountTextColor(int color);

    void setIvSizeImage(int image);

    void setTvSizeText(String str);

    void setTvSizeTextColor(int color);

    void setLeaseHouseList(List<LeaseHouseInfoBean> leaseHouseList);

    /**
     * Declared void; it takes the type and three text filters, then minimum and maximum price and
     * minimum and maximum area as ints.
     */
    void getLeaseHouseList(String type, String area, String community, String unit, int priceMin,
                           int priceMax, int areaMin, int areaMax);

    void addLeaseHouseList(List<LeaseHouseInfoBean> leaseHouseList);

    /**
     * A boolean that turns load-more on or off.
     */
    void enableLoadMore(boolean canload);

    void toHouseDetail(LeaseHouseInfoBean bean);

    void toSend();

    void setTvBuyBackground(int rddd);

    void setTvBuyTextColor(int color);

    void setTvRentBackground(int rddd);

    void setTvRentTextColor(int color);

    void toLogin();

    void showMsg(String msg);

}
