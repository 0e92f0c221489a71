/*
 * Shows the signed-in user's own posts in one of three kinds, picked by three tabs, in a list with
 * pull-down refresh and pull-up paging. onCreate builds a presenter and calls init, which calls
 * back into initRecyclerView, initListener and initRefresh, then starts a refresh. A refresh or
 * load-more goes to the presenter, which calls initMyPost. initMyPost sends the request for the
 * current kind and hands the reply to presenter.onListLoaded, which calls setList or addList. The
 * field currType picks the endpoint, the adapter's row type and the PostingActivity extras.
 * Adapter clicks and deletes also go through the presenter and come back as toPostingActivity or
 * delete(id, userId).
 */
package tw.solvetro.android.ui.MyPost;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;

import tellavel.cust.android.R;

import java.util.List;

import app.adapter.NeighbourListAdapter;
import app.adapter.NeighbourListAdapter.NeighbourAdapterListener;
import app.databinding.ActivityMyPostBinding;
import app.api.ApiRequests;
import app.api.callback.ApiCallback;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.Neighbour.NeighbourBean;
import tw.solvetro.android.ui.Posting.PostingActivity;
import tw.solvetro.android.view.base.BaseActivity;
import tw.solvetro.android.view.RecycleViewDivider;
import tw.solvetro.android.view.SwipeItemLayout;

/**
 * 我的发布界面-我-我的发布
 */
public class MyPostActivity extends BaseActivity implements NeighbourAdapterListener, MyPostContract.MyPostView{

    /**
     * Holds the layout's views: the refresh layout, the list rlMypost, the empty-state view
     * rlNoContent and the three tab TextViews.
     */
    private ActivityMyPostBinding binding;
    /**
     * Owns paging state and the user lookup; the listeners here call it, and it answers through
     * the MyPostView methods.
     */
    private MyPostContract.MyPostPresenter presenter;
    /**
     * Built in initRecyclerView, so setList and addList work only after presenter.init has run;
     * init creates it before it starts the first load.
     */
    private NeighbourListAdapter adapter;
    private int currType=2; //2：小区吧3：小区圈4：小区超市

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before presenter.init, because every callback init triggers uses
        // its views.
        binding= DataBindingUtil.setContentView(this,R.layout.activity_my_post);

