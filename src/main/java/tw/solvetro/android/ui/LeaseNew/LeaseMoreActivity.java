/*
 * Shows a paged list of "more" rooms from one of two feeds, quality rooms or recommended rooms,
 * behind a presenter contract that the launching intent configures. The fetch methods send a page
 * request, pass the raw "data" string to presenter.onRoomsLoaded when "Result" is true, and show
 * it as a message otherwise. The presenter then fills the list through setLeaseList or
 * addLeaseList. The list is refreshed every time the screen resumes.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.pritario.httpmodel.base.BaseObserver;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import tellavel.cust.android.R;

import java.util.List;

import app.adapter.LeaseRoomListAdapter;

import app.databinding.LeaseMoreBinding;

import app.api.ShopApi;

import org.json.JSONException;
import org.json.JSONObject;

import tw.solvetro.android.bean.Lease.QualityRoomsBean;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 更多房源列表
 * 获取精品房源
 * 获取推荐房源
 */
public class LeaseMoreActivity extends BaseActivity
        implements     LeaseRoomListAdapter.GoodsClickListener,
                        LeaseMoreContract.LeaseMoreView{
    /**
     * Assigned in onCreate; every view method reads it.
     */
    private LeaseMoreBinding binding;

    public static final String IS_RECOMMEND = "IS_RECOMMEND";

    /**
     * Created in initRecyclerView; addLeaseList and setLeaseList need it to exist.
     */
    private LeaseRoomListAdapter adapter;

    private LeaseMoreContract.LeaseMorePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is bound before the presenter is created and given the intent, so view calls
        // made during init find the binding ready.
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_lease_more);
        presenter = new LeaseMorePresenterImpl(this);
        presenter.init(getIntent());
    }

    @Override
    public void initActionBar(String title) {
        binding.titleBar.tvTitle.setText(title);
        binding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaseMoreActivity.this.finish();
            }
        });
    }

    @Override
    public void initRecyclerView() {
        adapter = new LeaseRoomListAdapter(this,this);
        binding.rvLease.setLayoutManager(new LinearLayoutManager(this));
        binding.rvLease.setHasFixedSize(true);
        binding.rvLease.setAdapter(adapter);
    }

    @Override
    public void initMaterialRefresh() {
        binding.refreshLayout.setSunStyle(true);
        binding.refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                presenter.refresh();
            }
        });
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        binding.refreshLayout.setLoadMore(canLoadMore);
    }

    @Override
    public void setRefreshEnable(boolean enableRefresh) {
        binding.refreshLayout.setRefreshEnable(enableRefresh);
    }

    @Override
    public void addLeaseList(@NonNull  List<QualityRoomsBean> list) {
        adapter.addList(list);
    }

    @Override
    public void setLeaseList(@NonNull List<QualityRoomsBean> list) {
        adapter.setList(list);
    }

    @Override
    public void setNoContentVisible(int visible) {
        binding.noContentView.setVisibility(visible);
    }

    @Override
    public void getQualityRooms(String name, int size, int index, int id) {
        addRequest(ShopApi.getQualityRooms(name,size,index,id), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                try{
                    JSONObject obj = new JSONObject(String.valueOf(result));
                    boolean Result = obj.getBoolean("Result");
                    String data = obj.getString("data");
                    if(Result){
                        presenter.onRoomsLoaded(data);
                    } else {
                        showMsg(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Request failures and a false Result both show a message on this screen.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError,String failureMsg) {
                showMsg(failureMsg);
            }

            @Override
            protected void onStart() {
                // Shows the progress indicator while the request runs.
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                // Ends both refresh animations, because the same request serves pull-down refresh.
                setProgressVisible(false);
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void getRecommendRooms(String tagName, int size, int index, int id) {
        addRequest(ShopApi.getRecommendRooms(tagName,size,index, id), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                try{
                    JSONObject obj = new JSONObject(String.valueOf(result));
                    boolean Result = obj.getBoolean("Result");
                    String data = obj.getString("data");
                    if(Result){
                        //获取数据
                        presenter.onRoomsLoaded(data);
                    } else {
                        showMsg(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError,String failureMsg) {
                showMsg(failureMsg);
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
        });
    }

    @Override
    public void onClick(QualityRoomsBean bean) {
        //打开房屋详情
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, LeaseHouseDetailActivity.class);
        intent.putExtra("Lease_ID",bean.getId());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
       //返回页面时刷新列表
        presenter.refresh();
    }
}
