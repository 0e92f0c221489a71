/*
 * View contract used by ReviewListPresenterImpl: it fetches one comment page by user, info id,
 * type, page index and size, replaces or appends rows, and performs likes, deletes and navigation.
 */
package app.review.view;

import java.util.List;

import tw.solvetro.android.bean.ReviewsBean;

public interface ReviewListView {
    void initListener();
    void initRefresh();
    void initRecycleView();
    void exit();
    void getCommentList(String userId,String infoId,int type,int pageIndex,int pageCount);
    void addList(List<ReviewsBean> data);
    void setList(List<ReviewsBean> data);
    void showMsg(String msg);
    void delete(String id,String Userid,int operateType);
    void agree(String  userId,int newsKind,String topicId);
    void toFollowCommentActivity(ReviewsBean bean,String infoId,int type);
}
