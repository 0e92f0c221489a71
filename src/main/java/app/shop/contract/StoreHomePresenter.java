/*
 * Business side of the store home screen. init reads the launch intent, switchTab chooses one of
 * the three tabs listed in StoreHomeView, and the set… methods take the store's info, evaluations
 * and goods.
 */
package app.shop.contract;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.shop.ShopGoodsBean;
import tw.solvetro.android.bean.shop.ShopHomeContaceBean;

/**
 * 店铺首页业务
 */
public interface StoreHomePresenter {

    void init(Intent intent);

    void initUiData();

    void switchTab(int tab);

    void callWorkPhone();

    void callMobile();

    void setStoreInfo(ShopHomeContaceBean bean);

    /**
     * raw is the "data" text: a JSON array of evaluations.
     */
    void setStoreEvaluation(String raw);

    void setShopList(List<ShopGoodsBean> list);

    void onShopClick(ShopGoodsBean bean);
}
