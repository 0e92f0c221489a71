/*
 * Lets the user pay one fee order with Alipay or WeChat, acting as the view of PaymentPresenter:
 * clicks and lifecycle events go to the presenter, which calls back the view methods here to fill
 * the page, run server requests and start the pay SDKs. A payment is a chain of steps: the order
 * is created, its pay info is fetched for the chosen method, the SDK is launched, and the outcome
 * returns through the Alipay task, the "PayWeiXin" broadcast or a server status check. The order
 * number is the state shared along that chain. A refused answer or a failure in a pay step or the
 * status check re-enables the pay button so the user can try again.
 */
package tw.solvetro.android.ui.PayMent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import tellavel.cust.android.R;

import java.util.List;

import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.bill.presenter.PaymentPresenter;
import app.bill.view.PaymentView;
import app.databinding.LayoutPayShopBinding;

import org.xutils.x;

import tw.solvetro.android.app.AppConfig;
import tw.solvetro.android.bean.AliPayInfoBean;
import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.PermissionBean;
import tw.solvetro.android.bean.WxPayInfoBean;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 物业缴费: pays the fees chosen on the current-fees page, or a prestore, with Alipay or WeChat.
 * Started with the extras "Amount" (double), "RoomID", "CustID", "Subject" and "FeesID" or
 * "CostID"; the outcome opens PayResultActivity.
 */
public class PayActivity extends BaseActivity implements PaymentView {

