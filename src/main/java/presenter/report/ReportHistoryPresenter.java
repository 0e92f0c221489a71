/*
 * Contract for the report history presenter: community and tab selection, refresh, paging through
 * history entries, opening an entry's detail and showing an empty state.
 */
package presenter.report;

import java.util.List;

import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.ReportHistoryBean;

public interface ReportHistoryPresenter {
    void start();

    void selectCommunity(BindCommunityBean community);

    void showHistoryList(List<ReportHistoryBean> reportHistoryBeans);

    void openHistoryDetail(ReportHistoryBean reportHistoryBean);

    void selectTab(int pos);

    void refresh();

    void loadMore();

    void showEmptyState();
}
