package app.bill.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.bill.contract.PayResultReceiver;
import app.bill.contract.PaymentContract;
import app.bill.view.PaymentView;
import tw.solvetro.android.bean.AliPayInfoBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.PermissionBean;
import tw.solvetro.android.bean.WxPayInfoBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Pays property fees (current fees, or a prestore when CostID is given) by Alipay or WeChat, as
 * far as the community allows. Paying first creates a fee order on the server, then asks for the
 * pay data of the chosen method and hands it to the pay app.
 */
public class PaymentPresenter implements PaymentContract, PayResultReceiver {

    public static final int PAY_ALI = 1;
    public static final int PAY_WECHAT = 2;

    private static final Pattern ALIPAY_STATUS = Pattern.compile("resultStatus=\\{?(\\d+)");

    private PaymentView view;
    private CommunityModel communityModel;

    private double amount;
    private String roomId;
    private String feesId;
    private String custId;
    private String subject;
    private String costId;
    private int payType;
    private String orderNo;

    public PaymentPresenter(PaymentView view) {
        this.view = view;
        communityModel = new CommunityModelImpl();
    }

    @Override
    public void initPage() {
        view.initListeners();
    }

    /**
     * Reads the bill from the starting intent: "Amount" (double), "RoomID", "CustID", "Subject",
     * and "FeesID" (comma-joined charge ids) or, for a prestore, "CostID".
     */
    @Override
    public void launchPayIntent(Intent payIntent) {
        amount = payIntent.getDoubleExtra("Amount", 0);
        roomId = payIntent.getStringExtra("RoomID");
        feesId = payIntent.getStringExtra("FeesID");
        custId = payIntent.getStringExtra("CustID");
        subject = payIntent.getStringExtra("Subject");
        costId = payIntent.getStringExtra("CostID");
        if (amount <= 0 || BaseUtils.isEmpty(roomId) || BaseUtils.isEmpty(custId)
                || (BaseUtils.isEmpty(feesId) && BaseUtils.isEmpty(costId))) {
            view.dataErr("缴费信息有误");
            return;
        }
        CommunityBean community = communityModel.getCommunity();
        if (community == null) {
            view.dataErr("请先选择小区!");
            return;
        }
        view.setSubject(subject == null ? "" : subject);
        view.setOrderNo("");
        view.setAmount(amount);
        // Nothing can be paid before the community's pay methods are known.
        view.setPayEnabled(false);
        view.loadPermissions(community.getId());
    }

    @Override
    public void onPermissionsLoaded(List<PermissionBean> permissions) {
        PermissionBean permission = permissions == null || permissions.isEmpty() ? null : permissions.get(0);
        boolean ali = permission != null && permission.getIsAliPay() == 1;
        boolean weChat = permission != null && permission.getIsWeChatPay() == 1;
        view.setAliPayVisible(ali ? View.VISIBLE : View.GONE);
        view.setWeChatPayVisible(weChat ? View.VISIBLE : View.GONE);
        if (!ali && !weChat) {
            view.showMsg("该小区暂未开通在线缴费");
            return;
        }
        setPayType(ali ? PAY_ALI : PAY_WECHAT);
        view.setPayEnabled(true);
    }

    @Override
    public void setPayType(int payType) {
        this.payType = payType;
        view.setPayTypeChecked(payType);
    }

    @Override
    public void startPayment() {
        if (payType != PAY_ALI && payType != PAY_WECHAT) {
            view.showMsg("请选择支付方式");
            return;
        }
        if (payType == PAY_WECHAT && !view.isInstallWchat()) {
            view.showMsg("请先安装微信");
            return;
        }
        showPayProgress();
        if (BaseUtils.isEmpty(orderNo)) {
            view.submitFeesOrder(custId, roomId, feesId == null ? "" : feesId, costId == null ? "" : costId,
                    amount, subject == null ? "" : subject);
        } else {
            // The order of an earlier attempt on this screen is paid again.
            requestPayInfo();
        }
    }

    /**
     * The fee order exists; an empty number means it could not be created.
     */
    public void onOrderCreated(String orderNo) {
        if (BaseUtils.isEmpty(orderNo)) {
            view.showMsg("缴费下单失败");
            view.setPayEnabled(true);
            return;
        }
        this.orderNo = orderNo;
        view.setOrderNo(orderNo);
        requestPayInfo();
    }

    private void requestPayInfo() {
        if (payType == PAY_ALI) {
            view.getAliPayInfo(orderNo);
        } else {
            view.getWxPayInfo(orderNo);
        }
    }

    /**
     * Pay data or request failures also land here with null, which lets the user try again.
     */
    @Override
    public void onAliPayInfoLoaded(List<AliPayInfoBean> beens) {
        if (beens == null || beens.isEmpty() || BaseUtils.isEmpty(beens.get(0).getOrderInfo())) {
            view.showMsg("获取支付信息失败");
            view.setPayEnabled(true);
            return;
        }
        view.startAliPay(beens.get(0).getOrderInfo());
    }

    @Override
    public void onWxPayInfoLoaded(List<WxPayInfoBean> beens) {
        if (beens == null || beens.isEmpty()) {
            view.showMsg("获取支付信息失败");
            view.setPayEnabled(true);
            return;
        }
        view.startWxPay(beens.get(0));
    }

    /**
     * Alipay's result: resultStatus 9000 paid, 8000 being processed, 6001 cancelled by the user,
     * anything else failed.
     */
    @Override
    public void showPayResult(String resultMsg) {
        Matcher matcher = ALIPAY_STATUS.matcher(resultMsg == null ? "" : resultMsg);
        String status = matcher.find() ? matcher.group(1) : "";
        switch (status) {
            case "9000":
                view.toPayResult(1);
                break;
            case "8000":
                view.toPayResult(2);
                break;
            case "6001":
                view.toPayResult(6);
                break;
            default:
                view.toPayResult(3);
                break;
        }
    }

    /**
     * The "PayWeiXin" broadcast: int "PayResult" 1 paid, 5 error, 6 cancelled. An intent without
     * it is ignored.
     */
    @Override
    public void onPayResultIntent(Intent payResultIntent) {
        Bundle extras = payResultIntent == null ? null : payResultIntent.getExtras();
        if (extras == null || !extras.containsKey("PayResult")) {
            return;
        }
        switch (extras.getInt("PayResult")) {
            case 1:
                view.toPayResult(1);
                break;
            case 5:
                view.toPayResult(5);
                break;
            case 6:
                view.toPayResult(6);
                break;
            default:
                break;
        }
    }

    /**
     * A WeChat result delivered to the screen itself (onNewIntent) is read like the broadcast.
     */
    @Override
    public void launchWxPay(Intent intent) {
        onPayResultIntent(intent);
    }

    /**
     * Used when WeChat's own result page has closed without telling the outcome: the server says
     * whether the order is paid.
     */
    @Override
    public void queryPayStatus(String orderId) {
        if (!BaseUtils.isEmpty(orderId)) {
            view.checkPayStatus(orderId);
        }
    }

    @Override
    public void showPayProgress() {
        // The pay button stays off while a payment is under way, so one tap pays once.
        view.setPayEnabled(false);
    }

    /**
     * A pay screen returning "pay_result": success, fail or cancel.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String payResult = data.getStringExtra("pay_result");
        if ("success".equalsIgnoreCase(payResult)) {
            view.toPayResult(1);
        } else if ("fail".equalsIgnoreCase(payResult)) {
            view.toPayResult(3);
        } else if ("cancel".equalsIgnoreCase(payResult)) {
            view.toPayResult(6);
        }
    }
}
