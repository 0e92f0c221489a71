/*
 * View and presenter contract for the lease list screen. The view issues the network requests
 * (getCity, getCommunityList, getLeaseHouseList) and hands each result back through the
 * presenter's matching on...Loaded method. The presenter keeps the filters and page number. A
 * filter tab click opens its popup, a dismissal restores the tab's look, and a selection reloads
 * the list.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.CityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.Lease.QualityRoomsBean;
import tw.solvetro.android.view.CitySortModel;

/**
 * 租售列表：页面发起网络请求，presenter 保存筛选条件（城市、小区、房型、价格、搜索词）和页码。
 */
public interface LeaseListContract {

    /**
     * Besides the screen setup and popup calls, it receives the sorted city list, the community
     * list and each page of rooms to either replace or append.
     */
    interface LeaseListView {
        void initTitleBar(String title);

        void initListener();

        void initPopupView();

        void getCity();

        void initLvAdapter();

        void initLvCity();

        void initLvCommunity();

        void setCityList(List<CitySortModel> cityList);

        void getCommunityList(String cityId);

        void setCommunityList(List<CommunityBean> communityList);

        void initMaterialRefresh();

        void setTvCityTextColor(int color);

        void setIvCityImage(int resId);

        void showCityMenu();

        void showAmountMenu();

        void DismissAmountPopupWindow();

        void setTvCityText(String city);

        void DismissCityPopupWindow();

        void DismissSizePopupWindow();

        void setTvSizeTextColor(int color);

        void setIvSizeImage(int resId);

        void setTvAmountTextColor(int color);

        void setIvAmountImage(int resId);

        void showSizeMenu();

        void initSizeData();

        void initAmountData(String type);

        void setTvSizeText(String type);

        void setTvAmountText(String type);

        /**
         * The presenter passes its page number starting at 1 and a fixed page size; the result
         * must come back through onLeaseHouseListLoaded.
         */
        void getLeaseHouseList(String city, String area, String type, String amountStr, String sortType,
                               String searchContent, int pageIndex, int pageSize);

        void initLvLease();

        void addLeaseHouseList(List<QualityRoomsBean> roomsList);

        void setLeaseHouseList(List<QualityRoomsBean> roomsList);

        void enableLoadMore(boolean enable);

        void toLogin();

        void setNoContentVisible(int visible);

        void showMsg(String msg);
    }

    /**
     * Callbacks from the view: user actions and the loaded data for each request the view made.
     */
    interface LeaseListPresenter {
        /**
         * 读取 LEASE_TYPE（租房、二手房、车位）并初始化页面，加载城市和第一页
         */
        void init(Intent intent);

        void refresh();

        void loadMore();

        void onSearchTextChanged(String text);

        void onCityFilterClick();

        void onSizeFilterClick();

        void onAmountFilterClick();

        void onCityMenuDismiss();

        void onSizeMenuDismiss();

        void onAmountMenuDismiss();

        /**
         * Receives the raw city beans; the presenter sorts them and adds the "all" entry before
         * handing them back to setCityList.
         */
        void onCityListLoaded(List<CityBean> cityList);

        void onCitySelected(String cityName);

        void onCommunityListLoaded(List<CommunityBean> communityList);

        void onCommunitySelected(CommunityBean community);

        void onSizeSelected(String size);

        void onAmountSelected(String amount);

        /**
         * One call per getLeaseHouseList request; whether the rooms replace or extend the list
         * depends on which of refresh or loadMore started it.
         */
        void onLeaseHouseListLoaded(List<QualityRoomsBean> roomsList);
    }
}
