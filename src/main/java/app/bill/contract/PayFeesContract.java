/*
 * Presenter operations for the unpaid-fees screen: loading room info, receiving fee lists,
 * totalling the selected fees and submitting the payment.
 */
package app.bill.contract;

import java.util.List;

import tw.solvetro.android.bean.PayMentFeesBean;

public interface PayFeesContract {
    void initPage();
    void setFeeList(List<PayMentFeesBean> feeList);
    void submitPayment();
    void setUnpaidFeeList(List<PayMentFeesBean> feeList);
    void loadRoomInfo();
    void returnToCaller();
    void showLoading();
}
