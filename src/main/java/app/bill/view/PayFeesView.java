/*
 * View callbacks the unpaid-fees presenter drives: messages, pay-bar visibility, selection state,
 * totals and progress, plus fee queries, fee display and navigation to payment with a net amount
 * and comma-joined charge ids.
 */
package app.bill.view;

import java.util.List;

import tw.solvetro.android.bean.PayMentFeesBean;

public interface PayFeesView {
    void showMsg(String msg);
    void setPayBarVisibility(int visibility);
    void clearSelection();
    void setupRecycler();
    void setSelectAllChecked(boolean checked);
    void showProgress();
    void hideProgress();
    void navigateToPay(double totalAmount, String roomId, String paysChargeIds, String custId);
    void showTotals(double totalAmount, double totalWaivAmount);
    void showRoomRequired();
    void queryFees(String communityId,String custId, String roomId);
    void showFees(List<PayMentFeesBean> fees);
}
