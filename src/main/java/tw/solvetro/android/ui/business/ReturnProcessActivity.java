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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritario.httpmodel.base.BaseObserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Objects;

import app.adapter.PhoneListAdapter;
import app.api.ShopApi;
import app.databinding.PopSelectPhoneBinding;
import app.shop.adapter.ReturnInfoAdapter;
import tellavel.cust.android.R;
import tw.solvetro.android.bean.shop.ReturnInfoBean;
import tw.solvetro.android.bean.shop.ShopOrderBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.base.BaseActivity;
import tw.solvetro.android.view.base.RequestResultConsumer;

/**
 * 退款进度：退款/退货申请的处理步骤，可拨打客服电话。The order comes under
 * ApplyReturnActivity.ShopOrderBean.
 */
@SuppressLint("NewApi")
public class ReturnProcessActivity extends BaseActivity implements PhoneListAdapter.OnPhoneClickListener {

    private ShopOrderBean order;
    private ReturnInfoAdapter stepAdapter;
    private RecyclerView stepList;
    private TextView noStepsText;
    private Dialog phoneDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        setContentView(R.layout.activity_return_process);
        ((TextView) findViewById(R.id.tv_title)).setText("退款进度");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        order = (ShopOrderBean) getIntent().getSerializableExtra(ApplyReturnActivity.ShopOrderBean);
        if (order == null) {
            showMsg("订单信息错误");
            postDelayed(this::finish, 1000);
            return;
        }
        ((TextView) findViewById(R.id.tv_order_num)).setText("订单编号：" + order.getOrderId());
        noStepsText = (TextView) findViewById(R.id.tv_no_steps);
        stepList = (RecyclerView) findViewById(R.id.rv_steps);
        stepAdapter = new ReturnInfoAdapter(this);
        stepList.setLayoutManager(new LinearLayoutManager(this));
        stepList.setAdapter(stepAdapter);
        findViewById(R.id.btn_contact_service).setOnClickListener(v -> requestServicePhone());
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
                        showSteps(new Gson().<List<ReturnInfoBean>>fromJson(data,
                                new TypeToken<List<ReturnInfoBean>>() {
                                }.getType()));
                    } else {
                        showMsg(data);
                        showSteps(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError, String msg) {
                showMsg(msg);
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
        noStepsText.setVisibility(BaseUtils.isEmpty(steps) ? View.VISIBLE : View.GONE);
        stepList.setVisibility(BaseUtils.isEmpty(steps) ? View.GONE : View.VISIBLE);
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
                        callReturnPhone(data);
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

    /**
     * 拨打客服电话
     */
    private void callReturnPhone(String phone) {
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
