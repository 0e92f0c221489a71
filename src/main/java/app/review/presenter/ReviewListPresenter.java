/*
 * Presenter contract for a paged comment list: refresh and loadMore drive paging, and
 * onCommentsLoaded takes the fetched JSON text.
 */
package app.review.presenter;

import android.content.Intent;

import tw.solvetro.android.bean.ReviewsBean;

public interface ReviewListPresenter {
    void init(Intent intent);

    void refresh();
    void loadMore();
    void agree(int mode,String targetId);
    void deleteComment(String targetId);
    void toFollowComment(ReviewsBean bean);
    void onCommentsLoaded(String json);
}
