/*
 * Shows one comment, whose author, picture, text and time arrive as Intent extras, above a paged
 * list of its replies, and lets the user post or delete a reply. The activity is the view of a
 * FollowCommentPresenterImpl: onCreate builds the title bar and the presenter, and presenter.start
 * calls back here to set up the list and the refresh layout and then start a refresh. Refresh and
 * pull-up go through the presenter to initPostDetails, whose response goes back to the presenter,
 * which replaces or extends the list. Posting and deleting take the same round trip, and on
 * success the local followCount changes and page 1 is reloaded.
 */
package tw.solvetro.android.ui.FollowComment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import app.api.callback.ApiCallback;

import tellavel.cust.android.R;

import java.util.List;

import app.adapter.ReviewsAdapter;

import app.ui.contract.TitleBarView;

import app.ui.presenter.TitleBarPresenter;

import app.api.ApiRequests;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.ReviewsBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.ScreenUtils;
import tw.solvetro.android.view.AndroidBug5497Workaround;
import tw.solvetro.android.view.base.BaseActivity;
import tw.solvetro.android.view.RoundImageView;

@ContentView(R.layout.activity_follow_comment)
public class FollowCommentActivity extends BaseActivity implements ReviewsAdapter.ReviewActionListener, FollowCommentContract.CommentView {
    @ViewInject(R.id.refresh)
    private MaterialRefreshLayout refreshLayout;
    @ViewInject(R.id.scrollview)
    private ScrollView scrollView;
    @ViewInject(R.id.image_head_follow)
    private RoundImageView headImage;
    @ViewInject(R.id.tv_nickname)
    private TextView nameText;
    @ViewInject(R.id.tv_content_review)
    private TextView contentText;
    @ViewInject(R.id.tv_time_review)
    private TextView timeText;
    @ViewInject(R.id.rv_comment_follow)
    private RecyclerView commentList;
    @ViewInject(R.id.et_review_follow)
    private EditText commentInput;
    @ViewInject(R.id.tv_follow_count)
    private TextView followCountText;
    @ViewInject(R.id.rl_no_content)
    private RelativeLayout emptyView;
    /**
     * Created in initData, and its title is rewritten from followCount on every list load.
     */
    private TitleBarView commentBar;
    private FollowCommentContract.CommentPresenter presenter;
    /**
     * Starts from the "FollowCount" extra (0 if absent) and goes up in submitSuccess and down in
     * deleteSuccess. It is only drawn when a list response arrives, so with an extra of 3 and one
     * posted reply, "4条回复" shows once the reload's response is handled.
     */
    private int followCount;
    private int replyType;
    private String infoId;
    /**
     * The comment whose replies are listed; it is the key of the list request and is passed as
     * criticizableType when a reply is posted.
     */
    private String commentId;
    private String userName;
    private String userPic;
    private String commentContent;
    private String commentTime;
    private ReviewsAdapter adapter;
    /**
     * Returning false stops the RecyclerView from scrolling vertically by itself; scrollView is
     * the view scrolled in initRecyclerView.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * The presenter must be assigned before start(), because start leads to initRefresh and a
     * refresh whose listener calls the presenter. commentBar must exist before any list response,
     * since handleResult sets its title.
     */
    private void initData() {
        Intent intent = getIntent();
        replyType = intent.getIntExtra("Type", 0);
        followCount = intent.getIntExtra("FollowCount", 0);
        infoId = intent.getStringExtra("InfoID");
        commentId = intent.getStringExtra("CommentID");
        userName = intent.getStringExtra("userName");
        userPic = intent.getStringExtra("userPic");
        commentContent = intent.getStringExtra("commentContent");
        commentTime = intent.getStringExtra("time");
        commentBar = new TitleBarPresenter(this);
        commentBar.setStyle(1);
        // With followCount 3 the title reads "3条回复".
        commentBar.showTitle(true, followCount + "条回复");
        commentBar.showBack(true);
        presenter = new FollowCommentPresenterImpl(this);
        presenter.start();
        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * xUtils routes clicks on both view ids to this method.
     */
    @Event({R.id.iv_back, R.id.tv_review_follow_commit})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_review_follow_commit:
                // The raw text is passed on; the presenter rejects an empty message or a missing
                // user before any request is made.
                presenter.submitComment(commentInput.getText().toString(),commentId);
                break;
        }
    }

    @Override
    public void initRecyclerView() {
        // With a picture URL, Picasso shows the loading image and falls back to my_head if the
        // load fails; with no URL the default head is loaded, resized to 160×160.
        if(!BaseUtils.isEmpty(userPic)){
            Picasso.with(this).load(userPic).placeholder(R.mipmap.loading).error(R.mipmap.my_head).into(headImage);
        }else{
            Picasso.with(this).load(R.mipmap.my_head).resize(160,160).into(headImage);
        }
        contentText.setText(commentContent);
        nameText.setText(userName);
        timeText.setText(commentTime);
        // The adapter is created here, inside start(), so it exists before setList or addList can
        // be reached from a list response.
        adapter = new ReviewsAdapter(this, this);
        commentList.setAdapter(adapter);
        commentList.setLayoutManager(layoutManager);
        scrollView.smoothScrollTo(0, 20);
    }

    @Override
    public void initRefresh() {
        refreshLayout.setSunStyle(true);
        // Enables pull-up, which calls onRefreshLoadMore below.
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down always restarts from page 1 and replaces the list.
                presenter.reload();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // On the last page no request is sent, and h() and i() are called directly, the
                // same pair each request's onFinish calls.
                if (!presenter.isLastPage()) {
                    presenter.loadMore();
                } else {
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            }
        });
    }

    @Override
    public void showToast(String message) {
        showMsg(message);
    }

    @Override
    public void aoutRefresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void submit(final String criticizable, String message, String criticizableType) {
        addRequest(ApiRequests.addReplyComment(criticizable, message, criticizableType), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResult((String) result);
            }

            protected void handleResult(String json) {
                BaseResponse response = new Gson().fromJson(json,BaseResponse.class);
                presenter.onSubmitResult(response.getData().toString());
                showMsg(response.getData().toString());
            }

            @Override
            protected void onError(Throwable ex, boolean isException, String message) {
                showMsg(message);
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                // onFinish runs after both success and error, so the progress indicator and the
                // refresh layout are reset either way.
                setProgressVisible(false);
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void initPostDetails(int page, int perPage) {
        addRequest( new ApiRequests().getCommentFollowList( commentId, perPage, page), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResult((String) result);
            }
            protected void handleResult(String json) {
                // The header and title are redrawn from followCount on each load, so the changes
                // made in submitSuccess and deleteSuccess become visible only here.
                followCountText.setText("回复·"+followCount);
                commentBar.showTitle(true, followCount + "条回复");
                BaseResponse response = new Gson().fromJson(json,BaseResponse.class);
                // The presenter parses the data and picks setList or addList from its own
                // loadingMore flag.
                presenter.onListLoaded(response.getData().toString());
            }

            @Override
            protected void onError(Throwable ex, boolean isException, String message) {
                showMsg(message);
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void getDetailsInfo(String id, String userId) {
    }

    @Override
    public void setList(List<ReviewsBean> reviewsBeanList) {
        if(reviewsBeanList==null||reviewsBeanList.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }
        else{
            emptyView.setVisibility(View.GONE);
        }
        adapter.setReviews(reviewsBeanList);
    }

    @Override
    public void addList(List<ReviewsBean> reviewsBeanList) {
        adapter.addReviews(reviewsBeanList);
    }

    @Override
    public void delete(String commentID, String uId, int position) {
        addRequest(new ApiRequests().deleteComment(commentID, uId, position), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResult((String) result);
            }
            protected void handleResult(String json) {
                BaseResponse response = new Gson().fromJson(json,BaseResponse.class);
                presenter.onDeleteResult(response.getData().toString());
            }

            @Override
            protected void onError(Throwable ex, boolean isException, String message) {
                showMsg(message);
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void agree(String itemId, int position, String criticizableId) {

    }

    @Override
    public void submitSuccess() {
        commentInput.setText("");
        ScreenUtils.closeBoard(this);
        followCount++;
        presenter.reload();
    }

    @Override
    public void deleteSuccess() {
        followCount--;
        presenter.reload();
    }

    @Override
    public void agreeSuccess() {
    }

    @Override
    public void onLongClickLister(ReviewsBean reviewsBean, View view) {
    }

    @Override
    public void onAgreeClick(ReviewsBean reviewsBean, int position) {
    }

    @Override
    public void onDeleteClick(ReviewsBean reviewsBean) {
        showDeleteDialog(reviewsBean.getID());
    }

    @Override
    public void onFollowClick(ReviewsBean reviewsBean) {

    }

    private void showDeleteDialog(final String commentID) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认删除此评论？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The 1 reaches view.delete as its position argument.
                                presenter.deleteComment(commentID, 1);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Closes the dialog without sending anything.
                                dialog.cancel();
                            }
                        }).create().show();
    }
}
