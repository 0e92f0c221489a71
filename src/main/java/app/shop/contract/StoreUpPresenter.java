/*
 * Favourites list logic: init, refresh and loadMore drive the paging, setStoreUpList takes each
 * page, and removeStoreUp or openGoods act on one entry.
 */
package app.shop.contract;

import java.util.List;

import tw.solvetro.android.bean.shop.MyStoreupBean;

/**
 * 我的收藏业务
 */
public interface StoreUpPresenter {

    void init();

    void refresh();

    void loadMore();

    boolean hasMore();

    /**
     * null when the request failed.
     */
    void setStoreUpList(List<MyStoreupBean> list);

    void removeStoreUp(String id);

    void openGoods(String resourcesId);
}
