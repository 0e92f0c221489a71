/*
 * Presenter operations for prepayment (prestore): loading fee options and history for the bound
 * room, submitting an amount or a date-ranged query, and rendering fee items and totals.
 */
package app.bill.contract;

import android.content.Context;

import java.util.List;

import tw.solvetro.android.bean.KeyValueBean;
import tw.solvetro.android.bean.Prestore;

public interface PrestoreContract {

    void loadInitialData();
    void queryRoomBinding();
    /**
     * PrestorePresenter casts value to KeyValueBean, and an isArrears of "1" blocks the
     * submission.
     */
    void submitPrestore(Object value, String text, String isArrears);
    void addFeeOptions(List<KeyValueBean> beens);
    void renderFeeItems(Context context, List<KeyValueBean> beens);
    void showLoading();
    void hideLoading();
    void showPrestoreDetail();
    void refreshPrestoreHistory();
    void submitPrestoreByDate(KeyValueBean feeSelected, String startSelected, String endSelected);
    void showPrestoreHistory(List<Prestore> response);
}
