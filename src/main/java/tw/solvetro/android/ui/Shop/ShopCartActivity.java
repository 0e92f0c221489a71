/*
 * Shows the shopping cart as an expandable list of groups and carries out the cart operations the
 * presenter asks for: loading, changing a quantity, deleting one item, clearing the cart and
 * moving on to order creation. Adapter events arrive through the CartActionListener methods and go
 * to the presenter. The view methods start requests through the inherited addRequest with an
 * ApiCallback, and most results return to the presenter as a fresh loadCartData. onResume reloads
 * on every return. corpId is shared state: onPayOnClick stores it and toPay reads it.
 */
package tw.solvetro.android.ui.Shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.adapter.ShopCartAdapter;
import app.api.callback.ApiCallback;
import app.api.ApiRequests;
import presenters.ShopCartPresenter;
import views.ShopCartView;
import app.ui.contract.TitleBarView;
import presenterimpl.ShopCartPresenterImpl;
import app.ui.presenter.TitleBarPresenter;

import tellavel.cust.android.R;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.shop.ShopCartInfoBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.AnimatedExpandableListView;
import tw.solvetro.android.view.base.BaseActivity;

@ContentView(R.layout.layout_shop_cart)
public class ShopCartActivity extends BaseActivity implements ShopCartAdapter.CartActionListener, ShopCartView {

	@ViewInject(R.id.eplv_shop_cart)
	private AnimatedExpandableListView eplvShopCart;

	@ViewInject(R.id.rl_no_content)
	private RelativeLayout noContentLayout;

	private ShopCartAdapter cartAdapter;

	private TitleBarView titleBar;

	private ShopCartPresenter presenter;

