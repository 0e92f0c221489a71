package app.shop.contract;

import java.util.List;

import tw.solvetro.android.bean.shop.MyStoreupBean;

/**
 * 我的收藏界面
 */
public interface StoreUpView {

    void initRecycleview();

    void initFrish();

    void initTitleBar();

    void initgetStoreup(String customerID, int pageIndex);

    void setList(List<MyStoreupBean> storeupBeans);

    void addlist(List<MyStoreupBean> storeupBeans);

    /**
     * Opens the goods detail.
     */
    void getMyWebView(String resourcesId);

    /**
     * Sends the removal of one favourite.
     */
    void getDeletAsk(String id);
}
