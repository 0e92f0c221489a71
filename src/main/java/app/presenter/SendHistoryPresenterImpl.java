/*
 * Pages through the stored user's send history. loadHistory requests page 1 unless a load-more is
 * pending. loadMoreHistory increments pageIndex and sets loadingMore before loading.
 * onHistoryLoaded replaces or appends the page depending on that flag and then clears it. Load
 * more stays enabled only when a page returns at least 10 items.
 */
package app.presenter;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.LeaseHouseInfoBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;

import app.contract.SendHistoryPresenter;
import app.house.view.SendHistoryView;

public class SendHistoryPresenterImpl implements SendHistoryPresenter {
    private SendHistoryView view;
    /**
     * A 1-based page number sent to the view. It is reset to 1 on plain loads, incremented by
     * loadMoreHistory, and rolled back when no user is stored.
     */
    private int pageIndex;
    private int pageSize = 10;
    private UserModel userModel;

    public SendHistoryPresenterImpl(SendHistoryView view) {
        this.view = view;
        userModel = new UserModelImpl();
        pageIndex = 1;
    }

    @Override
    public void initHistoryList() {
        view.initListView();
        view.initMaterialRefresh();
        view.beginRefresh();
    }
    /**
     * Set by loadMoreHistory and cleared when the page arrives or no user is stored; it decides whether results are
     * appended or replace the list.
     */
    boolean loadingMore = false;

    @Override
    public void loadHistory() {
        UserBean user = userModel.getUser();
        // Without a stored user, a pending load-more is undone. For example, pageIndex goes from 3
        // back to 2, so the next attempt requests page 3 again.
        if (user == null) {
            view.showMsg("数据异常!");
            if (loadingMore) {
                pageIndex--;
                loadingMore = false;
            }
            return;
        }

        if (!loadingMore) {
            pageIndex = 1;
        }
        view.getSendHistory(user.getId(), pageIndex, pageSize);
    }

    @Override
    public void loadMoreHistory() {
        pageIndex++;
        loadingMore = true;
        loadHistory();
    }

    @Override
    public void onHistoryLoaded(List<LeaseHouseInfoBean> historyList) {
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        // An empty page shows a different message for load-more than for refresh. It still passes
        // through the replace-or-append step below, so an empty refresh calls setHistoryList with
        // an empty list.
        if (historyList.size() == 0) {
            if (loadingMore) {
                view.showMsg("没有更多数据了!");

            } else {
                view.showMsg("暂无数据!");
            }
        }

        // The literal 10 equals pageSize. A short page, such as one with 7 items, disables further
        // loading.
        if (historyList.size() < 10) {
            view.enableLoadMore(false);
        } else {
            view.enableLoadMore(true);
        }

        if (loadingMore) {
            view.addHistoryList(historyList);
            loadingMore = false;
        } else {
            view.setHistoryList(historyList);
        }
    }


}