	/**
	 * Holds the store id from the latest onPayOnClick; it stays 0 until then and is sent to
	 * MakeOrderActivity by toPay.
	 */
	private int corpId;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		titleBar = new TitleBarPresenter(this);
		titleBar.setStyle(1);
		titleBar.showBack(true);
		titleBar.showTitle(true, getString(R.string.shop_cart));
		// The clean-cart label sits in the title bar's retry slot, so a tap on it arrives as
		// R.id.tv_retry and goes to presenter.retry().
		titleBar.showReTryWithColor(true, getString(R.string.shop_cart_clean), R.color.white);
		presenter = new ShopCartPresenterImpl(this);
		presenter.init();
	}

	@Override
	public void initAdapter() {
		// This activity is passed twice and implements CartActionListener. initListView uses this
		// adapter, so it has to be created first.
		cartAdapter = new ShopCartAdapter(this, this);
	}

	@Override
	public void initListView() {
		// Passing null removes the default group arrow.
		eplvShopCart.setGroupIndicator(null);
		eplvShopCart.setAdapter(cartAdapter);
		eplvShopCart.setOnGroupClickListener(groupClickListener);
		eplvShopCart.setOnChildClickListener(childClickListener);
	}

	@Event({R.id.iv_back, R.id.tv_retry})
	private void click(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_retry:
				presenter.retry();
				break;
		}
	}

	@Override
	public void getShopCartData(String userid) {
		addRequest(ApiRequests.getShoppingCar(userid), new ApiCallback() {
			@Override
			protected void onSuccess(Object result) {
				handleResult((String) result);
			}

			@Override
			protected void onStart() {
				setProgressVisible(true);
			}

			// Hides the progress indicator shown in onStart, after both success and failure.
			@Override
			protected void onFinish() {
				setProgressVisible(false);
			}

			@Override
			protected void onError(Throwable ex, boolean isonErro, String msg) {
				showMsg(msg);
				// An error hands null to the presenter, and setShopCartData treats null like an
				// empty cart.
				presenter.setCartData(null);
			}

			protected void handleResult(String obj) {
				Gson gson = new Gson();
				BaseResponse response = gson.fromJson(obj, BaseResponse.class);
				// Only a response whose result flag is set updates the cart; otherwise nothing
				// reaches the presenter and the list keeps its earlier contents. The data field is
				// turned back into a string and parsed again with a TypeToken for
				// List<ShopCartInfoBean>.
				if (response.isResult()) {
					Type t = new TypeToken<List<ShopCartInfoBean>>() {
					}.getType();
					List<ShopCartInfoBean> list = gson.fromJson(response.getData().toString(), t);
					presenter.setCartData(list);
				}
			}
		});
	}

	@Override
	public void setShopCartData(List<ShopCartInfoBean> data) {
		if (data == null || data.size() == 0) {
			noContentLayout.setVisibility(View.VISIBLE);
		} else {
			noContentLayout.setVisibility(View.GONE);
		}
		cartAdapter.setData(data);
		// getGroupCount is read after setData so that every group of the new data is expanded;
		// with an empty list the loop does nothing.
		for (int i = 0; i < cartAdapter.getGroupCount(); i++) {
			eplvShopCart.expandGroup(i);
		}
	}

	@Override
	public void changeShopCartBuyCount(String shopid, String goodsid, int num) {
		addRequest(ApiRequests.updateShoppingCarNum(shopid, goodsid, num), new ApiCallback() {
			@Override
			protected void onSuccess(Object result) {
				handleResult((String) result);
			}

			// Quantity changes show no progress indicator, which is why onStart and onFinish are
			// empty.
			@Override
			protected void onStart() {

			}

			@Override
			protected void onFinish() {

			}

			@Override
			protected void onError(Throwable ex, boolean isonErro, String msg) {
				showMsg(msg);
				presenter.loadCartData();
			}

			protected void handleResult(String obj) {
				Gson gson = new Gson();
				BaseResponse response = gson.fromJson(obj, BaseResponse.class);
				// A failed update, whether an error or a false result flag, reloads the cart so
				// the shown quantity matches the server again. A success keeps the local state and
				// does not reload.
				if (!response.isResult()) {
					presenter.loadCartData();
				}
			}
		});
	}

	@Override
	public void confirmCleanShopCart() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setMessage("清空购物车?");
		// Only the button wired to presenter.cleanCart clears the cart; the other one just
		// dismisses the dialog.
		dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				presenter.cleanCart();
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

	@Override
	public void cleanShopCart(String corpId) {
		addRequest(ApiRequests.clearShoppingCar(corpId), new ApiCallback() {
			@Override
			protected void onSuccess(Object result) {
				handleResult((String) result);
			}

			@Override
			protected void onStart() {
				setProgressVisible(true);
			}

			@Override
			protected void onFinish() {
				setProgressVisible(false);
			}

			@Override
			protected void onError(Throwable ex, boolean isonErro, String msg) {
				showMsg(msg);
			}

			protected void handleResult(String obj) {
				// Any successful response reloads the cart without checking its result flag.
				presenter.loadCartData();
			}
		});
	}

	@Override
	public void toPay(String goods, double amount, String subject, String bussId, double balance, boolean isTag) {
		Intent it = new Intent();
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		it.putExtra("Goods", goods);
		it.putExtra("Amount", amount);
		it.putExtra("Subject", subject);
		it.putExtra("BussId", bussId);

		it.putExtra("Balance", balance);
		it.putExtra("IsTag", isTag);
		// corpId is whatever onPayOnClick stored last, so toPay depends on being reached after it.
		it.putExtra("CorpId", corpId);

		it.setClass(this, MakeOrderActivity.class);
		startActivity(it);
	}

	@Override
	public void confirmDelSingleShopCart(final ShopCartInfoBean goodsid) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setMessage("确认删除?");
		dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				presenter.deleteSingle(goodsid);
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

	@Override
	public void delSingleShopCart(String shopid, String goodsid) {
		addRequest(ApiRequests.deleteShoppingCarItem(shopid, goodsid), new ApiCallback() {
			@Override
			protected void onSuccess(Object result) {
				handleResult((String) result);
			}

			@Override
			protected void onStart() {
				setProgressVisible(true);
			}

			@Override
			protected void onFinish() {
				setProgressVisible(false);
			}

			@Override
			protected void onError(Throwable ex, boolean isonErro, String msg) {
				// Errors here go through presenter.showError rather than straight to showMsg.
				presenter.showError(msg);
			}

			protected void handleResult(String obj) {
				presenter.loadCartData();
			}
		});
	}

	@Override
	public void onBuyCountChanged(ShopCartInfoBean goodsBean) {
		presenter.updateBuyCount(goodsBean);
	}

	@Override
	public void onPayOnClick(View v, List<ShopCartInfoBean> bussCartBean, double allMoney, int corpid) {
		boolean _isTag = false;

		// coupons can be used if any item in the cart supports them
		for (ShopCartInfoBean shopCartInfoBean : bussCartBean) {
			// Items whose flag BaseUtils.isEmpty reports as empty are skipped before the
			// comparison with the literal "是", and the loop stops at the first match. For example,
			// two items with flags empty and "是" give true.
			if (!BaseUtils.isEmpty(shopCartInfoBean.getIsSupportCoupon())) {
				if (shopCartInfoBean.getIsSupportCoupon().equals("是")) {
					_isTag = true;
					break;
				}
			}
		}
		Log.e("查看corpid", corpid + "");
		// Stored before presenter.pay, so a toPay reached from that call sends this id.
		this.corpId = corpid;
		presenter.pay(bussCartBean, allMoney, _isTag);
	}

	@Override
	public void onShopDelted(View v, ShopCartInfoBean bussCartBean) {
		presenter.deleteShop(bussCartBean);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the screen comes back to the foreground.
		presenter.loadCartData();
	}

	ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			// Returning true consumes the click, so a tap never collapses a group; it only expands
			// a collapsed group with animation.
			if (!eplvShopCart.isGroupExpanded(groupPosition)) {
				eplvShopCart.expandGroupWithAnimation(groupPosition);
			}
			return true;
		}
	};

	ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// The child position comes first in this call; returning true marks the click as
			// handled.
			cartAdapter.toggleChild(childPosition, groupPosition);
			return true;
		}
	};
}
