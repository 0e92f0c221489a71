/*
 * Drives the post detail screen through its View2: each action first resolves the logged-in user,
 * then asks the view to send the request with the user's id. The presenter keeps the post id, the
 * page number and whether the pending load is a first page or a next page; parseReviews uses that
 * mode to replace or extend the list and records whether the page was the last. The success
 * callbacks only pass the news on to the view.
 */
package tw.solvetro.android.ui.PostDetails;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.ReviewsBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Post detail logic: the post body, the paged comment list (10 a page, 1-based; a short page is the
 * last), commenting, deleting and liking. Every action needs the logged-in user.
 */
public class PostDetailsPresenter implements PostDetailsContract.Presenter {

    private static final int PAGE_SIZE = 10;

    private PostDetailsContract.View2 view;
    private UserModel userModel;
    private String postId;
    private int pageIndex;
    /**
     * Set by the load call before its answer arrives, so an answer is handled by the mode of the
     * latest request.
     */
    private boolean loadingMore;
    /**
     * Computed from the size of the last parsed page.
     */
    private boolean lastPage;

    public PostDetailsPresenter(PostDetailsContract.View2 view) {
        this.view = view;
        this.userModel = new UserModelImpl();
    }

    @Override
    public void start3() {
        view.initRecyclerView();
        view.initRefresh();
        // RecyclerView and refresh layout are set up before the automatic refresh starts.
        view.aoutRefresh();
    }

    /**
     * The user, or null after telling the view that the login is gone.
     */
    private UserBean loginUser() {
        UserBean user = userModel.getUser();
        if (user == null) {
            view.showToast("登录已失效，请重新登录");
            // Both indicators are stopped because either kind of load may be running.
            view.finishRefresh();
            view.finishLoadMore();
        }
        return user;
    }

    @Override
    public void loadDetailsInfo(String postId) {
        // The id is stored before the login check, so loadNextPage and loadAgreeInfo use the same
        // post.
        this.postId = postId;
        UserBean user = loginUser();
        if (user != null) {
            view.getDetailsInfo(user.getId(), postId);
        }
    }

    @Override
    public void loadFirstPage(String postId) {
        this.postId = postId;
        UserBean user = loginUser();
        if (user != null) {
            pageIndex = 1;
            loadingMore = false;
            view.initPostDetails(user.getId(), postId, pageIndex, PAGE_SIZE);
        }
    }

    @Override
    public void loadNextPage() {
        UserBean user = loginUser();
        if (user != null) {
            // Example: after the first page the index is 1, and this request asks for page 2.
            pageIndex++;
            loadingMore = true;
            view.initPostDetails(user.getId(), postId, pageIndex, PAGE_SIZE);
        }
    }

    @Override
    public boolean isLastPage() {
        return lastPage;
    }

    @Override
    public void parseReviews(String json) {
        // Empty text or a null parse becomes an empty list, which counts as the last page: 10
        // items mean more may follow, 7 or 0 end the list.
        List<ReviewsBean> reviews = BaseUtils.isEmpty(json) ? null
                : new Gson().<List<ReviewsBean>>fromJson(json, new TypeToken<List<ReviewsBean>>() {
                }.getType());
        if (reviews == null) {
            reviews = new ArrayList<>();
        }
        lastPage = reviews.size() < PAGE_SIZE;
        if (loadingMore) {
            view.addList(reviews);
        } else {
            view.setList(reviews);
        }
    }

    @Override
    public void submitReview(String content, String atUserId) {
        UserBean user = loginUser();
        if (user == null) {
            return;
        }
        // Text of only spaces is refused, but the content is sent untrimmed.
        if (BaseUtils.isEmpty(content) || BaseUtils.isEmpty(content.trim())) {
            view.showToast("请填写评论内容");
            return;
        }
        view.submit(user.getId(), content, atUserId);
    }

    @Override
    public void onSubmitSuccess(String data) {
        view.submitSuccess();
    }

    @Override
    public void deleteReview(String commentId, int type) {
        UserBean user = loginUser();
        if (user != null) {
            view.delete(commentId, user.getId(), type);
        }
    }

    @Override
    public void onDeleteSuccess(String data) {
        view.deleteSuccess();
    }

    @Override
    public void agreeReview(int agree, String reviewId) {
        UserBean user = loginUser();
        if (user != null) {
            view.agree(user.getId(), agree, reviewId);
        }
    }

    @Override
    public void onAgreeSuccess(String data) {
        view.agreeSuccess();
    }

    @Override
    public void loadAgreeInfo(int state) {
        UserBean user = loginUser();
        if (user != null) {
            // postId is null if neither load method has run yet.
            view.agreeInfo(postId, state, user.getId());
        }
    }
}
