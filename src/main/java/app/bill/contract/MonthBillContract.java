/*
 * Presenter operations for the monthly bill screen: page setup, querying a chosen month and
 * displaying that month's bills.
 */
package app.bill.contract;

import java.util.List;

import tw.solvetro.android.bean.MonthBillBean;

public interface MonthBillContract {
    void initPage();
    void queryMonth(String selectedMonth);
    void showMonthBills(List<MonthBillBean> beens);
}
