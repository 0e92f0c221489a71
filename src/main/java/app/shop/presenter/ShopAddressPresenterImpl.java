/*
 * Links the address list screen to its requests. refreshShopAddress asks for the current user's
 * addresses, and setShopAddressList stores and shows them. Add and edit open the form, deleting
 * asks for confirmation before delShopAddress sends the request, and selectShopAddress returns the
 * chosen address to the caller.
 */
package app.shop.presenter;

import java.util.ArrayList;
import java.util.List;

import app.shop.contract.ShopAddressPresenter;
import app.shop.contract.ShopAddressView;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.shop.ShopAddressBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;

/**
 * The user's delivery addresses: add, edit, delete, make default, and pick one for an order.
 */
public class ShopAddressPresenterImpl implements ShopAddressPresenter {

    private ShopAddressView view;
    private UserModel userModel;
    private List<ShopAddressBean> addressList = new ArrayList<>();

    public ShopAddressPresenterImpl(ShopAddressView view) {
        this.view = view;
        this.userModel = new UserModelImpl();
    }

    @Override
    public void init() {
        view.initListener();
        view.initLvAddressManager();
    }

    @Override
    public void refreshShopAddress() {
        UserBean user = userModel.getUser();
        view.getShopAddress(user == null ? "" : user.getId());
    }

    @Override
    public void setShopAddressList(List<ShopAddressBean> list) {
        // Keeps its own copy of the list, and null becomes an empty list, so the view always
        // receives a list.
        addressList = list == null ? new ArrayList<ShopAddressBean>() : new ArrayList<>(list);
        view.setShopAddress(addressList);
    }

    @Override
    public void addShopAddress() {
        // A null bean opens the form in add mode.
        view.toAddAddress(null);
    }

    @Override
    public void editShopAddress(ShopAddressBean bean) {
        view.toAddAddress(bean);
    }

    @Override
    public void requestDelShopAddress(ShopAddressBean bean) {
        // Only asks for confirmation; the delete request itself is sent by delShopAddress.
        view.confirmDelShopAddress(bean);
    }

    @Override
    public void delShopAddress(ShopAddressBean bean) {
        view.delShopAddress(bean.getId());
    }

    @Override
    public void setDefaultShopAddress(ShopAddressBean bean) {
        // An address already marked default (flag 1) sends no request.
        if (bean.getIsDefault() != 1) {
            view.setDefaultShopAddress(bean.getId());
        }
    }

    @Override
    public void selectShopAddress(ShopAddressBean bean) {
        view.setReturnResult(bean);
    }
}
