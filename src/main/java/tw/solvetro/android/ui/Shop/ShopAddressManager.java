/*
 * Lists the user's shop addresses and lets them add, edit or delete an address, pick a default, or
 * choose one to return to the caller. Adapter row events arrive through the AddressActionListener
 * methods and are passed to the presenter, and the view methods implemented here start the
 * matching requests or navigation. Each request shows a loading dialog and has its own callback. A
 * load feeds the parsed list to presenter.onAddressLoaded, while a successful delete or
 * set-default calls presenter.refresh. onResume also refreshes, so changes made on the add/edit
 * screen show up on return.
 */
package tw.solvetro.android.ui.Shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ListViewCompat;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.adapter.ShopAddressAdapter;
import app.api.ApiUrls;
import app.api.http.HttpStringCallback;
import presenters.ShopAddressManagerPresenter;
import views.ShopAddressManagerView;
import app.ui.contract.TitleBarView;
import presenterimpl.ShopAddressManagerPresenterImpl;
import app.ui.presenter.TitleBarPresenter;

import tellavel.cust.android.R;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.shop.ShopAddressBean;
import tw.solvetro.android.utils.ProgressDialogUtils;
import tw.solvetro.android.utils.ToastUtils;
import tw.solvetro.android.view.base.BaseActivity;

@ContentView(R.layout.layout_shop_address_manager)
public class ShopAddressManager extends BaseActivity implements ShopAddressAdapter.AddressActionListener, ShopAddressManagerView {

    private TitleBarView titleBar;
    private ShopAddressManagerPresenter presenter;

    @ViewInject(R.id.lv_addres)
    private ListViewCompat lvAddress;

    private ShopAddressAdapter addressAdapter;

    @ViewInject(R.id.rl_no_content)
    private RelativeLayout noContentLayout;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true,getString(R.string.shop_address_manager));
        // The "＋" text goes into the title bar's retry slot, so a tap on it arrives as
        // R.id.tv_retry in click() and is handed to presenter.retry().
        titleBar.showReTryWithColor(true,"＋",R.color.white);
        presenter = new ShopAddressManagerPresenterImpl(this);
        presenter.init();
    }

    @Event({R.id.iv_back, R.id.tv_retry})
    private void click(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_retry:
                presenter.retry();
                break;
        }
    }

    /**
     * The adapter reports row actions back to this activity through setActionListener; it must
     * exist before setShopAddress is called.
     */
    @Override
    public void initLvAddressManager() {
        addressAdapter = new ShopAddressAdapter(this);
        addressAdapter.setActionListener(this);
        lvAddress.setAdapter(addressAdapter);
    }

    @Override
    public void toAddAddress(ShopAddressBean address) {
        Intent it = new Intent();
        it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        it.setClass(this,ShopAddressAddActivity.class);
        // A null address opens a blank form. Otherwise the bean is passed under "ShopAddressBean"
        // for editing, which putExtra accepts only because the bean is Serializable or Parcelable.
        if(address != null){
            it.putExtra("ShopAddressBean",address);
        }
        startActivity(it);
    }

    HttpStringCallback<String> loadCallback = new HttpStringCallback<String>() {
        @Override
        protected void doSuccess(String arg0) {
            super.doSuccess(arg0);
            Gson gson = new Gson();
            // A TypeToken is needed because a plain class literal cannot carry the list's element
            // type after erasure; the body is expected to be a bare JSON array.
            Type t = new TypeToken<List<ShopAddressBean>>(){}.getType();
            List<ShopAddressBean> list = gson.fromJson(arg0, t);
            presenter.onAddressLoaded(list);
        }

        @Override
        protected void doFailure(String msg) {
            super.doFailure(msg);
            // A failure reports null to the presenter, and setShopAddress treats null the same as
            // an empty list.
            presenter.onAddressLoaded(null);
            ToastUtils.ToastShow(ShopAddressManager.this,msg);
        }

        @Override
        protected void doFinish() {
            super.doFinish();
            ProgressDialogUtils.getInstance(null).destory();
        }
    };
    @Override
    public void getShopAddress(String corpid) {
        ProgressDialogUtils.getInstance(this).show(getString(R.string.loading));
        // The request handle goes into the inherited cancelable field, and each later request here
        // overwrites it.
        cancelable = x.http().get(ApiUrls.getAddressApi().getAddressList(corpid),loadCallback);
    }

    @Override
    public void setShopAddress(List<ShopAddressBean> list) {
        // Null and empty lists both show the no-content layout, and the adapter still receives the
        // list unchanged, null included.
        if (list == null || list.size() == 0){
            noContentLayout.setVisibility(View.VISIBLE);
        }else{
            noContentLayout.setVisibility(View.GONE);
        }
        addressAdapter.setData(list);
    }

    @Override
    public void confirmDelShopAddress(final ShopAddressBean address) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("确认删除?");
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteAddress(address);
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    HttpStringCallback<String> deleteCallback = new HttpStringCallback<String>() {
        @Override
        protected void doSuccess(String arg0) {
            super.doSuccess(arg0);
            // After a deletion the whole list is reloaded, so it reflects the server's state
            // instead of a row being removed locally.
            presenter.refresh();
        }

        @Override
        protected void doFailure(String msg) {
            super.doFailure(msg);
            ToastUtils.ToastShow(ShopAddressManager.this,msg);
        }

        @Override
        protected void doFinish() {
            super.doFinish();
            ProgressDialogUtils.getInstance(null).destory();
        }
    };
    @Override
    public void delShopAddress(String id) {
        ProgressDialogUtils.getInstance(this).show(getString(R.string.loading));
        cancelable = x.http().post(ApiUrls.getAddressApi().deleteAddress(id),deleteCallback);
    }

    HttpStringCallback<String> setDefaultCallback = new HttpStringCallback<String>() {
        @Override
        protected void doSuccess(String arg0) {
            super.doSuccess(arg0);
            // As with deletion, a successful change reloads the whole list so the new default is
            // shown.
            presenter.refresh();
        }

        @Override
        protected void doFailure(String msg) {
            super.doFailure(msg);
            ToastUtils.ToastShow(ShopAddressManager.this,msg);
        }

        @Override
        protected void doFinish() {
            super.doFinish();
            ProgressDialogUtils.getInstance(null).destory();
        }
    };
    @Override
    public void setDefaultShopAddress(String id) {
        ProgressDialogUtils.getInstance(this).show(getString(R.string.loading));
        cancelable = x.http().post(ApiUrls.getAddressApi().setDefaultAddress(id),setDefaultCallback);
    }

    /**
     * Sends the chosen address back to an activity that started this one for a result, then
     * closes; the caller reads it from the "ShopAddressBean" extra.
     */
    @Override
    public void setReturnResult(ShopAddressBean address) {
        Intent it = new Intent();
        it.putExtra("ShopAddressBean",address);
        setResult(Activity.RESULT_OK,it);
        finish();
    }

    /**
     * Each adapter row callback only forwards the bean to the presenter.
     */
    @Override
    public void onEditClick(View v, ShopAddressBean address) {
        presenter.editAddress(address);
    }

    @Override
    public void onDelClick(View v, ShopAddressBean address) {
        presenter.confirmDelete(address);
    }

    @Override
    public void onItemClick(View v, ShopAddressBean address) {
        presenter.selectAddress(address);
    }

    @Override
    public void onSetDefaultClick(View v, ShopAddressBean address) {
        presenter.setDefault(address);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on return from the add/edit screen, so the list is
        // reloaded every time this screen becomes visible.
        presenter.refresh();
    }
}
