/*
 * Runs the payment screen for a shop order. init checks the Intent, fills in the subject, order
 * number and amount, and requests the community's payment permissions; setBussPermission then
 * shows the allowed methods and preselects one through setPayType. confirmPay starts the chosen
 * method, and the view returns prepared payment data through the set...Info methods and results
 * through setAliPayResult or handleIntent. The waitingResult flag links confirmPay and
 * setAliPayAllinInfo to onResume, which asks for the order again; setOrderDetail clears the flag
 * and reports success once the order has reached the paid state.
 */
package app.shop.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.shop.adapter.OrderAdapter;
import app.shop.contract.PayPresenter;
import app.shop.contract.PayView;
import tellavel.cust.android.R;
import tw.solvetro.android.bean.AliPayInfoBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.PermissionBean;
import tw.solvetro.android.bean.WxPayInfoBean;
import tw.solvetro.android.bean.shop.ShopOrderBean;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.ui.business.PayActivity;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Pays a shop order. The community's payment settings decide which methods show; the chosen one
 * is only paid on confirm. Payments that leave the app (browser, mini program) are checked against
 * the order when the page comes back.
 */
public class PayPresenterImpl implements PayPresenter {

    /**
     * Captures the digits after "resultStatus=", with or without an opening brace, so both
     * "resultStatus=9000" and "resultStatus={9000}" yield 9000.
     */
    private static final Pattern ALIPAY_STATUS = Pattern.compile("resultStatus=\\{?(\\d+)");

    private PayView view;
    private String orderId;
    /**
     * Holds one of the PayActivity.PayType values once setPayType runs; any other value makes
     * confirmPay ask the user to pick a method.
     */
    private int payType;
    /**
     * Set once a payment has gone out of the app, so resuming asks the server for the order state.
     */
    private boolean waitingResult;

    public PayPresenterImpl(PayView view) {
        this.view = view;
    }

    @Override
    public void init(Intent intent) {
        orderId = intent.getStringExtra("OrderId");
        // Only shop orders with an id are handled; otherwise the view gets an error and nothing
        // else is set up.
        if (!intent.getBooleanExtra("IsShop", false) || BaseUtils.isEmpty(orderId)) {
            view.dataErr("订单信息错误");
            return;
        }
        String orderNum = intent.getStringExtra("OrderNum");
        view.setTvSubject("商品");
        view.setTvSubjectValue(intent.getStringExtra("Subject"));
        // Shows the order number when one was passed, else the internal id.
        view.setTvOrderNumText(BaseUtils.isEmpty(orderNum) ? orderId : orderNum);
        // The amount is 0 when the extra is missing.
        view.setAmount(intent.getDoubleExtra("Amount", 0));

        CommunityBean community = new CommunityModelImpl().getCommunity();
        // With no stored community an empty id is sent; the reply comes back through
        // setBussPermission or onBussPermissionErr.
        view.getBussPermission(community == null ? "" : community.getId());
    }

    @Override
    public void handleIntent(Intent intent) {
        // A null Intent or missing extras is ignored; under PayResult, 1 is success, 5 error, 6
        // cancel, and any other code does nothing.
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey("PayResult")) {
            return;
        }
        switch (extras.getInt("PayResult")) {
            case 1:
                view.paySuccess();
                break;
            case 5:
                view.payErr();
                break;
            case 6:
                view.payCancel();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Only after a payment has left the app; otherwise resuming sends no request.
        if (waitingResult) {
            view.getOrderDetail(orderId, "");
        }
    }

    @Override
    public void onRequestResult() {
        // Asks for the order state whether or not waitingResult is set.
        view.getOrderDetail(orderId, "");
    }

    @Override
    public void setPayType(int payType) {
        // Stores the type and redraws all four method rows, so only the matching row shows the
        // selected icon; an unknown type leaves all four unselected.
        this.payType = payType;
        view.setTvPayAliPayCompoundDrawables(R.drawable.shape_pay_ali,
                payType == PayActivity.PayType.aliPay ? R.mipmap.group_select : R.mipmap.group_unselect);
        view.setTvPayWeChatPayCompoundDrawables(R.drawable.shape_pay_wechat,
                payType == PayActivity.PayType.weChatPay ? R.mipmap.group_select : R.mipmap.group_unselect);
        view.setTvPayAliPayAllinCompoundDrawables(R.drawable.shape_pay_ali,
                payType == PayActivity.PayType.aliPayAllin ? R.mipmap.group_select : R.mipmap.group_unselect);
        view.setTvPayWeChatPayAllinCompoundDrawables(R.drawable.shape_pay_wechat,
                payType == PayActivity.PayType.weChatPayAllin ? R.mipmap.group_select : R.mipmap.group_unselect);
    }

