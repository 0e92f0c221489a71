/*
 * One list screen serves three feeds: infoType picks the request in loadPage and the adapter's
 * view mode, and typeId picks the category. Paging state lives in pageIndex and lastPage, which
 * change only when a page arrives. A pull loads page 1, which replaces the list; load-more asks
 * for pageIndex + 1, which is appended, unless the previous page was already short. The activity
 * is also the adapter's action listener, opening details and sending likes.
 */
package tw.solvetro.android.ui.CircleList;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.NeighbourhoodAdapter;
import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;
import io.reactivex.Observable;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.Neighbour.NeighbourBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.ui.PostDetails.PostDetailsActivity;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * Posts of one circle type (infoType 3, extra "circleTypeId") or market type (infoType 4, extra
 * "marketTypeId"), or of the chat bar (infoType 2), 10 a page; "title" names the type. A post opens
 * in PostDetailsActivity with the same extras the neighbourhood page passes.
 */
@ContentView(R.layout.activity_circle_list)
public class CircleListActivity extends BaseActivity implements NeighbourhoodAdapter.NeighbourActionListener {

    private static final int PAGE_SIZE = 10;

    @ViewInject(R.id.refresh)
    private MaterialRefreshLayout refreshLayout;
    @ViewInject(R.id.listview)
    private ListView listView;
    @ViewInject(R.id.rl_no_content)
    private View emptyView;

    private NeighbourhoodAdapter adapter;
    private TitleBarView titleBar;
    private UserModel userModel;
    private CommunityModel communityModel;
    /**
     * A missing extra defaults to 2, the chat bar feed.
     */
    private int infoType;
    private String typeId;
    private int pageIndex = 1;
    private boolean lastPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userModel = new UserModelImpl();
        communityModel = new CommunityModelImpl();
        infoType = getIntent().getIntExtra("infoType", 2);
        // Only type 4 reads "marketTypeId"; every other type reads "circleTypeId", which the chat
        // request never sends.
        typeId = infoType == 4 ? getIntent().getStringExtra("marketTypeId") : getIntent().getStringExtra("circleTypeId");
        String title = getIntent().getStringExtra("title");
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        // Without a "title" extra the title falls back to 小区吧.
        titleBar.showTitle(true, title == null ? "小区吧" : title);
        titleBar.showReTry(false);

        adapter = new NeighbourhoodAdapter(this, this);
        adapter.setViewMode(infoType);
        listView.setAdapter(adapter);
        refreshLayout.setSunStyle(true);
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull always reloads from page 1.
                loadPage(1);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // lastPage is true when the previous page held fewer than PAGE_SIZE posts, so no
                // request is made and the spinner is stopped right away.
                if (lastPage) {
                    materialRefreshLayout.finishRefreshLoadMore();
                    showMsg("没有更多数据了!");
                } else {
                    loadPage(pageIndex + 1);
                }
            }
        });
        // The first page comes from this triggered refresh, which reaches onRefresh just as a pull
        // does.
        refreshLayout.autoRefresh();
    }

    @Event(R.id.iv_back)
    private void click(View v) {
        finish();
    }

    /**
     * Gives "" when nobody is logged in; the list requests still send it, while liking checks for
     * it.
     */
    private String userId() {
        UserBean user = userModel.getUser();
        return user == null ? "" : user.getId();
    }

    private void loadPage(final int page) {
        CommunityBean community = communityModel.getCommunity();
        // With no community no request starts and onFinish will not run, so both indicators are
        // stopped here.
        if (community == null) {
            showMsg("请先选择小区!");
            refreshLayout.finishRefresh();
            refreshLayout.finishRefreshLoadMore();
            return;
        }
        // The chat request takes page before size, while the other two take size before page; the
        // market request also gets two extra zeros, passed as they are.
        Observable<String> request;
        if (infoType == 4) {
            request = ApiRequests.getMarketList(community.getId(), userId(), typeId, PAGE_SIZE, page, 0, 0);
        } else if (infoType == 3) {
            request = ApiRequests.getCircleList(community.getId(), userId(), typeId, PAGE_SIZE, page);
        } else {
            request = ApiRequests.getChatList(community.getId(), userId(), page, PAGE_SIZE);
        }
        addRequest(request, new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
                // A refused page leaves pageIndex and lastPage unchanged, so the next load-more
                // asks for the same page again.
                if (!response.isResult()) {
                    showMsg(response.getData().toString());
                    return;
                }
                List<NeighbourBean> posts = new Gson().fromJson(response.getData().toString(),
                        new TypeToken<List<NeighbourBean>>() {
                        }.getType());
                // A null data list counts as an empty page.
                if (posts == null) {
                    posts = new ArrayList<>();
                }
                pageIndex = page;
                // A full page of 10 keeps paging open, and 7 ends it; if the last page holds
                // exactly 10, one more request returns 0 and only then sets lastPage.
                lastPage = posts.size() < PAGE_SIZE;
                if (page == 1) {
                    // The empty view is only updated on page 1; appended pages never hide or show
                    // it.
                    emptyView.setVisibility(posts.size() == 0 ? View.VISIBLE : View.GONE);
                    adapter.setItems(posts);
                } else {
                    adapter.appendItems(posts);
                }
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                showMsg(errorMsg);
            }

            @Override
            protected void onStart() {
            }

            // Both indicators are stopped here because this one callback serves pulls and
            // load-more alike.
            @Override
            protected void onFinish() {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void onClickLister(NeighbourBean item) {
        Intent intent = new Intent();
        intent.setClass(this, PostDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("Type", infoType);
        intent.putExtra("title", item.getTitle());
        intent.putExtra("infoId", item.getID());
        intent.putExtra("userPic", item.getUserPic());
        intent.putExtra("userName", item.getUserName());
        intent.putExtra("userId", item.getUserID());
        intent.putExtra("imgs", item.getImages());
        // Market posts send price and quality; circle and chat posts send the time, the like and
        // read counts and the user's like state.
        if (infoType == 4) {
            intent.putExtra("price", item.getPrice());
            intent.putExtra("quality", item.getQuality());
        } else {
            intent.putExtra("time", item.getPubDate());
            intent.putExtra("agreeCount", item.getAgreeCount());
            intent.putExtra("readCount", item.getReadCount());
            intent.putExtra("isAgree", item.getIsAgree());
        }
        startActivity(intent);
    }

    @Override
    public void onAgreeClick(NeighbourBean neighbour, int isAgree) {
        // Liking needs a logged-in user, since userId() returns "" otherwise.
        if (userId().length() == 0) {
            showMsg("请先登录");
            return;
        }
        addRequest(ApiRequests.agreePost(userId(), neighbour.getID(), isAgree), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                // A successful like reloads page 1 so the counts come from the server; this
                // replaces the list and drops any later pages already loaded.
                loadPage(1);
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
            }
        });
    }
}
