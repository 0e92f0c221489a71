/*
 * Holds a store's contact card: the avatar, the name, the landline, mobile and WeChat contacts,
 * the address and the score. The field names are lower case so they match the reply's keys by
 * name.
 */
package tw.solvetro.android.bean.shop;

/**
 * The contact card of a store. The keys are lower case, as the store-info reply sends them.
 */
public class ShopHomeContaceBean {
    /**
     * An image address kept as text.
     */
    private String headurl; //商家头像
    private String oenterprisename; //商家名称
    /**
     * The landline and the mobile number are separate fields; either may be null when the store
     * gave only one.
     */
    private String linktel; //座机
    private String mobile; //手机
    private String wchat; //微信
    private String address; //地址
    /**
     * A String, so the score must be parsed before it can be compared or drawn as a rating; a null
     * or non-numeric value would fail that parse.
     */
    private String eval; //综合评分

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getOenterprisename() {
        return oenterprisename;
    }

    public void setOenterprisename(String oenterprisename) {
        this.oenterprisename = oenterprisename;
    }

    public String getLinktel() {
        return linktel;
    }

    public void setLinktel(String linktel) {
        this.linktel = linktel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWchat() {
        return wchat;
    }

    public void setWchat(String wchat) {
        this.wchat = wchat;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEval() {
        return eval;
    }

    public void setEval(String eval) {
        this.eval = eval;
    }
}