    @Override
    public void confirmPay() {
        switch (payType) {
            case PayActivity.PayType.aliPay:
                view.AliPay(orderId);
                break;
            case PayActivity.PayType.weChatPay:
                // The WeChat methods need the app installed; the check runs before any request, so
                // nothing is sent without it.
                if (!view.isInstallWchat()) {
                    view.showMsg("请先安装微信");
                } else {
                    view.WchatPay(orderId, payType);
                }
                break;
            case PayActivity.PayType.aliPayAllin:
                view.AliPayAllin(orderId);
                break;
            case PayActivity.PayType.weChatPayAllin:
                if (!view.isInstallWchat()) {
                    view.showMsg("请先安装微信");
                } else {
                    // Set before the request because the mini program payment finishes outside the
                    // app, and its result is only learned on resume.
                    waitingResult = true;
                    view.getSmallRoutine(orderId, "");
                }
                break;
            default:
                view.showMsg("请选择支付方式");
                break;
        }
    }

    @Override
    public void setAliPayInfo(List<AliPayInfoBean> list) {
        // The first entry's order info is what starts the Alipay payment; a null or empty list or
        // blank info shows an error instead.
        if (list == null || list.isEmpty() || BaseUtils.isEmpty(list.get(0).getOrderInfo())) {
            view.showMsg("获取支付信息失败");
            return;
        }
        view.startAliPay(list.get(0).getOrderInfo());
    }

    @Override
    public void setAliPayAllinInfo(String url) {
        if (BaseUtils.isEmpty(url)) {
            view.showMsg("获取支付信息失败");
            return;
        }
        // The browser payment comes back through onResume, which then checks the order.
        waitingResult = true;
        view.toUrlActivity(url);
    }

    /**
     * Maps the Alipay resultStatus: 9000 paid, 8000 being processed, 6001 cancelled by the user,
     * anything else failed.
     */
    @Override
    public void setAliPayResult(String result) {
        // A null result becomes an empty string, which matches no status and reports failure.
        Matcher matcher = ALIPAY_STATUS.matcher(result == null ? "" : result);
        String status = matcher.find() ? matcher.group(1) : "";
        switch (status) {
            case "9000":
                view.paySuccess();
                break;
            case "8000":
                view.payWait();
                break;
            case "6001":
                view.payCancel();
                break;
            default:
                view.payFail();
                break;
        }
    }

    @Override
    public void setWchatPayInfo(List<WxPayInfoBean> list) {
        if (list == null || list.isEmpty()) {
            view.showMsg("获取支付信息失败");
            return;
        }
        view.startWchatPay(list.get(0));
    }

    @Override
    public void setBussPermission(List<PermissionBean> list) {
        // A null or empty reply is handled like a failed request, so all methods are hidden.
        if (list == null || list.isEmpty()) {
            onBussPermissionErr(null);
            return;
        }
        PermissionBean permission = list.get(0);
        // A flag of 1 shows the row; any other value hides it.
        view.setLLAliPayVisible(permission.getIsAliPay() == 1 ? View.VISIBLE : View.GONE);
        view.setLLWeChatPayVisible(permission.getIsWeChatPay() == 1 ? View.VISIBLE : View.GONE);
        view.setLLAllAliPayVisible(permission.getIsAliPayAllin() == 1 ? View.VISIBLE : View.GONE);
        view.setLLAllWeChatPayVisible(permission.getIsWeChatPayAllin() == 1 ? View.VISIBLE : View.GONE);
        // The first enabled method is preselected.
        if (permission.getIsAliPay() == 1) {
            setPayType(PayActivity.PayType.aliPay);
        } else if (permission.getIsWeChatPay() == 1) {
            setPayType(PayActivity.PayType.weChatPay);
        } else if (permission.getIsAliPayAllin() == 1) {
            setPayType(PayActivity.PayType.aliPayAllin);
        } else if (permission.getIsWeChatPayAllin() == 1) {
            setPayType(PayActivity.PayType.weChatPayAllin);
        } else {
            view.showMsg("商家暂未开通在线支付");
        }
    }

    @Override
    public void onBussPermissionErr(String msg) {
        view.setLLAliPayVisible(View.GONE);
        view.setLLWeChatPayVisible(View.GONE);
        view.setLLAllAliPayVisible(View.GONE);
        view.setLLAllWeChatPayVisible(View.GONE);
        // Shows the server's message when there is one, otherwise a generic one.
        view.showMsg(BaseUtils.isEmpty(msg) ? "获取支付配置失败" : msg);
    }

    @Override
    public void setOrderDetail(ShopOrderBean bean) {
        // Cleared on every reply, so each return to the page triggers at most one check.
        waitingResult = false;
        // Relies on order states being ordered: any state at or above PAID counts as paid, and a
        // lower state or a null bean leaves the screen waiting with no message.
        if (bean != null && bean.getOrderStatus() >= OrderAdapter.PAID) {
            view.paySuccess();
        }
    }

    @Override
    public void onPayLocked() {
        view.payLock();
    }
}
