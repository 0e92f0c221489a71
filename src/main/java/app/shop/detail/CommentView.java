/*
 * Display contract for a comment list screen: show comments or an empty state, messages and
 * loading, refresh, open an intent and close the screen.
 */
package app.shop.detail;

import android.content.Intent;

import tw.solvetro.android.bean.newWeb.CommentBean;

/**
 * @描述 评论列表
 */
public interface CommentView {

    void finishView();

    void showComment(CommentBean bean);

    void showEmpty();

    void showMsg(String msg);

    void refreshComments();

    void showLoading();

    void hideLoading();

    void openIntent(Intent intent);
}
