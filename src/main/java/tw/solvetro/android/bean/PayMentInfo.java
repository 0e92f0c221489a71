package tw.solvetro.android.bean;

/**
 * Fields are public with no accessors, and every value is held as a String, including timeStamp.
 */
public class PayMentInfo {
	public String appId ;/** 应用ID ***/  
	public String merchant ;/** 报文 ***/ 
	public String nonceStr ;/** 随机串 ***/  
	public String orderId;/**	微信订单号  **/
	public String packageValue;/**	扩展字段 ***/  
	public String partnerId;/**	商户号 ***/ 
	public String prepayId;/**	业务订单号 ***/ 
	public String sign;/**	签名 ***/ 
	public String signData;/**	签名报文 ***/ 
	public String timeStamp;/**	时间戳 ***/ 
}
