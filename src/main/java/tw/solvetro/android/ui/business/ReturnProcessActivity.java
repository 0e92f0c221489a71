/*
 * Shows the handling steps of a refund or return for one order passed in the launching intent,
 * with a button that fetches and offers the customer-service number through PhoneSheet. onCreate
 * reads the order, binds the views and adapter, then calls loadReturnInfo, whose reply or failure
 * is passed to showSteps. showSteps switches between the step list and the empty-state text.
 * order, stepAdapter, stepList and noStepsText are all set in onCreate before the request starts,
 * and the request's callbacks use them.
 */
package tw.solvetro.android.ui.business;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritario.httpmodel.base.BaseObserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.api.ShopApi;
import app.shop.adapter.ReturnInfoAdapter;
import tellavel.cust.android.R;
import tw.solvetro.android.bean.shop.ReturnInfoBean;
import tw.solvetro.android.bean.shop.ShopOrderBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 退款进度：退款/退货申请的处理步骤，可拨打客服电话。The order comes under
 * ApplyReturnActivity.ShopOrderBean.
 */
@SuppressLint("NewApi")
public class ReturnProcessActivity extends BaseActivity {

    private ShopOrderBean order;
    private ReturnInfoAdapter stepAdapter;
    private RecyclerView stepList;
    private TextView noStepsText;
    /**
     * Built with this activity while the activity is being constructed; it uses the activity only
     * when the contact button is pressed, after onCreate.
     */
    private PhoneSheet phoneSheet = new PhoneSheet(this, "客服联系电话");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        setContentView(R.layout.activity_return_process);
        ((TextView) findViewById(R.id.tv_title)).setText("退款进度");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The intent key is the constant declared on ApplyReturnActivity; without that extra the
        // screen reports an error and closes after the delay.
        order = (ShopOrderBean) getIntent().getSerializableExtra(ApplyReturnActivity.ShopOrderBean);
        if (order == null) {
            showMsg("订单信息错误");
            postDelayed(this::finish, 1000);
            // Returning here skips the view setup and the request, which needs a non-null order.
            return;
        }
        ((TextView) findViewById(R.id.tv_order_num)).setText("订单编号：" + order.getOrderId());
        noStepsText = (TextView) findViewById(R.id.tv_no_steps);
        stepList = (RecyclerView) findViewById(R.id.rv_steps);
        stepAdapter = new ReturnInfoAdapter(this);
        stepList.setLayoutManager(new LinearLayoutManager(this));
        stepList.setAdapter(stepAdapter);
        findViewById(R.id.btn_contact_service).setOnClickListener(v -> phoneSheet.requestServicePhone());
        // Called last, so the adapter and both views exist before any callback reaches showSteps.
        loadReturnInfo();
    }

    /**
     * On success data is a JSON array of steps; a false Result shows data as the message.
     */
    private void loadReturnInfo() {
        addRequest(ShopApi.getReturnInfoList(order.getId()), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));
                    boolean loadSuccess = jsonObject.getBoolean("Result");
                    String data = jsonObject.getString("data");
                    if (loadSuccess) {
                        // The data string is parsed a second time, by Gson, into the list of
                        // steps.
                        showSteps(new Gson().<List<ReturnInfoBean>>fromJson(data,
                                new TypeToken<List<ReturnInfoBean>>() {
                                }.getType()));
                    } else {
                        showMsg(data);
                        // On a false Result, data is shown as the message, and clearing with null
                        // switches to the empty-state text.
                        showSteps(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError, String msg) {
                showMsg(msg);
                // A failed request clears the list the same way, so stale steps are not left on
                // screen.
                showSteps(null);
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

    private void showSteps(List<ReturnInfoBean> steps) {
        stepAdapter.setList(steps);
        // BaseUtils.isEmpty treats null and an empty list alike, so either one shows the empty
        // text and hides the list; exactly one of the two views is visible.
        noStepsText.setVisibility(BaseUtils.isEmpty(steps) ? View.VISIBLE : View.GONE);
        stepList.setVisibility(BaseUtils.isEmpty(steps) ? View.GONE : View.VISIBLE);
    }
}
