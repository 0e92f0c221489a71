/*
 * Pairs a paged evaluation-list screen with its presenter. View offers the request
 * getGoodEvaluationList by goods id, page number and page size, plus setList and addList to show
 * results. Presenter offers init from the Intent, refresh, loadMore and the result entry
 * setEvaluationList.
 */
package app.shop.contract;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.shop.ShopEvaluationBean;

/**
 * 商品评价列表
 */
public interface GoodsEvaluationContract {

    interface View {

        void initActionBar();

        void initRecycleView();

        void initListener();

        void initReFresh();

        void setIsCanLoadMore(boolean isCanLoadMore);

        void setNoContentViewVisible(int visible);

        void setList(List<ShopEvaluationBean> shopEvaluationBeanList);

        void addList(List<ShopEvaluationBean> shopEvaluationBeanList);

        void exit();

        void getGoodEvaluationList(String goodsId, int pageNum, int pageSize);
    }

    interface Presenter {

        void init(Intent intent);

        void refresh();

        void loadMore();

        /**
         * null when the request failed.
         */
        void setEvaluationList(List<ShopEvaluationBean> list);
    }
}
