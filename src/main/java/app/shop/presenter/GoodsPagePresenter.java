/*
 * init needs a non-empty key; it sets up the list and loads page 1. refresh and loadMore go
 * through load, which records the page asked for. onGoodsLoaded commits that page, then either
 * replaces or appends the list.
 */
package app.shop.presenter;

import android.view.View;

import java.util.List;

import app.shop.contract.GoodsPageContract;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.shop.ShopGoodsBean;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Pages through the goods of one channel or one search keyword, ten at a time.
 */
public class GoodsPagePresenter implements GoodsPageContract.Presenter {

    private static final int PAGE_SIZE = 10;

    private GoodsPageContract.View view;
    private String shopId = "";
    private String key;
    private int page = 1;
    /**
     * The page asked for last. page only moves to it once that page has arrived.
     */
    private int requestedPage = 1;

    public GoodsPagePresenter(GoodsPageContract.View view) {
        this.view = view;
        CommunityBean community = new CommunityModelImpl().getCommunity();
        if (community != null) {
            shopId = String.valueOf(community.getCorpID());
        }
    }

    @Override
    public void init(String key, String title) {
        // An empty key closes the screen before any view setup.
        if (BaseUtils.isEmpty(key)) {
            view.exit();
            return;
        }
        this.key = key;
        view.initActionBar(title);
        view.initRecycleView();
        view.initListener();
        view.initReFresh();
        refresh();
    }

    private void load(int pageIndex) {
        requestedPage = pageIndex;
        view.getGoodsList(shopId, key, pageIndex, PAGE_SIZE);
    }

    @Override
    public void refresh() {
        load(1);
    }

    @Override
    public void loadMore() {
        // Asks for page + 1 without changing page, so if no response arrives, the next loadMore
        // asks for the same page.
        load(page + 1);
    }

    @Override
    public void onGoodsLoaded(List<ShopGoodsBean> list) {
        // The response carries no page number, so the last requested one is taken. For example,
        // after asking for page 2, the arriving list is appended and page becomes 2.
        page = requestedPage;
        if (page == 1) {
            view.setList(list);
            view.setNoContentViewVisible(BaseUtils.isEmpty(list) ? View.VISIBLE : View.GONE);
        } else {
            view.addList(list);
        }
        // Ten or more items enable loading more; fewer or null disable it.
        view.setIsCanLoadMore(list != null && list.size() >= PAGE_SIZE);
    }
}
