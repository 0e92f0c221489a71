/*
 * Validates a delivery address form and passes it to the view's save or update request. initData
 * fills the form when an existing address was passed in. saveAddress then updates that address by
 * its id or creates a new one for the current user, and onSaveSuccess shows a message and closes
 * the screen.
 */
package app.shop.presenter;

import android.content.Intent;

import app.shop.contract.ShopAddressAddPresenter;
import app.shop.contract.ShopAddressAddView;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.shop.ShopAddressBean;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Adds a delivery address, or edits the one passed under "ShopAddressBean". The address list
 * reloads itself when it comes back to the front.
 */
public class ShopAddressAddPresenterImpl implements ShopAddressAddPresenter {

    private ShopAddressAddView view;
    /**
     * Non-null only when editing; it decides between update and save.
     */
    private ShopAddressBean address;

    public ShopAddressAddPresenterImpl(ShopAddressAddView view) {
        this.view = view;
    }

    @Override
    public void initData(Intent intent) {
        address = (ShopAddressBean) intent.getSerializableExtra("ShopAddressBean");
        if (address != null) {
            view.setEtName(address.getUserName());
            view.setEtPhone(address.getMobile());
            view.setEtAddress(address.getAddress());
        }
    }

    @Override
    public void saveAddress(String name, String phone, String address) {
        if (BaseUtils.isEmpty(name)) {
            view.showMsg("请填写收货人");
            return;
        }
        // Must be exactly 11 digits starting with 1: "13800000000" passes, while "1234" and
        // "23800000000" fail.
        if (BaseUtils.isEmpty(phone) || !phone.matches("1\\d{10}")) {
            view.showMsg("请填写正确的手机号码");
            return;
        }
        if (BaseUtils.isEmpty(address)) {
            view.showMsg("请填写收货地址");
            return;
        }
        if (this.address != null) {
            view.updateShopAddress(this.address.getId(), name, phone, address);
        } else {
            UserBean user = new UserModelImpl().getUser();
            // A new address goes under the stored user's id, or under an empty id when no user is
            // stored.
            view.saveShopAddress(user == null ? "" : user.getId(), name, phone, address);
        }
    }

    @Override
    public void onSaveSuccess() {
        view.showMsg("保存成功");
        view.exit();
    }
}
