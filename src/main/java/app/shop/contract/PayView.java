/*
 * Payment screen. It shows the subject, order number and amount, and shows, hides, enables or
 * disables the Alipay and WeChat Pay rows, each also in an Allin variant. It requests business
 * permission, order detail, coupon balance and pay result. The outcome ends in paySuccess,
 * payWait, payFail, payLock, payCancel or payErr.
 */
package app.shop.contract;

import android.content.Context;
import android.support.annotation.DrawableRes;

import tw.solvetro.android.bean.WxPayInfoBean;

/**
 * 商城订单支付界面
 */
public interface PayView {

    Context getContext();

    /**
     * Shows the message and closes the page.
     */
    void dataErr(String msg);

    void setTvSubject(String subject);

    void setTvSubjectValue(String value);

    void setTvOrderNumText(String orderNo);

    void setAmount(double amount);

    void AliPay(String orderNo);

    void AliPayAllin(String orderNo);

    /**
     * Takes the same parameter list as the ten-argument WchatPay, minus payment.
     */
    void AliPay(String appId, String platFormId, String noncestr, String openid, String orderNo, String packageValue,
                String signType, int paySign, int timestamp);

    void getBussPermission(String client);

    void getOrderDetail(String orderNo, String couponNo);

    void getCouponBalance(String couponNo, boolean isHave);

    void setLLAliPayVisible(int visible);

    void setLLWeChatPayVisible(int visible);

    void setLLAllAliPayVisible(int visible);

    void setLLAllWeChatPayVisible(int visible);

    void isEnableAliPay(boolean isEnable);

    void isEnableWChatPay(boolean isEnable);

    void toUrlActivity(String url);

    void getSmallRoutine(String orderNo, String qrCode);

    void getPayFruit(String orderNo, String payTime);

    void WchatPay(String orderNo, int payType);

    void WchatPay(String appId, String platFormId, String noncestr, String openid, String orderNo, String packageValue,
                  String signType, int paySign, int timestamp, int payment);

    void WchatPayAllin(String orderNo);

    /**
     * Both arguments are drawable resource ids, so each of these four setters replaces the left
     * and right icons of one pay row.
     */
    void setTvPayAliPayCompoundDrawables(@DrawableRes int drawableLeft, @DrawableRes int drawableRight);

    void setTvPayWeChatPayCompoundDrawables(@DrawableRes int drawableLeft, @DrawableRes int drawableRight);

    void setTvPayAliPayAllinCompoundDrawables(@DrawableRes int drawableLeft, @DrawableRes int drawableRight);

    void setTvPayWeChatPayAllinCompoundDrawables(@DrawableRes int drawableLeft, @DrawableRes int drawableRight);

    boolean isInstallWchat();

    void startAliPay(String info);

    void startWchatPay(WxPayInfoBean payInfo);

    void paySuccess();

    void payWait();

    void payFail();

    void payLock();

    void payCancel();

    void payErr();

    void showMsg(String msg);
}
