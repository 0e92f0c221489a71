/*
 * Holds one merchant's id, name, picture and contact details as plain text fields. They are filled
 * through the setters and read back unchanged. Nothing is checked or derived here, so any field
 * left unset stays null.
 */
package tw.solvetro.android.bean;

/**
 * A merchant in the merchant list.
 */
public class ShopBean {
    private String BussId; //商家ID
    private String BussName; //商家名称
    private String Img; //商家图片
    private String BussAddress; //商家地址
    /**
     * Kept as a String, so the number is stored exactly as it was set, leading zeros and symbols
     * included, and is never treated as a numeric value.
     */
    private String BussMobileTel; //商家电话

    public String getBussId() {
        return BussId;
    }

    public void setBussId(String bussId) {
        BussId = bussId;
    }

    public String getBussName() {
        return BussName;
    }

    public void setBussName(String bussName) {
        BussName = bussName;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getBussAddress() {
        return BussAddress;
    }

    public void setBussAddress(String bussAddress) {
        BussAddress = bussAddress;
    }

    public String getBussMobileTel() {
        return BussMobileTel;
    }

    public void setBussMobileTel(String bussMobileTel) {
        BussMobileTel = bussMobileTel;
    }
}
