/*
 * Collects a house listing for rent or for sale and posts it through ShopApi.submitLease. onCreate
 * builds a PropertyFilterPresenterImpl around this activity and calls initFilter. initdata fills
 * the facility list, pre-fills the phone from the stored user and hands every click to the
 * presenter. The HouseFilterView methods below open the city picker, the history page and the
 * pickers, and write the chosen values back into the form. Two fields carry state into submit:
 * isRent, which sets the price label, the unit, the conversion and the deal type, and deployText,
 * which carries the confirmed facilities.
 */
package tw.solvetro.android.ui.Lease;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pritario.httpmodel.base.BaseObserver;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tellavel.cust.android.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ShopApi;
import app.contract.PropertyFilterPresenter;
import app.house.view.HouseFilterView;
import app.presenter.PropertyFilterPresenterImpl;
import tw.solvetro.android.bean.Deploy;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.ui.SelectCity.SelectCityActivity;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.SelectDialog;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 发布房源（旧版）：出租或出售，城市从 SelectCityActivity 选择（只选城市，请求码 1，"City" 返回），
 * 朝向、装修和配套从对话框选择，提交后可在发布记录中查看。
 * The listing goes out as the sale/rent form of ShopApi.submitLease: dealType 1 for rent and 0 for
 * sale, the sale price typed in 万元 and sent in yuan, the ticked facilities as the tags.
 */
@ContentView(R.layout.activity_lease_house_send)
public class LeaseHouseSendActivity extends BaseActivity implements HouseFilterView {

