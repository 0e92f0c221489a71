/*
 * View contract for a paged list of lease houses with a banner. It has setup calls and a request
 * taking area, price, type, room, sort and status filters plus a page and row count. Setters
 * replace or append the results.
 */
package app.ui;

import java.util.List;

import tw.solvetro.android.bean.LeaseHouseInfoBean;

public interface LeaseHouseListView {
    void initLvLease();
    void initConvenientBanner();
    void initMaterialRefresh();
    void enableLoadMore(boolean enable);
    void showToast(String msg);
    void getLeaseHouseList(String filterArea, String filterPrice, String filterType, String filterRoom, int filterSort, int filterStatus, int loadPage, int rows);
    void setBannerData(String[] urls);
    void initBannerData(String communityCode);
    void setLeaseHouseList(List<LeaseHouseInfoBean> list);
    void addLeaseHouseList(List<LeaseHouseInfoBean> list);
    void toHouseDetail(LeaseHouseInfoBean bean);
}
