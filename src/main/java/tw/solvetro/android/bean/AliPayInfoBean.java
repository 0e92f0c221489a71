package tw.solvetro.android.bean;

/**
 * Alipay pay data for one order. OrderInfo is the signed order string handed to the Alipay SDK.
 */
public class AliPayInfoBean {
    private String OrderInfo; //支付宝订单信息串，原样交给 PayTask

    public String getOrderInfo() {
        return OrderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        OrderInfo = orderInfo;
    }
}
