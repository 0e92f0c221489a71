/*
 * Shows a paged, pull-to-refresh list of community notices split into up to four tabs, with the
 * activity acting as the view for a CommunityNotifyActions presenter that decides what to load.
 * onCreate builds the title bar and the presenter, and the presenter then calls back into the view
 * methods here to set up the list, tabs and refresh. Loading always goes through getNotifyInfo,
 * which starts an xUtils GET. The shared httpCallback parses the reply and hands the list back to
 * the presenter's showNotifyList, and it ends both refresh indicators when the request finishes.
 * Tab taps, item taps and pull gestures are only forwarded to the presenter, which then drives the
 * detail screens through toNotifyWebDetail or toNewWebViewDetail.
 */
package tw.solvetro.android.ui.Notify;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListViewCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.List;

import app.adapter.NotifyAdapter;
import app.api.ApiUrls;
import app.api.http.HttpStringCallback;
import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;
import valteria.CommunityNotifyPresenter;
import ixroto.CommunityNotifyActions;
import notifyview.CommunityNotifyView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.NotifyInfoBean;
import tw.solvetro.android.ui.Web.MyWebViewActivity;
import tw.solvetro.android.ui.Web.NewsWebView;
import tw.solvetro.android.view.base.BaseActivity;

@ContentView(R.layout.layout_notify)
public class NotifyActivity extends BaseActivity implements CommunityNotifyView {
    @ViewInject(R.id.refresh)
    private MaterialRefreshLayout refreshLayout;
    @ViewInject(R.id.tv_community_notify)
    private AppCompatTextView tvNotify;
    @ViewInject(R.id.tv_community_culture)//文化
    private AppCompatTextView tvCulture;
    @ViewInject(R.id.tv_community_active)//活动
    private AppCompatTextView tvActive;
    @ViewInject(R.id.tv_community_service)//服务
    private AppCompatTextView tvService;
    @ViewInject(R.id.lv_notify)
    private ListViewCompat notifyListView;

    /**
     * Created in initListView and null until then, so item clicks and the list setters rely on the
     * presenter having called initListView first.
     */
    private NotifyAdapter notifyAdapter;
    /**
     * Assigned in initView during onCreate; every listener below dereferences it, so none of them
     * may fire before onCreate has run.
     */
    private CommunityNotifyActions notifyPresenter;
    private TitleBarView titleBar;
    @ViewInject(R.id.ll_head)
    private LinearLayout llHead;
    @ViewInject(R.id.ll_no_content)
    private LinearLayout llNoContent;





