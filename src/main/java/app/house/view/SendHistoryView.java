/*
 * Declares a paged history screen: fetch by customer id, type and page number, replace or extend
 * the shown list, toggle load-more, and show messages.
 */
package app.house.view;

import java.util.List;

import tw.solvetro.android.bean.LeaseHouseInfoBean;

public interface SendHistoryView {
    void initListView();
    void initMaterialRefresh();
    void getSendHistory(String custID,int type,int pageNum);
    void beginRefresh();
    void addHistoryList(List<LeaseHouseInfoBean> listBeen);
    void setHistoryList(List<LeaseHouseInfoBean> listBeen);
    void enableLoadMore(boolean able);
    void showMsg(String msg);
}
