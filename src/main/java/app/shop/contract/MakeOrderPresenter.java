/*
 * Order-entry logic. It takes the Intent and activity results, and has one setter per server
 * answer (addresses, order id, deliver types, self-pickup address, fees) next to user actions such
 * as selectAddress, selectDeliverType and submitOrder(remark).
 */
package app.shop.contract;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.shop.ShopAddressBean;

/**
 * 订单填写业务
 */
public interface MakeOrderPresenter {

    void handleIntent(Intent intent);

    void onResume();

    /**
     * Has the same parameters as Activity.onActivityResult, so an activity can forward its own
     * call unchanged.
     */
    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void selectAddress();

    /**
     * null when the request failed.
     */
    void setAddressList(List<ShopAddressBean> addressList);

    void submitOrder(String remark);

    void onOrderCreated(String id);

    void selectDeliverType();

    /**
     * "1" courier, "2" merchant delivery, "4" self pickup.
     */
    void setDeliverType(String deliverType);

    void setDeliverTime(String deliverTime);

    void selectClassify(String resourcesTypeId);

    void setDeliverTypeList(List<String> deliverTypeList);

    void setSelfRaisingAddress(String address);

    void setDeliverFees(String fees);
}
