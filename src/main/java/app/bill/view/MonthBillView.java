/*
 * View callbacks the monthly bill presenter drives: messages, the title and list, empty-state
 * visibility, progress, and navigation to bill details for a customer, community, room and date
 * range.
 */
package app.bill.view;

import java.util.List;

import tw.solvetro.android.bean.MonthBillBean;

public interface MonthBillView {
    void showMsg(String msg);
    void resetView();
    void showMonthTitle(String title);
    void setEmptyVisibility(int visibility);
    void showBills(List<MonthBillBean> bills);
    void showProgress();
    void navigateToBillDetail(String custId, String communityId, String roomId,
                              String beginDate, String endDate);
}
