/*
 * Shows the progress of one shop order passed as a serialized extra: state, delivery mode,
 * receiver or pickup details, store, number, date, goods, and total count and amount. Only
 * DispatchingType 4 switches the labels to pickup wording, and every other value uses
 * merchant-delivery wording. The contact button asks the phone sheet to request the service
 * number. Without an order, the screen shows an error and closes after a second.
 */
package tw.solvetro.android.ui.business;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.shop.adapter.OrderAdapter;
import app.shop.adapter.OrderGoodsAdapter;
import tellavel.cust.android.R;
import tw.solvetro.android.bean.shop.ShopOrderBean;
import tw.solvetro.android.bean.shop.ShopOrderItemBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 配送进度：商家配送（DispatchingType 2）和到店自提（DispatchingType 4）订单的状态、收货或提货信息和商品。
 * 快递订单由 ExpressProcessActivity 显示。Extras: "ShopOrderBean" and "Title", the state text.
 */
@SuppressLint("NewApi")
public class OrderDetailActivity extends BaseActivity {

    private ShopOrderBean order;
    /**
     * Built at field initialization with this activity and a fixed heading.
     */
    private PhoneSheet phoneSheet = new PhoneSheet(this, "客服联系电话");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        setContentView(R.layout.activity_order_detail);
        order = (ShopOrderBean) getIntent().getSerializableExtra("ShopOrderBean");
        String title = getIntent().getStringExtra("Title");
        ((TextView) findViewById(R.id.tv_title)).setText(BaseUtils.isEmpty(title) ? "订单进度" : title);
        // The back button is wired before the null check, so it still works during the one-second
        // delay before closing.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        if (order == null) {
            showMsg("订单信息错误");
            postDelayed(this::finish, 1000);
            return;
        }
        findViewById(R.id.btn_contact_service).setOnClickListener(v -> phoneSheet.requestServicePhone());
        showOrder();
    }

    @SuppressLint("SetTextI18n")
    private void showOrder() {
        // Only 4 is treated as pickup. Type 2, and any other value, gets delivery labels.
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
        // The count adds up quantities, not rows. Two rows with quantities 1 and 3 give "共4件商品",
        // and null details give 0.
        int count = 0;
        if (order.getDetails() != null) {
            for (ShopOrderItemBean item : order.getDetails()) {
                count += item.getQuantity();
            }
        }
        // The total is the order's own amount, not a sum worked out from the items.
        goodsAdapter.setTotalText("共" + count + "件商品  合计："
                + String.format(getString(R.string.shop_amount), order.getAmount()));
    }
}
