package app.shop.contract;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.shop.ShopOrderBean;

/**
 * 我的订单业务。标签页：1 全部，2 待付款，3 待收货，4 待评价。
 */
public interface OrderPresenter {

    void init(Intent intent);

    void selectTab(int tab);

    void refresh();

    void loadMore();

    /**
     * null when the request failed.
     */
    void setOrderData(List<ShopOrderBean> shopOrderList);

    void continuePay(ShopOrderBean bean);

    void confirmGoods(ShopOrderBean bean);

    /**
     * Cancels an unpaid order and deletes any other.
     */
    void delOrder(ShopOrderBean bean, int orderStatus);
}
