/*
 * Lists the user's past reports in a public-area tab and an indoor tab, with pull-to-refresh and
 * paged load-more. The presenter is built with this activity as its view; taps, refresh and
 * load-more go to it. Both history requests take page index and size from their caller and share
 * loadHistory, which parses the answer and hands the list to the presenter; the list reaches the
 * rows through setReportHistoryList or addReportHistoryList. Every finished request, whatever its
 * outcome, stops both the refresh and the load-more spinner.
 */
package tw.solvetro.android.ui.OnlineReport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.report.presenter.ReportHistoryPresenter;
import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;
import io.reactivex.Observable;
import view.report.ReportHistoryView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.ReportHistoryBean;
import tw.solvetro.android.view.BaseItemDialog;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 报事记录: the public-area (tab 1) and indoor (tab 2) reports of the chosen bound house, paged;
 * a report opens its detail.
 */
@ContentView(R.layout.activity_report_history)
public class ReportHistoryActivity extends BaseActivity implements ReportHistoryView {

    @ViewInject(R.id.tv_house)
    private TextView houseText;
    @ViewInject(R.id.tv_public)
    private TextView publicTab;
    @ViewInject(R.id.tv_indoor)
    private TextView indoorTab;
    @ViewInject(R.id.refresh)
    private MaterialRefreshLayout refreshLayout;
    @ViewInject(R.id.listview)
    private ListView listView;

    /**
     * Gets every tap, refresh and load-more; created in onCreate with this activity as its view.
     */
    private presenter.report.ReportHistoryPresenter presenter;
    private TitleBarView titleBar;
    /**
     * Created in initListView; the list methods would fail on null if called before it.
     */
    private HistoryAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, "报事记录");
        titleBar.showReTry(false);
        presenter = new ReportHistoryPresenter(this);
        presenter.start();
    }

    @Event({R.id.iv_back, R.id.rl_house, R.id.tv_public, R.id.tv_indoor})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_house:
                presenter.showEmptyState();
                break;
            case R.id.tv_public:
                presenter.selectTab(1);
                break;
            case R.id.tv_indoor:
                presenter.selectTab(2);
                break;
        }
    }

    @Override
    public void initListView() {
        adapter = new HistoryAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getReport gives null for a position outside the current list, so
                // openHistoryDetail may receive null.
                presenter.openHistoryDetail(adapter.getReport(position));
            }
        });
    }

    @Override
    public void initMaterialRefresh() {
        refreshLayout.setSunStyle(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Runs the listener's default handling before asking the presenter for the next
                // page.
                super.onRefreshLoadMore(materialRefreshLayout);
                presenter.loadMore();
            }
        });
    }

    @Override
    public void beginRefresh() {
        // Starts the refresh from code, as if the user had pulled.
        refreshLayout.autoRefresh();
    }

    @Override
    public void getIndoorReportHistoryInfo(String commId, String custId, int pageIndex, int pageSize) {
        // The indoor history needs no mobile number, the public one does; both share loadHistory.
        loadHistory(ApiRequests.getIndoorReportHistory(commId, custId, pageIndex, pageSize));
    }

    @Override
    public void getPublicReportHistoryInfo(String commId, String custId, String mobile, int pageIndex, int pageSize) {
        loadHistory(ApiRequests.getPublicReportHistory(commId, custId, mobile, pageIndex, pageSize));
    }

    /**
     * Parses in two levels: first the BaseResponse wrapper, then its data as a JSON array of
     * ReportHistoryBean. A refused answer shows its data as text. onStart is empty, so no progress
     * dialog is shown; the refresh spinner is the only indicator.
     */
    private void loadHistory(Observable<String> request) {
        addRequest(request, new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
                if (response.isResult()) {
                    // The anonymous TypeToken subclass keeps the generic List<ReportHistoryBean>
                    // type, which a plain List.class would lose to erasure.
                    List<ReportHistoryBean> list = new Gson().fromJson(response.getData().toString(),
                            new TypeToken<List<ReportHistoryBean>>() {
                            }.getType());
                    // The parsed list goes to the presenter, not straight into the adapter.
                    presenter.showHistoryList(list);
                } else {
                    showMsg(response.getData().toString());
                }
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                showMsg(errorMsg);
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onFinish() {
                // Both are ended on every outcome, since either a refresh or a load-more may have
                // started this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void addReportHistoryList(List<ReportHistoryBean> list) {
        adapter.addList(list);
    }

    @Override
    public void setReportHistoryList(List<ReportHistoryBean> list) {
        adapter.setList(list);
    }

    @Override
    public void toReportHistoryDetail(ReportHistoryBean historyBean) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, ReportDetailActivity.class);
        intent.putExtra("ReportHistoryBean", historyBean);
        startActivity(intent);
    }

    @Override
    public void setCurrHouseName(String name) {
        houseText.setText(name);
    }

    @Override
    public void showHouseList(List<BindCommunityBean> houses) {
        // Each house is shown by its RoomSign field; the chosen item comes back as Object and is
        // cast back to BindCommunityBean.
        new BaseItemDialog(this, new BaseItemDialog.OnChoiceLintener() {
            @Override
            public void onChoice(Object obj) {
                presenter.selectCommunity((BindCommunityBean) obj);
            }
        }).setSingleChoiceItems(houses, "RoomSign").show();
    }

    @Override
    public void enableLoadMore(boolean able) {
        // Controls whether pulling up at the end of the list triggers onRefreshLoadMore.
        refreshLayout.setLoadMore(able);
    }

    @Override
    public void setTvIndoorTextColor(int res) {
        // Takes a color resource id and resolves it here; the two background setters take drawable
        // resource ids instead.
        indoorTab.setTextColor(ContextCompat.getColor(this, res));
    }

    @Override
    public void setTvIndoorBackground(int res) {
        indoorTab.setBackgroundResource(res);
    }

    @Override
    public void setTvPublicTextColor(int res) {
        publicTab.setTextColor(ContextCompat.getColor(this, res));
    }

    @Override
    public void setTvPublicBackground(int res) {
        publicTab.setBackgroundResource(res);
    }

    /**
     * One row per report: date and place above the content and its state.
     */
    static class HistoryAdapter extends BaseAdapter {

        private Context context;
        /**
         * Starts empty and is never null: setList stores a copy, so later changes to the caller's
         * list do not show, while addList appends in place.
         */
        private List<ReportHistoryBean> list = new ArrayList<>();

        HistoryAdapter(Context context) {
            this.context = context;
        }

        void setList(List<ReportHistoryBean> list) {
            // A null list clears the rows instead of failing.
            this.list = list == null ? new ArrayList<ReportHistoryBean>() : new ArrayList<>(list);
            notifyDataSetChanged();
        }

        void addList(List<ReportHistoryBean> list) {
            if (list != null) {
                this.list.addAll(list);
            }
            // Notifies even when nothing was added.
            notifyDataSetChanged();
        }

        ReportHistoryBean getReport(int position) {
            // Out-of-range positions give null instead of throwing.
            return position < 0 || position >= list.size() ? null : list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids change whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when no row can be reused; the framework's two-line layout
                // supplies text1 and text2.
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            ReportHistoryBean report = list.get(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(report.getIncidentDate() + "  " + report.getState());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(report.getIncidentContent());
            return convertView;
        }
    }
}
