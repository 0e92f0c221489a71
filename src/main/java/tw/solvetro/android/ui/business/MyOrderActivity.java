/*
 * Shows the signed-in user's shop orders in a tabbed, pull-to-refresh list and turns each order
 * action into a request or a screen change. The activity is the view half of a presenter pair: it
 * builds an OrderPresenterImpl with itself, sends it tab clicks, refresh and load-more events, and
 * gets back colours and order lists to show. Network calls go through addRequest with a
 * BaseObserver whose onStart and onFinish toggle the progress indicator, and replies are read as
 * JSON with a boolean "Result" and a "data" field. A "paySuccess" broadcast, registered in
 * onCreate and unregistered in onDestroy, switches to tab 3.
 */
package tw.solvetro.android.ui.business;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.api.ShopApi;

import tw.solvetro.android.view.base.RequestResultConsumer;

import com.pritario.httpmodel.base.BaseObserver;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.shop.contract.OrderPresenter;
import app.shop.contract.OrderView;

import app.databinding.MyOrderBinding;
import app.databinding.PopSelectPhoneBinding;

import tellavel.cust.android.R;

import java.util.List;
import java.util.Objects;

import app.shop.adapter.OrderAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.PhoneListAdapter;

import app.shop.presenter.OrderPresenterImpl;

import tw.solvetro.android.bean.shop.ShopOrderBean;
import tw.solvetro.android.ui.Shop.EvalActivity;
import tw.solvetro.android.ui.Web.MyWebViewActivity;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.MyAlertDialog;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 我的订单
 */
@SuppressLint("NewApi")
public class MyOrderActivity extends BaseActivity implements View.OnClickListener, PhoneListAdapter.OnPhoneClickListener, OrderAdapter.OnOrderClickListener, OrderView {
    /**
     * Data-binding handle for the order layout; set in onCreate, and every view method reads its
     * widgets through it.
     */
    private MyOrderBinding binding;
    /**
     * Created in initPresenter with this activity, so the presenter holds the view and can call
     * back the OrderView methods below.
     */
    private OrderPresenter orderPresenter;
    /**
     * Created only by initLvShop; setOrderList and addOrderList use it without a null check, so
     * initLvShop must run before any order list arrives.
     */
    private OrderAdapter orderAdapter;
    /**
     * Holds the last dialog built by callPhone so that onclick can dismiss it once a number is
     * chosen; each callPhone call replaces it.
     */
    private Dialog phoneDialog;
    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver myNewBroadReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        myNewBroadReceiver = new MyBroadReceiver();
        // Registered before the layout is set; it stays live until onDestroy, so payment
        // broadcasts are handled even while other screens are on top.
        registerReceiver(myNewBroadReceiver, new IntentFilter("paySuccess"));

        binding = DataBindingUtil.setContentView(this, R.layout.layout_my_order_new);

