/*
 * Drives an order detail screen through its contract view. init reads the order id from the
 * launching Intent, sets up the view and asks it to fetch the order. The view hands the raw JSON
 * back to setOrderDetail, which parses it with Gson, keeps the bean in the order field and fills
 * every label, the goods count, the amounts, the delivery block and both button texts. Button
 * clicks come back as label strings, and onBtnClick routes them to the view's action methods; no
 * action runs until an order has been parsed. deleteOrder, continuePayOrder and confirmReceipt
 * turn a bean into the ids and values that the view's requests take.
 */
package app.shop.presenter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import app.shop.adapter.OrderAdapter;
import app.shop.contract.OrderDetailContract;
import tw.solvetro.android.bean.shop.ShopOrderBean;
import tw.solvetro.android.bean.shop.ShopOrderItemBean;
import tw.solvetro.android.ui.business.MyOrderDetailActivity;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Order detail. The order is loaded by id; its state decides the two bottom buttons, whose labels
 * come back here as the action to take.
 */
public class OrderDetailPresenter implements OrderDetailContract.Presenter {

    private OrderDetailContract.View view;
    private String orderId;
    /**
     * Null until the first parsed reply reaches setOrderDetail; onBtnClick and onBussClick return
     * early while it is null.
     */
    private ShopOrderBean order;

    public OrderDetailPresenter(OrderDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void init(Intent intent) {
        orderId = intent.getStringExtra(MyOrderDetailActivity.My_Order_Bean_Id);
        // Without an id there is nothing to load, so the screen closes before any view setup runs.
        if (BaseUtils.isEmpty(orderId)) {
            view.showMsg("订单信息错误");
            view.exit();
            return;
        }
        view.initListener();
        view.initRecyclerView();
        view.initRefresh();
        // The reply arrives later through setOrderDetail.
        view.getOrderDetail(orderId);
    }

    @Override
    public void refresh() {
        // Reuses the id kept by init; the new bean replaces order when it arrives.
        view.getOrderDetail(orderId);
    }

    @Override
    public void setOrderDetail(String json) {
        ShopOrderBean bean = new Gson().fromJson(json, ShopOrderBean.class);
        // Gson returns null for null or empty JSON, and then the previous order and view contents
        // stay as they were.
        if (bean == null) {
            return;
        }
        order = bean;
        String stateText = OrderAdapter.stateText(bean.getOrderStatus());
        // Dispatching type 1 is courier delivery; any other value takes the merchant delivery or
        // pickup text and hides the express rows.
        boolean courier = bean.getDispatchingType() == 1;

        view.setOrderStateText(stateText);
        // A return status above 1 replaces the delivery state with a refund-processing message; 0
        // or 1 shows the order state text.
        view.setDeliverStateText(bean.getReturnSatus() > 1 ? "退款处理中" : stateText);
        view.setTvUserNameText(bean.getUserName());
        view.setTvPhoneText(bean.getMobile());
        view.setTvShopAddressText(bean.getDeliverAddress());
        view.setBussNameText(bean.getBussName());

        // Sums quantities, not rows: rows of 2 and 3 pieces give a count of 5, and a null detail
        // list gives 0.
        int count = 0;
        if (bean.getDetails() != null) {
            for (ShopOrderItemBean item : bean.getDetails()) {
                count += item.getQuantity();
            }
        }
        view.setGoodsList(bean.getDetails(), "共" + count + "件商品");
        view.setAmountText(bean.getGoodsAmount(), bean.getFreight(), bean.getAmount());

        view.setRlDeliverVisible(View.VISIBLE);
        view.setTvDeliverType(courier ? "快递配送" : "商家配送/到店自提");
        view.setExpressVisible(courier ? View.VISIBLE : View.GONE);
        // An empty express name or tracking number shows a placeholder instead of a blank field.
        view.setOrderExpressNameText(BaseUtils.isEmpty(bean.getExpressName()) ? "暂无" : bean.getExpressName());
        view.setOrderExpressNumText(BaseUtils.isEmpty(bean.getCourierNumber()) ? "暂无" : bean.getCourierNumber());

        view.setPayMethodText(BaseUtils.isEmpty(bean.getPayMethod()) ? "未支付" : bean.getPayMethod());
        view.setOrderNumText(bean.getOrderId());
        view.setOrderDateText(bean.getOrderDate());
        view.setPayDateText(bean.getPayDate());

        // Entries 0 and 1 become the left and right button texts; the same strings come back
        // through onLeftBtnClick and onRightBtnClick.
        String[] labels = OrderAdapter.buttonLabels(bean);
        view.setBtnText(labels[0], labels[1]);
    }

    @Override
    public void onLeftBtnClick(String label) {
        onBtnClick(label);
    }

    @Override
    public void onRightBtnClick(String label) {
        onBtnClick(label);
    }

    /**
     * Both buttons share this routing because the action depends only on the label text, not on
     * the side it sits on; a label that matches no constant does nothing.
     */
    private void onBtnClick(String label) {
        if (order == null) {
            return;
        }
        switch (label) {
            case OrderAdapter.DELETE:
            case OrderAdapter.CANCEL:
                view.onDelOrderClick(order);
                break;
            case OrderAdapter.PAY:
                view.onContinuePayOrderClick(order);
                break;
            case OrderAdapter.REFUND:
            case OrderAdapter.RETURN:
            case OrderAdapter.RETURN_PROCESS:
                view.onApplyReturnClick(order);
                break;
            case OrderAdapter.PROGRESS:
            case OrderAdapter.EXPRESS:
                // Passes the same state text that setOrderDetail computed, so the next screen
                // shows a matching state.
                view.onOrderDetailClick(order, OrderAdapter.stateText(order.getOrderStatus()));
                break;
            case OrderAdapter.CONFIRM:
                view.onConfirmGoodsClick(order);
                break;
            case OrderAdapter.EVAL:
                view.onEvalClick(order);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBussClick() {
        if (order != null) {
            view.toStoreHome(order.getBussId());
        }
    }

    @Override
    public void deleteOrder(ShopOrderBean orderBean) {
        // The small-order flag is passed on unchanged with the id.
        view.delOrder(orderBean.getId(), orderBean.getIsSmall());
    }

    @Override
    public void continuePayOrder(ShopOrderBean orderBean) {
        // The balance flag is derived here: a balance of 0 or less sends false.
        view.onContinuePayOrder(orderBean.getId(), orderBean.getBussId(), orderBean.getSubject(),
                orderBean.getAmount(), orderBean.getBalance(), orderBean.getBalance() > 0, orderBean.getOrderId());
    }

    @Override
    public void confirmReceipt(ShopOrderBean orderBean) {
        view.confirmGoods(orderBean.getId());
    }
}
