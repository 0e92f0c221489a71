package tw.solvetro.android.ui.PostDetails;

import java.util.List;

import tw.solvetro.android.bean.ReviewsBean;

/**
 * MVP contract of the post detail screen. PostDetailsActivity implements View2 and
 * PostDetailsPresenter implements Presenter.
 */
public interface PostDetailsContract {

    interface View2 {
        void initRecyclerView();

        void initRefresh();

        void showToast(String msg);

        void finishRefresh();

        void finishLoadMore();

        void aoutRefresh();

        /**
         * Sends a comment of the user on the post.
         */
        void submit(String userId, String content, String atUserId);

        /**
         * Loads one page (1-based) of the post's comments.
         */
        void initPostDetails(String userId, String postId, int pageIndex, int pageSize);

        void getDetailsInfo(String userId, String postId);

        void setList(List<ReviewsBean> reviews);

        void addList(List<ReviewsBean> reviews);

        void delete(String commentId, String userId, int type);

        /**
         * Likes (1) or unlikes (0) a comment.
         */
        void agree(String userId, int agree, String commentId);

        /**
         * Likes (state 1) or unlikes (state 0) the post.
         */
        void agreeInfo(String postId, int state, String userId);

        void submitSuccess();

        void deleteSuccess();

        void agreeSuccess();
    }

    interface Presenter {
        void start3();

        void loadDetailsInfo(String postId);

        void loadFirstPage(String postId);

        void loadNextPage();

        boolean isLastPage();

        void parseReviews(String json);

        void submitReview(String content, String atUserId);

        void onSubmitSuccess(String data);

        void deleteReview(String commentId, int type);

        void onDeleteSuccess(String data);

        void agreeReview(int agree, String reviewId);

        void onAgreeSuccess(String data);

        void loadAgreeInfo(int state);
    }
}
