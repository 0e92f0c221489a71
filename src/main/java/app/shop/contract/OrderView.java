/*
 * Order-list screen with four tabs, each with its own text-colour and underline-background setter.
 * getOrderData requests one page, with filters for order number, status, openid and product.
 * setOrderList and addOrderList take the result, and enableLoadMore switches paging on or off.
 */
package app.shop.contract;

import java.util.List;

import tw.solvetro.android.bean.shop.ShopOrderBean;

/**
 * 我的订单界面。颜色参数都是颜色资源id。
 */
public interface OrderView {

    void initTitleBar();

    void initLvShop();

    void initMaterialRefresh();

    void setTvAllTextColor(int textColorId);

    void setLineAllBackground(int backgroundId);

    void setTvWaitPayTextColor(int textColorId);

    void setLineWaitPayBackground(int backgroundId);

    void setTvWaitGoodsTextColor(int textColorId);

    void setLineWaitGoodsBackground(int backgroundId);

    void setTvWaitEvaluationTextColor(int textColorId);

    void setLineWaitEvaluationBackground(int backgroundId);

    void getOrderData(String errcode, int page, int pageSize, String orderNo, String orderStatus, String openid,
                      String productId);

    void setOrderList(List<ShopOrderBean> shopOrderList);

    void addOrderList(List<ShopOrderBean> shopOrderList);

    void enableLoadMore(boolean enable);

    /**
     * Has the same signature as OrderDetailContract.View.onContinuePayOrder.
     */
    void onContinuePayOrder(String orderId, String bussId, String subject, double amount, double balance,
                            boolean isVisible, String orderNum);

    void confirmGoods(String id);

    void delOrder(String id, int orderStatus);

    void showMsg(String msg);
}
