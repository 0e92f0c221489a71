/*
 * Declares the notice list presenter's operations: setup, first and further page loads, tab
 * switching, showing results and opening one entry.
 */
package ixroto;

import java.util.List;

import tw.solvetro.android.bean.NotifyInfoBean;

public interface CommunityNotifyActions {
    void initView();
    void loadNotifyList();
    void loadMoreNotify();
    void switchTab(int type);
    void showNotifyList(List<NotifyInfoBean> list);
    void openNotifyDetail(NotifyInfoBean bean);
}
