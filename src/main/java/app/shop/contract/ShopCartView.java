/*
 * Cart screen: it loads, changes, clears and removes cart items, keyed by userId and resourcesId.
 * Clearing the cart and deleting one item each have a matching confirm method. toPay carries the
 * amount, store, balance and checked products to payment.
 */
package app.shop.contract;

import java.util.List;

import tw.solvetro.android.bean.shop.ShopCartInfoBean;

/**
 * 购物车界面
 */
public interface ShopCartView {

    void initAdapter();

    void initListView();

    void getShopCartData(String userId);

    /**
     * null or empty shows the empty placeholder.
     */
    void setShopCartData(List<ShopCartInfoBean> shopCartList);

    /**
     * groupPosition and childPosition locate the changed row in a grouped list.
     */
    void changeShopCartBuyCount(String userId, String resourcesId, int count, int groupPosition, int childPosition);

    void confirmCleanShopCart();

    void cleanShopCart(String userId);

    void toPay(String goods, double amount, String subject, String bussId, double balance, boolean isTag,
               boolean isBussNature, List<ShopCartInfoBean> productList, int goodsCount);

    void confirmDelSingleShopCart(ShopCartInfoBean bean);

    void delSingleShopCart(String userId, String resourcesId);

    void showMsg(String msg);
}
