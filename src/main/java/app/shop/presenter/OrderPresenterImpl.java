/*
 * Keeps the current tab and page for an order list and turns them into list requests that the view
 * sends. init reads the starting tab from the Intent. selectTab recolours the four tab titles and
 * underlines, then reloads from page 1, and loadMore advances the page. The view returns each page
 * through setOrderData, which replaces the list for page 1, appends later pages and decides
 * whether more can be loaded.
 */
package app.shop.presenter;

import android.content.Intent;

import java.util.List;

import app.shop.adapter.OrderAdapter;
import app.shop.contract.OrderPresenter;
import app.shop.contract.OrderView;
import tellavel.cust.android.R;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.shop.ShopOrderBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;

/**
 * Order list by tab: 1 all, 2 waiting for payment, 3 waiting for the goods, 4 waiting for an
 * evaluation. Pages are loaded one after another; a new tab or a refresh starts at page 1.
 */
public class OrderPresenterImpl implements OrderPresenter {

    /**
     * Also the last-page test: a reply with fewer rows than this turns load-more off.
     */
    private static final int PAGE_SIZE = 10;

    private OrderView view;
    private UserModel userModel;

    private int tab = 1;
    /**
     * Counts from 1; load sends it as the page number, and setOrderData reads it to tell which
     * page a reply belongs to.
     */
    private int page = 1;

    public OrderPresenterImpl(OrderView view) {
        this.view = view;
        this.userModel = new UserModelImpl();
    }

    @Override
    public void init(Intent intent) {
        // Without the extra the screen opens on tab 1, all orders.
        int type = intent.getIntExtra("MyOrderType", 1);
        view.initTitleBar();
        view.initLvShop();
        view.initMaterialRefresh();
        selectTab(type);
    }

    @Override
    public void selectTab(int tab) {
        this.tab = tab;
        // The selected tab gets yellow text and a yellow underline, the others black text and a
        // white underline; a tab outside 1–4 leaves all four unselected but still lists every
        // order.
        view.setTvAllTextColor(tab == 1 ? R.color.color_yellow : R.color.black);
        view.setLineAllBackground(tab == 1 ? R.color.color_yellow : R.color.white);
        view.setTvWaitPayTextColor(tab == 2 ? R.color.color_yellow : R.color.black);
        view.setLineWaitPayBackground(tab == 2 ? R.color.color_yellow : R.color.white);
        view.setTvWaitGoodsTextColor(tab == 3 ? R.color.color_yellow : R.color.black);
        view.setLineWaitGoodsBackground(tab == 3 ? R.color.color_yellow : R.color.white);
        view.setTvWaitEvaluationTextColor(tab == 4 ? R.color.color_yellow : R.color.black);
        view.setLineWaitEvaluationBackground(tab == 4 ? R.color.color_yellow : R.color.white);
        refresh();
    }

    /**
     * The order state the tab filters by; "" lists every order.
     */
    private String orderStatus() {
        switch (tab) {
            case 2:
                // Each filter tab maps to a fixed order state constant from OrderAdapter, sent as
                // a string.
                return String.valueOf(OrderAdapter.UNPAID);
            case 3:
                return String.valueOf(OrderAdapter.DISPATCHED);
            case 4:
                return String.valueOf(OrderAdapter.RECEIVED);
            default:
                return "";
        }
    }

    private void load() {
        UserBean user = userModel.getUser();
        // The empty strings fill request parameters this list leaves unset; with no stored user
        // the user id is empty.
        view.getOrderData(user == null ? "" : user.getId(), page, PAGE_SIZE, "", orderStatus(), "", "");
    }

    @Override
    public void refresh() {
        page = 1;
        load();
    }

    @Override
    public void loadMore() {
        // Incremented before the request, so setOrderData sees the page number of the reply it
        // receives.
        page++;
        load();
    }

    @Override
    public void setOrderData(List<ShopOrderBean> shopOrderList) {
        // Page 1 replaces the whole list, even when the reply is null.
        if (page == 1) {
            view.setOrderList(shopOrderList);
        } else if (shopOrderList == null) {
            // The page failed, so the next load asks for it again.
            page--;
        } else {
            view.addOrderList(shopOrderList);
        }
        // With PAGE_SIZE 10, a reply of 10 rows keeps load-more on, while 7 rows or a null reply
        // turn it off.
        view.enableLoadMore(shopOrderList != null && shopOrderList.size() >= PAGE_SIZE);
    }

    @Override
    public void continuePay(ShopOrderBean bean) {
        view.onContinuePayOrder(bean.getId(), bean.getBussId(), bean.getSubject(), bean.getAmount(),
                bean.getBalance(), bean.getBalance() > 0, bean.getOrderId());
    }

    @Override
    public void confirmGoods(ShopOrderBean bean) {
        view.confirmGoods(bean.getId());
    }

    @Override
    public void delOrder(ShopOrderBean bean, int orderStatus) {
        view.delOrder(bean.getId(), orderStatus);
    }
}
