/*
 * Lists the current user's published and entrusted listings page by page. onCreate creates a
 * SendHistoryPresenterImpl and calls initHistoryList. The SendHistoryView methods here set up the
 * list and the refresh layout, run the request, and replace or append rows. Pull-down calls
 * loadHistory and pull-up calls loadMoreHistory. getSendHistory performs the request and passes
 * either a parsed page or null to presenter.onHistoryLoaded.
 */
package tw.solvetro.android.ui.Lease;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pritario.httpmodel.base.BaseObserver;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tellavel.cust.android.R;

import java.util.List;

import app.api.ApiRequests;
import app.contract.SendHistoryPresenter;
import app.house.view.SendHistoryView;
import app.presenter.SendHistoryPresenterImpl;
import jn.LeaseHouseAdapter;
import tw.solvetro.android.bean.LeaseHouseInfoBean;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 发布记录：当前用户发布和委托过的房源，下拉刷新、上拉加载下一页，点击查看详情。
 */
@ContentView(R.layout.activity_lease_house_send_history)
public class LeaseHouseSendHistoryActivity extends BaseActivity implements SendHistoryView {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.refresh)
    private MaterialRefreshLayout refreshLayout;
    @ViewInject(R.id.lv_history)
    private ListView lvHistory;

    /**
     * Created in initListView. setHistoryList, addHistoryList and item clicks all use it, so they
     * rely on that method having run first.
     */
    private LeaseHouseAdapter adapter;
    private SendHistoryPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("发布记录");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = new SendHistoryPresenterImpl(this);
        presenter.initHistoryList();
    }

    @Override
    public void initListView() {
        adapter = new LeaseHouseAdapter(this);
        lvHistory.setAdapter(adapter);
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getBean may give null for a position; the tap then does nothing.
                LeaseHouseInfoBean bean = adapter.getBean(position);
                if (bean != null) {
                    Intent intent = new Intent(LeaseHouseSendHistoryActivity.this, LeaseHouseDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Passing the bean as an extra requires LeaseHouseInfoBean to be Serializable
                    // or Parcelable.
                    intent.putExtra("LeaseHouseInfoBean", bean);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initMaterialRefresh() {
        refreshLayout.setSunStyle(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down reloads through loadHistory; pull-up asks for more through
                // loadMoreHistory.
                presenter.loadHistory();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                presenter.loadMoreHistory();
            }
        });
    }

    /**
     * The presenter passes the user id, the page number and the page size, in that order.
     */
    @Override
    public void getSendHistory(String custID, int pageIndex, int pageSize) {
        addRequest(ApiRequests.getSendHistory(custID, pageIndex, pageSize), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                try {
                    JSONObject obj = new JSONObject(String.valueOf(result));
                    // "data" holds the JSON array of listings when Result is true and a message
                    // text otherwise.
                    String data = obj.getString("data");
                    if (obj.getBoolean("Result")) {
                        // The TypeToken keeps the element type, so Gson builds LeaseHouseInfoBean
                        // objects rather than maps.
                        List<LeaseHouseInfoBean> list = new Gson().fromJson(data, new TypeToken<List<LeaseHouseInfoBean>>() {
                        }.getType());
                        presenter.onHistoryLoaded(list);
                    } else {
                        showMsg(data);
                        // After a refused request the message is shown and the presenter receives
                        // null instead of a list.
                        presenter.onHistoryLoaded(null);
                    }
                } catch (JSONException | JsonSyntaxException e) {
                    // Malformed JSON is only logged and the presenter hears nothing. A network
                    // failure likewise only shows its message.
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
                // Both indicators are stopped because this observer does not know whether a
                // pull-down or a pull-up started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void beginRefresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void addHistoryList(List<LeaseHouseInfoBean> listBeen) {
        adapter.addData(listBeen);
    }

    @Override
    public void setHistoryList(List<LeaseHouseInfoBean> listBeen) {
        adapter.setData(listBeen);
    }

    @Override
    public void enableLoadMore(boolean able) {
        refreshLayout.setLoadMore(able);
    }
}
