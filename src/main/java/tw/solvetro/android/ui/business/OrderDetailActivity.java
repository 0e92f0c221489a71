package tw.solvetro.android.ui.business;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pritario.httpmodel.base.BaseObserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

import app.adapter.PhoneListAdapter;
import app.api.ShopApi;
import app.databinding.PopSelectPhoneBinding;
import app.shop.adapter.OrderAdapter;
import app.shop.adapter.OrderGoodsAdapter;
import tellavel.cust.android.R;
import tw.solvetro.android.bean.shop.ShopOrderBean;
import tw.solvetro.android.bean.shop.ShopOrderItemBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.base.BaseActivity;
import tw.solvetro.android.view.base.RequestResultConsumer;

/**
 * 配送进度：商家配送（DispatchingType 2）和到店自提（DispatchingType 4）订单的状态、收货或提货信息和商品。
 * 快递订单由 ExpressProcessActivity 显示。Extras: "ShopOrderBean" and "Title", the state text.
 */
@SuppressLint("NewApi")
public class OrderDetailActivity extends BaseActivity implements PhoneListAdapter.OnPhoneClickListener {

    private ShopOrderBean order;
    private Dialog phoneDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        setContentView(R.layout.activity_order_detail);
        order = (ShopOrderBean) getIntent().getSerializableExtra("ShopOrderBean");
        String title = getIntent().getStringExtra("Title");
        ((TextView) findViewById(R.id.tv_title)).setText(BaseUtils.isEmpty(title) ? "订单进度" : title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        if (order == null) {
            showMsg("订单信息错误");
            postDelayed(this::finish, 1000);
            return;
        }
        findViewById(R.id.btn_contact_service).setOnClickListener(v -> requestServicePhone());
        showOrder();
    }

    @SuppressLint("SetTextI18n")
    private void showOrder() {
        boolean pickup = order.getDispatchingType() == 4;
        ((TextView) findViewById(R.id.tv_order_state)).setText(OrderAdapter.stateText(order.getOrderStatus()));
        ((TextView) findViewById(R.id.tv_deliver_type)).setText("配送方式：" + (pickup ? "到店自提" : "商家配送"));
        ((TextView) findViewById(R.id.tv_receiver)).setText(
                (pickup ? "提货人：" : "收货人：") + order.getUserName() + "  " + order.getMobile());
        ((TextView) findViewById(R.id.tv_address)).setText(
                (pickup ? "提货地址：" : "收货地址：") + order.getDeliverAddress());
        ((TextView) findViewById(R.id.tv_buss_name)).setText(order.getBussName());
        ((TextView) findViewById(R.id.tv_order_num)).setText("订单编号：" + order.getOrderId());
        ((TextView) findViewById(R.id.tv_order_date)).setText("下单时间：" + order.getOrderDate());

        OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(this);
        RecyclerView goodsList = (RecyclerView) findViewById(R.id.rv_goods);
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        goodsList.setNestedScrollingEnabled(false);
        goodsList.setAdapter(goodsAdapter);
        goodsAdapter.setList(order.getDetails());
        int count = 0;
        if (order.getDetails() != null) {
            for (ShopOrderItemBean item : order.getDetails()) {
                count += item.getQuantity();
            }
        }
        goodsAdapter.setTotalText("共" + count + "件商品  合计："
                + String.format(getString(R.string.shop_amount), order.getAmount()));
    }

    /**
     * 获取客服热线; on success data is the number.
     */
    private void requestServicePhone() {
        addRequest(ShopApi.getServicePhone(), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));
                    boolean loadSuccess = jsonObject.getBoolean("Result");
                    String data = jsonObject.getString("data");
                    if (loadSuccess) {
                        callPhone(data);
                    } else {
                        showMsg("未设置客服电话");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError, String msg) {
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

    private void callPhone(String phone) {
        phoneDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        PopSelectPhoneBinding pop = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.pop_select_phone, null, false);
        PhoneListAdapter adapter = new PhoneListAdapter(this, this);
        pop.rvPhone.setLayoutManager(new LinearLayoutManager(this));
        pop.rvPhone.setAdapter(adapter);
        adapter.setPhones(new String[]{phone});
        pop.tvCancel.setOnClickListener(v -> phoneDialog.dismiss());
        phoneDialog.setContentView(pop.getRoot());
        phoneDialog.setCanceledOnTouchOutside(true);
        Window window = Objects.requireNonNull(phoneDialog.getWindow());
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 20;
        window.setAttributes(lp);
        phoneDialog.show();
    }

    @Override
    public void onclick(final String phone) {
        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
        }
        // Without the permission the number goes to the clipboard for dialling by hand.
        requestPermission(Manifest.permission.CALL_PHONE, new RequestResultConsumer() {
            @Override
            public void accept(Object granted) throws Exception {
                if ((Boolean) granted) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                } else {
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    Objects.requireNonNull(cm).setPrimaryClip(ClipData.newPlainText("客服联系电话", phone));
                    showMsg("未授予拨打电话权限,已将电话号码复制到剪切板,请自行拨打");
                }
            }
        });
    }
}
