/*
 * Screen operations the report history presenter drives: two history queries, a refreshable list
 * that can be replaced or appended to, house selection, detail navigation and styling of the
 * indoor and public tabs.
 */
package view.report;

import java.util.List;

import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.ReportHistoryBean;

public interface ReportHistoryView {
    /**
     * Paging arguments differ: indoor takes page size then page index, while public takes limit
     * index then limit count.
     */
    void getIndoorReportHistoryInfo(String HumanID, String CommID, int pageSize, int pageIndex);

    void getPublicReportHistoryInfo(String houseID, String commID, String UserID, int limitIndex, int limitCount);

    void initListView();

    void beginRefresh();

    void addReportHistoryList(List<ReportHistoryBean> reportHistoryBeans);

    void initMaterialRefresh();

    void toReportHistoryDetail(ReportHistoryBean historyBean);

    void setCurrHouseName(String name);

    void showHouseList(List<BindCommunityBean> bindCommunityBeans);

    void showMsg(String msg);

    void enableLoadMore(boolean able);

    void setTvIndoorTextColor(int res);

    void setTvIndoorBackground(int res);

    void setTvPublicTextColor(int res);

    void setTvPublicBackground(int res);

    void setReportHistoryList(List<ReportHistoryBean> reportHistoryBeans);
}
