/*
 * Drives a paged comment list for one info item, taking the info id and type from the launching
 * Intent. init sets up the view, then either shows an error and closes the screen after one second
 * when the id is empty, or requests page 1. refresh resets to page 1 and loadMore advances the
 * page; both reread the stored user before asking the view to fetch. onCommentsLoaded parses the
 * returned JSON and replaces or appends rows depending on which of the two ran last. The cached
 * user gates liking and deleting.
 */
package kf;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import app.review.presenter.ReviewListPresenter;
import app.review.view.ReviewListView;
import tw.solvetro.android.bean.ReviewsBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

public class ReviewListPresenterImpl  implements ReviewListPresenter{
    private int pageIndex;
    private int pageSize;
    private int type;
    private String infoId;
    /**
     * Set true when the last page held fewer rows than pageSize, e.g. 7 rows against a page size
     * of 10.
     */
    private boolean reachedEnd;
    private ReviewListView view;
    private UserBean user;
    private UserModel userModel;
    /**
     * Decides whether onCommentsLoaded appends rows (true after loadMore) or replaces the whole
     * list.
     */
    private boolean loadingMore;

    public ReviewListPresenterImpl(ReviewListView view) {
        this.view = view;
        userModel = new UserModelImpl();
        pageIndex = 1;
        pageSize = 10;
        type = 0;
        reachedEnd = false;
        loadingMore = false;
    }
    @Override
    public void init(Intent intent) {
        infoId = intent.getStringExtra("InfoId");
        type = intent.getIntExtra("Type",0);
        view.initListener();
        view.initRefresh();
        view.initRecycleView();
        if (BaseUtils.isEmpty(infoId)){
            view.showMsg("参数错误");
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.exit();
                }
            },1000);
            return;
        }
        loadComments();
    }
    /**
     * With no stored user no request is made; the user read here is also cached for agree and
     * deleteComment.
     */
    private void loadComments(){
        user = userModel.getUser();
        if (user != null){
            view.getCommentList(user.getId(),infoId,type,pageIndex,pageSize);
        }
    }
    @Override
    public void refresh() {
        loadingMore = false;
        pageIndex = 1;
        pageSize = 10;
        loadComments();

    }
    @Override
    public void loadMore() {
        loadingMore = true;
        pageIndex ++;
        loadComments();
    }

    @Override
    public void onCommentsLoaded(String json) {
        List<ReviewsBean> data = new Gson().fromJson(json, new TypeToken<List<ReviewsBean>>() {
        }.getType());
        // A null parse result becomes an empty list, so the size check and the view calls still
        // run.
        if (data == null) {
            data = new ArrayList<>();
        }
        reachedEnd = data.size() < pageSize;
        if (!loadingMore) {
            view.setList(data);
        } else {
            view.addList(data);
        }
    }

    @Override
    public void agree(int type, String infoId) {
        if (user == null){
            view.showMsg("登录已失效，请重新登录");
            return;
        }
        view.agree(user.getId(),type,infoId);
    }

    @Override
    public void deleteComment(String id) {
        if (user == null){
            view.showMsg("登录已失效，请重新登录");
            return;
        }
        view.delete(id,user.getId(),0);
    }

    @Override
    public void toFollowComment(ReviewsBean bean) {
        if (bean != null){
            view.toFollowCommentActivity(bean,infoId,type);
        }
    }

}
