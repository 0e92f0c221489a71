package app.shop.contract;

import android.content.Intent;

/**
 * 新增/编辑收货地址业务
 */
public interface ShopAddressAddPresenter {

    /**
     * An address under "ShopAddressBean" means editing it; none means adding.
     */
    void initData(Intent intent);

    void saveAddress(String name, String phone, String address);

    void onSaveSuccess();
}
