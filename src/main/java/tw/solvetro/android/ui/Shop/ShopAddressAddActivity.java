/*
 * Form for creating or editing a shipping address. The presenter receives the launching Intent and
 * fills the name, phone and address fields through the setEt methods. On save it gets the trimmed
 * field values and answers through saveShopAddress or updateShopAddress, which both post to the
 * address API with the shared requestCallback. A successful post goes back to
 * presenter.onSaveSuccess, and a failure is shown as a message.
 */
package tw.solvetro.android.ui.Shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import app.api.ApiUrls;
import app.api.http.HttpStringCallback;
import app.shop.contract.ShopAddressAddPresenter;
import app.shop.contract.ShopAddressAddView;
import app.ui.contract.TitleBarView;
import app.shop.presenter.ShopAddressAddPresenterImpl;
import app.ui.presenter.TitleBarPresenter;

import tellavel.cust.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.utils.ProgressDialogUtils;
import tw.solvetro.android.view.base.BaseActivity;

@ContentView(R.layout.layout_shop_address_add)
public class ShopAddressAddActivity extends BaseActivity implements ShopAddressAddView {

    private TitleBarView titleBar;
    private ShopAddressAddPresenter presenter;

    @ViewInject(R.id.et_name)
    private AppCompatEditText etName;

    @ViewInject(R.id.et_phone)
    private AppCompatEditText etPhone;

    @ViewInject(R.id.et_address)
    private AppCompatEditText etAddress;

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
        presenter = new ShopAddressAddPresenterImpl(this);
        // ShopAddressManager.toAddAddress puts a ShopAddressBean extra into this Intent only when
        // an existing address is being edited.
        presenter.initData(getIntent());
    }

    @Event({R.id.iv_back,R.id.btn_save})
    private void click(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                // Each field is trimmed, so input made only of spaces reaches the presenter as an
                // empty string.
                presenter.saveAddress(
                        etName.getText().toString().trim(),
                        etPhone.getText().toString().trim(),
                        etAddress.getText().toString().trim()
                );
                break;
        }
    }

    @Override
    public void setEtName(String name) {
        etName.setText(name);
    }

    @Override
    public void setEtPhone(String phone) {
        etPhone.setText(phone);
    }

    @Override
    public void setEtAddress(String address) {
        etAddress.setText(address);
    }

    /**
     * Shared by save and update. It is built when the activity is constructed, but it only touches
     * presenter once a response arrives, and by then initView has set it.
     */
    HttpStringCallback<String> requestCallback = new HttpStringCallback<String>() {
        @Override
        protected void doSuccess(String arg0) {
            super.doSuccess(arg0);
            presenter.onSaveSuccess();
        }

        @Override
        protected void doFailure(String msg) {
            super.doFailure(msg);
            ShopAddressAddActivity.this.showMsg(msg);
        }

        @Override
        protected void doFinish() {
            super.doFinish();
            // Closes the loading dialog that saveShopAddress or updateShopAddress opened.
            ProgressDialogUtils.getInstance(null).destory();
        }
    };
    @Override
    public void saveShopAddress(String id, String name, String phone, String address) {
        ProgressDialogUtils.getInstance(this).show(getString(R.string.loading));
        // The returned handle is kept in the inherited cancelable field and replaces any earlier
        // one.
        cancelable = x.http().post(ApiUrls.getAddressApi().saveAddress(id,name,phone,address),requestCallback);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void updateShopAddress(String id, String name, String phone, String address) {
        ProgressDialogUtils.getInstance(this).show(getString(R.string.loading));
        cancelable = x.http().post(ApiUrls.getAddressApi().updateAddress(id,name,phone,address),requestCallback);
    }
}
