/*
 * Presenter operations for payment history: page setup, querying a begin/end date range, showing
 * the results and ending the pull-to-refresh.
 */
package app.bill.contract;

import java.util.List;

import tw.solvetro.android.bean.PayMentHistoryBean;

public interface PaymentHistoryContract {
    void initPage();
    void queryHistory(String begindate, String enddate);
    void showHistory(List<PayMentHistoryBean> beans);
    void stopRefresh();
}