    /**
     * The orientation choices for the single-column SelectDialog in showDialog. The picked string
     * is shown in tvTaspect and sent exactly as shown.
     */
    private static final String[] ORIENTATIONS = {"东", "南", "西", "北", "南北", "东西", "东南", "西南", "东北", "西北"};
    /**
     * The decoration grades for showDialogs. The chosen one is sent as the text of tvFixture.
     */
    private static final String[] FIXTURES = {"毛坯", "简装", "精装", "豪装"};
    /**
     * This array builds deploys in initdata and also labels the multi-choice dialog. Index i
     * therefore names the same facility in deploys, in the checked array and here, and a reorder
     * here keeps all three aligned.
     */
    private static final String[] DEPLOYS = {"床", "衣柜", "沙发", "电视", "冰箱", "洗衣机", "空调", "热水器", "宽带", "暖气", "天然气"};

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_retry)
    private TextView tvRetry;
    @ViewInject(R.id.tv_rent)
    private TextView tvRent;
    @ViewInject(R.id.tv_buy)
    private TextView tvBuy;
    @ViewInject(R.id.et_title)
    private EditText etTitle;
    @ViewInject(R.id.tv_city)
    private TextView tvCity;
    @ViewInject(R.id.et_community)
    private EditText etCommunity;
    @ViewInject(R.id.et_address)
    private EditText etAddress;
    @ViewInject(R.id.et_house_type)
    private EditText etHouseType;
    @ViewInject(R.id.et_area)
    private EditText etArea;
    @ViewInject(R.id.et_floor)
    private EditText etFloor;
    @ViewInject(R.id.tv_taspect)
    private TextView tvTaspect;
    @ViewInject(R.id.tv_fixture)
    private TextView tvFixture;
    @ViewInject(R.id.tv_deploy)
    private TextView tvDeploy;
    @ViewInject(R.id.tv_amount_title)
    private TextView tvAmountTitle;
    @ViewInject(R.id.et_amount)
    private EditText etAmount;
    @ViewInject(R.id.tv_amount_unit)
    private TextView tvAmountUnit;
    @ViewInject(R.id.et_name)
    private EditText etName;
    @ViewInject(R.id.et_phone)
    private EditText etPhone;
    @ViewInject(R.id.et_describe)
    private EditText etDescribe;

    /**
     * Each click handler set up in initdata forwards to this presenter rather than acting
     * directly.
     */
    private PropertyFilterPresenter presenter;
    /**
     * Holds one Deploy per DEPLOYS entry, with its decide flag at 1 when ticked. It keeps the
     * selection from one opening of showDeploy to the next.
     */
    private List<Deploy> deploys = new ArrayList<>();
    /**
     * Stays empty until the facility dialog is confirmed, then holds the joined names without the
     * trailing comma. submit sends it as is, so a form whose facilities were never chosen sends
     * "".
     */
    private String deployText = "";
    /**
     * Starts true to match the switchTab(0) at the end of initdata, and initTvbuy and initTvrent
     * flip it. submit reads it for the price conversion, the empty-price message and the deal
     * type.
     */
    private boolean isRent = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PropertyFilterPresenterImpl(this);
        presenter.initFilter();
    }

    @Override
    public void initdata() {
        tvTitle.setText("发布房源");
        tvRetry.setText("发布记录");
        for (String content : DEPLOYS) {
            Deploy deploy = new Deploy();
            deploy.setContent(content);
            deploys.add(deploy);
        }
        // Only pre-fills the contact phone. With no stored user the field stays empty, and submit
        // later stops with 请先登录.
        UserBean user = new UserModelImpl().getUser();
        if (user != null) {
            etPhone.setText(user.getMobile());
        }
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
                // Tab 0 is rent; tab 1, in the next listener, is sale.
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
        tvTaspect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showTaspectDialog();
            }
        });
        tvFixture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showFixtureDialog();
            }
        });
        tvDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadDeploys();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Opens on the rent tab so that the labels and isRent agree before the user chooses.
        presenter.switchTab(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter, including the city picked under request code 1 in
        // selectCity.
        presenter.onCityResult(requestCode, resultCode, data);
    }

    @Override
    public void getTaspect(String toSouth) {
        tvTaspect.setText(toSouth);
    }

    @Override
    public void getsendHistory() {
        Intent intent = new Intent(this, LeaseHouseSendHistoryActivity.class);
        // With SINGLE_TOP, a second tap while the history page is already on top reuses that page
        // instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void selectCity() {
        Intent intent = new Intent(this, SelectCityActivity.class);
        intent.putExtra(SelectCityActivity.CITY_ONLY, true);
        startActivityForResult(intent, 1);
    }

    @Override
    public void showDialog() {
        // Only the first column gets a list; the other columns are null, so the chosen orientation
        // arrives as first.
        new SelectDialog(this, Arrays.asList(ORIENTATIONS), null, null, null, false)
                .setTitle("朝向")
                .setPositiveButton(new SelectDialog.OnClickListener() {
                    @Override
                    public void onSureClick(String first, String second, String third, String fourth) {
                        presenter.loadTaspect(first);
                    }
                })
                .setNegativeButton(null)
                .ShowSelectDialog();
    }

    @Override
    public void getFixture(String zhuangXiu) {
        tvFixture.setText(zhuangXiu);
    }

    @Override
    public void showDialogs() {
        new SelectDialog(this, Arrays.asList(FIXTURES), null, null, null, false)
                .setTitle("装修")
                .setPositiveButton(new SelectDialog.OnClickListener() {
                    @Override
                    public void onSureClick(String first, String second, String third, String fourth) {
                        presenter.loadFixture(first);
                    }
                })
                .setNegativeButton(null)
                .ShowSelectDialog();
    }

    /**
     * The presenter joins the ticked facilities with a trailing comma each ("床,空调,").
     */
    @Override
    public void getTvde(String houseTyPe) {
        // Strips a single trailing comma: "床,空调," becomes "床,空调". A string without one, such as
        // "", passes unchanged.
        deployText = houseTyPe.endsWith(",") ? houseTyPe.substring(0, houseTyPe.length() - 1) : houseTyPe;
        tvDeploy.setText(deployText);
    }

    @Override
    public void showDeploy() {
        // A working copy seeded from the stored flags. Ticks made in the dialog reach deploys only
        // when 确定 is pressed, so 取消 keeps the earlier selection.
        final boolean[] checked = new boolean[deploys.size()];
        for (int i = 0; i < deploys.size(); i++) {
            checked[i] = deploys.get(i).getDecide() == 1;
        }
        new AlertDialog.Builder(this)
                .setTitle("配套设施")
                .setMultiChoiceItems(DEPLOYS, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Writes every flag back, which also clears the unticked ones, then hands
                        // the whole list to the presenter for joining.
                        for (int i = 0; i < deploys.size(); i++) {
                            deploys.get(i).setDecide(checked[i] ? 1 : 0);
                        }
                        presenter.joinSelectedDeploys(deploys);
                    }
                })
                .show();
    }

    @Override
    public void initTvbuy() {
        // Because the unit shown here is 万元, submit multiplies the sale price by 10000.
        isRent = false;
        tvAmountTitle.setText("售价");
        tvAmountUnit.setText("万元");
    }

    @Override
    public void initTvrent() {
        isRent = true;
        tvAmountTitle.setText("租金");
        tvAmountUnit.setText("元/月");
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
        // colorRes must be a color resource id, which ContextCompat resolves to a color; a raw
        // color value would not resolve.
        tvBuy.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    @Override
    public void setTvRentTextColor(int colorRes) {
        tvRent.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    private void submit() {
        // Login is checked before any field, so a user who is not logged in sees only 请先登录.
        if (new UserModelImpl().getUser() == null) {
            showMsg("请先登录");
            return;
        }
        String title = etTitle.getText().toString().trim();
        String city = tvCity.getText().toString().trim();
        String community = etCommunity.getText().toString().trim();
        String amountText = etAmount.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // The checks run in this order and stop at the first failure: title, city, community,
        // area, price, phone. Address, house type, floor, name and description may be left empty.
        if (BaseUtils.isEmpty(title)) {
            showMsg("请填写标题");
            return;
        }
        if (BaseUtils.isEmpty(city)) {
            showMsg("请选择城市");
            return;
        }
        if (BaseUtils.isEmpty(community)) {
            showMsg("请填写小区名称");
            return;
        }
        if (BaseUtils.isEmpty(etArea.getText().toString().trim())) {
            showMsg("请填写面积");
            return;
        }
        String amount;
        try {
            // An empty or non-numeric entry makes BigDecimal throw NumberFormatException, which
            // becomes the 请填写租金 or 请填写售价 message.
            BigDecimal value = new BigDecimal(amountText);
            // toPlainString after stripTrailingZeros avoids exponent form. A sale price of "120.5"
            // gives 1205000.0, which strips to 1.205E+6 and is sent as "1205000"; a rent of
            // "3000.00" strips to 3E+3 and is sent as "3000".
            amount = (isRent ? value : value.multiply(BigDecimal.valueOf(10000))).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            showMsg(isRent ? "请填写租金" : "请填写售价");
            return;
        }
        // Accepts exactly eleven digits beginning with 1. Inner spaces, a leading +86 or a
        // ten-digit number all fail.
        if (!phone.matches("1\\d{10}")) {
            showMsg("请填写正确的手机号");
            return;
        }
        // Orientation and decoration are sent as the current text of their TextViews, and the
        // facilities as deployText.
        addRequest(ShopApi.submitLease(title, etAddress.getText().toString().trim(), etArea.getText().toString().trim(),
                etHouseType.getText().toString().trim(), tvTaspect.getText().toString(), etFloor.getText().toString().trim(),
                "", tvFixture.getText().toString(), "", "", "", amount, community, isRent ? 1 : 0, 0,
                etName.getText().toString().trim(), phone, etDescribe.getText().toString().trim(), deployText, "", "", "",
                "", city), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                try {
                    // The answer is JSON with a "data" message and a "Result" flag. The message is
                    // shown in either case, and the page closes only when Result is true.
                    JSONObject obj = new JSONObject(String.valueOf(result));
                    showMsg(obj.getString("data"));
                    if (obj.getBoolean("Result")) {
                        finish();
                    }
                } catch (JSONException e) {
                    // A body that is not such JSON is only logged, so the form stays open with no
                    // message.
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
                showMsg(msg);
            }

            @Override
            protected void onStart() {
                // onStart and onFinish bracket the request with the progress indicator.
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        });
    }
}
