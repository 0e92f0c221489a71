/*
 * Contract for a paged send-history list: initial setup, a first-page load, a next-page load, and
 * the callback that delivers each page.
 */
package app.contract;

import java.util.List;

import tw.solvetro.android.bean.LeaseHouseInfoBean;

public interface SendHistoryPresenter {
    void initHistoryList();

    void loadHistory();

    void loadMoreHistory();

    void onHistoryLoaded(List<LeaseHouseInfoBean> historyList);
}
