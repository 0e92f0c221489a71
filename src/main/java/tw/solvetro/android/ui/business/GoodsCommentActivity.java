/*
 * Lists product reviews as a paged, pull-to-refresh list, following a presenter-view contract. The
 * activity creates GoodsCommentPresenter with itself and passes it the launching intent. It
 * implements the view hooks the contract defines: title, list and refresh setup, load-more toggle,
 * empty placeholder, and list replace or append. getGoodEvaluationList performs the paged request
 * and reports the parsed list, or null on any failure, back to the presenter.
 */
package tw.solvetro.android.ui.business;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.pritario.httpmodel.base.BaseObserver;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.List;

import app.shop.adapter.EvaluationAdapter;

import app.api.ShopApi;

import app.databinding.GoodsCommentBinding;

import org.json.JSONException;
import org.json.JSONObject;

import app.shop.contract.GoodsEvaluationContract;

import app.shop.presenter.GoodsCommentPresenter;

import tw.solvetro.android.bean.shop.ShopEvaluationBean;
import tw.solvetro.android.view.base.BaseActivity;

public class GoodsCommentActivity extends BaseActivity implements GoodsEvaluationContract.View {
    private EvaluationAdapter commentAdapter;
    private GoodsEvaluationContract.Presenter presenter;
    private GoodsCommentBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_goods_comment);
        // The presenter must exist before init runs and before any refresh or request callback
        // uses the field.
        presenter = new GoodsCommentPresenter(this);
        presenter.init(getIntent());
    }

    @Override
    public void initActionBar() {
        binding.titleBar.tvTitle.setText("宝贝评价");
    }

    @Override
    public void initRecycleView() {
        commentAdapter = new EvaluationAdapter(this);
        commentAdapter.setShowAll(true);
        binding.rvComments.setLayoutManager(new LinearLayoutManager(this));
        binding.rvComments.setHasFixedSize(true);
        binding.rvComments.setNestedScrollingEnabled(false);
        binding.rvComments.setAdapter(commentAdapter);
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
        binding.refreshLayout.setSunStyle(true);
        // Pull-down asks the presenter for a refresh and pull-up for the next page; the presenter
        // then calls getGoodEvaluationList with its page values.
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
    public void setIsCanLoadMore(boolean isCanLoadMore) {
        // Disables the pull-up gesture when the presenter reports no further pages.
        binding.refreshLayout.setLoadMore(isCanLoadMore);
    }

    @Override
    public void setNoContentViewVisible(int visible) {
        binding.layoutNoContent.setVisibility(visible);
    }

    @Override
    public void setList(List<ShopEvaluationBean> shopEvaluationBeanList) {
        commentAdapter.setList(shopEvaluationBeanList);
    }

    @Override
    public void addList(List<ShopEvaluationBean> shopEvaluationBeanList) {
        commentAdapter.addList(shopEvaluationBeanList);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void getGoodEvaluationList(String id, final int pageNum, int pageSize) {
        // Review id, page number and page size are passed through unchanged; the reply uses the
        // same "Result"/"data" layout as the other shop requests.
        addRequest(ShopApi.getGoodEvaluationList(id, pageNum, pageSize), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));
                    boolean loadSuccess = jsonObject.getBoolean("Result");
                    String data = jsonObject.getString("data");
                    if (loadSuccess) {
                        List<ShopEvaluationBean> shopEvaluationBeanList = new Gson().fromJson(data, new TypeToken<List<ShopEvaluationBean>>() {
                        }.getType());
                        // A successful parse that yields an empty array still reaches the
                        // presenter, which decides about the no-content view.
                        presenter.setEvaluationList(shopEvaluationBeanList);
                    } else {
                        showMsg(data);
                        // A false Result or a network failure still reports null to the presenter
                        // so its list and paging state are updated. A JSON parse error also
                        // reports null.
                        presenter.setEvaluationList(null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    presenter.setEvaluationList(null);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError, String msg) {
                // Network or server failure also reports null, so every outcome reaches the
                // presenter exactly once.
                presenter.setEvaluationList(null);
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
                // Both indicators are stopped because the request cannot tell whether a refresh or
                // a load-more gesture started it.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishRefreshLoadMore();
            }
        });
    }
}
