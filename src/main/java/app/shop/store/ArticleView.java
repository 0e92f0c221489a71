/*
 * Display contract for an article page: discussion and like counts, a loading indicator, a web
 * view loaded by article id, sharing, statistics and agree requests, adding comments, and moving
 * to a comment screen.
 */
package app.shop.store;

public interface ArticleView {

    void setTvDiscussSumText(String text);

    void setTvLaudSumText(String text);

    void setImLoad(int visible);

    void toCommendActivity(String articleId, int type);

    void loadUrl(String articleId);

    void shareDialog(String icon);

    void getInfoStatistics(String articleId, String userId);

    void showMsg(String msg);

    void setAgreeInfo(String userId, String articleId, int msg);

    void initView();

    void initListener();

    void initWebView();

    void addComment(String userId, String articleId, String discuss, int artType, String openTime);
}
