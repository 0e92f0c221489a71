package tw.solvetro.android.bean;

/**
 * WeChat pay data for one order, with the keys WeChat uses. Callers read the fields directly.
 */
public class WxPayInfoBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public long timestamp;
    public String sign;
}
