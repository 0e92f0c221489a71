/*
 * Display contract for a store page. It covers favoriting, calling and sharing the store, retry
 * text and visibility, and a web view loaded by shop id. It also covers moving to the store home,
 * cart or login, and a property popup for adding goods to the cart. That popup shows a unit price,
 * an amount and property text.
 */
package app.shop.store;

import java.util.List;

import tw.solvetro.android.bean.PropertyBean;

public interface ShopStoreView {

    void getStoreUp(String shopId, String userId, String state);

    void showMsg(String msg);

    void isShop(boolean isShop);

    void callStore(String telePhone);

    void shareDialog(String icon);

    void showReTry(String text);

    void showReTryVisible(int visibility);

    void initWebView(String shopId);

    void loadUrl(String shopId);

    void toStoreHome(String shopId);

    void toShopCart();

    void addToShopCart(String userId, String shopId, String supplierGoodsId, String propertyId, int amount);

    void showPop(String imageUrl, double unitPrice, String goodsAmount, List<PropertyBean> list);

    void getGoodsDetail(String propertyId);

    void setPopAmount(double unitPrice);

    void setPropertyText(String str);

    void hiddenPop();

    void initShopPopView();

    void loginTellaVelJinFu(String account, String phoneNum);

    void toLogin();

}
