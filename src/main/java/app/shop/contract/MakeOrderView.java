/*
 * Order-entry screen. It shows the buyer's address, the goods and the deliver choices, and it
 * requests the default address, deliver types, self-pickup address and fees by shop id. It then
 * either submits the order or pays. submitOrder carries the whole form, from item IDs and coupon
 * to deliver type, deliver time and point amount.
 */
package app.shop.contract;

import java.util.List;

import tw.solvetro.android.bean.shop.ClassifyBean;
import tw.solvetro.android.bean.shop.ShopCartInfoBean;

/**
 * 订单填写界面
 */
public interface MakeOrderView {

    void initListener();

    void initRecyclerView();

    void toAddressManager();

    void setBtnAddressManagerText(String text);

    void setTvUserNameText(String name);

    void setTvPhoneText(String phone);

    void setTvShopAddressText(String address);

    void exit();

    /**
     * Pays an order that already exists.
     */
    void toPay(String orderId, String bussId, double amountPay, String subject);

    /**
     * Takes no order id; instead it carries the item IDs, buyer data, balance and shop id.
     */
    void toPay(String IDs, double amountPay, String subject, String bussId, String remark, String userName,
               String address, String mobile, double balance, boolean isVisible, int shopId, boolean isAll);

    void submitOrder(String IDs, String bussId, String corpName, String remark, String userName, String address,
                     String mobile, String couponId, String deliverType, int shopId, int mode, String deliverTime,
                     String shopAddressId, double amountPoint);

    void getDefaultShopAddress(String shopId);

    void setTvAmout(double amount, double pointAmount);

    void initTv(double moneySelect, double total, boolean checked, int totalCount, String goodsProperty);

    /**
     * amountMode 1 makes later setTvAmout calls subtract the point amount.
     */
    void setImselet(int minCorp, int amountMode);

    void setGoodsList(List<ShopCartInfoBean> carts);

    void getDeliverTypeList(String shopId);

    void getSelfRaisingAddress(String shopId);

    void setTvDeliverTypeText(String deliverType, String selfRaisingAddress);

    /**
     * Needs both the shop id and the chosen address id.
     */
    void getDeliverFees(String shopId, String addressId);

    void setTvDeliverFeesText(double fees);

    void setLlDeliverFeesVisible(int visible);

    void setNoAddressVisible(boolean isVisible);

    /**
     * Receives the deliver types, the deliver time list as ClassifyBean entries, and the currently
     * chosen time.
     */
    void showDeliverTypeDialog(List<String> deliverTypeList, List<ClassifyBean> deliverTimeList, String deliverTime);

    void showMsg(String msg);
}
