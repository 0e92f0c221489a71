/*
 * Shows one shop order's details and turns its two bottom buttons into flows such as paying,
 * deleting, confirming receipt, returning and reviewing. It is the view half of
 * OrderDetailContract. OrderDetailPresenter gets the launching Intent and each button tap together
 * with that button's current label, and the contract setters here write the order's fields into
 * the bound layout. Loading details, deleting, confirming receipt and fetching the service phone
 * each go through addRequest with a BaseObserver. Each of these shows the progress indicator while
 * running and reads a JSON reply holding a boolean "Result" and a "data" string. Every pay route
 * starts PayActivity and then finishes this screen.
 */
package tw.solvetro.android.ui.business;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;

import com.pritario.httpmodel.base.BaseObserver;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import tellavel.cust.android.R;

import tw.solvetro.android.view.base.RequestResultConsumer;

import java.util.List;
import java.util.Objects;

import app.adapter.PhoneListAdapter;

import app.shop.adapter.OrderGoodsAdapter;

import app.databinding.PopSelectPhoneBinding;
import app.databinding.ShopOrderDetailBinding;

import app.api.ShopApi;

import org.json.JSONException;
import org.json.JSONObject;

import app.shop.contract.OrderDetailContract;

import app.shop.presenter.OrderDetailPresenter;

import tw.solvetro.android.bean.shop.ShopOrderBean;
import tw.solvetro.android.bean.shop.ShopOrderItemBean;
import tw.solvetro.android.ui.Shop.EvalActivity;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.ScreenUtils;
import tw.solvetro.android.view.MyAlertDialog;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 描述: 订单详情界面
 */
public class MyOrderDetailActivity extends BaseActivity implements PhoneListAdapter.OnPhoneClickListener, OrderDetailContract.View {

    public static final String My_Order_Bean_Id = "My_Order_Bean_Id";

    private int pageIndex = 1;

    /**
     * 订单详情数据绑定
     */
    private ShopOrderDetailBinding orderDetailBinding;

    /**
     * 订单详情业务逻辑代理接口
     */
    private OrderDetailContract.Presenter presenter;

    /**
     * 订单商品列表适配器
     */
    private OrderGoodsAdapter goodsAdapter;

    private double amount;

    /**
     * Holds the phone-picker dialog built by callPhone so that its cancel button and onclick can
     * dismiss it; it stays null until callPhone first runs and is replaced on each call.
     */
    private Dialog phoneDialog;

    public static boolean isCoupon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        orderDetailBinding = DataBindingUtil.setContentView(this, R.layout.layout_shop_order_detail);

        // The binding is inflated before the presenter exists because every view method in this
        // class writes into orderDetailBinding.
        presenter = new OrderDetailPresenter(this);

        // 设置标题栏标题
        orderDetailBinding.titleBar.tvTitle.setText("订单详情");

        // 初始化订单详情数据
        presenter.init(getIntent());

