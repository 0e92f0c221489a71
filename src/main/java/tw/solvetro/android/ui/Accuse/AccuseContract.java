/*
 * Pairs the report-type list screen with its presenter: the presenter drives setup and loading,
 * and the view performs requests and shows the parsed list.
 */
package tw.solvetro.android.ui.Accuse;

import java.util.List;

import tw.solvetro.android.bean.Accuse.AccuseBean;

public interface AccuseContract {
    interface AccuseView{
        void initRecyclerView();
        void initRefresh();
        void aoutRefresh();
        void showToast(String msg);
        void getAccuseList(String communId);
        void setList(List<AccuseBean> list);
    }

    interface AccusePresenter{
        void init();
        void loadAccuseList();
        void parseAccuseList(String data);
    }
}
