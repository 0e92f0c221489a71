/*
 * Cart logic between the cart screen and its requests. refreshShopCart loads the rows, which come
 * back through setShopCartList. Clearing the cart or deleting a row first asks the view to
 * confirm, while the requests themselves sit in cleanShopCart and delSingleShopCart.
 * changeBuyCount rejects counts below one, and pay joins the selected rows into a single order
 * request.
 */
package app.shop.presenter;

import java.util.ArrayList;
import java.util.List;

import app.shop.contract.ShopCartPresenter;
import app.shop.contract.ShopCartView;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.shop.ShopCartInfoBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;

/**
 * Cart logic. The cart belongs to the logged-in user; the view sends the requests and hands the
 * results back here.
 */
public class ShopCartPresenterImpl implements ShopCartPresenter {

    private ShopCartView view;
    private UserModel userModel;

    public ShopCartPresenterImpl(ShopCartView view) {
        this.view = view;
        this.userModel = new UserModelImpl();
    }

    private String userId() {
        UserBean user = userModel.getUser();
        // An empty id when no user is stored; requests still go out with it.
        return user == null ? "" : user.getId();
    }

    @Override
    public void init() {
        // The adapter must exist before the list view takes it.
        view.initAdapter();
        view.initListView();
    }

    @Override
    public void refreshShopCart() {
        view.getShopCartData(userId());
    }

    @Override
    public void setShopCartList(List<ShopCartInfoBean> shopCartList) {
        view.setShopCartData(shopCartList);
    }

    @Override
    public void requestCleanShopCart() {
        // Only asks for confirmation; clearing happens in cleanShopCart.
        view.confirmCleanShopCart();
    }

    @Override
    public void cleanShopCart() {
        view.cleanShopCart(userId());
    }

    @Override
    public void requestDelSingleShopCart(ShopCartInfoBean bean) {
        if (bean != null) {
            view.confirmDelSingleShopCart(bean);
        }
    }

    @Override
    public void delSingleShopCart(ShopCartInfoBean bean) {
        // Rows are removed by goods id, not by cart row id.
        view.delSingleShopCart(userId(), bean.getResourcesID());
    }

    @Override
    public void delSingleShopCartFailed(String msg) {
        view.showMsg(msg);
    }

    @Override
    public void changeBuyCount(ShopCartInfoBean bean, int buyCount, int groupPosition, int childPosition) {
        // At least one piece stays in the cart; removing goes through the delete button.
        if (bean == null || buyCount < 1) {
            return;
        }
        // The group and child positions pass through unchanged so the view can locate the row.
        view.changeShopCartBuyCount(userId(), bean.getResourcesID(), buyCount, groupPosition, childPosition);
    }

    @Override
    public void pay(List<ShopCartInfoBean> productList, double goodsAmount, boolean isSupportCoupon) {
        if (productList == null || productList.isEmpty()) {
            view.showMsg("请选择要购买的商品");
            return;
        }
        // Goods are the cart row ids joined with commas, e.g. "12,15".
        StringBuilder goods = new StringBuilder();
        // Counts pieces, not rows: rows with quantities 2 and 1 give 3.
        int goodsCount = 0;
        for (ShopCartInfoBean item : productList) {
            if (goods.length() > 0) {
                goods.append(",");
            }
            goods.append(item.getId());
            goodsCount += item.getQuantity();
        }
        // The subject name and shop id come from the first selected row.
        ShopCartInfoBean first = productList.get(0);
        // The selected rows go on as a new ArrayList copy together with the piece count.
        view.toPay(goods.toString(), goodsAmount, first.getResourcesName(), first.getBussId(), 0,
                isSupportCoupon, isSupportCoupon, new ArrayList<>(productList), goodsCount);
    }
}
