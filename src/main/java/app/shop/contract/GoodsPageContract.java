package app.shop.contract;

import java.util.List;

import tw.solvetro.android.bean.shop.ShopGoodsBean;

/**
 * A paged goods grid picked by one key: a channel's goods or a keyword's search results.
 */
public interface GoodsPageContract {

    interface View {

        void initActionBar(String title);

        void initRecycleView();

        void initListener();

        void initReFresh();

        void setIsCanLoadMore(boolean isCan);

        void setNoContentViewVisible(int visible);

        void setList(List<ShopGoodsBean> list);

        void addList(List<ShopGoodsBean> list);

        void exit();

        /**
         * shopId is the current community's shop; key the channel id or the keyword.
         */
        void getGoodsList(String shopId, String key, int pageIndex, int pageSize);

        void showMsg(String msg);
    }

    interface Presenter {

        /**
         * A missing key closes the screen.
         */
        void init(String key, String title);

        void refresh();

        void loadMore();

        /**
         * Called only when the server answered true.
         */
        void onGoodsLoaded(List<ShopGoodsBean> list);
    }
}
