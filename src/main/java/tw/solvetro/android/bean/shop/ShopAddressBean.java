package tw.solvetro.android.bean.shop;

import java.io.Serializable;

/**
 * A delivery address. It is passed back and forth between the address screens as an extra.
 */
public class ShopAddressBean implements Serializable {
    private String Id;
    private String UserName; //收货人
    private String Mobile; //电话
    private String Address; //地址
    private int IsDefault; //1 = 默认地址

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(int isDefault) {
        IsDefault = isDefault;
    }
}