    /**
     * Generated binding of layout_pay_shop; every view of the page is reached through it.
     */
    private LayoutPayShopBinding binding;
    private PaymentPresenter presenter;
    /**
     * Order number from the last setOrderNo call; RefreshPayReceiver asks the server about this
     * order, and it stays null until an order has been created.
     */
    private String orderNo;
    /**
     * Both receivers are kept in fields so onDestroy can unregister the very instances registered
     * in onCreate.
     */
    private PayWeiXinReceiver payWeiXinReceiver;
    private RefreshPayReceiver refreshPayReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.layout_pay_shop);
        binding.title.tvTitle.setText("物业缴费");
        // Fees are paid only by Alipay or WeChat directly.
        binding.tvPayAliPayAllin.setVisibility(View.GONE);
        binding.lineAliPayAllin.setVisibility(View.GONE);
        binding.tvPayWeChatPayAllin.setVisibility(View.GONE);
        binding.lineWeChatPayAllin.setVisibility(View.GONE);

        // The presenter must exist before the receivers are registered and before the pay intent
        // is handed over, because every callback below goes straight to it.
        presenter = new PaymentPresenter(this);

        payWeiXinReceiver = new PayWeiXinReceiver();
        // "PayWeiXin" is a context broadcast while "RefreshPay" goes through
        // LocalBroadcastManager, so a sender has to use the matching mechanism or the receiver
        // never hears it.
        IntentFilter filter = new IntentFilter("PayWeiXin");
        if (Build.VERSION.SDK_INT >= 33) {
            // Context.RECEIVER_NOT_EXPORTED: only broadcasts from this app are delivered
            registerReceiver(payWeiXinReceiver, filter, 0x4);
        } else {
            registerReceiver(payWeiXinReceiver, filter);
        }
        refreshPayReceiver = new RefreshPayReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshPayReceiver, new IntentFilter("RefreshPay"));

        presenter.initPage();
        presenter.launchPayIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running instance goes to launchWxPay; setIntent is not
        // called, so getIntent still returns the intent that started the screen.
        presenter.launchWxPay(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started for a result are left to the presenter to interpret.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Pairs each registration made in onCreate; a context receiver left registered would keep
        // the destroyed activity alive.
        unregisterReceiver(payWeiXinReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshPayReceiver);
        super.onDestroy();
    }

    @Override
    public void initListeners() {
        binding.title.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Choosing a method only tells the presenter; the checked marks are redrawn when it calls
        // setPayTypeChecked.
        binding.tvPayAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setPayType(PaymentPresenter.PAY_ALI);
            }
        });
        binding.tvPayWeChatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setPayType(PaymentPresenter.PAY_WECHAT);
            }
        });
        binding.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay chain starts here; the presenter decides which view methods follow.
                presenter.startPayment();
            }
        });
    }

    @Override
    public void dataErr(String msg) {
        // A data error closes the screen right after the message, so the user cannot go on to pay.
        showMsg(msg);
        finish();
    }

    @Override
    public void setSubject(String subject) {
        binding.tvSubject.setText("缴费项目");
        binding.tvSubjectValue.setText(subject);
    }

    @Override
    public void setOrderNo(String orderNo) {
        // Kept as well as shown, because RefreshPayReceiver later needs the number to query the
        // status.
        this.orderNo = orderNo;
        binding.tvOrderNum.setText(orderNo);
    }

    @Override
    public void setAmount(double amount) {
        binding.tvAmount.setText(String.format(getString(R.string.shop_detail_amount), amount));
    }

    @Override
    public void loadPermissions(String communityId) {
        // Asks which pay methods the community has set up; an accepted answer's data is parsed
        // into PermissionBean items, a refused one passes null, and a failure only shows a message
        // without calling the presenter. The progress indicator covers the request from onStart to
        // onFinish.
        addRequest(ApiRequests.checkRegisterPayInfo(communityId), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
                if (response.isResult()) {
                    // The data is turned back into JSON text with toString and parsed again into
                    // the typed list.
                    List<PermissionBean> permissions = new Gson().fromJson(response.getData().toString(),
                            new TypeToken<List<PermissionBean>>() {
                            }.getType());
                    presenter.onPermissionsLoaded(permissions);
                } else {
                    presenter.onPermissionsLoaded(null);
                }
            }

            @Override
            protected void onError(Throwable e, boolean isNetWorkError, String msg) {
                showMsg("获取支付配置失败");
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        });
    }

    @Override
    public void setAliPayVisible(int visibility) {
        binding.tvPayAliPay.setVisibility(visibility);
        binding.lineAliPay.setVisibility(visibility);
    }

    @Override
    public void setWeChatPayVisible(int visibility) {
        binding.tvPayWeChatPay.setVisibility(visibility);
        binding.lineWeChatPay.setVisibility(visibility);
    }

    @Override
    public void setPayTypeChecked(int payType) {
        // Both options are redrawn on each call, so only the matching one carries group_select:
        // PAY_WECHAT gives Alipay group_unselect and WeChat group_select, and a value matching
        // neither leaves both unselected.
        setPayDrawables(binding.tvPayAliPay, R.drawable.shape_pay_ali,
                payType == PaymentPresenter.PAY_ALI ? R.mipmap.group_select : R.mipmap.group_unselect);
        setPayDrawables(binding.tvPayWeChatPay, R.drawable.shape_pay_wechat,
                payType == PaymentPresenter.PAY_WECHAT ? R.mipmap.group_select : R.mipmap.group_unselect);
    }

    /**
     * setCompoundDrawables draws each drawable only within its bounds, so the bounds are set to
     * the drawable's minimum size first; without them the icons would not appear.
     */
    private void setPayDrawables(TextView view, @DrawableRes int left, @DrawableRes int right) {
        Drawable leftDrawable = ContextCompat.getDrawable(this, left);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        Drawable rightDrawable = ContextCompat.getDrawable(this, right);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        view.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
    }

    @Override
    public boolean isInstallWchat() {
        // Only the installed state is asked here; the client is created without an app id and then
        // registered with the configured one.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        wxapi.registerApp(AppConfig.getWxAppId());
        return wxapi.isWXAppInstalled();
    }

    @Override
    public void setPayEnabled(boolean enabled) {
        binding.btnPay.setEnabled(enabled);
    }

    @Override
    public void submitFeesOrder(String custId, String roomId, String feesId, String costId, double amount, String subject) {
        // Fee ids and cost ids are both passed; the data of an accepted answer goes to the
        // presenter as it stands.
        addRequest(ApiRequests.createFeesOrder(custId, roomId, feesId, costId, amount, subject), new PayStepCallback() {
            @Override
            protected void onData(String data) {
                presenter.onOrderCreated(data);
            }
        });
    }

    @Override
    public void getAliPayInfo(String orderNo) {
        addRequest(ApiRequests.getFeesAliPayInfo(orderNo), new PayStepCallback() {
            @Override
            protected void onData(String data) {
                // The pay info arrives as a list; picking an entry from it is left to the
                // presenter.
                List<AliPayInfoBean> info = new Gson().fromJson(data,
                        new TypeToken<List<AliPayInfoBean>>() {
                        }.getType());
                presenter.onAliPayInfoLoaded(info);
            }
        });
    }

    @Override
    public void getWxPayInfo(String orderNo) {
        addRequest(ApiRequests.getFeesWchatPayInfo(orderNo), new PayStepCallback() {
            @Override
            protected void onData(String data) {
                List<WxPayInfoBean> info = new Gson().fromJson(data,
                        new TypeToken<List<WxPayInfoBean>>() {
                        }.getType());
                presenter.onWxPayInfoLoaded(info);
            }
        });
    }

    @Override
    public void startAliPay(final String orderInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs off the main thread and its
        // result is posted back.
        x.task().run(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(PayActivity.this).pay(orderInfo, true);
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        // The raw result text of the SDK is interpreted by the presenter.
                        presenter.showPayResult(result);
                    }
                });
            }
        });
    }

    @Override
    public void startWxPay(WxPayInfoBean payInfo) {
        // The client is created with the configured app id but registered with the app id from the
        // server's pay info; the request fields are copied from that pay info unchanged.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), AppConfig.getWxAppId());
        msgApi.registerApp(payInfo.appid);
        PayReq request = new PayReq();
        request.appId = payInfo.appid;
        request.partnerId = payInfo.partnerid;
        request.prepayId = payInfo.prepayid;
        // Fixed package value of a WeChat app payment request.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = payInfo.noncestr;
        // The timestamp is turned into text by concatenation, as PayReq takes strings.
        request.timeStamp = payInfo.timestamp + "";
        request.sign = payInfo.sign;
        // sendReq only hands the request to WeChat; the outcome arrives later through the
        // "PayWeiXin" broadcast or the "RefreshPay" status query.
        msgApi.sendReq(request);
    }

    @Override
    public void checkPayStatus(String orderNo) {
        // An accepted answer counts as paid and opens the result page with type 1; a refused
        // answer shows the server's text and re-enables paying, as does a failure.
        addRequest(ApiRequests.getFeesPayStatus(orderNo), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
                if (response.isResult()) {
                    toPayResult(1);
                } else {
                    showMsg(response.getData().toString());
                    setPayEnabled(true);
                }
            }

            @Override
            protected void onError(Throwable e, boolean isNetWorkError, String msg) {
                showMsg(msg);
                setPayEnabled(true);
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        });
    }

    @Override
    public void toPayResult(int type) {
        Intent intent = new Intent();
        intent.setClass(this, PayResultActivity.class);
        // SINGLE_TOP reuses a result page already on top, which then gets these extras through
        // onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // false marks property fees, so on success the result page sends NOTIFY_DATA and the fee
        // pages reload.
        intent.putExtra(PayResultActivity.IsShop, false);
        intent.putExtra("type", type);
        startActivity(intent);
        // The pay page closes whatever the outcome; the result page takes its place.
        finish();
    }

    /**
     * A pay step's request: the data of an accepted answer goes to onData; a refused answer or a
     * failure is shown and the pay button is enabled again.
     */
    abstract class PayStepCallback extends ApiCallback {

        /**
         * Receives the response data as text, and is called only for an accepted answer.
         */
        protected abstract void onData(String data);

        @Override
        protected void onSuccess(Object result) {
            // Shared by the order, Alipay info and WeChat info steps, so each step handles refusal
            // and failure the same way.
            BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
            if (response.isResult()) {
                onData(response.getData().toString());
            } else {
                showMsg(response.getData().toString());
                setPayEnabled(true);
            }
        }

        @Override
        protected void onError(Throwable e, boolean isNetWorkError, String msg) {
            showMsg(msg);
            setPayEnabled(true);
        }

        @Override
        protected void onStart() {
            // The progress indicator is shown from onStart to onFinish of each step's request.
            setProgressVisible(true);
        }

        @Override
        protected void onFinish() {
            setProgressVisible(false);
        }
    }

    /**
     * WeChat's pay result, sent by WXPayEntryActivity as int "PayResult".
     */
    class PayWeiXinReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The whole intent is handed over; reading the "PayResult" value and choosing the
            // outcome happen in the presenter.
            presenter.onPayResultIntent(intent);
        }
    }

    /**
     * WeChat's own result page was closed without telling the outcome, so the server is asked.
     */
    class RefreshPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // orderNo is null when no order has been created on this screen yet.
            presenter.queryPayStatus(orderNo);
        }
    }
}
