/*
 * Pairs a paged goods screen with its presenter. View has two request methods:
 * getMoreRecommendGoodsList by shop alone, and getMoreGoodsList, which also filters by typeId and
 * secondTypeId; both take pageIndex and pageSize. Presenter takes the Intent in handleIntent and
 * receives results in onGoodsLoaded.
 */
package app.shop.contract;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.shop.ShopGoodsBean;

/**
 * 更多商品：推荐商品、按一级或二级类型的商品、频道商品
 */
public interface MoreGoodsContract {

    interface MoreGoodsView {

        void initActionBar(String title);

        void initRecycleView();

        void initListener();

        void initReFresh();

        void setIsCanLoadMore(boolean isCan);

        void setNoContentViewVisible(int visible);

        void setList(List<ShopGoodsBean> list);

        void addList(List<ShopGoodsBean> list);

        void exit();

        void getMoreRecommendGoodsList(String shopId, int pageIndex, int pageSize);

        void getMoreGoodsList(String shopId, String typeId, String secondTypeId, int pageIndex, int pageSize);
    }

    interface MoreGoodsPresenter {

        void handleIntent(Intent intent);

        void refresh();

        void loadMore();

        /**
         * Called only when the server answered true.
         */
        void onGoodsLoaded(List<ShopGoodsBean> list);
    }
}
