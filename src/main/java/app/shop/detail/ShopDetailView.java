/*
 * Display contract for a product detail screen. It covers view and listener setup, loading, empty
 * and failure states, the goods list, favorite state, the property popup and property detail,
 * messages, opening an intent and closing the screen.
 */
package app.shop.detail;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.shop.PropertyDetailBean;
import tw.solvetro.android.bean.ShopGoodsDetailBean;

/**
 * 商品详情
 */
public interface ShopDetailView {

    void initView();

    void initListener();

    void refreshData();

    void hideLoading();

    void showEmpty();

    void showLoadFailed(String msg);

    void showGoodsList(List<ShopGoodsDetailBean> shopGoodsDetailBeen);

    void openIntent(Intent intent);

    void setFavorite(boolean isFavorite);

    void showPropertyPopup(PropertyDetailBean bean);

    void showMsg(String msg);

    void finishView();

    void showPropertyDetail(PropertyDetailBean bean);

}
