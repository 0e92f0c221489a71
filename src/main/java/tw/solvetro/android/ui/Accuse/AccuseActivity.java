/*
 * Shows the list of report types for the user's current community and, when one is tapped, opens
 * the report form with it. The activity reads the report target from its intent and then hands
 * control to AccusePresenterImpl, which sets up the refresh layout and list and asks the activity
 * to fetch the types. The activity runs the network request, passes the response text back to the
 * presenter for parsing, and receives the resulting list through setList.
 */
package tw.solvetro.android.ui.Accuse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;

import tellavel.cust.android.R;

import java.util.List;

import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;
import app.ui.accuse.AccuseAdapter;
import app.api.ApiRequests;

import app.api.callback.ApiCallback;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.bean.Accuse.AccuseBean;
import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.ui.AccuseCommit.AccuseCommitActivity;
import tw.solvetro.android.view.base.BaseActivity;

@ContentView(R.layout.activity_accuse)
public class AccuseActivity extends BaseActivity implements AccuseAdapter.OnAccuseClickListener,AccuseContract.AccuseView{

    /**
     * Report target details read from the launching intent; nothing here uses them except onclick,
     * which forwards them unchanged to the report form.
     */
    private String infoId;
    private String userId;
    private int type;

    private TitleBarView progressDialog;

    @ViewInject(R.id.refresh)
    private MaterialRefreshLayout refreshLayout;

    @ViewInject(R.id.rl_accuse)
    private RecyclerView accuseRecyclerView;

    private AccuseAdapter adapter;

    private AccuseContract.AccusePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        infoId=getIntent().getStringExtra("InfoID");
        userId=getIntent().getStringExtra("userId");
        type=getIntent().getIntExtra("Type",0);
        // Sets up the title bar style, the back arrow and the report title.
        progressDialog = new TitleBarPresenter(this);
        progressDialog.setStyle(1);
        progressDialog.showBack(true);
        progressDialog.showTitle(true,"用户举报");

        // init builds the adapter through initRecyclerView before it calls loadAccuseList, so the
        // adapter exists by the time setList is reached.
        presenter=new AccusePresenterImpl(this);
        presenter.init();
    }

    @Event({R.id.iv_back})
    private void click(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
            default:

                break;
        }
    }

    @Override
    public void initRecyclerView() {
        adapter=new AccuseAdapter(this,this);
        accuseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        accuseRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initRefresh() {
        refreshLayout.setSunStyle(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                presenter.loadAccuseList();
            }
            // Load-more fetches nothing; it only stops both indicators straight away so they do
            // not keep spinning.
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout){
                super.onRefreshLoadMore(materialRefreshLayout);
                materialRefreshLayout.finishRefresh();
                materialRefreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void aoutRefresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void showToast(String msg) {
        showMsg(msg);
    }

    /**
     * Fetches report types for the given community. Every outcome ends in parseAccuseList: the
     * data field in string form when the result flag is true, otherwise null, so the presenter
     * hands the adapter an empty list instead of leaving old entries.
     */
    @Override
    public void getAccuseList(String communId) {
        Log.e("s","communityId:"+communId);
        addRequest(new ApiRequests().getReportTypes(communId), new ApiCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleResponse((String) data);
            }
            protected void handleResponse(String s) {
                BaseResponse response=new Gson().fromJson(s,BaseResponse.class);
                if (response.isResult()) {
                    presenter.parseAccuseList(response.getData().toString());
                } else {
                    presenter.parseAccuseList(null);
                }
            }
            @Override
            protected void onError(Throwable e, boolean isNetworkError, String msg) {
                showMsg(msg);
                presenter.parseAccuseList(null);
            }
            @Override
            protected void onStart() {

            }
            // Stops the indicators started by aoutRefresh or a pull gesture once the request
            // finishes.
            @Override
            protected void onFinish() {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

        });
    }

    @Override
    public void setList(List<AccuseBean> datas) {
        adapter.setAccuses(datas);
    }

    /**
     * Opens the report form for the tapped type. The extra keys must match the ones
     * AccuseCommitActivity reads: the three incoming values pass through unchanged, and the type's
     * ID and name are added. SINGLE_TOP reuses the form if it is already at the top of the stack
     * instead of stacking a second copy.
     */
    @Override
    public void onclick(AccuseBean bean) {
        Intent intent=new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, AccuseCommitActivity.class);
        intent.putExtra("InfoID",infoId);
        intent.putExtra("userId",userId);
        intent.putExtra("Type",type);
        intent.putExtra("reportType",bean.getID());
        intent.putExtra("reportTypeName",bean.getTypeName());
        startActivity(intent);
    }
}
