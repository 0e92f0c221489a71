/*
 * Declares the two sides of the reply screen: CommentView, which the activity implements and which
 * does the UI work and sends the network requests, and CommentPresenter, which checks input and
 * login, tracks paging and decides how results update the view. Control passes back and forth: the
 * presenter asks the view to send a request, and the view returns the raw response data to the
 * presenter's onListLoaded or on…Result method.
 */
package tw.solvetro.android.ui.FollowComment;

import java.util.List;

import tw.solvetro.android.bean.ReviewsBean;

public interface FollowCommentContract {
    interface CommentView {
        void showToast(String message);

        void aoutRefresh();

        void submit(String criticizable, String message, String criticizableType);

        /**
         * page starts at 1, as set by reload, and perPage is the page length.
         */
        void initPostDetails(int page, int perPage);

        void getDetailsInfo(String infoId, String userId);

        void setList(List<ReviewsBean> reviewsBeanList);

        void addList(List<ReviewsBean> reviewsBeanList);

        void delete(String commentID, String uId, int position);

        void agree(String itemId, int position, String criticizableId);

        void submitSuccess();

        void deleteSuccess();

        void agreeSuccess();

        void initRecyclerView();

        void initRefresh();
    }

    interface CommentPresenter {
        void onDetailsResult(String data);

        void loadDetailsInfo(String infoId);

        void deleteComment(String commentId, int type);

        void agreeComment(int currentPosition, String commentId);

        void reload();

        void loadMore();

        /**
         * Checked before a pull-up to decide whether another page is requested.
         */
        boolean isLastPage();

        void finishRefreshDelayed(int delay);

        void onSubmitResult(String data);

        void onDeleteResult(String data);

        void onAgreeResult(String data);

        void start();

        void onListLoaded(String data);

        void submitComment(String message, String criticizableType);
    }
}
