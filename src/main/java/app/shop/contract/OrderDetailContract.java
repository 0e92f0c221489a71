/*
 * Pairs an order-detail screen with its presenter. View fetches the order with
 * getOrderDetail(orderId) and offers one setter per detail field, several action requests (delete,
 * continue paying, confirm receipt, call, open store) and two toPay overloads. Presenter gets the
 * raw json through setOrderDetail. Its button handlers receive the button's label rather than an
 * action code, so the label text and its handling must match.
 */
package app.shop.contract;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.shop.ShopOrderBean;
import tw.solvetro.android.bean.shop.ShopOrderItemBean;

/**
 * 订单详情
 */
public interface OrderDetailContract {

    interface View {

        void initListener();

        void initRecyclerView();

        void initRefresh();

        void setTvUserNameText(String userName);

        void setTvPhoneText(String phone);

        void setTvShopAddressText(String address);

        void exit();

        /**
         * This overload takes goods ids and buyer data instead of an order id; the four-argument
         * toPay below takes an existing order id.
         */
        void toPay(String goodsIds, double goodsAmount, String goodsSubject, String bussId, String orderNum,
                   String userName, String address, String phone, double balance, boolean hasBalance, int corpId,
                   boolean isCoupon);

        void toPay(String orderId, String bussId, double amount, String subject);

        void setGoodsList(List<ShopOrderItemBean> orderItemBeanList, String totalString);

        /**
         * An empty label hides its button.
         */
        void setBtnText(String leftText, String rightText);

        void setRlDeliverVisible(int visible);

        void setExpressVisible(int visible);

        void setDeliverStateText(String statusText);

        void setOrderStateText(String stateText);

        void setTvDeliverType(String deliverText);

        void setOrderExpressNumText(String expressNumText);

        void setOrderExpressNameText(String expressNameText);

        void setBussNameText(String bussNameText);

        void setPayMethodText(String payMethodText);

        /**
         * Takes three separate amounts: goods, freight and the order total.
         */
        void setAmountText(double goodsAmount, double freightAmount, double orderAmount);

        void setOrderNumText(String orderNumText);

        void setOrderDateText(String orderDateText);

        void setPayDateText(String payDateText);

        /**
         * These on...Click methods take the whole ShopOrderBean, while the lower-case request
         * methods below take only ids and amounts.
         */
        void onDelOrderClick(ShopOrderBean orderBean);

        void onOrderDetailClick(ShopOrderBean orderBean, String stateText);

        void onApplyReturnClick(ShopOrderBean orderBean);

        void onContinuePayOrderClick(ShopOrderBean orderBean);

        void onConfirmGoodsClick(ShopOrderBean orderBean);

        void onEvalClick(ShopOrderBean orderBean);

        void delOrder(String orderId, int issmall);

        void onContinuePayOrder(String orderId, String bussId, String subject, double amount, double balance,
                                boolean isVisible, String orderNum);

        void confirmGoods(String orderId);

        void getOrderDetail(String orderId);

        void callPhone(String phone);

        void toStoreHome(String bussId);

        void showMsg(String msg);
    }

    interface Presenter {

        void init(Intent intent);

        void refresh();

        /**
         * json is the "data" text of the order detail request.
         */
        void setOrderDetail(String json);

        /**
         * Receives the button's label, which names the action.
         */
        void onLeftBtnClick(String label);

        /**
         * Follows the same label contract as onLeftBtnClick.
         */
        void onRightBtnClick(String label);

        void onBussClick();

        /**
         * deleteOrder, continuePayOrder and confirmReceipt take the bean, while View's delOrder,
         * onContinuePayOrder and confirmGoods take the order's id and fields.
         */
        void deleteOrder(ShopOrderBean orderBean);

        void continuePayOrder(ShopOrderBean orderBean);

        void confirmReceipt(ShopOrderBean orderBean);
    }
}
