/*
 * Shows the user's shopping cart as an expandable list of groups. The user can change quantities,
 * delete single items or clear the whole cart, and start checkout. The activity is the view for a
 * presenter: adapter callbacks and button clicks go to the presenter, which calls back into the
 * request methods here. Each request ends by handing data to the presenter or asking it to
 * refresh. Responses carry a boolean "Result" and a "data" field holding the payload or a message.
 * The cart is fetched again on every onResume, and corpId is the only state kept between a pay
 * click and the order screen.
 */
package tw.solvetro.android.ui.business;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.pritario.httpmodel.base.BaseObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.io.Serializable;
import java.util.List;

import app.shop.adapter.ShopCartAdapter;

import app.databinding.ShopCartBinding;

import app.api.ShopApi;

import org.json.JSONException;
import org.json.JSONObject;

import app.shop.contract.ShopCartPresenter;
import app.shop.contract.ShopCartView;

import app.shop.presenter.ShopCartPresenterImpl;

import tw.solvetro.android.bean.shop.ShopCartInfoBean;
import tw.solvetro.android.view.MyAlertDialog;
import tw.solvetro.android.view.base.BaseActivity;

public class ShopCartActivity extends BaseActivity implements ShopCartAdapter.OnShopCartActionListener, ShopCartView {

    private ShopCartPresenter presenter;
    private ShopCartBinding binding;

    private ShopCartAdapter adapter;

    /**
     * Written by onPayOnClick and read by toPay; it stays 0 until the first pay click.
     */
    private int corpId;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar(true);
        binding = DataBindingUtil.setContentView(this, R.layout.layout_shop_cart_new);

