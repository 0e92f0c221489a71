package app.payment.view;

import java.util.List;

import tw.solvetro.android.bean.PayMentHistoryBean;

/**
 * View contract of the payment history page.
 */
public interface PaymentHistoryView {

    /** Both date fields start at today and open a date picker. */
    void initDateFields();

    void initRecyclerView();

    void initRefreshLayout();

    void finishRefresh();

    /** Dates in the "yyyy-M-dd" pattern. */
    void loadPaymentHistory(String custID, String communityId, String roomId, String begindate, String enddate);

    void showHistory(List<PayMentHistoryBean> beans);

    void showMsg(String msg);
}
