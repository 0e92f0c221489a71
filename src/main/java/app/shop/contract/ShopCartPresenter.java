package app.shop.contract;

import java.util.List;

import tw.solvetro.android.bean.shop.ShopCartInfoBean;

/**
 * 购物车业务
 */
public interface ShopCartPresenter {

    void init();

    void refreshShopCart();

    /**
     * null when the request failed or the server answered false.
     */
    void setShopCartList(List<ShopCartInfoBean> shopCartList);

    void requestCleanShopCart();

    void cleanShopCart();

    void requestDelSingleShopCart(ShopCartInfoBean bean);

    void delSingleShopCart(ShopCartInfoBean bean);

    void delSingleShopCartFailed(String msg);

    void changeBuyCount(ShopCartInfoBean bean, int buyCount, int groupPosition, int childPosition);

    /**
     * Goes on to order entry with the checked items of one store.
     */
    void pay(List<ShopCartInfoBean> productList, double goodsAmount, boolean isSupportCoupon);
}
