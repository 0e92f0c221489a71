/*
 * Presenter operations for the payment screen: choosing a pay type, loading AliPay and Wx pay info
 * and permissions, launching the pay Intent, querying order status and showing the outcome.
 */
package app.bill.contract;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.AliPayInfoBean;
import tw.solvetro.android.bean.PermissionBean;
import tw.solvetro.android.bean.WxPayInfoBean;

public interface PaymentContract {
    void initPage();
    void launchPayIntent(Intent payIntent);
    void onAliPayInfoLoaded(List<AliPayInfoBean> beens);
    void startPayment();
    void setPayType(int payType);
    void queryPayStatus(String orderId);
    void launchWxPay(Intent intent);
    void onWxPayInfoLoaded(List<WxPayInfoBean> beens);
    void onPermissionsLoaded(List<PermissionBean> permissions);
    void showPayProgress();
    void showPayResult(String resultMsg);
    /**
     * Takes the same three parameters as Activity.onActivityResult, so the host screen can forward
     * results to the presenter.
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data);



}
