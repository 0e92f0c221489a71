/*
 * Declares the notice screen. It covers list and refresh setup; a paged request taking community
 * id, page number, page size and tab; replacing or appending results; and per-tab background and
 * text color setters that take resource ids.
 */
package notifyview;

import java.util.List;

import tw.solvetro.android.bean.NotifyInfoBean;

public interface CommunityNotifyView{
    void initListView();
    void initMaterialRefresh();
    void getNotifyInfo(String communityId,int pageNum,int pageSize,int tab);
    void setNotifyList(List<NotifyInfoBean> list);
    void addNotifyList(List<NotifyInfoBean> list);
    void beginRefresh();
    void enableLoadMore(boolean enable);
    void showMsg(String msg);

    void setTvNotifyBackground(int resource);
    void setTvNotifyTextColor(int resource);
    void setTvCultureBackground(int resource);
    void setTvCultureTextColor(int resource);
    void setTvActiveBackground(int resource);
    void setTvActiveTextColor(int resource);
    void setTvServiceBackground(int resource);
    void setTvServiceTextColor(int resource);

    /**
     * Takes an android.view.View visibility constant; the presenter passes View.GONE.
     */
    void setLLHeadVisible(int visible);

    void setTitleText(int title);
    void toNotifyWebDetail(String url,int Pos);
    void toNewWebViewDetail(String url,int Pos,String InfoID);
}
