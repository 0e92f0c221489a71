/*
 * Address-list screen. It loads a user's addresses with getShopAddress(userId), acts on one
 * address by id through delShopAddress and setDefaultShopAddress, and hands a chosen address back
 * with setReturnResult.
 */
package app.shop.contract;

import java.util.List;

import tw.solvetro.android.bean.shop.ShopAddressBean;

/**
 * 收货地址列表界面
 */
public interface ShopAddressView {

    void initListener();

    void initLvAddressManager();

    /**
     * null opens the form empty, for a new address.
     */
    void toAddAddress(ShopAddressBean address);

    void getShopAddress(String userId);

    void setShopAddress(List<ShopAddressBean> shopAddress);

    void confirmDelShopAddress(ShopAddressBean address);

    void delShopAddress(String addressId);

    void setDefaultShopAddress(String addressId);

    void setReturnResult(ShopAddressBean address);

    void showMsg(String msg);
}
