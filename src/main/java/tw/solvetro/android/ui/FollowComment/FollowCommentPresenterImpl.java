/*
 * Holds the paging state of the reply list and checks for a logged-in user before each action.
 * reload and loadMore set pageNum and loadingMore before asking the view to fetch, and
 * onListLoaded reads loadingMore to replace or append and sets lastPage when a page is short. The
 * delete, like and post actions fetch the user from UserModel, show a toast if there is none, and
 * otherwise hand the user id to the matching view request. Each result callback turns straight
 * into the view's success method.
 */
package tw.solvetro.android.ui.FollowComment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.ReviewsBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

public class FollowCommentPresenterImpl implements FollowCommentContract.CommentPresenter {
    private FollowCommentContract.CommentView view;
    private UserBean currentUser;
    private String replyContent;
    /**
     * Starts at 0, is set to 1 by reload and goes up by one on each loadMore.
     */
    private int pageNum;
    private int pageSize;
    /**
     * True from a loadMore until the next reload; onListLoaded uses it to choose between addList
     * and setList.
     */
    private boolean loadingMore;
    private boolean lastPage;
    private UserModel userModel;

    public FollowCommentPresenterImpl(FollowCommentContract.CommentView view) {
        this.view = view;
        // onListLoaded tests for a short page with the literal 10, so changing this value alone
        // changes the request size but not that test.
        this.pageSize = 10;
        this.loadingMore = false;
        this.lastPage = false;
        userModel = new UserModelImpl();
    }

    @Override
    public void start() {
        view.initRecyclerView();
        view.initRefresh();
        // The first page is loaded by this refresh.
        view.aoutRefresh();
    }

    @Override
    public void reload() {
        pageNum = 1;
        loadingMore = false;
        view.initPostDetails(pageNum, pageSize);
    }

    @Override
    public void onDetailsResult(String data) {
    }

    @Override
    public void loadDetailsInfo(String itemId) {
        currentUser = userModel.getUser();
        if (currentUser == null) {
            view.showToast("登录已失效，请重新登录");
        } else {
            view.getDetailsInfo(itemId, currentUser.getId());
        }
    }

    @Override
    public void deleteComment(String commentID, int position) {
        currentUser = userModel.getUser();
        if (currentUser == null) {
            view.showToast("登录已失效，请重新登录");
        } else {
            view.delete(commentID, currentUser.getId(), position);
        }
    }

    @Override
    public void agreeComment(int position, String discussion) {
        currentUser = userModel.getUser();
        if (currentUser == null) {
            view.showToast("登录已失效，请重新登录");
        } else {
            view.agree(currentUser.getId(), position, discussion);
        }
    }

    @Override
    public void loadMore() {
        // After a reload pageNum is 1, so the first loadMore requests page 2 with 10 items, and
        // loadingMore stays true until the next reload.
        pageNum++;
        loadingMore = true;
        view.initPostDetails(pageNum, pageSize);
    }

    @Override
    public void onListLoaded(String data) {
        List<ReviewsBean> reviewsBeenLists = new Gson().fromJson(data, new TypeToken<List<ReviewsBean>>() {
        }.getType());

        // Gson returns null for empty input or a JSON null, so an empty list is used instead and
        // the size check below still works.
        if (reviewsBeenLists == null) {
            reviewsBeenLists = new ArrayList<ReviewsBean>();
        }
        // A page of 7 sets lastPage, so the next pull-up sends no request. A full page of 10
        // clears it, so if no more items exist, the next pull-up fetches an empty page that then
        // sets it.
        if (reviewsBeenLists.size() < 10) {
            lastPage = true;
        } else {
            lastPage = false;
        }
        if (!loadingMore) {
            view.setList(reviewsBeenLists);
        } else {
            view.addList(reviewsBeenLists);
        }
    }

    @Override
    public boolean isLastPage() {
        if (lastPage) {

        }
        return lastPage;
    }

    @Override
    public void finishRefreshDelayed(int ms) {
        // Waits ms milliseconds on a new background thread, then calls aoutRefresh from that thread.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(ms);
                    view.aoutRefresh();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void submitComment(String message, String criticizableType) {
        // The user is checked before the message, so with no login the missing-text toast never
        // shows. The user's id goes to the view as criticizable.
        currentUser = userModel.getUser();
        if (currentUser == null) {
            view.showToast("登录过期,请重新登录");
        } else if (BaseUtils.isEmpty(message)) {
            view.showToast("请填写回复内容");
        } else {
            replyContent = message;
            view.submit(currentUser.getId(), replyContent, criticizableType);
        }
    }

    @Override
    public void onSubmitResult(String data) {
        view.submitSuccess();
    }

    @Override
    public void onDeleteResult(String data) {
        view.deleteSuccess();
    }

    @Override
    public void onAgreeResult(String data) {
        view.agreeSuccess();
    }
}
