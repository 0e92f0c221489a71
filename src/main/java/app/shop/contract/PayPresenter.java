package app.shop.contract;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.AliPayInfoBean;
import tw.solvetro.android.bean.PermissionBean;
import tw.solvetro.android.bean.WxPayInfoBean;
import tw.solvetro.android.bean.shop.ShopOrderBean;

/**
 * 商城订单支付业务。支付方式见 PayActivity.PayType。
 */
public interface PayPresenter {

    void init(Intent intent);

    /**
     * A WeChat pay result arriving by new intent or by the "PayWeiXin" broadcast.
     */
    void handleIntent(Intent intent);

    void onResume();

    void onRequestResult();

    /**
     * Only records the choice; nothing is paid until confirmPay.
     */
    void setPayType(int payType);

    void confirmPay();

    void setAliPayInfo(List<AliPayInfoBean> list);

    void setAliPayAllinInfo(String url);

    void setAliPayResult(String result);

    void setWchatPayInfo(List<WxPayInfoBean> list);

    /**
     * null when the request failed.
     */
    void setBussPermission(List<PermissionBean> list);

    void onBussPermissionErr(String msg);

    void setOrderDetail(ShopOrderBean bean);

    void onPayLocked();
}
