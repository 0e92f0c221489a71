/*
 * Shows one store's home screen with three tabs: a goods grid, contact details and evaluations.
 * The activity acts as the view for a presenter and implements the item-click listeners of both
 * adapters. onCreate sets the layout binding first and then creates the presenter, which reads the
 * launching intent and drives the screen through this class's view methods. The three get* methods
 * send requests through addRequest, parse the JSON replies and hand the results back to the
 * presenter, which fills the screen through setters such as setShopInfoList and setStoreEvalList.
 * Tapping a goods item leads to toShopDetail, and choosing a phone number in the bottom dialog
 * leads to call.
 */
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
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import com.pritario.httpmodel.base.BaseObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import tw.solvetro.android.view.base.RequestResultConsumer;

import java.util.List;
import java.util.Objects;

import app.adapter.PhoneListAdapter;
import app.shop.adapter.GoodsGridAdapter;

import app.databinding.LayoutStoreHomeNewBinding;
import app.databinding.PopSelectPhoneBinding;

import app.api.ShopApi;

import org.json.JSONException;
import org.json.JSONObject;

import app.shop.contract.StoreHomePresenter;
import app.shop.contract.StoreHomeView;

import app.shop.presenter.StoreHomePresenterImpl;

import tw.solvetro.android.bean.shop.ShopGoodsBean;
import tw.solvetro.android.bean.shop.ShopHomeContaceBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * Suppresses lint's API-level warnings for the whole class, which include the java.util.Objects
 * calls used below.
 */
@SuppressLint("NewApi")
public class StoreHomeActivity extends BaseActivity implements PhoneListAdapter.OnPhoneClickListener, GoodsGridAdapter.GoodsClickListener, StoreHomeView {

