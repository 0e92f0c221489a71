/*
 * Drives an article web page with like and comment counters, turning CommentView callbacks into
 * ArticleView calls. openIntent reads the URL, the article id and the type, sets up and loads the
 * web view, then calls hideLoading. hideLoading re-reads the stored user and requests the
 * statistics, and showComment then shows the counts and syncs the like icon. The agreed flag holds
 * the current like state, and liking, commenting and opening comments all need the user that
 * hideLoading stored.
 */
package app.presenter.web;

import android.content.Intent;
import android.util.Log;

import tellavel.cust.android.R;

import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.newWeb.CommentBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

import app.shop.detail.CommentView;
import app.shop.store.ArticleView;

public class InfoWebPresenterImpl implements CommentView {

    private ArticleView view;

    private UserModel userModel;

    private String infoId;
    private String url;
    private boolean agreed;
    private UserBean user;
    private int infoType;

    public InfoWebPresenterImpl(ArticleView view) {
        this.view = view;

        userModel = new UserModelImpl();

        infoId = "";
        agreed = false;
    }

    @Override
    public void openIntent(Intent intent) {
        url = intent.getStringExtra("Url");
        if (BaseUtils.isEmpty(url)) {
            url = "http://www.portal.example/site/index.html";
        }
        infoId = intent.getStringExtra("InfoId");
        infoType = intent.getIntExtra("Type", 0);

        view.initWebView();
        view.loadUrl(url);
        view.initView();
        view.initListener();
        hideLoading();
    }

    @Override
    public void showComment(CommentBean commentBean) {
        if (commentBean != null) {
            view.setTvLaudSumText(String.valueOf(commentBean.getAgreeCount()));
            view.setTvDiscussSumText(String.valueOf(commentBean.getCommentCount()));
            // The XOR is true only when the local flag and the server state differ, so the icon is
            // redrawn only on a change. For example, agreed false and isAgree 1 sets agreed true
            // and shows the red icon.
            if (agreed ^ commentBean.getIsAgree() > 0) {
                agreed = commentBean.getIsAgree() > 0;
                updateAgreeIcon();
            }
        }
    }

    @Override
    public void finishView() {
        if (user == null) {
            view.showMsg("请先登录");
        } else {
            // Sends 1 to like when not liked and 0 when already liked. The flag is not changed
            // here; showLoading flips it.
            view.setAgreeInfo(user.getId(), infoId, agreed ? 0 : 1);
        }
    }

    @Override
    public void showLoading() {
        // Flips the local like state, redraws the icon, then reloads the user and the server
        // counts.
        agreed = !agreed;
        updateAgreeIcon();
        hideLoading();
    }

    @Override
    public void showMsg(String msg) {
        if (BaseUtils.isEmpty(msg)) {
            view.showMsg("请输入要评论的内容");
        } else if (user == null) {
            view.showMsg("请先登录");
        } else {
            view.addComment(user.getId(), msg, infoId, infoType, "");
        }
    }

    @Override
    public void hideLoading() {
        // The user field stays null until this first runs and is replaced on each call, so the
        // other actions see the user as of the last reload.
        user = userModel.getUser();
        if (user == null) {
            view.showMsg("请先登录");
        } else {
            view.getInfoStatistics(user.getId(), infoId);
        }
    }

    @Override
    public void refreshComments() {
        if (user == null) {
            view.showMsg("请先登录");
        } else {
            view.toCommendActivity(infoId, infoType);
        }
    }

    @Override
    public void showEmpty() {
        Log.e("news", url);
        view.shareDialog(url);
    }

    private void updateAgreeIcon() {
        if (agreed) {
            view.setImLoad(R.mipmap.zan_red);
        } else {
            view.setImLoad(R.mipmap.zan);
        }
    }

}
