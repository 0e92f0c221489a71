/*
 * Address-list logic: setShopAddressList takes the loaded list, and each row action (edit, request
 * delete, delete, make default, select) takes the chosen ShopAddressBean.
 */
package app.shop.contract;

import java.util.List;

import tw.solvetro.android.bean.shop.ShopAddressBean;

/**
 * 收货地址列表业务
 */
public interface ShopAddressPresenter {

    void init();

    void refreshShopAddress();

    void setShopAddressList(List<ShopAddressBean> list);

    void addShopAddress();

    void editShopAddress(ShopAddressBean bean);

    void requestDelShopAddress(ShopAddressBean bean);

    void delShopAddress(ShopAddressBean bean);

    void setDefaultShopAddress(ShopAddressBean bean);

    void selectShopAddress(ShopAddressBean bean);
}
