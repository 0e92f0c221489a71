/*
 * Base screen for paged goods grids, acting as the GoodsPageContract view. onCreate binds the
 * layout and creates GoodsPagePresenter. The subclass then starts the presenter, which calls back
 * to set up the grid, the back button and refresh. Page requests come through getGoodsList, which
 * runs the subclass's goodsRequest, parses the list and hands it to onGoodsLoaded. The presenter
 * then uses setList or addList to replace or extend the grid. Tapping an item opens
 * GoodsDetailActivity.
 */
package tw.solvetro.android.ui.business;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritario.httpmodel.base.BaseObserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import io.reactivex.Observable;

import app.databinding.ActivityMoreGoodsBinding;
import app.shop.adapter.GoodsGridAdapter;
import app.shop.contract.GoodsPageContract;
import app.shop.presenter.GoodsPagePresenter;
import tellavel.cust.android.R;
import tw.solvetro.android.bean.shop.ShopGoodsBean;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * A paged two-column goods grid (GoodsPageContract): a subclass gives the presenter its key and
 * title in onCreate, sets the title and names the request for one page.
 */
public abstract class GoodsPageActivity extends BaseActivity implements GoodsGridAdapter.GoodsClickListener,
        GoodsPageContract.View {

    /**
     * Protected so subclasses can reach views such as the title bar, as ChannelGoodsActivity does.
     */
    protected ActivityMoreGoodsBinding binding;
    /**
     * Protected so a subclass's onCreate can call presenter.init after super.onCreate.
     */
    protected GoodsPageContract.Presenter presenter;
    private GoodsGridAdapter goodsAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more_goods);
        // Created after the binding exists, and before any subclass code in onCreate can use it.
        presenter = new GoodsPagePresenter(this);
    }

    /**
     * The request for one page of the goods picked by key.
     */
    protected abstract Observable<String> goodsRequest(String shopId, String key, int pageIndex, int pageSize);

    @Override
    public void initRecycleView() {
        goodsAdapter = new GoodsGridAdapter(this, this);
        binding.rvGoods.setLayoutManager(new GridLayoutManager(this, 2));
        // Fixed size means changes to the items do not make the RecyclerView measure itself again.
        binding.rvGoods.setHasFixedSize(true);
        binding.rvGoods.setAdapter(goodsAdapter);
    }

    @Override
    public void initListener() {
        binding.titleBar.btnBack.setOnClickListener(v -> finish());
    }

    @Override
    public void initReFresh() {
        binding.refreshLayout.setSunStyle(true);
        binding.refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh asks the presenter for the first page again, and load-more asks
                // for the next page.
                super.onRefreshLoadMore(materialRefreshLayout);
                presenter.loadMore();
            }
        });
    }

    @Override
    public void setIsCanLoadMore(boolean isCan) {
        // Turns the load-more gesture on or off, which lets the presenter stop paging after the
        // last page.
        binding.refreshLayout.setLoadMore(isCan);
    }

    @Override
    public void setNoContentViewVisible(int visible) {
        binding.noContentView.setVisibility(visible);
    }

    @Override
    public void setList(List<ShopGoodsBean> list) {
        // Replaces the adapter's items, while addList appends the next page to them.
        goodsAdapter.setData(list);
    }

    @Override
    public void addList(List<ShopGoodsBean> list) {
        goodsAdapter.addData(list);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void getGoodsList(String shopId, String key, int pageIndex, int pageSize) {
        addRequest(goodsRequest(shopId, key, pageIndex, pageSize), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(data));
                    boolean result = json.getBoolean("Result");
                    String msg = json.getString("data");
                    // On a false Result only the message is shown. The presenter is not called for
                    // that or for a parse error, so it sees no page.
                    if (result) {
                        List<ShopGoodsBean> list = new Gson().fromJson(msg, new TypeToken<List<ShopGoodsBean>>() {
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
            protected void onFailure(Throwable throwable, boolean isNetWorkError, String failure) {
                showMsg(failure);
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
                // Both spinners are stopped when the request ends, so whichever gesture started
                // it, refresh or load-more, is closed.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void onClick(ShopGoodsBean bean) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, GoodsDetailActivity.class);
        // The resource id goes under "TYPE_ID", the key GoodsDetailActivity expects for its goods
        // id.
        intent.putExtra("TYPE_ID", bean.getResourcesID());
        startActivity(intent);
    }
}