        presenter=new MyPostPresenterImpl(this);
        // With currType still 2, the first load started by init fetches chat-bar posts.
        presenter.init();
    }

    @Override
    public void initRecyclerView() {
        // This activity is passed as both context and NeighbourAdapterListener, so row taps and
        // deletes come back through onclick and delete(NeighbourBean).
        adapter=new NeighbourListAdapter(this,this);
        binding.rlMypost.setLayoutManager(new LinearLayoutManager(this));
        binding.rlMypost.setAdapter(adapter);
        binding.rlMypost.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        binding.rlMypost.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.hr)));
    }

    @Override
    public void initListener() {
        // Tab ids given to the presenter are not the currType values: tab 1 sets type 2 (chat
        // bar), tab 3 sets type 3 (circle) and tab 2 sets type 4 (market). switchTab restyles all
        // three tabs and then asks for a refresh.
        binding.tvNeighbourhoodChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //改变边框颜色
                presenter.switchTab(1);
                currType=2;
            }
        });
        binding.tvNeighbourhoodCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.switchTab(3);
                currType=3;
            }
        });
        binding.tvNeighbourhoodMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               presenter.switchTab(2);
               currType=4;
            }
        });
    }

    @Override
    public void initRefresh() {
        binding.refresh.setSunStyle(true);
        // Turns on pull-up loading, which arrives in onRefreshLoadMore below.
        binding.refresh.setLoadMore(true);
        binding.refresh.setMaterialRefreshListener(new MaterialRefreshListener() {

            // Pull-down calls reload, which restarts at page 1 and replaces the list.
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //下拉刷新
                presenter.reload();
            }

            // When the presenter reports the last page, no request is sent. So h() and i() are
            // called here, as onFinish would otherwise do after a request.
            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // hasNoMoreData is true once the last reply held fewer than 10 items.
                if(!presenter.hasNoMoreData()) {
                    //加载更多
                    presenter.loadMore();
                }else {
                    binding.refresh.finishRefresh();
                    binding.refresh.finishRefreshLoadMore();
                }
            }
        });
    }

    /**
     * color is a color resource id, not a packed ARGB value; it is resolved through ContextCompat.
     * The background setters below take a drawable resource id in the same way.
     */
    @Override
    public void setTvChatTextColor(int color) {
        binding.tvNeighbourhoodChat.setTextColor(ContextCompat.getColor(this,color));
    }

    @Override
    public void setTvChatBackground(int resId) {
        binding.tvNeighbourhoodChat.setBackgroundDrawable(ContextCompat.getDrawable(this,resId));
    }

    @Override
    public void setTvMarketTextColor(int color) {
        binding.tvNeighbourhoodMarket.setTextColor(ContextCompat.getColor(this,color));
    }

    @Override
    public void setTvMarketBackground(int resId) {
        binding.tvNeighbourhoodMarket.setBackgroundDrawable(ContextCompat.getDrawable(this,resId));
    }

    @Override
    public void setTvCircleTextColor(int color) {
        binding.tvNeighbourhoodCircle.setTextColor(ContextCompat.getColor(this,color));
    }

    @Override
    public void setTvCircleBackground(int resId) {
        binding.tvNeighbourhoodCircle.setBackgroundDrawable(ContextCompat.getDrawable(this,resId));
    }

    @Override
    public void aoutRefresh() {
        // init and switchTab both use this as the entry point for loading a first page.
        binding.refresh.autoRefresh();
    }

    /**
     * Picks the endpoint from currType. Each callback turns the reply into a JSON string, or into
     * null on failure, for presenter.onListLoaded. A currType other than 2, 3 or 4 sends no
     * request.
     */
    @Override
    public void initMyPost(String userId, int index, int pageSize) {
        //小区吧
        if(currType==2) {
            addRequest(new ApiRequests().getMyPubChatBarList(userId, index, pageSize), new ApiCallback() {
                @Override
                protected void onSuccess(Object o) {
                    // The callback's result is cast to String, so the reply body must arrive as
                    // raw JSON text.
                    handleResponse((String)o);
                }

                @Override
                protected void onError(Throwable e, boolean isPostException, String message) {
                    // null becomes an empty list in the presenter. After a reload this shows the
                    // empty-state view. After a load-more it appends nothing and marks the last
                    // page.
                    presenter.onListLoaded(null);
                }

                @Override
                protected void onStart() {

                }

                @Override
                protected void onFinish() {
                    // Both animations are stopped because the same request serves pull-down and
                    // pull-up.
                    binding.refresh.finishRefresh();
                    binding.refresh.finishRefreshLoadMore();
                }

                protected void handleResponse(String responseJson) {
                    BaseResponse response=new Gson().fromJson(responseJson,BaseResponse.class);
                    // Only a true Result counts as data. The data part is turned back into a
                    // string with toString and parsed by the presenter as a list of NeighbourBean.
                    if(response.isResult()){
                        presenter.onListLoaded(response.getData().toString());
                    }else {
                        presenter.onListLoaded(null);
                    }
                }
            });
        }
        //小区圈
        else if(currType==3){
            // Same flow as the chat-bar branch, sent to the circle endpoint.
            addRequest(new ApiRequests().getMyPubCircleList(userId, pageSize, index), new ApiCallback() {
                @Override
                protected void onSuccess(Object o) {
                    handleResponse((String)o);
                }

                @Override
                protected void onError(Throwable e, boolean isPostException, String message) {
                    presenter.onListLoaded(null);
                }

                @Override
                protected void onStart() {

                }

                @Override
                protected void onFinish() {
                    binding.refresh.finishRefresh();
                    binding.refresh.finishRefreshLoadMore();
                }

                protected void handleResponse(String responseJson) {
                    BaseResponse response=new Gson().fromJson(responseJson,BaseResponse.class);
                    if(response.isResult()){
                        presenter.onListLoaded(response.getData().toString());
                    }else {
                        presenter.onListLoaded(null);
                    }
                }
            });
        }
        //小区超市
        else if(currType==4){
            // Same flow again, sent to the second-hand market endpoint.
            addRequest(new ApiRequests().getMyPubSecondHandMarketList(userId, pageSize, index), new ApiCallback() {
                @Override
                protected void onSuccess(Object o) {
                    handleResponse((String)o);
                }

                @Override
                protected void onError(Throwable e, boolean isPostException, String message) {
                    presenter.onListLoaded(null);
                }

                @Override
                protected void onStart() {

                }

                @Override
                protected void onFinish() {
                    binding.refresh.finishRefresh();
                    binding.refresh.finishRefreshLoadMore();
                }

                protected void handleResponse(String responseJson) {
                    BaseResponse response=new Gson().fromJson(responseJson,BaseResponse.class);
                    if(response.isResult()){
                        presenter.onListLoaded(response.getData().toString());

                    }else {
                        presenter.onListLoaded(null);
                    }
                }
            });
        }
    }

    @Override
    public void setList(List<NeighbourBean> dataList) {
        Log.e("s",""+dataList.size());
        // Any empty result hides the list and shows rlNoContent, and any non-empty result does the
        // reverse.
        if(dataList==null||dataList.size()==0){
            binding.rlNoContent.setVisibility(View.VISIBLE);
            binding.rlMypost.setVisibility(View.GONE);
        }else {
            binding.rlNoContent.setVisibility(View.GONE);
            binding.rlMypost.setVisibility(View.VISIBLE);
        }
        // The type is set before the rows, so the adapter draws them for the current kind.
        adapter.setCurrType(currType);
        adapter.setList(dataList);
    }

    @Override
    public void addList(List<NeighbourBean> dataList) {
        adapter.setCurrType(currType);
        // Appends a page and leaves the empty-state views as they are.
        adapter.addList(dataList);
    }

    /**
     * Chooses the delete endpoint from currType, as initMyPost does. A transport error shows its
     * message, and onFinish always stops the refresh animations.
     */
    @Override
    public void delete(String id,String userId) {
        if(currType==2){
            addRequest(new ApiRequests().deleteChatBarInfo(id,userId), new ApiCallback() {
                @Override
                protected void onSuccess(Object o) {
                    handleDeleteResult((String)o);
                }

                @Override
                protected void onError(Throwable e, boolean isPostException, String message) {
                    showMsg(message);
                }

                @Override
                protected void onStart() {

                }

                @Override
                protected void onFinish() {
                    binding.refresh.finishRefresh();
                    binding.refresh.finishRefreshLoadMore();
                }

                // A false Result shows its message; otherwise onDeleted reloads from page 1,
                // replacing the whole list.
                protected void handleDeleteResult(String responseJson) {
                    if (deleteRefused(responseJson)) {
                        return;
                    }
                    showMsg("删除成功");
                    presenter.onDeleted(responseJson);
                }
            });
        }else if(currType==3){
            addRequest(new ApiRequests().deleteCircleInfo(id,userId), new ApiCallback() {
                @Override
                protected void onSuccess(Object o) {
                    handleDeleteResult((String)o);
                }

                @Override
                protected void onError(Throwable e, boolean isPostException, String message) {
                    showMsg(message);
                }

                @Override
                protected void onStart() {

                }

                @Override
                protected void onFinish() {
                    binding.refresh.finishRefresh();
                    binding.refresh.finishRefreshLoadMore();
                }

                protected void handleDeleteResult(String responseJson) {
                    // Same rule as the chat-bar delete: a refused reply stops here after its
                    // message is shown.
                    if (deleteRefused(responseJson)) {
                        return;
                    }
                    showMsg("删除成功");
                    presenter.onDeleted(responseJson);
                }

            });
        }else if(currType==4){
            addRequest(new ApiRequests().deleteSecondHandMarketInfo(id,userId), new ApiCallback() {
                @Override
                protected void onSuccess(Object o) {
                    handleDeleteResult((String)o);
                }

                @Override
                protected void onError(Throwable e, boolean isPostException, String message) {
                    showMsg(message);
                }

                @Override
                protected void onStart() {

                }

                @Override
                protected void onFinish() {
                    binding.refresh.finishRefresh();
                    binding.refresh.finishRefreshLoadMore();
                }

                protected void handleDeleteResult(String responseJson) {
                    // Same check for market deletes.
                    if (deleteRefused(responseJson)) {
                        return;
                    }
                    showMsg("删除成功");
                    presenter.onDeleted(responseJson);
                }
            });
        }
    }

    /**
     * True when the delete reply's Result is false; its message is then shown.
     */
    private boolean deleteRefused(String responseJson) {
        // Parses the reply once. The data part becomes the shown message when Result is false.
        BaseResponse response = new Gson().fromJson(responseJson, BaseResponse.class);
        if (!response.isResult()) {
            showMsg(response.getData().toString());
        }
        return !response.isResult();
    }

    @Override
    public void showToast(String msg) {
        showMsg(msg);
    }

    /**
     * Carries the post's shared fields to PostingActivity with from set to mypost, so that screen
     * can prefill an edit.
     */
    @Override
    public void toPostingActivity(NeighbourBean bean) {
        Intent intent=new Intent();
        // SINGLE_TOP reuses a PostingActivity that is already on top instead of stacking a second
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("from","mypost");
        intent.putExtra("title",bean.getTitle());
        intent.putExtra("currType",currType);
        intent.putExtra("infoId",bean.getID());
        intent.putExtra("imgs",bean.getImages());
        intent.putExtra("communityId",bean.getCommunityID());
        // Adds fields for the kind: type 3 adds circle type and name, and type 4 adds market type,
        // name, quality and price. Type 2 sends only the shared fields.
        if(currType==3){
            intent.putExtra("circleTypeId",bean.getTypeID());
            intent.putExtra("circleName",bean.getCircleName());
        }else if(currType==4){
            intent.putExtra("marketTypeId",bean.getTypeID());
            intent.putExtra("marketName",bean.getMarketName());
            intent.putExtra("quality",bean.getQuality());
            intent.putExtra("price",bean.getPrice());
        }
        intent.setClass(MyPostActivity.this, PostingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onclick(NeighbourBean bean) {
        // The presenter only calls back toPostingActivity with the same bean.
        presenter.openPosting(bean);
    }

    @Override
    public void delete(NeighbourBean bean) {
        // deleteItem looks up the user and calls delete(id, userId). It does nothing for a null
        // bean, and it shows a toast when no user is found.
        presenter.deleteItem(bean);
    }

}