        binding.titleBar.tvTitleLeft.setOnClickListener(this);
        binding.rlAll.setOnClickListener(this);
        binding.rlWaitPay.setOnClickListener(this);
        binding.rlWaitGoods.setOnClickListener(this);
        binding.rlWaitEvaluation.setOnClickListener(this);
        // Runs last so that any view callback the presenter makes during init finds the binding
        // and click listeners in place.
        initPresenter();
    }

    private void initPresenter() {
        orderPresenter = new OrderPresenterImpl(this);
        orderPresenter.init(getIntent());
    }

    @Override
    public void initTitleBar() {
        binding.titleBar.tvTitle.setText("我的订单");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.rl_all:
                // Tab numbers sent to the presenter: 1 all, 2 awaiting payment, 3 awaiting
                // delivery, 4 awaiting evaluation; the broadcast receiver and confirmGoods reuse 3
                // and 4.
                orderPresenter.selectTab(1);
                break;
            case R.id.rl_wait_pay:
                orderPresenter.selectTab(2);
                break;
            case R.id.rl_wait_goods:
                orderPresenter.selectTab(3);
                break;
            case R.id.rl_wait_evaluation:
                orderPresenter.selectTab(4);
                break;
            default:
                break;
        }
    }

    @Override
    public void setTvAllTextColor(int textColorId) {
        binding.tvAll.setTextColor(ContextCompat.getColor(this, textColorId));
    }

    @Override
    public void setLineAllBackground(int backgroundId) {
        binding.lineAll.setBackgroundColor(ContextCompat.getColor(this, backgroundId));
    }

    @Override
    public void setTvWaitGoodsTextColor(int textColorId) {
        binding.tvWaitGoods.setTextColor(ContextCompat.getColor(this, textColorId));
    }

    @Override
    public void setLineWaitGoodsBackground(int backgroundId) {
        binding.lineWaitGoods.setBackgroundColor(ContextCompat.getColor(this, backgroundId));
    }

    @Override
    public void setTvWaitEvaluationTextColor(int textColorId) {
        binding.tvWaitEvaluation.setTextColor(ContextCompat.getColor(this, textColorId));
    }

    @Override
    public void setLineWaitEvaluationBackground(int backgroundId) {
        binding.lineWaitEvaluation.setBackgroundColor(ContextCompat.getColor(this, backgroundId));
    }

    @Override
    public void initLvShop() {
        orderAdapter = new OrderAdapter(this);
        orderAdapter.setListener(this);
        binding.lvShop.setAdapter(orderAdapter);
    }

    @Override
    public void initMaterialRefresh() {
        binding.refreshLayout.setSunStyle(true);
        binding.refreshLayout.setMaterialRefreshListener(refreshListener);
    }

    @Override
    public void getOrderData(String errcode,int page, int pageSize, String orderNo, String orderStatus, String openid, String productId) {
        // The response body arrives as an Object and is turned back into text with String.valueOf
        // before JSON parsing.
        addRequest(ShopApi.getOrderList(errcode,page, pageSize, orderNo, orderStatus, openid, productId), new BaseObserver() {
            @Override
            protected void onSuccess(Object page) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(page));
                    boolean isSuccess = jsonObject.getBoolean("Result");
                    // "data" holds the order array as a JSON string; getString throws if the key
                    // is missing, which lands in the catch and leaves the list as it was.
                    String data = jsonObject.getString("data");
                    if (isSuccess) {
                        // A TypeToken is needed because a bare List.class would lose the element
                        // type and Gson would build maps instead of ShopOrderBean objects.
                        List<ShopOrderBean> shopOrderList = new Gson().fromJson(
                                data,
                                new TypeToken<List<ShopOrderBean>>() {
                                }.getType());
                        orderPresenter.setOrderData(shopOrderList);
                    } else {
                        // A false Result is passed on as null, which setOrderList shows as the
                        // empty view.
                        orderPresenter.setOrderData(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean errorType, String message) {
                orderPresenter.setOrderData(null);
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                // Stops both the refresh and load-more animations, since the same call serves
                // pull-to-refresh and paging and this observer cannot tell which started it.
                setProgressVisible(false);
                if (binding.refreshLayout != null) {
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishRefreshLoadMore();
                }
            }
        });
    }

    @Override
    public void setOrderList(List<ShopOrderBean> shopOrderList) {
        // Null and an empty list are handled alike: for example, a failed request giving null
        // shows emptyView and hides lvShop.
        if (shopOrderList == null || shopOrderList.size() == 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.lvShop.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.lvShop.setVisibility(View.VISIBLE);
        }
        // The list is passed to the adapter even when null or empty, so old rows are replaced
        // rather than left behind the empty view.
        orderAdapter.setList(shopOrderList);
    }

    @Override
    public void setTvWaitPayTextColor(int textColorId) {
        binding.tvWaitPay.setTextColor(ContextCompat.getColor(this,textColorId));
    }

    @Override
    public void setLineWaitPayBackground(int backgroundId) {
        binding.lineWaitPay.setBackgroundColor(ContextCompat.getColor(this,backgroundId));
    }

    @Override
    public void addOrderList(List<ShopOrderBean> shopOrderList) {
        // Appends a page for load-more; the visibility of the empty view is left as it is.
        orderAdapter.addList(shopOrderList);
    }

    /**
     * The presenter calls this to turn paging on or off, so the pull-up gesture only asks for more
     * while it allows it.
     */
    @Override
    public void enableLoadMore(boolean enable) {
        if (binding.refreshLayout != null) {
            binding.refreshLayout.setLoadMore(enable);
        }
    }

    @Override
    public void onContinuePayOrder(String productId, String id, String productTitle, double price, double balance, boolean isVisible, String orderCode) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, PayActivity.class);
        intent.putExtra("IsShop", true);
        intent.putExtra("IsMyOrder", true);
        intent.putExtra("Amount", price);
        // Key names differ from the arguments: productId goes under "OrderId" and id under
        // "BussId".
        intent.putExtra("OrderId", productId);
        intent.putExtra("BussId", id);
        intent.putExtra("Subject", productTitle);
        // Balance is sent as text by string joining, e.g. 12.5 becomes "12.5", while Amount stays
        // a double.
        intent.putExtra("Balance", balance + "");
        intent.putExtra("IsVisible", isVisible);
        intent.putExtra("OrderNum", orderCode);
        startActivity(intent);
    }

    @Override
    public void confirmGoods(String id) {
        addRequest(ShopApi.confirmOrder(id), new BaseObserver() {
            @Override
            protected void onSuccess(Object page) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(page));
                    boolean isSuccess = jsonObject.getBoolean("Result");
                    jsonObject.getString("data");
                    if (isSuccess) {
                        // A confirmed receipt moves the order out of awaiting delivery, so the
                        // view jumps to tab 4 where it now appears; a false Result just reloads
                        // the current tab.
                        orderPresenter.selectTab(4);
                    } else {
                        orderPresenter.refresh();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean errorType, String message) {
                orderPresenter.refresh();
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
    public void delOrder(String id, int orderStatus) {
        addRequest(ShopApi.delOrder(id, orderStatus), new BaseObserver() {
            @Override
            protected void onSuccess(Object page) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(page));
                    boolean isSuccess = jsonObject.getBoolean("Result");
                    jsonObject.getString("data");
                    // Only a true Result reloads; a false one leaves the list untouched, while a
                    // network failure still reloads.
                    if (isSuccess) {
                        orderPresenter.refresh();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean errorType, String message) {
                orderPresenter.refresh();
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
    public void onCourierClick(View view, String courierCode, String courierNum) {
        // Only when both courier code and number are non-empty does a tracking web page open, with
        // the number put into the URL; the code itself is not sent.
        String courierCode1 = courierCode;
        String courierNum1 = courierNum;
        if (!BaseUtils.isEmpty(courierCode1) && !BaseUtils.isEmpty(courierNum1)) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(this, MyWebViewActivity.class);
            intent.putExtra("Url", "https://m.kuaidi100.com/index_all.html?type=&postid=" + courierNum1 + "&callbackurl=javascript:window.MobileSoft.exit();");
            startActivity(intent);
        }
    }

    @Override
    public void onContinuePayOrderClick(ShopOrderBean shopOrderListBean) {
        // The click only hands the bean to the presenter, which takes the payment data from it and
        // calls back onContinuePayOrder.
        orderPresenter.continuePay(shopOrderListBean);
    }

    @Override
    public void onConfirmGoodsClick(ShopOrderBean shopOrderBean) {
        // The request goes through the presenter only after the user taps the positive button;
        // cancelling sends nothing.
        new MyAlertDialog(this).builder().setGone().setTitle("温馨提示").setMsg("确定要收货吗？").setNegativeButton("取消", null).setPositiveButton("确定", -2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderActivity.this.orderPresenter.confirmGoods(shopOrderBean);
            }
        }).show();
    }

    @Override
    public void onCallClick() {
        // Fetches the service phone number on each tap instead of caching it; a false Result shows
        // a message, and a network failure does nothing apart from hiding the progress indicator.
        addRequest(ShopApi.getServicePhone(), new BaseObserver() {
            @Override
            protected void onSuccess(Object page) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(page));
                    boolean isSuccess = jsonObject.getBoolean("Result");
                    String data = jsonObject.getString("data");
                    if (isSuccess) {
                        callPhone(data);
                    } else {
                        MyOrderActivity.this.showMsg("未设置客服电话");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }

            @Override
            protected void onFailure(Throwable e, boolean errorType, String message) {
            }
        });
    }

    /**
     * 弹出
     */
    public void callPhone(String phone) {
        // Builds a bottom sheet listing the number, using the action-sheet style; picking a row
        // calls back onclick through PhoneListAdapter.
        phoneDialog = new Dialog(Objects.requireNonNull(this), R.style.ActionSheetDialogStyle);
        PopSelectPhoneBinding popSelectPhoneBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.pop_select_phone, null, false);
        // The adapter takes an array, so the one number is wrapped in a one-element array.
        String[] phones = {phone};
        PhoneListAdapter phoneAdapter = new PhoneListAdapter(this, this);
        popSelectPhoneBinding.rvPhone.setLayoutManager(new LinearLayoutManager(this));
        popSelectPhoneBinding.rvPhone.setAdapter(phoneAdapter);
        phoneAdapter.setPhones(phones);

        popSelectPhoneBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialog.dismiss();
            }
        });

        // 将布局设置给Dialog
        phoneDialog.setContentView(popSelectPhoneBinding.getRoot());
        // 设置dialog可以通过点击外部而消失
        phoneDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = phoneDialog.getWindow();
        // getWindow can return null before a dialog is attached, hence the check; gravity must be
        // set before lp.y is read so the offset counts from the bottom edge.
        Objects.requireNonNull(dialogWindow).setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y is the gap in pixels above the screen bottom, so the sheet sits
        // 20 px up rather than flush.
        lp.y = 20;// 设置Dialog距离底部的距离
        // 将属性设置给窗体
        dialogWindow.setAttributes(lp);

        phoneDialog.show();// 显示对话框
    }

    /**
     * 删除订单、取消订单
     */
    @Override
    public void onDelOrderClick(ShopOrderBean item, int orderStatus, boolean isCancel) {
        // Both the delete and the cancel paths send the same delOrder call; only the prompt text
        // depends on isCancel.
        new MyAlertDialog(this).builder().setGone().setTitle("温馨提示").setMsg(isCancel ? "确定要删除该订单吗？" : "确定要取消该订单吗？").setNegativeButton("取消", null).setPositiveButton("确定", -2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderActivity.this.orderPresenter.delOrder(item, orderStatus);
            }
        }).show();
    }

    @Override
    public void onApplyReturnClick(ShopOrderBean bean) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Return status above 1 opens the progress screen for an existing return, e.g. 2 goes to
        // ReturnProcessActivity, while 0 or 1 opens the form to apply.
        if (bean.getReturnSatus() > 1) {
            intent.setClass(this, ReturnProcessActivity.class);
        } else {
            intent.setClass(this, ApplyReturnActivity.class);
        }
        intent.putExtra(ApplyReturnActivity.ShopOrderBean, bean);
        startActivity(intent);
    }

    @Override
    public void onEvalClick(ShopOrderBean shopOrderBean) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, EvalActivity.class);
        intent.putExtra("ShopOrderBean", shopOrderBean);
        startActivity(intent);
    }

    @Override
    public void onOrderDetailClick(ShopOrderBean bean, String orderStatus) {
        // Dispatching type 1 means courier delivery and opens the shipping progress screen; any
        // other value opens the plain order detail. Both receive the status text as the title.
        if (bean.getDispatchingType() == 1) {
            //物流配送
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(this, ExpressProcessActivity.class);
            intent.putExtra("ShopOrderBean", bean);
            intent.putExtra("Title", orderStatus);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(this, OrderDetailActivity.class);
            intent.putExtra("ShopOrderBean", bean);
            intent.putExtra("Title", orderStatus);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(ShopOrderBean bean) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, MyOrderDetailActivity.class);
        // Only the order id is passed, so the detail screen must fetch the order itself.
        intent.putExtra("My_Order_Bean_Id", bean.getId());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding.refreshLayout != null) {
            // Refreshing on every resume reloads the list after returning from pay, return,
            // evaluation or detail screens; autoRefresh fires onRefresh in the listener below.
            binding.refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in onCreate; skipping it would leak the
        // receiver and its hold on this activity.
        unregisterReceiver(myNewBroadReceiver);
        super.onDestroy();
    }

    public class MyBroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any payment-success broadcast switches to the awaiting-delivery tab, where a freshly
            // paid order is expected.
            orderPresenter.selectTab(3);
        }
    }

    /**
     * Built in a field initializer, so it already exists when initMaterialRefresh attaches it
     * during presenter init.
     */
    MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
            MyOrderActivity.this.orderPresenter.refresh();
        }

        @Override
        public void onfinish() {
            super.onfinish();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            // Paging is left entirely to the presenter, which tracks the page number and replies
            // through addOrderList and enableLoadMore.
            MyOrderActivity.this.orderPresenter.loadMore();
        }
    };

    @Override
    public void onclick(String value) {
        // The dialog may already be closed or never built if this callback fires some other way,
        // so it is checked before dismissing.
        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
        }
        call(value);
    }

    public void call(final String phone_num) {
        // The permission result arrives as an untyped Object and is cast to Boolean; true means
        // CALL_PHONE was granted.
        requestPermission(Manifest.permission.CALL_PHONE, new RequestResultConsumer() {
            @Override
            @SuppressLint("NewApi")
            public void accept(Object o) throws Exception {
                handlePermissionResult((Boolean) o);
            }

            @SuppressLint("NewApi")
            public void handlePermissionResult(Boolean value) throws Exception {
                if (value) {
                    // DIAL only opens the dialer with the number filled in; the user still places
                    // the call.
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone_num));
                    MyOrderActivity.this.startActivity(intent);
                } else {
                    // If permission is refused, the number is copied to the clipboard with a label
                    // and the user is told to dial it by hand, so the number is not lost.
                    ClipboardManager clipboard = (ClipboardManager) MyOrderActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("客服联系电话", phone_num);
                    Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                    MyOrderActivity.this.showMsg("未授予拨打电话权限,已将电话号码复制到剪切板,请自行拨打");
                }
            }
        });
    }
}
