package app.shop.contract;

/**
 * 新增/编辑收货地址界面
 */
public interface ShopAddressAddView {

    void setEtName(String name);

    void setEtPhone(String phone);

    void setEtAddress(String address);

    /**
     * id is the user's id: the new address is saved for that user.
     */
    void saveShopAddress(String id, String name, String phone, String address);

    /**
     * id is the address's id.
     */
    void updateShopAddress(String id, String name, String phone, String address);

    void exit();

    void showMsg(String msg);
}
