package tw.solvetro.android.ui.Allwork;

import java.util.List;

import tw.solvetro.android.bean.Allwork.AllWorkBean;

/**
 * My repair work orders: a paged list, pulled to refresh and pushed to load more; a row opens its
 * detail.
 */
public interface AllworkContract {

    interface View2 {
        void initTitleBar();

        void initRecycleView();

        void initListener();

        void toRepairDetailActivity(AllWorkBean bean);

        void initRefreshView();

        /**
         * Loads one page; the data text and the page count go back to
         * Presenter.onAllWorkListResult.
         */
        void getAllWorkList(String userId, String storeId, int page, int pageSize);

        void setCanLoadMore(boolean canLoadMore);

        void addAllWorkList(List<AllWorkBean> list);

        void exit();

        void setAllWorkList(List<AllWorkBean> list);

        void showMsg(String msg);
    }

    interface Presenter {
        void init();

        void refresh();

        /**
         * true asks for the next page; false starts again from the first.
         */
        void loadMore(boolean isLoadMore);

        void onAllWorkListResult(String data, int pageCount);

        void onItemClick(AllWorkBean bean);
    }
}
