/*
 * Builds a refund or return request form for one order that arrives as a serialized extra. The
 * form shows the order's goods, the whole order amount as the refund amount, a radio group of
 * reasons and a free-text description. Submitting sends these through ShopApi.applyReturn and
 * shows the server's "data" text. The screen closes only when "Result" is true. If the extra is
 * missing, the screen shows an error and closes after one second.
 */
package tw.solvetro.android.ui.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pritario.httpmodel.base.BaseObserver;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ShopApi;
import app.shop.adapter.OrderGoodsAdapter;
import tellavel.cust.android.R;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 申请退款/退货：订单商品、退款金额、原因和说明，提交后关闭。
 */
public class ApplyReturnActivity extends BaseActivity {

    /**
     * Extra key of the order, shared with ReturnProcessActivity.
     */
    public static final String ShopOrderBean = "ShopOrderBean";

    /**
     * Null only when the extra is absent. onCreate then returns before the submit button is wired,
     * so submit never runs with a null order.
     */
    private tw.solvetro.android.bean.shop.ShopOrderBean order;
    private RadioGroup reasonGroup;
    private EditText descriptionEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        setContentView(R.layout.activity_apply_return);
        ((TextView) findViewById(R.id.tv_title)).setText("申请退款");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        order = (tw.solvetro.android.bean.shop.ShopOrderBean) getIntent().getSerializableExtra(ShopOrderBean);
        if (order == null) {
            showMsg("订单信息错误");
            // The delay lets the message be read before the screen closes. The return skips all
            // view setup below.
            postDelayed(this::finish, 1000);
            return;
        }
        reasonGroup = (RadioGroup) findViewById(R.id.rg_reason);
        descriptionEdit = (EditText) findViewById(R.id.et_description);

        OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(this);
        RecyclerView goodsList = (RecyclerView) findViewById(R.id.rv_goods);
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        // Turning nested scrolling off keeps the list from scrolling by itself inside its parent.
        goodsList.setNestedScrollingEnabled(false);
        goodsList.setAdapter(goodsAdapter);
        goodsAdapter.setList(order.getDetails());
        ((TextView) findViewById(R.id.tv_amount)).setText("退款金额："
                + String.format(getString(R.string.shop_amount), order.getAmount()));

        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // With nothing checked, getCheckedRadioButtonId returns -1 and findViewById(-1) gives
        // null. That null is the "no reason chosen" case.
        RadioButton reason = (RadioButton) findViewById(reasonGroup.getCheckedRadioButtonId());
        if (reason == null) {
            showMsg("请选择退款原因");
            return;
        }
        // The amount sent is the full order amount as text. The reason sent is the checked
        // button's label, and the description is trimmed.
        addRequest(ShopApi.applyReturn(order.getId(), reason.getText().toString(),
                String.valueOf(order.getAmount()), descriptionEdit.getText().toString().trim()), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));
                    // A JSON error is only logged, so the screen stays open and shows no message.
                    boolean success = jsonObject.getBoolean("Result");
                    showMsg(jsonObject.getString("data"));
                    if (success) {
                        finish();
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
                // Progress stays visible from onStart until onFinish, which ends every request.
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        });
    }
}
