package app.payment.view;

import android.view.View;

import java.util.List;

import tw.solvetro.android.bean.KeyValueBean;
import tw.solvetro.android.bean.Prestore;

/**
 * View contract of the advance payment (prestore) page, driven by PrestorePresenter.
 */
public interface PrestoreView {

    void showMsg(String msg);

    /** Creates the adapter of the fee spinner. */
    void initAdapter();

    /** Date fields open a date picker. */
    void initListeners();

    /** List of the calculated prestore entries. */
    void initRecyclerView();

    void initRefreshLayout();

    void finishRefresh();

    void endLoading();

    void autoRefreshLayout();

    /** Loads the fee items the room can prestore. */
    void loadSubjects(String custId, String commId, String roomId);

    /** Loads the room's prestore history rows. */
    void loadDeposits(String custId, String commId, String roomId);

    void showSubjects(List<KeyValueBean> dataList);

    /** Clears the history area and adds its header row. */
    void showSubjectLayout();

    void addItemView(View view);

    /** Checks the arrears before paying the shown total. */
    void loadPayAmount();

    /** Calculates the prestore amounts of a fee item for a date range. */
    void loadPrestoreList(String custId, String commId, String roomId, String feeValue, String beginDate, String endDate);

    void showTotalAmount(float totalAmount);

    /** The first item is null and stands for the header row. */
    void showPrestoreList(List<Prestore> dataList);

    void startPayActivity(String custId, String roomId, String costId, String subject, double amount);
}
