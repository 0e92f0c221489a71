/*
 * Shows the user's bound houses as a two-line list and acts as the passive side of
 * MyBindPresenter: onCreate sets up the title bar, creates the presenter and leaves the rest to
 * presenter.initPage. Pulls go to presenter.refresh. getBindCommunity runs the request and reports
 * through presenter.onBindListLoaded, passing null when the server refuses, and through
 * presenter.onLoadFinished when it ends. Besides the two init methods, the view methods the
 * presenter can call back are setBindCommunityList, toBind, autoRefresh and finishRefresh.
 */
package tw.solvetro.android.ui.Bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import app.bind.presenter.MyBindPresenter;
import app.bind.presenter.MyBindPresenterImpl;
import app.bind.view.BindCommunityView;
import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 房产管理: lists the houses the user has bound in the current community; the title bar action
 * starts binding another one.
 */
@ContentView(R.layout.activity_my_bind)
public class MyBindActivity extends BaseActivity implements BindCommunityView {

    @ViewInject(R.id.refresh)
    private MaterialRefreshLayout refreshLayout;
    @ViewInject(R.id.listview)
    private ListView listView;
    @ViewInject(R.id.rl_no_content)
    private View emptyView;

    /**
     * Null until initListView runs, so setBindCommunityList must not be called before that.
     */
    private HouseAdapter adapter;
    private MyBindPresenter presenter;
    private TitleBarView titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, "房产管理");
        // The title bar's retry slot doubles as the 添加 (add) button; its tv_retry click reaches
        // presenter.onAddClick.
        titleBar.showReTryWithText(true, "添加");
        presenter = new MyBindPresenterImpl(this);
        presenter.initPage();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the bind screens: the list may have grown.
        autoRefresh();
    }

    /**
     * xUtils binds clicks on both ids to this private method through the annotation, so it has no
     * direct caller.
     */
    @Event({R.id.iv_back, R.id.tv_retry})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_retry:
                presenter.onAddClick();
                break;
        }
    }

    MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            presenter.refresh();
        }
    };

    @Override
    public void initMaterialRefresh() {
        refreshLayout.setSunStyle(true);
        // getBindList takes no page, so the list is fetched whole and load-more is switched off.
        refreshLayout.setLoadMore(false);
        refreshLayout.setMaterialRefreshListener(refreshListener);
    }

    @Override
    public void initListView() {
        adapter = new HouseAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void getBindCommunity(String communityId, String mobile) {
        addRequest(ApiRequests.getBindList(communityId, mobile), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
                // When isResult is false, data carries the server's message; it is shown and the
                // presenter is told with null.
                if (response.isResult()) {
                    List<BindCommunityBean> list = new Gson().fromJson(response.getData().toString(),
                            new TypeToken<List<BindCommunityBean>>() {
                            }.getType());
                    presenter.onBindListLoaded(list);
                } else {
                    showMsg(response.getData().toString());
                    presenter.onBindListLoaded(null);
                }
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                // Errors only show the message; the presenter is given no list.
                showMsg(errorMsg);
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onFinish() {
                // Tells the presenter the request has ended.
                presenter.onLoadFinished();
            }
        });
    }

    @Override
    public void autoRefresh() {
        // Triggers the layout's own refresh, which reaches presenter.refresh through
        // refreshListener just as a pull does.
        refreshLayout.autoRefresh();
    }

    @Override
    public void setBindCommunityList(List<BindCommunityBean> list) {
        // Null and empty lists both show the empty view; the adapter then turns null into an empty
        // list.
        emptyView.setVisibility(list == null || list.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.setList(list);
    }

    @Override
    public void toBind() {
        Intent intent = new Intent();
        // SINGLE_TOP reuses BindCommunityActivity if it is already at the top instead of stacking
        // a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, BindCommunityActivity.class);
        startActivity(intent);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * One row per bound house: community name above the room sign.
     */
    static class HouseAdapter extends BaseAdapter {

        /**
         * The adapter is static, so it keeps only the passed-in context and no implicit link to
         * the activity.
         */
        private Context context;
        /**
         * Never null: it starts empty and setList swaps null for an empty list, so getCount and
         * getView need no checks.
         */
        private List<BindCommunityBean> list = new ArrayList<>();

        HouseAdapter(Context context) {
            this.context = context;
        }

        void setList(List<BindCommunityBean> list) {
            this.list = list == null ? new ArrayList<BindCommunityBean>() : list;
            notifyDataSetChanged();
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
            // The row position doubles as the id, so ids are not stable across setList calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows come from the platform two-line layout; a recycled view is reused as is and
                // only its two texts are reset.
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            BindCommunityBean house = list.get(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(house.getCommName());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(house.getRoomSign());
            return convertView;
        }
    }
}