        // The header image is full screen width with a fixed 375:110 aspect ratio. For example, a
        // 1080 px wide screen gives 1080 * 110 / 375 = 316 px, because integer division drops the
        // .8.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        layoutParams.height = layoutParams.width * 110 / 375;
        orderDetailBinding.ivHeader.setLayoutParams(layoutParams);
    }

    /**
     * Wires the title-bar back button, the two bottom buttons, the service button and the merchant
     * area. The bottom buttons pass their current label to the presenter, so what a tap does
     * depends on the text last set by setBtnText.
     */
    @Override
    public void initListener() {
        orderDetailBinding.titleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 初始化订单详情底部按钮点击事件
        orderDetailBinding.btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLeftBtnClick(orderDetailBinding.btnLeft.getText().toString());
            }
        });

        // 初始化订单详情底部按钮点击事件
        orderDetailBinding.btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRightBtnClick(orderDetailBinding.btnRight.getText().toString());
            }
        });

        // 初始化客服电话按钮点击事件
        orderDetailBinding.btnContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCustomerServicePhone();
            }
        });

        orderDetailBinding.bussLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBussClick();
            }
        });
    }

    /**
     * 请求客服电话
     */
    private void requestCustomerServicePhone() {
        // Fetches the service number and shows the picker dialog through callPhone only when the
        // reply's Result is true. A false Result shows a "no service phone set" message instead.
        addRequest(ShopApi.getServicePhone(), new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                try {
                    JSONObject jObj = new JSONObject(String.valueOf(o));
                    boolean result = jObj.getBoolean("Result");
                    // "data" is read before Result is checked, so a reply without that key throws
                    // JSONException even when Result is false. The catch then only logs it, and no
                    // message is shown.
                    String data = jObj.getString("data");
                    if (result){
                        callPhone(data);
                    }else {
                        showMsg("未设置客服电话");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network or server failures surface only as the observer's message text; the dialog
            // is not opened.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
                showMsg(msg);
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

    /**
     * Nested scrolling is turned off so drags on the goods list are not dispatched as nested
     * scrolls to a parent. setHasFixedSize tells the RecyclerView that adapter changes do not
     * alter its own size.
     */
    @Override
    public void initRecyclerView() {
        goodsAdapter = new OrderGoodsAdapter(this);
        // 初始化商品列表
        orderDetailBinding.rvGoods.setLayoutManager(new LinearLayoutManager(this));
        orderDetailBinding.rvGoods.setHasFixedSize(true);
        orderDetailBinding.rvGoods.setNestedScrollingEnabled(false);
        orderDetailBinding.rvGoods.setAdapter(goodsAdapter);
    }

    /**
     * Only pull-down refresh is active, and it asks the presenter to reload. getOrderDetail's
     * onFinish stops the animation whether the request succeeds or fails.
     */
    @Override
    public void initRefresh() {
        // 关闭加载更多
        orderDetailBinding.refresh.setLoadMore(false);
        orderDetailBinding.refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                presenter.refresh();
            }
        });
    }

    @Override
    public void setTvUserNameText(String userName) {
        orderDetailBinding.tvUserName.setText(userName);
    }

    @Override
    public void setTvPhoneText(String phone) {
        orderDetailBinding.tvPhone.setText(phone);
    }

    @Override
    public void setTvShopAddressText(String address) {
        orderDetailBinding.tvShopAddress.setText(address);
    }

    @Override
    public void exit() {
        finish();
    }

    /**
     * Starts payment for an order built from the given goods. The order number travels as
     * "Remark", and the isCoupon parameter is sent as "IsBussNature". Balance is sent as a string,
     * so 12.5 becomes "12.5". This screen finishes, so Back from payment does not return here.
     */
    @Override
    public void toPay(String goodsIds, double goodsAmount, String goodsSubject, String bussId, String orderNum, String userName, String address, String phone, double balance, boolean hasBalance, int corpId, boolean isCoupon) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, PayActivity.class);
        intent.putExtra("IsShop", true); // 是否为商城订单
        intent.putExtra("Goods", goodsIds); // 商品id
        intent.putExtra("Amount", goodsAmount); // 订单总金额
        intent.putExtra("BussId", bussId); // 商家id
        intent.putExtra("Subject", goodsSubject); // 订单标题
        intent.putExtra("Remark", orderNum); // 订单备注
        intent.putExtra("UserName", userName); // 用户名
        intent.putExtra("Address", address); // 收货地址
        intent.putExtra("Mobile", phone); // 电话号码
        intent.putExtra("Balance", String.valueOf(balance)); // 账户余额
        intent.putExtra("IsVisible", hasBalance); // 是否可用平台余额
        intent.putExtra("CorpId", corpId); // 公司id
        intent.putExtra("IsBussNature", isCoupon);
        startActivity(intent);
        finish();
    }

    /**
     * Starts payment for an existing order id with "IsMyOrder" false and a zero balance, then
     * finishes this screen.
     */
    @Override
    public void toPay(String orderId, String bussId, double amount, String subject) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, PayActivity.class);
        intent.putExtra("IsShop", true); // 是否为商城订单
        intent.putExtra("IsMyOrder", false);
        intent.putExtra("OrderId", orderId); // 订单编号
        intent.putExtra("Amount", amount); // 订单总金额
        intent.putExtra("BussId", bussId); // 商家id
        intent.putExtra("Subject", subject); // 订单标题
        intent.putExtra("Balance", "0"); // 账户余额
        intent.putExtra("IsVisible", 0); // 是否可用平台余额
        startActivity(intent);
        finish();
    }

    /**
     * Replaces the adapter's goods rows and gives the adapter the summary text to show with them.
     */
    @Override
    public void setGoodsList(List<ShopOrderItemBean> orderItemBeanList, String totalString) {
        goodsAdapter.setList(orderItemBeanList); // 设置订单商品列表
        goodsAdapter.setTotalText(totalString);
    }

    /**
     * An empty label hides its button and a non-empty one shows it. Both buttons get their light
     * and dark styling again on every call, so one call fully defines the bottom bar.
     */
    @Override
    public void setBtnText(String leftText, String rightText) {
        orderDetailBinding.btnLeft.setVisibility(BaseUtils.isEmpty(leftText) ? View.GONE : View.VISIBLE);
        orderDetailBinding.btnRight.setVisibility(BaseUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);

        orderDetailBinding.btnLeft.setBackgroundResource(R.drawable.bg_light_order);
        orderDetailBinding.btnLeft.setTextColor(ContextCompat.getColor(this, R.color.text_color_9a));
        orderDetailBinding.btnLeft.setText(leftText);

        orderDetailBinding.btnRight.setBackgroundResource(R.drawable.bg_dark_order);
        orderDetailBinding.btnRight.setTextColor(ContextCompat.getColor(this, R.color.text_color_btn));
        orderDetailBinding.btnRight.setText(rightText);
    }

    @Override
    public void setRlDeliverVisible(int visible) {
    }

    /**
     * The express name row, the divider and the express number row always share one visibility
     * value.
     */
    @Override
    public void setExpressVisible(int visible) {
        orderDetailBinding.llExpressName.setVisibility(visible);
        orderDetailBinding.viewExpressLine.setVisibility(visible);
        orderDetailBinding.llExpressNum.setVisibility(visible);
    }

    @Override
    public void setDeliverStateText(String statusText) {
        orderDetailBinding.tvDeliverState.setText(statusText);
    }

    @Override
    public void setOrderStateText(String stateText) {
        orderDetailBinding.tvOrderState.setText(stateText);
    }

    @Override
    public void setTvDeliverType(String deliverText) {
        orderDetailBinding.tvDeliverType.setText(deliverText);
    }

    @Override
    public void setOrderExpressNumText(String expressNumText) {
        orderDetailBinding.tvExpressNum.setText(expressNumText);
    }

    @Override
    public void setOrderExpressNameText(String expressNameText) {
        orderDetailBinding.tvExpressName.setText(expressNameText);
    }

    @Override
    public void setBussNameText(String bussNameText) {
        orderDetailBinding.tvBussName.setText(bussNameText);
    }

    @Override
    public void setPayMethodText(String payMethodText) {
        orderDetailBinding.tvPayMethod.setText(payMethodText);
    }

    /**
     * All three amounts use the shop_amount format string; freight is prefixed with "+  " to read
     * as an addition to the goods amount.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void setAmountText(double goodsAmount, double freightAmount, double orderAmount) {
        orderDetailBinding.tvGoodsAmount.setText(String.format(getString(R.string.shop_amount), goodsAmount));
        orderDetailBinding.tvFreight.setText("+  " + String.format(getString(R.string.shop_amount), freightAmount));
        orderDetailBinding.tvTotalAmount.setText(String.format(getString(R.string.shop_amount), orderAmount));
    }

    @Override
    public void setOrderNumText(String orderNumText) {
        orderDetailBinding.tvOrderNum.setText(orderNumText);
    }

    @Override
    public void setOrderDateText(String orderDateText) {
        orderDetailBinding.tvOrderDate.setText(orderDateText);
    }

    @Override
    public void setPayDateText(String payDateText) {
        orderDetailBinding.tvPayDate.setText(payDateText);
    }

    /**
     * Asks for confirmation first; the presenter deletes only when the positive button is pressed,
     * and cancel does nothing.
     */
    @Override
    public void onDelOrderClick(final ShopOrderBean orderBean) {
        new MyAlertDialog(this).builder()
                .setGone()
                .setTitle("温馨提示")
                .setMsg("确定要删除该订单吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", -2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.deleteOrder(orderBean);
                    }
                }).show();
    }

    /**
     * Orders with dispatching type 1 open the express-tracking screen; any other type opens the
     * plain order-detail screen. Both get the order and the state text as the title.
     */
    @Override
    public void onOrderDetailClick(ShopOrderBean orderBean, String stateText) {
        if (orderBean.getDispatchingType() == 1) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(this, ExpressProcessActivity.class);
            intent.putExtra("ShopOrderBean", orderBean);
            intent.putExtra("Title", stateText);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(this, OrderDetailActivity.class);
            intent.putExtra("ShopOrderBean", orderBean);
            intent.putExtra("Title", stateText);
            startActivity(intent);
        }
    }

    /**
     * A return status above 1 opens the return-progress screen; 0 or 1 opens the apply-return
     * form. Both receive the order under ApplyReturnActivity's ShopOrderBean key.
     */
    @Override
    public void onApplyReturnClick(ShopOrderBean orderBean) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (orderBean.getReturnSatus() > 1) {
            intent.setClass(this, ReturnProcessActivity.class);
        } else {
            intent.setClass(this, ApplyReturnActivity.class);
        }
        intent.putExtra(ApplyReturnActivity.ShopOrderBean, orderBean);
        startActivity(intent);
    }

    @Override
    public void onContinuePayOrderClick(ShopOrderBean orderBean) {
        presenter.continuePayOrder(orderBean);
    }

    /**
     * Confirmation dialog; the presenter confirms receipt only after the positive button.
     */
    @Override
    public void onConfirmGoodsClick(final ShopOrderBean orderBean) {
        new MyAlertDialog(this).builder()
                .setGone()
                .setTitle("温馨提示")
                .setMsg("确定要收货吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", -2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.confirmReceipt(orderBean);
                    }
                }).show();
    }

    @Override
    public void onEvalClick(ShopOrderBean orderBean) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, EvalActivity.class);
        intent.putExtra("ShopOrderBean", orderBean);
        startActivity(intent);
    }

    /**
     * On a true Result it shows a success message and closes the screen after a 1000 ms delay
     * through exit. On a false Result the server's "data" text is shown and the screen stays open.
     */
    @Override
    public void delOrder(String orderId, int issmall) {
        // 调用删除订单接口
        addRequest(ShopApi.deleteOrder(orderId, issmall),
                new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(o));
                            boolean result = jsonObject.getBoolean("Result");
                            String data = jsonObject.getString("data");
                            if (result) {
                                showMsg("删除成功");
                                // 订单删除成功时延时1s后关闭订单详情界面
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        exit();
                                    }
                                }, 1000);
                            } else {
                                showMsg(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
                        showMsg(msg);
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

    /**
     * Resumes payment of an existing order with "IsMyOrder" true, the real balance as a string and
     * the order number, then finishes this screen.
     */
    @Override
    public void onContinuePayOrder(String orderId, String bussId, String subject, double amount, double balance, boolean isVisible, String orderNum) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, PayActivity.class);
        intent.putExtra("IsShop", true);
        intent.putExtra("IsMyOrder", true);
        intent.putExtra("Amount", amount);
        intent.putExtra("OrderId", orderId);
        intent.putExtra("BussId", bussId);
        intent.putExtra("Subject", subject);
        intent.putExtra("Balance", balance + "");
        intent.putExtra("IsVisible", isVisible);
        intent.putExtra("OrderNum", orderNum);
        startActivity(intent);
        finish();
    }

    /**
     * After a confirmed receipt the presenter reloads the order so the state text and buttons
     * reflect the new status. A false Result shows the server text.
     */
    @Override
    public void confirmGoods(final String orderId) {
        addRequest(ShopApi.confirmGoods(orderId),
                new BaseObserver() {

                    @Override
                    protected void onSuccess(Object o) {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(o));
                            boolean result = jsonObject.getBoolean("Result");
                            String data = jsonObject.getString("data");
                            if (result) {
                                showMsg("确认收货成功");
                                presenter.refresh();
                            } else {
                                showMsg(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
                        showMsg(msg);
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

    /**
     * On a true Result the raw "data" string goes to the presenter unparsed; otherwise that string
     * is shown as the error.
     */
    @Override
    public void getOrderDetail(String orderId) {
        addRequest(ShopApi.getOrderDetail(orderId),
                new BaseObserver() {

                    @Override
                    protected void onSuccess(Object o) {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(o));
                            boolean result = jsonObject.getBoolean("Result");
                            String data = jsonObject.getString("data");
                            if (result) {
                                presenter.setOrderDetail(data);
                            } else {
                                showMsg(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
                        showMsg(msg);
                    }

                    @Override
                    protected void onStart() {
                        setProgressVisible(true);
                    }

                    @Override
                    protected void onFinish() {
                        setProgressVisible(false);
                        // The refresh animations are stopped here so that a pull-to-refresh ends
                        // after both success and failure.
                        orderDetailBinding.refresh.finishRefresh();
                        orderDetailBinding.refresh.finishRefreshLoadMore();
                    }
                });
    }


    /**
     * Builds a bottom-sheet dialog listing the single given number. Tapping it reaches onclick
     * through PhoneListAdapter's listener, and the cancel text simply dismisses it.
     */
    @SuppressLint("NewApi")
    @Override
    public void callPhone(String phone) {
        phoneDialog = new Dialog(Objects.requireNonNull(this), R.style.ActionSheetDialogStyle);
        PopSelectPhoneBinding phoneBinding = DataBindingUtil.inflate(LayoutInflater.from(MyOrderDetailActivity.this)
                , R.layout.pop_select_phone, null, false);

        // The adapter takes an array, so the one number is wrapped in a one-element array.
        String[] p = new String[]{phone};

        PhoneListAdapter phoneListAdapter = new PhoneListAdapter(this, this);

        phoneBinding.rvPhone.setLayoutManager(new LinearLayoutManager(this));
        phoneBinding.rvPhone.setAdapter(phoneListAdapter);
        phoneListAdapter.setPhones(p);

        phoneBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialog.dismiss();
            }
        });

        phoneDialog.setContentView(phoneBinding.getRoot());

        phoneDialog.setCanceledOnTouchOutside(true);

        Window window = phoneDialog.getWindow();
        Objects.requireNonNull(window).setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        // With BOTTOM gravity, y lifts the dialog 20 px above the screen's bottom edge.
        lp.y = 20;
        window.setAttributes(lp);
        phoneDialog.show();
    }

    /**
     * Opens the merchant's store page for the given merchant id.
     */
    @Override
    public void toStoreHome(String buessId) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, StoreHomeActivity.class);
        intent.putExtra("BussId", buessId);
        startActivity(intent);
    }

    /**
     * Closes the picker only if it exists and is still showing, then starts the permission-gated
     * dial.
     */
    @Override
    public void onclick(String phone) {
        if (phoneDialog != null && phoneDialog.isShowing()) phoneDialog.dismiss();
        call(phone);
    }

    /**
     * Requests CALL_PHONE and hands the boolean result to the inner handler.
     */
    public void call(final String phone) {
        requestPermission(Manifest.permission.CALL_PHONE, new RequestResultConsumer() {
            @SuppressLint("NewApi")
            @Override
            public void accept(Object o) throws Exception {
                handlePermissionResult((Boolean) o);
            }

            @SuppressLint("NewApi")
            public void handlePermissionResult(Boolean granted) throws Exception {
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                if (granted) {
                    //用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                } else {
                    // Without the permission, the number is copied to the clipboard under a
                    // plain-text label and the user is told to dial it manually. requireNonNull
                    // throws if no clipboard service is returned.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("联系客服电话", phone);
                    Objects.requireNonNull(cm).setPrimaryClip(mClipData);
                    showMsg("未授予拨打电话权限,已将电话号码复制到剪切板,请自行拨打");
                }
            }
        });
    }
}
