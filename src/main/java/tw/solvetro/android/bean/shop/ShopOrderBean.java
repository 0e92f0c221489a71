/*
 * Holds one shop order: the ids, the merchant, the status codes, the courier data, the receiver,
 * the amounts, the payment data and the goods lines. It is Serializable so it can be handed to
 * order screens in an Intent. Its Details list holds ShopOrderItemBean objects, which must
 * themselves be serializable for that to work. Every value is stored as set; no amount or status
 * is derived here.
 */
package tw.solvetro.android.bean.shop;

import java.io.Serializable;
import java.util.List;

/**
 * A shop order with its goods. It is passed to the order screens as an extra.
 */
public class ShopOrderBean implements Serializable {
    /**
     * The record id, separate from OrderId, the order number shown to the user.
     */
    private String Id;
    private String OrderId; //订单编号
    private String BussId; //商家ID
    private String BussName;
    /**
     * An int, unlike the String BussId.
     */
    private int CorpId;
    private String Subject; //订单标题
    /**
     * An int code; the meaning of each value is not defined in this class.
     */
    private int OrderStatus; //订单状态
    /**
     * Only 1 has a stated meaning; the courier fields below apply when it is 1.
     */
    private int DispatchingType; //1 = 物流配送
    /**
     * A value greater than 1 means a return is under way: 2 counts as returning, while 0 or 1 does
     * not.
     */
    private int ReturnSatus; //退货状态，大于 1 为退货中
    /**
     * The three courier fields are set independently; ExpressNum holds the company code,
     * CourierNumber the tracking number.
     */
    private String ExpressName; //快递公司
    private String CourierNumber; //快递单号
    private String ExpressNum; //快递公司编码
    private String ReceiptSign; //签收人
    private String UserName; //收货人
    private String Mobile;
    private String DeliverAddress; //收货地址
    /**
     * The four amounts are stored as given; this class does not work Amount out from the goods
     * amount, freight or balance, so callers must not assume they add up.
     */
    private double GoodsAmount; //商品金额
    private double Freight; //运费
    private double Amount; //订单金额
    /**
     * The part paid from the user's balance, held as a double like the other amounts.
     */
    private double Balance; //余额抵扣
    private String PayMethod;
    /**
     * The order and payment dates are text and are never parsed; PayDate may be null for an unpaid
     * order.
     */
    private String OrderDate;
    private String PayDate;
    private int IsSmall;
    /**
     * The goods lines of the order; null until set.
     */
    private List<ShopOrderItemBean> Details; //订单商品

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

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

    public int getCorpId() {
        return CorpId;
    }

    public void setCorpId(int corpId) {
        CorpId = corpId;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public int getDispatchingType() {
        return DispatchingType;
    }

    public void setDispatchingType(int dispatchingType) {
        DispatchingType = dispatchingType;
    }

    public int getReturnSatus() {
        return ReturnSatus;
    }

    public void setReturnSatus(int returnSatus) {
        ReturnSatus = returnSatus;
    }

    public String getExpressName() {
        return ExpressName;
    }

    public void setExpressName(String expressName) {
        ExpressName = expressName;
    }

    public String getCourierNumber() {
        return CourierNumber;
    }

    public void setCourierNumber(String courierNumber) {
        CourierNumber = courierNumber;
    }

    public String getExpressNum() {
        return ExpressNum;
    }

    public void setExpressNum(String expressNum) {
        ExpressNum = expressNum;
    }

    public String getReceiptSign() {
        return ReceiptSign;
    }

    public void setReceiptSign(String receiptSign) {
        ReceiptSign = receiptSign;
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

    public String getDeliverAddress() {
        return DeliverAddress;
    }

    public void setDeliverAddress(String deliverAddress) {
        DeliverAddress = deliverAddress;
    }

    public double getGoodsAmount() {
        return GoodsAmount;
    }

    public void setGoodsAmount(double goodsAmount) {
        GoodsAmount = goodsAmount;
    }

    public double getFreight() {
        return Freight;
    }

    public void setFreight(double freight) {
        Freight = freight;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getBalance() {
        return Balance;
    }

    public void setBalance(double balance) {
        Balance = balance;
    }

    public String getPayMethod() {
        return PayMethod;
    }

    public void setPayMethod(String payMethod) {
        PayMethod = payMethod;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public String getPayDate() {
        return PayDate;
    }

    public void setPayDate(String payDate) {
        PayDate = payDate;
    }

    public int getIsSmall() {
        return IsSmall;
    }

    public void setIsSmall(int isSmall) {
        IsSmall = isSmall;
    }

    public List<ShopOrderItemBean> getDetails() {
        return Details;
    }

    public void setDetails(List<ShopOrderItemBean> details) {
        Details = details;
    }
}
