/*
 * Store home screen operations: one visibility setter per tab pane, requests taking a store id
 * and, for lists, a page and page size, and setters for the store's logo, name, phones, address
 * and evaluation. The tab buttons are restyled through drawable and colour resource ids.
 */
package app.shop.contract;

import java.util.List;

import tw.solvetro.android.bean.shop.ShopGoodsBean;

/**
 * 店铺首页界面。标签页：1 全部商品，2 联系商家，3 评价。
 */
public interface StoreHomeView {

    void initListener();

    void exit();

    void setRvAllVisible(int visible);

    void setLlContactVisible(int visible);

    void setLvEvaluationVisible(int visible);

    void getStoreInfo(String storeId);

    /**
     * currpage and pagesize page the evaluations just as getStoreShopInfo pages the goods.
     */
    void getStoreEvaluationInfo(String storeId, int currpage, int pagesize);

    void getStoreShopInfo(String storeId, int currpage, int pagesize);

    void initRvShop();

    void setShopInfoList(List<ShopGoodsBean> list);

    void toShopDetail(ShopGoodsBean bean);

    void setStoreLogo(String headurl);

    void setStoreName(String oenterprisename);

    void setStoreWorkPhone(String linktel);

    void setStoreMobile(String mobile);

    void setStoreWChat(String wchat);

    void setStoreAddress(String address);

    void setStoreEval(String eval);

    void callPhone(String phone);

    /**
     * Drawable resource id.
     */
    void tvAllBackground(int id);

    /**
     * Colour resource id.
     */
    void tvAllTextColor(int id);

    /**
     * The contact and evaluation tabs follow the same drawable and colour resource pairing as
     * tvAllBackground and tvAllTextColor.
     */
    void tvContractBackground(int id);

    void tvContractTextColor(int id);

    void tvEvaluationBackground(int id);

    void tvEvaluationTextColor(int id);

    void setStoreEvalList(List<String> items);

    void showMsg(String msg);
}
