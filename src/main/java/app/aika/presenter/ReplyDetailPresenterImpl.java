/*
 * Drives the reply detail screen. setIntent reads the reply id and asks the view to fetch the
 * detail, and the view hands the result back through onDetailLoaded, which fills the fields and
 * decides whether rating is open. onSubmit checks the stars and asks the view to send them, and
 * onSubmitResult then locks the rating. The id is kept in a field between calls, so setIntent has
 * to run before onSubmit.
 */
package app.aika.presenter;

import android.content.Intent;

import java.util.List;

import app.aika.contract.ReplyDetailPresenter;
import app.aika.view.ReplyDetailView;
import tw.solvetro.android.bean.AikaReplyBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.DateUtils;

/**
 * Reply detail logic. A reply that already has a rating is shown locked; otherwise the user may
 * rate it once (1 to 5 stars).
 */
public class ReplyDetailPresenterImpl implements ReplyDetailPresenter {

    /**
     * The view does the fetching and sending; this class only checks input and decides what the
     * view shows.
     */
    private ReplyDetailView view;
    private UserModel userModel;
    /**
     * Set only by setIntent and null before it runs; onSubmit sends it as it stands.
     */
    private String id;

    public ReplyDetailPresenterImpl(ReplyDetailView view) {
        this.view = view;
        this.userModel = new UserModelImpl();
    }

    @Override
    public void setIntent(Intent intent) {
        id = intent.getStringExtra("Id");
        UserBean user = userModel.getUser();
        // The detail request needs both the reply id and the user id, so a missing one stops here
        // before any fetch.
        if (BaseUtils.isEmpty(id) || user == null) {
            view.showMsg("数据错误!");
            // The submit control is turned off so the user cannot rate a reply whose detail never
            // loaded.
            view.setCanSubmit(false);
            return;
        }
        view.getReplyDetail(id, user.getId());
    }

    @Override
    public void onSubmit(float rating) {
        // The cast truncates toward zero: 3.5 stars becomes 3, and 0.5 becomes 0, which the next
        // check rejects as no rating.
        int ratings = (int) rating;
        if (ratings <= 0) {
            view.showMsg("请先评分");
            return;
        }
        // The user is read again here instead of being kept from setIntent, so a missing login at
        // submit time is caught.
        UserBean user = userModel.getUser();
        if (user == null) {
            view.showMsg("请先登录");
            return;
        }
        view.submitRating(id, ratings, user.getId());
    }

    @Override
    public void onSubmitResult(String result) {
        view.showMsg(BaseUtils.isEmpty(result) ? "评价成功" : result);
        // Locking the bar and the button after a reported success keeps the reply to a single
        // rating from this screen.
        view.setRatingBarIsIndicator(true);
        view.setCanSubmit(false);
    }

    @Override
    public void onDetailLoaded(List<AikaReplyBean> replies) {
        // Only the first element is used. A null or empty list, or a null first element, leaves
        // the screen empty with rating off.
        if (replies == null || replies.size() == 0 || replies.get(0) == null) {
            view.showMsg("暂无回复详情");
            view.setCanSubmit(false);
            return;
        }
        AikaReplyBean reply = replies.get(0);
        // Converts the issue time from a pattern with seconds to one without, so it is shown to
        // the minute.
        view.setSubmitDate(DateUtils.ConvertTime(reply.getIssueDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        view.setSubmitContent(reply.getSuggestionsContent());
        view.setReplyState(reply.getReplyStats());
        // The reply date goes to the view unconverted, unlike the issue date above.
        view.setReplyDate(reply.getReplyDate());
        view.setReplyContent(reply.getReplyContent());
        view.setReplyPeople(reply.getReplyPeople());
        int ratings = reply.getRatings();
        // Any positive stored rating counts as already rated; 0 or a negative value opens the bar.
        if (ratings > 0) {
            // Rated already: show the stars and lock them.
            view.setRating(ratings);
            view.setRatingBarIsIndicator(true);
            view.setCanSubmit(false);
        } else {
            // Resets to 0 so stars from an earlier display do not carry over to an unrated reply.
            view.setRating(0);
            view.setRatingBarIsIndicator(false);
            view.setCanSubmit(true);
        }
    }
}
