/*
 * Pages through the user's favourite goods. refresh resets to page 1 and loadMore moves to the
 * next page; both send the current user id through the view. setStoreUpList replaces the list for
 * page 1 or appends later pages, and recomputes hasMore from each result's size.
 */
package app.shop.presenter;

import java.util.List;

import app.shop.contract.StoreUpPresenter;
import app.shop.contract.StoreUpView;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.bean.shop.MyStoreupBean;

/**
 * The user's favourite goods, ten per page.
 */
public class StoreUpPresenterImpl implements StoreUpPresenter {

    private static final int PAGE_SIZE = 10;

    private StoreUpView view;
    private UserModel userModel;
    private int page = 1;
    private boolean hasMore;

    public StoreUpPresenterImpl(StoreUpView view) {
        this.view = view;
        this.userModel = new UserModelImpl();
    }

    private void load() {
        UserBean user = userModel.getUser();
        // A user who is not logged in is requested with an empty id.
        view.initgetStoreup(user == null ? "" : user.getId(), page);
    }

    @Override
    public void init() {
        view.initRecycleview();
        view.initFrish();
        view.initTitleBar();
        refresh();
    }

    @Override
    public void refresh() {
        page = 1;
        load();
    }

    @Override
    public void loadMore() {
        page++;
        load();
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void setStoreUpList(List<MyStoreupBean> list) {
        // Only a full page of 10 means more may follow; 7 items, or null, stop paging.
        hasMore = list != null && list.size() == PAGE_SIZE;
        if (page == 1) {
            view.setList(list);
        } else if (list == null) {
            // A failed later page steps back, so the next loadMore asks for the same page again.
            // Example: a null result for page 3 returns page to 2.
            page--;
        } else {
            view.addlist(list);
        }
    }

    @Override
    public void removeStoreUp(String id) {
        view.getDeletAsk(id);
    }

    @Override
    public void openGoods(String resourcesId) {
        view.getMyWebView(resourcesId);
    }
}
