/*
 * Contract for the full list of hot or recommended rooms. The view requests one of the two
 * endpoints and passes the raw JSON back to onRoomsLoaded, which fills the whole list.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.Lease.QualityRoomsBean;

/**
 * 更多房源：热门（精品）房源或推荐房源的完整列表。
 */
public interface LeaseMoreContract {

    interface LeaseMoreView {
        void initActionBar(String title);

        void initRecyclerView();

        void initMaterialRefresh();

        void setCanLoadMore(boolean canLoadMore);

        void setRefreshEnable(boolean enableRefresh);

        void addLeaseList(List<QualityRoomsBean> list);

        void setLeaseList(List<QualityRoomsBean> list);

        void setNoContentVisible(int visible);

        /**
         * The presenter calls this and getRecommendRooms below with an empty name, its page size,
         * index 1 and id 0.
         */
        void getQualityRooms(String name, int size, int index, int id);

        void getRecommendRooms(String tagName, int size, int index, int id);

        void showMsg(String msg);
    }

    interface LeaseMorePresenter {
        /**
         * 读取 IS_RECOMMEND：true 为推荐房源，否则为热门房源
         */
        void init(Intent intent);

        void refresh();

        void onRoomsLoaded(String json);
    }
}
