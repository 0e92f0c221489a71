/*
 * Contract between the native goods-detail screen and its presenter. The View side starts requests
 * such as the detail, evaluations, cart add, cart data and favourite calls, updates widgets and
 * navigates. The Presenter side takes the launch intent, the request results through its set…
 * methods, and the user's taps. The spec sheet is driven by selectProperty, unselectProperty,
 * confirmProperty and clearProperty on the Presenter, and opened, closed and relabelled through
 * showPropertyPop, hidePropertyPop and setPropertyText on the View.
 */
package app.shop.contract;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.PropertyBean;
import tw.solvetro.android.bean.ShopGoodsDetailBean;
import tw.solvetro.android.bean.shop.PropertyDetailBean;
import tw.solvetro.android.bean.shop.ShopCartInfoBean;
import tw.solvetro.android.bean.shop.ShopEvaluationBean;

/**
 * 商品详情（原生）
 */
public interface ShopGoodsDetailContract {

    interface View {

        void initListener();

        void getGoodsDetail(String goodsId);

        void showGoods(List<String> images, String name, double price, double salePrice, String inventory,
                       String bussName);

        /**
         * Takes a page number and page size; the matching result method on the Presenter side is
         * setEvaluationList.
         */
        void getEvaluationList(String goodsId, int pageIndex, int pageSize);

        void showEvaluations(List<ShopEvaluationBean> list);

        /**
         * Opens the spec sheet; every property offers its specs, one to pick per property.
         */
        void showPropertyPop(String img, double amount, String inventory, List<PropertyBean> properties);

        void hidePropertyPop();

        void setPopAmount(double amount);

        void setPropertyText(String property);

        /**
         * specIds is "PropertyId:SpecId" pairs joined with commas, "" for goods without specs.
         */
        void addToShopCart(String goodsId, String bussId, String userId, String specIds, int corpId);

        void getShopCartData(String userId);

        void setCollection(String userId, String goodsId, String bussId);

        /**
         * These parameters match the values MakeOrderPresenterImpl.handleIntent reads from its
         * intent (Goods, Amount, Subject, BussId, IsTag, CorpId, GoodsCount), with productList as
         * the chosen cart items.
         */
        void toMakeOrder(String goods, double amount, String subject, String bussId, boolean isTag, int corpId,
                         int goodsCount, ArrayList<ShopCartInfoBean> productList);

        void toStoreHome(String bussId);

        void toShopCart();

        void toGoodsComment(String goodsId);

        void toLogin();

        void callPhone(String phone);

        void exit();

        void showMsg(String msg);
    }

    /**
     * Presenter side: init reads the launch intent, the set… methods receive results, and the rest
     * answer taps.
     */
    interface Presenter {

        void init(Intent intent);

        /**
         * null when the request failed; only the first entry is used.
         */
        void setGoodsDetail(List<ShopGoodsDetailBean> list);

        void setEvaluationList(List<ShopEvaluationBean> list);

        void addToCart();

        void buyNow();

        /**
         * The spec sheet's confirm button.
         */
        void confirmProperty();

        void selectProperty(PropertyDetailBean bean);

        void unselectProperty(PropertyDetailBean bean);

        /**
         * The spec sheet was closed.
         */
        void clearProperty();

        void onCartAdded();

        void setShopCartList(List<ShopCartInfoBean> list);

        void collect();

        void openStore();

        void callStore();

        void openCart();

        void openAllEvaluations();
    }
}
