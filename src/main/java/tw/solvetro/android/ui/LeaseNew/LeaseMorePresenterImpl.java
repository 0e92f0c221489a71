/*
 * init reads which list to show and sets up the screen with refresh on and load more off, but does
 * not load anything, so the first load waits for refresh. refresh picks the endpoint and
 * onRoomsLoaded parses the JSON and replaces the list.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.Lease.QualityRoomsBean;

/**
 * Loads the whole list in one page (the screen has no load-more), again on every refresh.
 */
public class LeaseMorePresenterImpl implements LeaseMoreContract.LeaseMorePresenter {

    /**
     * Any room past the first 50 is never fetched, since only page 1 is ever requested.
     */
    private static final int PAGE_SIZE = 50;

    private LeaseMoreContract.LeaseMoreView view;
    private boolean isRecommend;

    public LeaseMorePresenterImpl(LeaseMoreContract.LeaseMoreView view) {
        this.view = view;
    }

    @Override
    public void init(Intent intent) {
        // A missing intent or extra means the hot list.
        isRecommend = intent != null && intent.getBooleanExtra(LeaseMoreActivity.IS_RECOMMEND, false);
        view.initActionBar(isRecommend ? "推荐房源" : "热门房源");
        view.initRecyclerView();
        view.initMaterialRefresh();
        view.setRefreshEnable(true);
        view.setCanLoadMore(false);
    }

    @Override
    public void refresh() {
        if (isRecommend) {
            view.getRecommendRooms("", PAGE_SIZE, 1, 0);
        } else {
            view.getQualityRooms("", PAGE_SIZE, 1, 0);
        }
    }

    @Override
    public void onRoomsLoaded(String json) {
        List<QualityRoomsBean> list = null;
        try {
            list = new Gson().fromJson(json, new TypeToken<List<QualityRoomsBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            // After the message the list falls back to empty, so the no-content view is shown.
            view.showMsg("数据解析错误");
        }
        // Also covers Gson returning null for a null or empty response.
        if (list == null) {
            list = new ArrayList<>();
        }
        view.setLeaseList(list);
        view.setNoContentVisible(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
