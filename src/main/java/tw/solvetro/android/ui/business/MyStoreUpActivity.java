/*
 * Lists the user's saved goods in a ListView. It supports pull-to-refresh and loads the next page
 * when scrolling stops on the last row. It is the view for StoreUpPresenterImpl: list and delete
 * requests run here through ShopApi, and their JSON replies (a boolean "Result" plus a "data"
 * string) are parsed here. A loaded page goes back through presenter.setStoreUpList, and a failed
 * load sends it null. Removing an entry stores the tapped row index so that the adapter drops that
 * row once the server confirms the delete.
 */
package tw.solvetro.android.ui.business;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;

import com.pritario.httpmodel.base.BaseObserver;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.List;

import app.adapter.StoreupAdapter;

import app.databinding.ActivityStoreupNewBinding;

import app.api.ShopApi;

import org.json.JSONException;
import org.json.JSONObject;

import app.shop.contract.StoreUpPresenter;
import app.shop.contract.StoreUpView;

import app.shop.presenter.StoreUpPresenterImpl;

import tw.solvetro.android.bean.shop.MyStoreupBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.ProgressDialogUtils;
import tw.solvetro.android.view.base.BaseActivity;

//我的收藏
public class MyStoreUpActivity extends BaseActivity implements StoreUpView {

    /**
     * presenter
     */
    private StoreUpPresenter presenter;

    /**
     * adapter
     */
    private StoreupAdapter storeUpAdapter;

    /**
     * 选择的position
     */
    private int selectedPosition;

    private ActivityStoreupNewBinding binding;

    /**
     * The back button is wired before the presenter is created, and presenter.init runs last, once
     * the binding exists.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_storeup_new);
        binding.titleBar.tvTitle.setText("我的收藏");
        binding.titleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = new StoreUpPresenterImpl(this);
        presenter.init();
    }

    //初始化列表
    @Override
    public void initRecycleview() {
        // Paging is driven by scroll state rather than a load-more footer. When scrolling stops
        // and the last visible position equals count - 1, the presenter loads more, but only if it
        // reports more pages. For example, with 20 rows the trigger is last visible index 19.
        storeUpAdapter = new StoreupAdapter(this);
        binding.lvStoreUp.setAdapter(storeUpAdapter);
        binding.lvStoreUp.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == SCROLL_STATE_IDLE) {//当前滚动停止
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) //当到底部时
                        if (presenter.hasMore()) presenter.loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        storeUpAdapter.setListener(new StoreupAdapter.StoreupActionListener() {
            @Override
            public void onItemClick(MyStoreupBean bean, int position) {
                // A tap on an entry records its row for getDeletAsk and asks the presenter to
                // remove that entry by its id; a null bean is ignored.
                if (bean == null) return;
                selectedPosition = position;
                presenter.removeStoreUp(bean.getId());
            }

            @Override
            public void onDelete(MyStoreupBean bean, int position) {
                // The adapter's onDelete callback opens the goods page using the entry's resource
                // id.
                if (bean != null) presenter.openGoods(bean.getResourcesID());
            }
        });
    }

    /**
     * 初始化下拉刷新
     */
    @Override
    public void initFrish() {
        // Pull-down refresh in the sun style; a refresh goes to the presenter, and
        // initgetStoreup's onFinish stops the animation.
        binding.refresh.setSunStyle(true);
        binding.refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                presenter.refresh();
            }
        });
    }


    /**
     * 获取收藏数据
     */
    @Override
    public void initgetStoreup(String customerID, int pageIndex) {
        // Shows a blocking progress dialog for the page request. onFinish removes it and stops
        // both refresh animations, whatever the outcome.
        ProgressDialogUtils.getInstance(this).show("加载中...");
        addRequest(ShopApi.getStoreUpList(customerID, pageIndex),
                new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        try {
                            JSONObject jObj = new JSONObject(String.valueOf(o));
                            boolean result = jObj.getBoolean("Result");
                            String data = jObj.getString("data");
                            // Only a true Result passes the parsed list to the presenter; a false
                            // Result leaves the list as it was and shows nothing.
                            if (result) {
                                List<MyStoreupBean> storeupBeans = new Gson().fromJson(data, new TypeToken<List<MyStoreupBean>>() {
                                }.getType());
                                presenter.setStoreUpList(storeupBeans);
                            }
                        } catch (JSONException e) {
                            // A malformed reply is reported as a load failure and null is passed
                            // to the presenter, matching the network-failure path below.
                            e.printStackTrace();
                            showMsg("加载失败");
                            presenter.setStoreUpList(null);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
                        showMsg(msg);
                        presenter.setStoreUpList(null);
                    }

                    @Override
                    protected void onStart() {
                    }

                    @Override
                    protected void onFinish() {
                        ProgressDialogUtils.getInstance(null).destory();
                        binding.refresh.finishRefresh();
                        binding.refresh.finishRefreshLoadMore();
                    }
                });

    }

    /**
     * A null or empty list swaps the ListView for the empty view. The adapter still receives the
     * list, so old rows are cleared.
     */
    @Override
    public void setList(List<MyStoreupBean> storeupBeans) {
        //控制空页面显示
        if (BaseUtils.isEmpty(storeupBeans)) {
            binding.lvStoreUp.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.lvStoreUp.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        }
        storeUpAdapter.setStoreups(storeupBeans);
    }

    /**
     * Appends a following page to the rows already shown, without touching the empty-view state.
     */
    @Override
    public void addlist(List<MyStoreupBean> storeupBeans) {
        storeUpAdapter.appendStoreups(storeupBeans);
    }


    // 收藏--打开商品详情
    @Override
    public void getMyWebView(String typeID) {
        // Opens the goods detail screen with the given id under "TYPE_ID".
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, GoodsDetailActivity.class);
        intent.putExtra("TYPE_ID", typeID);
        startActivity(intent);
    }


    //    调用删除收藏接口
    @Override
    public void getDeletAsk(String TypeID) {
        // Sends the delete for one saved entry behind the shared progress dialog, which onFinish
        // removes again.
        ProgressDialogUtils.getInstance(this).show("加载中...");
        addRequest(ShopApi.deleteStoreUp(TypeID),
                new BaseObserver() {

                    @Override
                    protected void onSuccess(Object o) {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(o));
                            boolean result = jsonObject.getBoolean("Result");
                            String data = jsonObject.getString("data");
                            if (result) {
                                // When the server's text is exactly "收藏成功" a fixed "删除成功" message
                                // is shown; any other text is shown as is. The row is removed in
                                // both cases.
                                if (data.equals("收藏成功")) showMsg("删除成功");
                                else showMsg(data);
                                // Removes the row at selectedPosition, the index stored by the
                                // most recent item tap, so it is whatever that field holds when
                                // this reply arrives.
                                storeUpAdapter.removeStoreup(selectedPosition);
                            } else {
                                showMsg(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
                        showMsg(msg);
                    }

                    @Override
                    protected void onStart() {

                    }

                    @Override
                    protected void onFinish() {
                        ProgressDialogUtils.getInstance(null).destory();
                    }
                });
    }

    @Override
    public void initTitleBar() {

    }
}