  /**
   * Null until initRvShop runs, so setShopInfoList only works after initRvShop.
   */
  private GoodsGridAdapter shopAdapter;
  /**
   * Kept as a field so onclick can dismiss the dialog when a number is picked; each callPhone
   * replaces it with a new dialog.
   */
  private Dialog phoneDialog;
  private LayoutStoreHomeNewBinding binding;
  private StoreHomePresenter presenter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initStatusBar(true);
    // The binding must be assigned before initPresenter, because any view method the presenter
    // calls during init reads binding.
    binding = DataBindingUtil.setContentView(this, R.layout.layout_store_home_new);
    initPresenter();
  }

  private void initPresenter() {
    presenter = new StoreHomePresenterImpl(this);
    // The presenter reads its input from the launching intent before initUiData builds the screen
    // from it.
    presenter.init(getIntent());
    presenter.initUiData();
  }

  @Override
  public void initListener() {
    binding.ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    binding.tvAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Tab numbers 1, 2 and 3 match the all-goods, contact and evaluation buttons; the
        // presenter decides which tab shows through the visibility and colour setters below.
        presenter.switchTab(1);
      }
    });
    binding.tvContract.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        presenter.switchTab(2);
      }
    });
    binding.tvEvaluation.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        presenter.switchTab(3);
      }
    });
    binding.tvWorkPhone.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The presenter chooses the number to use and comes back through callPhone.
        presenter.callWorkPhone();
      }
    });
    binding.tvMobile.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        presenter.callMobile();
      }
    });

  }

  /**
   * The visible argument is passed straight to setVisibility, so it must be View.VISIBLE,
   * INVISIBLE or GONE.
   */
  @Override
  public void setRvAllVisible(int visible) {
    binding.rvAll.setVisibility(visible);
  }

  @Override
  public void setLlContactVisible(int visible) {
    binding.llContact.setVisibility(visible);
  }

  @Override
  public void setLvEvaluationVisible(int visible) {
    binding.lvEvaluation.setVisibility(visible);
  }

  @Override
  public void exit() {
    finish();
  }

  @Override
  public void getStoreInfo(String storeId) {
    // The response must hold a boolean "Result" and a string "data". If either key is missing, the
    // JSONException is printed and a parse error message is shown. When Result is false, "data" is
    // shown as the message. onFailure shows nothing to the user.
    addRequest(ShopApi.getStoreInfo(storeId), new BaseObserver() {
      @Override
      protected void onStart() {
        // The progress indicator is shown here and hidden in onFinish, so each request brackets
        // its own spinner.
        setProgressVisible(true);
      }

      @Override
      protected void onSuccess(Object t) {
        try {
          JSONObject o = new JSONObject(String.valueOf(t));
          boolean result = o.getBoolean("Result");
          String data = o.getString("data");
          if (result) {
            Gson gson = new Gson();
            // The "data" value is a second JSON text, so Gson parses it on its own into the
            // contact bean.
            ShopHomeContaceBean bean = gson.fromJson(data, new TypeToken<ShopHomeContaceBean>() {
            }.getType());
            presenter.setStoreInfo(bean);
          } else {
            showMsg(data);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          showMsg("数据解析失败");
        }
      }

      @Override
      protected void onFailure(Throwable e, boolean isNetWorkErr, String msg) {
      }

      @Override
      protected void onFinish() {
        setProgressVisible(false);
      }
    });
  }

  @Override
  public void getStoreEvaluationInfo(String storeId, int currpage, int pagesize) {
    addRequest(ShopApi.getStoreEvaluation(storeId, currpage, pagesize), new BaseObserver() {
      @Override
      protected void onStart() {
        setProgressVisible(true);
      }

      @Override
      protected void onSuccess(Object t) {
        try {
          JSONObject o = new JSONObject(String.valueOf(t));
          boolean result = o.getBoolean("Result");
          String data = o.getString("data");
          if (result) {
            // Unlike the other two requests, the evaluation payload goes to the presenter as a raw
            // string, and the presenter does the parsing.
            presenter.setStoreEvaluation(data);
          } else {
            showMsg(data);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          showMsg("数据解析失败");
        }
      }

      @Override
      protected void onFailure(Throwable e, boolean isNetWorkErr, String msg) {
      }

      @Override
      protected void onFinish() {
        setProgressVisible(false);
      }
    });
  }

  @Override
  public void getStoreShopInfo(String storeId, int currpage, int pagesize) {
    addRequest(ShopApi.getStoreGoods(storeId, currpage, pagesize), new BaseObserver() {
      @Override
      protected void onStart() {
        setProgressVisible(true);
      }

      @Override
      protected void onSuccess(Object t) {
        try {
          JSONObject o = new JSONObject(String.valueOf(t));
          boolean result = o.getBoolean("Result");
          String data = o.getString("data");
          if (result) {
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type; a plain List class would make Gson
            // build map objects instead of ShopGoodsBean items.
            List<ShopGoodsBean> arr = gson.fromJson(data, new TypeToken<List<ShopGoodsBean>>() {
            }.getType());
            presenter.setShopList(arr);
          } else {
            showMsg(data);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          showMsg("数据解析失败");
        }
      }

      @Override
      protected void onFailure(Throwable e, boolean isNetWorkErr, String msg) {

      }

      @Override
      protected void onFinish() {
        setProgressVisible(false);
      }
    });
  }

  @Override
  public void initRvShop() {
    shopAdapter = new GoodsGridAdapter(this, this);
    // Grid mode on the adapter goes with the two-column GridLayoutManager below, which puts two
    // goods on each row.
    shopAdapter.setGridMode(true);
    binding.rvAll.setLayoutManager(new GridLayoutManager(this, 2));
    // Tells the RecyclerView that content changes do not change its own size, so it can skip some
    // layout passes.
    binding.rvAll.setHasFixedSize(true);
    binding.rvAll.setItemAnimator(new DefaultItemAnimator());
    binding.rvAll.setAdapter(shopAdapter);
  }

  @Override
  public void setShopInfoList(List<ShopGoodsBean> arr) {
    shopAdapter.setList(arr);
  }

  @Override
  public void toShopDetail(ShopGoodsBean bean) {
    Intent intent = new Intent();
    // SINGLE_TOP reuses a GoodsDetailActivity that is already at the top of the stack instead of
    // stacking a second one.
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.setClass(this, GoodsDetailActivity.class);
    // The detail screen gets the goods item only by its resources ID under the "TYPE_ID" key.
    intent.putExtra("TYPE_ID", bean.getResourcesID());
    startActivity(intent);
  }

  @Override
  public void setStoreLogo(String headurl) {
    // If the image fails to load, the default user head image is shown in its place.
    Picasso.with(this).load(headurl).error(R.mipmap.default_head_user).into(binding.ivLogo);
  }

  @Override
  public void setStoreName(String oenterprisename) {
    binding.tvStoreName.setText(oenterprisename);
  }

  @Override
  public void setStoreWorkPhone(String linktel) {
    binding.tvWorkPhone.setText(linktel);
  }

  @Override
  public void setStoreMobile(String mobile) {
    binding.tvMobile.setText(mobile);
  }

  @Override
  public void setStoreWChat(String wchat) {
    binding.tvWChat.setText(wchat);
  }

  @Override
  public void setStoreAddress(String address) {
    binding.tvAddress.setText(address);
  }

  @Override
  public void callPhone(String linktel) {
    // 弹框提示打电话的方式
    phoneDialog = new Dialog(Objects.requireNonNull(this), R.style.ActionSheetDialogStyle);
    PopSelectPhoneBinding pop = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.pop_select_phone, null, false);
    // The dialog lists exactly one number, the one passed in, wrapped in an array because the
    // adapter takes a String array.
    String[] phoneArrray = new String[]{linktel};
    PhoneListAdapter adapter = new PhoneListAdapter(this, this);
    pop.rvPhone.setLayoutManager(new LinearLayoutManager(this));
    pop.rvPhone.setAdapter(adapter);
    adapter.setPhones(phoneArrray);
    pop.tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        phoneDialog.dismiss();
      }
    });
    phoneDialog.setContentView(pop.getRoot());
    // Touching outside the dialog closes it, the same as the cancel button.
    phoneDialog.setCanceledOnTouchOutside(true);
    Window dialogWindow = phoneDialog.getWindow();
    // With BOTTOM gravity, lp.y moves the sheet up from the bottom edge; 20 lifts it 20 pixels.
    Objects.requireNonNull(dialogWindow).setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.y = 20;
    dialogWindow.setAttributes(lp);
    phoneDialog.show();
  }

  @Override
  public void setStoreEval(String eval) {
    // Adds a fixed label before the score, so an eval of "4.5" is shown after the label text.
    binding.tvEval.setText("综合评分：" + eval);
  }

  @Override
  public void tvAllBackground(int id) {
    binding.tvAll.setBackgroundResource(id);
  }

  @Override
  public void tvAllTextColor(int id) {
    binding.tvAll.setTextColor(ContextCompat.getColor(this, id));
  }

  @Override
  public void tvContractBackground(int id) {
    binding.tvContract.setBackgroundResource(id);
  }

  @Override
  public void tvContractTextColor(int id) {
    binding.tvContract.setTextColor(ContextCompat.getColor(this, id));
  }

  @Override
  public void tvEvaluationBackground(int id) {
    binding.tvEvaluation.setBackgroundResource(id);
  }

  @Override
  public void tvEvaluationTextColor(int id) {
    binding.tvEvaluation.setTextColor(ContextCompat.getColor(this, id));
  }

  @Override
  public void setStoreEvalList(List<String> items) {
    // Swaps between the empty view and the list depending on whether items has entries.
    if (BaseUtils.isEmpty(items)) {
      binding.evalEmptyView.setVisibility(View.VISIBLE);
      binding.evalListView.setVisibility(View.GONE);
    } else {
      binding.evalEmptyView.setVisibility(View.GONE);
      binding.evalListView.setVisibility(View.VISIBLE);
    }
    // A new adapter is built on every call, so each call replaces the whole list with items.
    binding.evalListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
  }

  @Override
  public void onClick(ShopGoodsBean bean) {
    presenter.onShopClick(bean);
  }

  @Override
  public void onclick(final String phone) {
    // Closes the phone dialog first so it is not left open behind the dialer; the null check
    // covers a click when no dialog was ever built.
    if (this.phoneDialog != null && this.phoneDialog.isShowing()) {
      this.phoneDialog.dismiss();
    }
    call(phone);
  }

  public void call(final String phone) {
    // The permission result arrives in accept as an Object and is cast to Boolean before it is
    // checked.
    requestPermission(Manifest.permission.CALL_PHONE, new RequestResultConsumer() {

      @Override
      public void accept(Object o) throws Exception {
        onPermissionResult((Boolean) o);
      }

      public void onPermissionResult(Boolean isGranted) throws Exception {
        if (isGranted) {
          // ACTION_DIAL only opens the dialer with the tel: number filled in; the user still
          // presses call.
          Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
          startActivity(intent);
        } else {
          // When permission is refused, the number goes to the clipboard under a store-phone label
          // and a message tells the user to dial it by hand.
          ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
          ClipData clip = ClipData.newPlainText("商家联系电话", phone);
          Objects.requireNonNull(cmb).setPrimaryClip(clip);
          showMsg("未授予拨打电话权限,已将电话号码复制到剪切板,请自行拨打");
        }
      }
    });
  }
}
