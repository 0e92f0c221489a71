/*
 * Shows a paged two-column grid of shop goods, either recommended goods or goods of a first- or
 * second-level type, as the view half of a MoreGoodsPresenterImpl. onCreate passes the intent to
 * the presenter, and the init and fetch methods here implement its view interface. The fetch
 * methods send ShopApi page requests, parse data with Gson and return the list through
 * presenter.onGoodsLoaded. Pull-to-refresh and load-more go to the presenter, and the end of every
 * request stops both refresh indicators. Tapping a goods tile opens GoodsDetailActivity.
 */
package tw.solvetro.android.ui.business;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.pritario.httpmodel.base.BaseObserver;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.List;

import app.shop.adapter.GoodsGridAdapter;

import app.databinding.ActivityMoreGoodsBinding;

import app.api.ShopApi;

import org.json.JSONException;
import org.json.JSONObject;

import app.shop.contract.MoreGoodsContract;

import app.shop.presenter.MoreGoodsPresenterImpl;

import tw.solvetro.android.bean.shop.ShopGoodsBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 *
 * 更多商品，适用于推荐商品和其他商品(按照一级或者二级类型)
 *
 */

public class MoreGoodsActivity extends BaseActivity implements GoodsGridAdapter.GoodsClickListener, MoreGoodsContract.MoreGoodsView {

    /**
     * Public intent extra keys for launching this screen; IS_Recommend flags the recommended-goods
     * mode.
     */
    public static String TYPE_ID = "TYPE_ID";
    public static String SECOND_TYPE_ID = "SECOND_TYPE_ID";
    public static String SECOND_TYPE_NAME = "SECOND_TYPE_NAME";
    public static String IS_Recommend = "IS_Recommend";     //是否为推荐商品

    private ActivityMoreGoodsBinding binding;
    private MoreGoodsContract.MoreGoodsPresenter presenter;

    private GoodsGridAdapter goodsAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more_goods);

        presenter = new MoreGoodsPresenterImpl(this);
        presenter.handleIntent(getIntent());
    }

    @Override
    public void initActionBar(String title) {
        // An empty or null title falls back to the default goods-list heading.
        binding.titleBar.tvTitle.setText(BaseUtils.isEmpty(title) ? "商品列表" : title);
    }

    @Override
    public void initRecycleView() {
        goodsAdapter = new GoodsGridAdapter(this, this);
        // Two tiles per row.
        binding.rvGoods.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvGoods.setHasFixedSize(true);
        binding.rvGoods.setAdapter(goodsAdapter);
    }

    @Override
    public void initListener() {
        binding.titleBar.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initReFresh() {
        // Pulling down calls presenter.refresh. Pulling up past the end calls presenter.loadMore
        // after the library's own handling in super.
        binding.refreshLayout.setSunStyle(true);
        binding.refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                presenter.loadMore();
            }
        });
    }

    @Override
    public void setIsCanLoadMore(boolean isCan) {
        // Turns the pull-up load-more gesture on or off.
        binding.refreshLayout.setLoadMore(isCan);
    }

    @Override
    public void setNoContentViewVisible(int visible) {
        binding.noContentView.setVisibility(visible);
    }

    @Override
    public void setList(List<ShopGoodsBean> list) {
        goodsAdapter.setData(list);
    }

    @Override
    public void addList(List<ShopGoodsBean> list) {
        // setList replaces the grid contents, and addList appends a page to them.
        goodsAdapter.addData(list);
    }

    @Override
    public void exit() {
        finish();
    }

    /**
     * Requests one page of recommended goods, passing pageIndex and pageSize straight to ShopApi.
     * If Result is true, the Gson-parsed ShopGoodsBean list goes to presenter.onGoodsLoaded; if
     * false, data is shown as a message.
     */
    @Override
    public void getMoreRecommendGoodsList(String shopId, int pageIndex, int pageSize) {
        addRequest(ShopApi.getMoreRecommendGoodsList(shopId, pageIndex, pageSize), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(data));
                    boolean result = json.getBoolean("Result");
                    String msg = json.getString("data");

                    if (result) {
                        List<ShopGoodsBean> list = new Gson().fromJson(msg,
                                new TypeToken<List<ShopGoodsBean>>() {
                                }.getType());
                        presenter.onGoodsLoaded(list);
                    } else {
                        showMsg(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            // Runs when the request ends, so both the refresh and load-more indicators stop,
            // whichever gesture started the request.
            @Override
            protected void onFinish() {
                setProgressVisible(false);
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishRefreshLoadMore();
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError, String failure) {
                showMsg(failure);
            }
        });
    }

    /**
     * Same flow as the recommended request, but filtered by the first-level TypeId and
     * second-level SecondTypeId.
     */
    @Override
    public void getMoreGoodsList(String shopId, String TypeId, String SecondTypeId, int pageIndex, int pageSize) {
        addRequest(ShopApi.getMoreGoodsList(shopId, TypeId, SecondTypeId, pageIndex, pageSize), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(data));
                    boolean result = json.getBoolean("Result");
                    String msg = json.getString("data");

                    if (result) {
                        List<ShopGoodsBean> list = new Gson().fromJson(msg,
                                new TypeToken<List<ShopGoodsBean>>() {
                                }.getType());
                        presenter.onGoodsLoaded(list);
                    } else {
                        showMsg(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishRefreshLoadMore();
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError, String failure) {
                showMsg(failure);
            }
        });
    }

    /**
     * Opens the detail screen with the goods' ResourcesID under the literal "TYPE_ID", the same
     * string as this class's TYPE_ID key.
     */
    @Override
    public void onClick(ShopGoodsBean bean) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(MoreGoodsActivity.this, GoodsDetailActivity.class);
        intent.putExtra("TYPE_ID", bean.getResourcesID());
        startActivity(intent);
    }
}
