/*
 * Shows the user's saved shop addresses in a list and lets them add, edit, delete, set a default
 * or pick one to hand back to the calling screen. The activity is the view side of a presenter:
 * button clicks and adapter row callbacks are forwarded to the presenter, which calls back into
 * the request methods here. Each request either hands parsed data to the presenter or asks it to
 * refresh. Responses are JSON objects whose boolean "Result" decides success and whose "data"
 * holds either the payload or an error message. The list is fetched again on every onResume.
 */
package tw.solvetro.android.ui.business;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.pritario.httpmodel.base.BaseObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.List;

import app.shop.adapter.ShopAddressAdapter;

import app.databinding.ShopAddressManagerBinding;

import app.api.ShopApi;

import org.json.JSONException;
import org.json.JSONObject;

import app.shop.contract.ShopAddressPresenter;
import app.shop.contract.ShopAddressView;

import app.shop.presenter.ShopAddressPresenterImpl;

import tw.solvetro.android.bean.shop.ShopAddressBean;
import tw.solvetro.android.ui.Shop.ShopAddressAddActivity;
import tw.solvetro.android.view.MyAlertDialog;
import tw.solvetro.android.view.base.BaseActivity;

public class ShopAddressManager extends BaseActivity implements ShopAddressAdapter.OnAddressActionListener, ShopAddressView {

    private ShopAddressPresenter presenter;
    private ShopAddressManagerBinding binding;

    private ShopAddressAdapter adapter;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar(true);
        // The binding is assigned before the presenter is created and initialized, so any
        // view-contract method reached from init finds the layout already in place.
        binding = DataBindingUtil.setContentView(this, R.layout.layout_shop_address_manager_new);

        presenter = new ShopAddressPresenterImpl(this);

        binding.titleBar.tvTitle.setText("常用地址");

        presenter.init();
    }

    /**
     * Not called from onCreate; it belongs to the ShopAddressView contract and runs through it, so
     * the binding must already be set when it runs.
     */
    @Override
    public void initListener() {

        binding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.btnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.addShopAddress();
            }
        });
    }

    /**
     * Creates the adapter and registers this activity as its row action listener. setShopAddress
     * dereferences adapter, so this has to run before the first list arrives.
     */
    @Override
    public void initLvAddressManager() {

        adapter = new ShopAddressAdapter(this);
        adapter.setOnAddressActionListener(this);

        binding.lvAddressManager.setAdapter(adapter);
    }

    @Override
    public void toAddAddress(ShopAddressBean address) {
        Intent intent = new Intent();
        // With FLAG_ACTIVITY_SINGLE_TOP, an ShopAddressAddActivity already at the top of the task
        // is reused instead of being stacked again. The address travels under the same
        // "ShopAddressBean" key that setReturnResult uses.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, ShopAddressAddActivity.class);
        intent.putExtra("ShopAddressBean", address);
        startActivity(intent);
    }

    @Override
    public void getShopAddress(String userId) {

        addRequest(ShopApi.getShopAddress(userId), new BaseObserver() {
            @Override
            protected void onSuccess(Object response) {

                try {
                    // The response is turned into text and parsed again. getBoolean and getString
                    // throw JSONException when "Result" or "data" is missing; that exception is
                    // only printed, so no message appears and the list is left unchanged.
                    JSONObject obj = new JSONObject(String.valueOf(response));

                    boolean isFlag = obj.getBoolean("Result");
                    String result = obj.getString("data");

                    if (isFlag) {

                        // The anonymous TypeToken keeps the generic element type, so Gson builds
                        // ShopAddressBean items rather than generic maps.
                        List<ShopAddressBean> shopAddressList = new Gson().fromJson(
                                result, new TypeToken<List<ShopAddressBean>>(){}.getType());

                        presenter.setShopAddressList(shopAddressList);

                    } else {
                        // When Result is false, the "data" string is treated as the message to
                        // show.
                        showMsg(result);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean errorInfo, String quitLogin) {
                showMsg(quitLogin);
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
    public void setShopAddress(List<ShopAddressBean> shopAddress) {

        // A null list and an empty list both show the empty placeholder; the adapter still
        // receives the list as given, null included.
        if(shopAddress == null || shopAddress.size() == 0) {
            binding.llResultIsNull.setVisibility(View.VISIBLE);
        } else {
            binding.llResultIsNull.setVisibility(View.GONE);
        }

        adapter.setList(shopAddress);
    }

    @Override
    public void confirmDelShopAddress(final ShopAddressBean address) {
        // Only the positive button deletes. The negative button has no listener, so it just closes
        // the dialog. The address is declared final so the click handler can capture it.
        new MyAlertDialog(this).builder().setGone()
                .setTitle("温馨提示").setMsg("确定要删除该地址吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", -2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.delShopAddress(address);
                    }
                }).show();
    }

    @Override
    public void delShopAddress(String addressId) {

        addRequest(ShopApi.delShopAddress(addressId), new BaseObserver() {
            @Override
            protected void onSuccess(Object response) {

                try {
                    JSONObject obj = new JSONObject(String.valueOf(response));

                    boolean isFlag = obj.getBoolean("Result");
                    // The value is discarded, but reading it means a response without "data"
                    // throws and skips the refresh.
                    obj.getString("data");

                    if (isFlag) {

                        // On success the whole list is fetched again from the server instead of
                        // the row being removed locally. A false Result is ignored silently.
                        presenter.refreshShopAddress();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean errorInfo, String quitLogin) {
                showMsg(quitLogin);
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
    public void setDefaultShopAddress(String addressId) {

        addRequest(ShopApi.setDefaultShopAddress(addressId), new BaseObserver() {
            @Override
            protected void onSuccess(Object response) {

                try {
                    JSONObject obj = new JSONObject(String.valueOf(response));

                    boolean isFlag = obj.getBoolean("Result");
                    obj.getString("data");

                    // Handled the same way as deletion: a true Result reloads the list so the new
                    // default shows, and a false Result is ignored.
                    if (isFlag) {

                        presenter.refreshShopAddress();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean errorInfo, String quitLogin) {
                showMsg(quitLogin);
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
    public void setReturnResult(ShopAddressBean address) {

        // Returns the chosen address with RESULT_OK to an activity that started this one for a
        // result, then closes this screen.
        Intent intent = new Intent();
        intent.putExtra("ShopAddressBean", address);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * The four adapter callbacks only forward the tapped bean to the presenter; the view argument
     * is not used.
     */
    @Override
    public void onEditClick(View v, ShopAddressBean bean) {
        presenter.editShopAddress(bean);
    }

    @Override
    public void onDelClick(View v, ShopAddressBean bean) {
        presenter.requestDelShopAddress(bean);
    }

    @Override
    public void onItemClick(View v, ShopAddressBean bean) {
        presenter.selectShopAddress(bean);
    }

    @Override
    public void onSetDefaultClick(View v, ShopAddressBean bean) {
        presenter.setDefaultShopAddress(bean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first display and whenever the user comes back. ShopAddressAddActivity is
        // started with startActivity rather than for a result, so this reload is how its changes
        // appear here.
        presenter.refreshShopAddress();
    }
}