        // The presenter is created and initialized before the back and clear handlers are
        // attached. The binding already exists, so any contract method reached from init can use
        // it.
        initPresenter();
        initViewListeners();
    }

    private void initPresenter() {

        presenter = new ShopCartPresenterImpl(this);
        presenter.init();
    }

    /**
     * initListView hands this adapter to the list, so this must have run first. The activity is
     * passed both as the context and as the cart action listener.
     */
    @Override
    public void initAdapter() {
        adapter = new ShopCartAdapter(this, this);
    }

    @Override
    public void initListView() {
        // A null group indicator removes the default expand arrow. Group clicks are consumed by
        // groupClickListener, so groups stay open.
        binding.elvShopCartList.setGroupIndicator(null);
        binding.elvShopCartList.setAdapter(adapter);
        binding.elvShopCartList.setOnGroupClickListener(groupClickListener);
        binding.elvShopCartList.setOnChildClickListener(childClickListener);
    }

    private void initViewListeners() {

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.tvClearShopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.requestCleanShopCart();
            }
        });
    }

    @Override
    public void getShopCartData(String userId) {

        addRequest(ShopApi.getShopCartData(userId), new BaseObserver() {
            @Override
            protected void onSuccess(Object response) {

                try {
                    JSONObject obj = new JSONObject(String.valueOf(response));

                    boolean isFlag = obj.getBoolean("Result");
                    String result = obj.getString("data");

                    if (isFlag) {

                        List<ShopCartInfoBean> shopCartList = new Gson().fromJson(
                                result, new TypeToken<List<ShopCartInfoBean>>(){}.getType());

                        presenter.setShopCartList(shopCartList);

                    } else {

                        // A false Result is treated as an empty cart, so the placeholder shows
                        // instead of the previous items. The message in "data" is not shown.
                        presenter.setShopCartList(null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean errorInfo, String quitLogin) {
                showMsg(quitLogin);
                // A failed request shows the message and also clears the cart display to its empty
                // state.
                presenter.setShopCartList(null);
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
    public void setShopCartData(List<ShopCartInfoBean> shopCartList) {

        if(shopCartList == null || shopCartList.size() == 0) {
            binding.llResultIsNull.setVisibility(View.VISIBLE);
        } else {
            binding.llResultIsNull.setVisibility(View.GONE);
        }

        adapter.setList(shopCartList);

        // Every group is expanded again after each data change; together with the group click
        // handler, items are never hidden. Example: with three groups, expandGroup runs for 0, 1
        // and 2.
        for(int i = 0; i < adapter.getGroupCount(); i++) {
            binding.elvShopCartList.expandGroup(i);
        }
    }

    @Override
    public void changeShopCartBuyCount(final String userId, final String resourcesId, final int count,
                                       final int groupPosition, final int childPosition) {

        // The new count reaches the adapter only after the server accepts it; groupPosition and
        // childPosition locate the row to update. onStart and onFinish are empty, so quantity
        // changes show no progress indicator.
        addRequest(ShopApi.changeShopCartBuyCount(userId, resourcesId, count), new BaseObserver() {
            @Override
            protected void onSuccess(Object response) {

                try {
                    JSONObject obj = new JSONObject(String.valueOf(response));

                    boolean isFlag = obj.getBoolean("Result");
                    String result = obj.getString("data");

                    if (isFlag) {

                        // runOnUiThread runs the block at once when already on the main thread and
                        // otherwise posts it there, so the adapter change happens on the thread
                        // that owns the list.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.updateBuyCount(count, groupPosition, childPosition);
                            }
                        });

                    } else {

                        // A refused change only shows the message; updateBuyCount is not called.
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

            }

            @Override
            protected void onFinish() {

            }
        });
    }

    @Override
    public void confirmCleanShopCart() {
        new MyAlertDialog(this).builder().setGone()
                .setTitle("提示").setMsg("清空购物车？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.cleanShopCart();
                    }
                }).show();
    }

    @Override
    public void cleanShopCart(String userId) {

        addRequest(ShopApi.cleanShopCart(userId), new BaseObserver() {
            @Override
            protected void onSuccess(Object response) {
                // Any successful response refreshes the cart. Unlike the list and quantity
                // requests, the body is not checked for "Result".
                presenter.refreshShopCart();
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
    public void toPay(String goods, double amount, String subject, String bussId, double balance, boolean isTag,
                      boolean isBussNature, List<ShopCartInfoBean> productList, int goodsCount) {

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("Goods", goods);
        intent.putExtra("Amount", amount);
        intent.putExtra("Subject", subject);
        intent.putExtra("BussId", bussId);
        intent.putExtra("Balance", balance);
        intent.putExtra("IsTag", isTag);
        // corpId is not a parameter of this method. It is the field stored by the most recent
        // onPayOnClick.
        intent.putExtra("CorpId", corpId);
        intent.putExtra("IsBussNature", isBussNature);
        intent.putExtra("GoodsCount", goodsCount);
        // The cast requires the list's runtime class to be Serializable, otherwise it throws
        // ClassCastException. Its items must also be serializable when the intent is parceled.
        intent.putExtra("Shop_Cart_Info", (Serializable) productList);

        intent.setClass(this, MakeOrderActivity.class);
        startActivity(intent);
    }

    @Override
    public void confirmDelSingleShopCart(final ShopCartInfoBean bean) {

        new MyAlertDialog(this).builder().setGone()
                .setTitle("提示").setMsg("确认删除？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.delSingleShopCart(bean);
                    }
                }).show();
    }

    @Override
    public void delSingleShopCart(String userId, String resourcesId) {

        addRequest(ShopApi.delSingleShopCart(userId, resourcesId), new BaseObserver() {
            @Override
            protected void onSuccess(Object response) {
                presenter.refreshShopCart();
            }

            @Override
            protected void onFailure(Throwable e, boolean errorInfo, String quitLogin) {
                // The failure message goes to the presenter instead of being shown directly here.
                presenter.delSingleShopCartFailed(quitLogin);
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
    public void onBuyCountChanged(ShopCartInfoBean shopCartInfo, int buyCount, int groupPosition, int childPosition) {
        presenter.changeBuyCount(shopCartInfo, buyCount, groupPosition, childPosition);
    }

    @Override
    public void onPayOnClick(View view, List<ShopCartInfoBean> productList, double goods, int corpId) {

        boolean isSupportCoupon = false;

        // Coupon support is true as soon as any item's flag equals "1", and "1".equals tolerates a
        // null flag. Example: for flags "0", null, "1" the result is true and the loop stops at
        // the third item; an empty list gives false.
        for(ShopCartInfoBean item : productList) {
            if("1".equals(item.getIsSupportCoupon())) {
                isSupportCoupon = true;
                break;
            }
        }

        Log.e("查看corpid", corpId+"");
        // The field is stored before presenter.pay, so a toPay call reached from pay sends this
        // corpId.
        this.corpId = corpId;

        presenter.pay(productList, goods, isSupportCoupon);
    }

    @Override
    public void onShopDelted(View v, ShopCartInfoBean bean) {
        presenter.requestDelSingleShopCart(bean);
    }

    @Override
    public void onGoodsClick(ShopCartInfoBean bean) {

        // A null bean is ignored. The item's resources ID is passed to the detail screen as
        // "TYPE_ID".
        if(bean != null) {

            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(this, GoodsDetailActivity.class);
            intent.putExtra("TYPE_ID", bean.getResourcesID());

            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart is fetched again every time the screen comes back to the front, including after
        // the order or goods detail screens.
        presenter.refreshShopCart();
    }

    // Groups can only be expanded, never collapsed by a click
    ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

            // A collapsed group expands with animation. Returning true consumes the click, so the
            // list's default toggle never collapses an open group.
            if(!binding.elvShopCartList.isGroupExpanded(i)) {
                binding.elvShopCartList.expandGroupWithAnimation(i);
            }

            return true;
        }
    };

    ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {

            // Here i is the group and i1 the child, and selectChild takes the child index first.
            // Returning true marks the click as handled.
            adapter.selectChild(i1, i);

            return true;
        }
    };
}
