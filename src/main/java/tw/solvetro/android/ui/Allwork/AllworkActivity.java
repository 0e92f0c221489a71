/*
 * Shows a paged list of work orders (AllWorkBean) in a RecyclerView with pull-to-refresh and
 * load-more, and opens RepairDetailActivity for a tapped row. The activity is the view half of a
 * presenter pair: it creates AllworkListPresenter with itself and forwards user actions to it.
 * getAllWorkList runs the request and hands the raw data string and page count back through
 * presenter.onAllWorkListResult. The presenter drives the screen through the View2 callbacks, such
 * as setAllWorkList, addAllWorkList and setCanLoadMore. onResume calls refresh, so the list
 * reloads on every return to the screen.
 */
package tw.solvetro.android.ui.Allwork;

import app.adapter.AllWorkAdapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;

import com.pritario.httpmodel.base.BaseObserver;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import app.databinding.ActivityAllworkBinding;

import tellavel.cust.android.R;

import app.api.ShopApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.solvetro.android.bean.Allwork.AllWorkBean;
import tw.solvetro.android.ui.RepairDetail.RepairDetailActivity;
import tw.solvetro.android.view.base.BaseActivity;

public class AllworkActivity extends BaseActivity implements AllWorkAdapter.OnItemClickListener ,AllworkContract.View2 {
    private AllworkContract.Presenter presenter;
    private ActivityAllworkBinding binding;
    private AllWorkAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is assigned before the presenter is created and initialised, because the methods
        // below dereference binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_allwork);
        presenter = new AllworkListPresenter(this);
        presenter.init();
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void initRecycleView() {
        // The activity is both the adapter's context and its click listener, so row taps arrive in
        // onClick.
        adapter = new AllWorkAdapter(this, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void toRepairDetailActivity(AllWorkBean bean) {
        Intent intent = new Intent();
        // With SINGLE_TOP, if RepairDetailActivity is already on top of the stack it is reused
        // rather than stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, RepairDetailActivity.class);
        // The key "incidentId" must match the key RepairDetailActivity reads.
        intent.putExtra("incidentId", bean.getIncidentID());
        startActivity(intent);
    }

    @Override
    public void initRefreshView() {
        binding.refreshLayout.setSunStyle(true);
        binding.refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            // pull to refresh
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                presenter.refresh();
            }

            // load more
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Load-more calls loadMore(true), while a pull-down calls refresh.
                presenter.loadMore(true);
            }
        });
    }

    @Override
    public void getAllWorkList(String userId, String storeId, int page, int PageSize) {
        // Callback order: onStart shows progress, then onSuccess or onFailure runs, and onFinish
        // hides progress and stops both refresh animations.
        addRequest(ShopApi.getAllWorkList(userId, storeId, page, PageSize), new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                // The response is cast to String, so any other response type throws a
                // ClassCastException here.
                handleResponse((String) o);
            }

            // For example, {"Result":true,"data":"[...]","PageCount":3} passes "[...]" and 3 to
            // the presenter. A JSONException, such as from malformed text, is only printed, so the
            // list stays unchanged and no message appears.
            protected void handleResponse(String o) {
                try {
                    JSONObject jsonObject = new JSONObject(o);
                    // PageCount and data are only required once Result is true, so a failure
                    // reply without them still shows its message.
                    boolean Result = jsonObject.getBoolean("Result");
                    if (Result) {
                        String data = jsonObject.getString("data");
                        int PageCount = jsonObject.getInt("PageCount");
                        presenter.onAllWorkListResult(data,PageCount);
                    } else {
                        // optString yields "" when data is absent, so showMsg gets an empty
                        // message.
                        showMsg(jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean netWorkError, String msg) {
                showMsg(msg);
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
                // Both finish calls run because this one observer serves pull-to-refresh and
                // load-more alike, and it does not track which one started the request.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        // Enables or disables the pull-up load-more gesture.
        binding.refreshLayout.setLoadMore(canLoadMore);
    }

    @Override
    public void addAllWorkList(List<AllWorkBean> List) {
        // Appends a page to the rows already shown.
        adapter.addList(List);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void setAllWorkList(List<AllWorkBean> List) {
        // Replaces all rows, as when the first page comes back after a refresh.
        adapter.setList(List);
    }

    @Override
    public void onClick(AllWorkBean bean) {
        presenter.onItemClick(bean);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so super.onKeyDown does not also handle it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs right after onCreate and again on each return, for example after coming back from
        // RepairDetailActivity.
        presenter.refresh();
    }
}
