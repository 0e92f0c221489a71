/*
 * Collects an owner's entrust form (rent or sell) and sends it to the server. The activity
 * forwards clicks to EntrustCommunityPresenterImpl. The presenter switches tabs, chooses the
 * community and validates the form. It calls back the setters, selectCity, toSendHistory and send.
 * send performs the request and reports success to presenter.onSubmitSuccess, or shows the failure
 * message. The community picked in SelectActivity comes back through onActivityResult, which
 * passes every result on to the presenter.
 */
package tw.solvetro.android.ui.Lease;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pritario.httpmodel.base.BaseObserver;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tellavel.cust.android.R;

import app.api.ApiRequests;
import app.contract.EntrustCommunityPresenter;
import app.house.view.PublishHouseView;
import app.presenter.EntrustCommunityPresenterImpl;
import tw.solvetro.android.ui.Index.SelectActivity;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 在线委托：业主留下房屋信息和联系方式（出租或出售），由经纪人联系。小区从 SelectActivity 选择
 * （请求码 1，"communityBean" 返回）。标题由 "title" extra 传入。
 */
@ContentView(R.layout.activity_lease_house_entrust)
public class LeaseHouseEntrustActivity extends BaseActivity implements PublishHouseView {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_retry)
    private TextView tvRetry;
    @ViewInject(R.id.tv_rent)
    private TextView tvRent;
    @ViewInject(R.id.tv_buy)
    private TextView tvBuy;
    @ViewInject(R.id.et_name)
    private EditText etName;
    @ViewInject(R.id.rb_sir)
    private RadioButton rbSir;
    @ViewInject(R.id.tv_city)
    private TextView tvCity;
    @ViewInject(R.id.et_address)
    private EditText etAddress;
    @ViewInject(R.id.et_phone)
    private EditText etPhone;
    @ViewInject(R.id.et_remark)
    private EditText etRemark;

    private EntrustCommunityPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // "在线委托" is used as the title when no "title" extra is given.
        tvTitle.setText(title == null ? "在线委托" : title);
        // The header's retry text is reused as the entry to the entrust history.
        tvRetry.setText("委托记录");
        presenter = new EntrustCommunityPresenterImpl(this);
        presenter.initEntrustView();
        initListener();
    }

    private void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openSendHistory();
            }
        });
        tvRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 0 is rent and tab 1 is buy. The presenter restyles both tabs through the
                // background and text colour setters.
                presenter.switchTab(0);
            }
        });
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.switchTab(1);
            }
        });
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectCity();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form of address is "先生" when the sir button is checked and "女士" otherwise.
                // All text fields except the city are trimmed; the city is passed as displayed, so
                // it may still be the layout's placeholder text.
                presenter.submitEntrust(etName.getText().toString().trim(),
                        rbSir.isChecked() ? "先生" : "女士",
                        tvCity.getText().toString(),
                        etAddress.getText().toString().trim(),
                        etPhone.getText().toString().trim(),
                        etRemark.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on with its codes unchanged; the presenter receives them
        // unfiltered.
        presenter.onCityResult(requestCode, resultCode, data);
    }

    @Override
    public void setTvCity(String cityName) {
        tvCity.setText(cityName);
    }

    @Override
    public void setTvBuyBackground(int backgroundRes) {
        tvBuy.setBackgroundResource(backgroundRes);
    }

    @Override
    public void setTvRentBackground(int backgroundRes) {
        tvRent.setBackgroundResource(backgroundRes);
    }

    @Override
    public void setTvBuyTextColor(int colorRes) {
        // Colour resource ids are resolved here, so the presenter passes resource ids rather than
        // colour values.
        tvBuy.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    @Override
    public void setTvRentTextColor(int colorRes) {
        tvRent.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * SelectActivity hands the community back instead of saving it when "from" is set.
     */
    @Override
    public void selectCity() {
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("from", "entrust");
        // Request code 1 comes back through onActivityResult together with the chosen community.
        startActivityForResult(intent, 1);
    }

    @Override
    public void toSendHistory() {
        Intent intent = new Intent(this, LeaseHouseSendHistoryActivity.class);
        // SINGLE_TOP reuses the history page when it is already on top instead of starting another
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Values as the presenter passes them: community id, user id, type (租售 / 转让), name, form of
     * address, city (""), address, phone, remark.
     */
    @Override
    public void send(String communityId, String userId, String entrustType, String name, String sex, String city,
                     String address, String phone, String remark) {
        addRequest(ApiRequests.submitEntrust(communityId, userId, entrustType, name, sex, city, address, phone, remark),
                new BaseObserver() {
                    @Override
                    protected void onSuccess(Object result) {
                        try {
                            // The reply's string form must be a JSON object with a boolean
                            // "Result" and a text "data".
                            JSONObject obj = new JSONObject(String.valueOf(result));
                            String data = obj.optString("data");
                            // getBoolean throws when "Result" is missing or not a boolean (the
                            // strings "true"/"false" are accepted). That case ends in the catch
                            // and shows the generic failure.
                            if (obj.getBoolean("Result")) {
                                presenter.onSubmitSuccess(data);
                            } else {
                                // On failure the server's "data" text is shown when present,
                                // otherwise a generic message.
                                showMsg(data.isEmpty() ? "提交失败" : data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showMsg("提交失败");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
                        // The failure message is shown as given, for network and server errors
                        // alike.
                        showMsg(msg);
                    }

                    @Override
                    protected void onStart() {
                        // The progress indicator is shown from the start of the request until
                        // onFinish hides it.
                        setProgressVisible(true);
                    }

                    @Override
                    protected void onFinish() {
                        setProgressVisible(false);
                    }
                });
    }

    @Override
    public void exit() {
        finish();
    }
}
