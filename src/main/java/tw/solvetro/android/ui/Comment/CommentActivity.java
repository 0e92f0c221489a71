/*
 * The layout comes from data binding, and binding.myFresh drives paging: a pull loads page 1,
 * which replaces the adapter's reviews, and load-more asks for pageIndex + 1, which is appended,
 * until a short page sets lastPage. pageIndex and lastPage change only when a page arrives. The
 * activity is the adapter's listener: likes go straight to the server, answers open
 * FollowCommentActivity, deletes pass a confirmation dialog and then reload page 1, and long
 * presses copy the text.
 */
package tw.solvetro.android.ui.Comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ReviewsAdapter;
import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.databinding.ActivityCommentBinding;
import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.ReviewsBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.ui.FollowComment.FollowCommentActivity;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * Comments of a news article (extras "InfoId" and "Type", the article's category), 10 a page.
 * A comment can be liked, answered (FollowCommentActivity) or, when it is the user's own, deleted.
 */
public class CommentActivity extends BaseActivity implements ReviewsAdapter.ReviewActionListener {

    private static final int PAGE_SIZE = 10;

    /**
     * Set once in onCreate; every view access goes through it.
     */
    private ActivityCommentBinding binding;
    private ReviewsAdapter adapter;
    private UserModel userModel;
    private String infoId;
    /**
     * The article category, sent with list and delete requests and passed on to replies; it
     * defaults to 0 when the extra is missing.
     */
    private int type;
    private int pageIndex = 1;
    private boolean lastPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the content view through DataBindingUtil inflates the layout and returns the
        // binding whose fields are used below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_comment);
        userModel = new UserModelImpl();
        infoId = getIntent().getStringExtra("InfoId");
        type = getIntent().getIntExtra("Type", 0);
        binding.tvTitle.setText("评论");
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ReviewsAdapter(this, this);
        binding.rlView.setLayoutManager(new LinearLayoutManager(this));
        binding.rlView.setAdapter(adapter);
        binding.myFresh.setSunStyle(true);
        binding.myFresh.setLoadMore(true);
        binding.myFresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadPage(1);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Same short-page rule as the first load: when the previous page had fewer than 10
                // reviews, no request is made.
                if (lastPage) {
                    materialRefreshLayout.finishRefreshLoadMore();
                    showMsg("没有更多评论了");
                } else {
                    loadPage(pageIndex + 1);
                }
            }
        });
        // Without an id no first load is started, but the listener is already attached, so a
        // manual pull still calls loadPage.
        if (BaseUtils.isEmpty(infoId)) {
            showMsg("数据错误!");
            return;
        }
        // Triggers the refresh, which reaches onRefresh and loads page 1.
        binding.myFresh.autoRefresh();
    }

    /**
     * Gives "" when nobody is logged in; the list request is still sent with it.
     */
    private String userId() {
        UserBean user = userModel.getUser();
        return user == null ? "" : user.getId();
    }

    private void loadPage(final int page) {
        // In this request the page size comes before the page number.
        addRequest(ApiRequests.getCommentList(userId(), infoId, type, PAGE_SIZE, page), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
                // On a refusal data holds the message, and the paging state stays as it was.
                if (!response.isResult()) {
                    showMsg(response.getData().toString());
                    return;
                }
                List<ReviewsBean> reviews = new Gson().fromJson(response.getData().toString(),
                        new TypeToken<List<ReviewsBean>>() {
                        }.getType());
                if (reviews == null) {
                    reviews = new ArrayList<>();
                }
                // For example, 10 reviews keep load-more open and 4 set lastPage; an exact 10 on
                // the final page costs one more, empty request.
                pageIndex = page;
                lastPage = reviews.size() < PAGE_SIZE;
                if (page == 1) {
                    adapter.setReviews(reviews);
                    // Only an empty first page shows the no-comments message.
                    if (reviews.size() == 0) {
                        showMsg("暂无评论");
                    }
                } else {
                    adapter.addReviews(reviews);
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
                // Both indicators are stopped here because one callback serves pulls and
                // load-more.
                binding.myFresh.finishRefresh();
                binding.myFresh.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void onAgreeClick(ReviewsBean reviews, int agreeType) {
        // Likes need a logged-in user, detected through the "" that userId() returns without one.
        if (BaseUtils.isEmpty(userId())) {
            showMsg("请先登录");
            return;
        }
        // Success is ignored here: no reload follows, unlike after a deletion.
        addRequest(ApiRequests.agreeComment(userId(), reviews.getID(), agreeType), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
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

    @Override
    public void onFollowClick(ReviewsBean reviews) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, FollowCommentActivity.class);
        // The key written here is "InfoID", while this screen reads "InfoId".
        intent.putExtra("InfoID", infoId);
        intent.putExtra("Type", type);
        intent.putExtra("FollowCount", reviews.getFollowCount());
        intent.putExtra("CommentID", reviews.getID());
        intent.putExtra("userPic", reviews.getUserPic());
        intent.putExtra("userName", reviews.getUserName());
        intent.putExtra("time", reviews.getPubDate());
        intent.putExtra("commentContent", reviews.getContent());
        startActivity(intent);
    }

    @Override
    public void onDeleteClick(final ReviewsBean reviews) {
        // Deleting asks first; only the positive button sends the request.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认删除此评论？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // reviews is final so that the click listener can still use it after this
                        // method returns.
                        deleteComment(reviews.getID());
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    private void deleteComment(String commentId) {
        // Unlike liking, no login check runs before this; userId() is sent as it is.
        addRequest(ApiRequests.deleteComment(commentId, userId(), type), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
                if (!response.isResult()) {
                    showMsg(response.getData().toString());
                    return;
                }
                showMsg("删除成功");
                // After a delete the list reloads from page 1, so the removed row disappears and
                // paging starts over.
                binding.myFresh.autoRefresh();
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                showMsg(errorMsg);
            }

            @Override
            protected void onStart() {
                // Only deletion shows the progress overlay; list loads rely on the refresh
                // indicators.
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        });
    }

    @Override
    public void onLongClickLister(ReviewsBean reviews, View view) {
        // A long press copies the comment text.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "comment" is only the clip's label; the copied content is the comment text.
        clipboard.setPrimaryClip(ClipData.newPlainText("comment", reviews.getContent()));
        showMsg("已复制");
    }
}