    /**
     * Pull-down reloads the list from the start through the presenter, and pull-up asks it for the
     * next page. The spinners are stopped in httpCallback.doFinish, not here.
     */
    MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            notifyPresenter.loadNotifyList();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            notifyPresenter.loadMoreNotify();
        }

        @Override
        public void onfinish() {
            super.onfinish();
        }
    };


    /**
     * One callback instance serves every getNotifyInfo request, whether it came from a first load,
     * a refresh or a load-more, so it cannot tell which one it is answering.
     */
    HttpStringCallback<String> httpCallback = new HttpStringCallback<String>() {
        @Override
        protected void doSuccess(String result) {
            super.doSuccess(result);
            Gson gson = new Gson();

            // The anonymous TypeToken subclass keeps the generic List<NotifyInfoBean> type, which
            // erasure would otherwise lose, so Gson builds NotifyInfoBean elements rather than
            // maps.
            List<NotifyInfoBean> tmp = gson.fromJson(result, new TypeToken<List<NotifyInfoBean>>() {
            }.getType());
            notifyPresenter.showNotifyList(tmp);
        }

        @Override
        protected void doFailure(String msg) {
            super.doFailure(msg);
            // On failure null is passed on instead of keeping the previous result, and the server
            // message is then shown to the user.
            notifyPresenter.showNotifyList(null);
            showMsg(msg);
        }

        @Override
        protected void doFinish() {
            super.doFinish();
            // Both finish calls are made because the callback does not know whether a refresh or a
            // load-more started the request, so whichever indicator is running gets stopped.
            refreshLayout.finishRefresh();
            refreshLayout.finishRefreshLoadMore();
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // No header views are added to this ListView here, so the click position indexes the
            // adapter directly.
            notifyPresenter.openNotifyDetail(notifyAdapter.getNotifyInfo(position));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, getString(R.string.notify_community_notify));
        // The presenter receives this activity as its view; its initView call is what sets up the
        // list and refresh layout through this class's callbacks.
        notifyPresenter = new CommunityNotifyPresenter(this);
        notifyPresenter.initView();

        // For the two tellavel build types only two tabs remain. A weight sum of 2 fits the notify
        // tab plus the culture tab, which also takes the combined culture-and-activity label and
        // the right-edge background.
        if (x.app().getString(R.string.VERSION_TYPE).equals("tellavel") || x.app().getString(R.string.VERSION_TYPE).equals("ralsalix")) {
            llHead.setWeightSum(2);
            tvActive.setVisibility(View.GONE);
            tvService.setVisibility(View.GONE);
            tvCulture.setText(getResources().getString(R.string.notify_community_cultureAndActivite));
            tvCulture.setBackgroundResource(R.drawable.btn_aika_right_unselect);
        }
    }

    @Event({R.id.iv_back, R.id.tv_community_notify,
            R.id.tv_community_active, R.id.tv_community_culture, R.id.tv_community_service})
    private void click(View view) {
        // Tab numbers follow the header order: notify 1, culture 2, active 3, service 4. The
        // presenter maps these numbers to its own request types.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_community_notify:
                notifyPresenter.switchTab(1);
                break;
            case R.id.tv_community_culture:
                notifyPresenter.switchTab(2);
                break;
            case R.id.tv_community_active:
                notifyPresenter.switchTab(3);
                break;
            case R.id.tv_community_service:
                notifyPresenter.switchTab(4);
                break;
        }
    }

    @Override
    public void initListView() {
        notifyAdapter = new NotifyAdapter(this);
        notifyListView.setAdapter(notifyAdapter);
        notifyListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void initMaterialRefresh() {
        refreshLayout.setSunStyle(true);
        refreshLayout.setMaterialRefreshListener(refreshListener);
    }

    @Override//通知
    public void setTvNotifyBackground(int resId) {
        tvNotify.setBackgroundDrawable(ContextCompat.getDrawable(this, resId));
    }

    @Override
    public void setTvNotifyTextColor(int resId) {
        tvNotify.setTextColor(ContextCompat.getColor(this, resId));
    }

    @Override//文化
    public void setTvCultureBackground(int resId) {
        tvCulture.setBackgroundDrawable(ContextCompat.getDrawable(this, resId));
    }

    @Override
    public void setTvCultureTextColor(int resId) {
        tvCulture.setTextColor(ContextCompat.getColor(this, resId));
    }

    @Override//活动
    public void setTvActiveBackground(int resId) {
        tvActive.setBackgroundDrawable(ContextCompat.getDrawable(this, resId));
    }

    @Override
    public void setTvActiveTextColor(int resId) {
        tvActive.setTextColor(ContextCompat.getColor(this, resId));
    }

    @Override//服务
    public void setTvServiceBackground(int resId) {
        tvService.setBackgroundDrawable(ContextCompat.getDrawable(this, resId));
    }

    @Override
    public void setTvServiceTextColor(int resId) {
        tvService.setTextColor(ContextCompat.getColor(this, resId));
    }



    @Override
    public void setTitleText(int title_notify_community_notify) {
        titleBar.showTitle(true, getString(title_notify_community_notify));
    }

    @Override
    public void beginRefresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void getNotifyInfo(String token, int type, int page, int rows) {
        // cancelable comes from BaseActivity and holds only the most recent request; each call
        // overwrites it, so earlier requests are no longer tracked there.
        cancelable = x.http().get(ApiUrls.getInstance().getNotifyInfoUrl(token, type, page, rows), httpCallback);
    }

    @Override
    public void addNotifyList(List<NotifyInfoBean> data) {
        notifyAdapter.appendNotifications(data);
    }

    @Override
    public void setNotifyList(List<NotifyInfoBean> data) {
        // The empty placeholder shows for both a null list and a zero-size list, yet the adapter
        // still receives the value unchanged, including null.
        if(data == null || data.size()==0){
            llNoContent.setVisibility(View.VISIBLE);
        }else{
            llNoContent.setVisibility(View.GONE);
        }
        notifyAdapter.setNotifications(data);
    }

    @Override
    public void enableLoadMore(boolean enable) {
        // Turns pull-up loading on or off, so the presenter can disable it once no further page is
        // expected.
        refreshLayout.setLoadMore(enable);
    }

    @Override
    public void toNotifyWebDetail(String url, int type) {

        Intent intent = new Intent();

        // SINGLE_TOP reuses the web screen if it is already on top of the stack instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(NotifyActivity.this, MyWebViewActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("currType", type);
        // Only the "zdyl" build adds the extra "state" value; every other build sends just the URL
        // and type.
        if (x.app().getString(R.string.VERSION_TYPE).equals("zdyl")) {
            intent.putExtra("state", "zdyl");
        }
        startActivity(intent);
    }

    @Override
    public void toNewWebViewDetail(String url, int typeName, String infoId) {
        Intent intent = new Intent();

        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(NotifyActivity.this, NewsWebView.class);
        intent.putExtra("Url", url);
        intent.putExtra("currType", typeName);
        intent.putExtra("InfoId", infoId);
        startActivity(intent);
    }

    @Override
    public void setLLHeadVisible(int visible) {

        llHead.setVisibility(visible);

    }
}
