/*
 * The launch intent picks one of two request kinds: recommended goods by shop only, or category
 * goods by shop, first-level id and second-level id. load records the page asked for, and
 * onGoodsLoaded commits it before replacing or appending the list.
 */
package app.shop.presenter;

import android.content.Intent;
import android.view.View;

import java.util.List;

import app.shop.contract.MoreGoodsContract;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.shop.ShopGoodsBean;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.ui.business.MoreGoodsActivity;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Paged goods of the current community's shop: the recommended goods, or the goods of a first- or
 * second-level category.
 */
public class MoreGoodsPresenterImpl implements MoreGoodsContract.MoreGoodsPresenter {

    private static final int PAGE_SIZE = 10;

    private MoreGoodsContract.MoreGoodsView view;
    private String shopId = "";
    private String typeId;
    private String secondTypeId;
    private boolean isRecommend;
    private int page = 1;
    /**
     * The page asked for last. page only moves to it once that page has arrived.
     */
    private int requestedPage = 1;

    public MoreGoodsPresenterImpl(MoreGoodsContract.MoreGoodsView view) {
        this.view = view;
        CommunityBean community = new CommunityModelImpl().getCommunity();
        if (community != null) {
            shopId = String.valueOf(community.getCorpID());
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        isRecommend = intent.getBooleanExtra(MoreGoodsActivity.IS_Recommend, false);
        typeId = intent.getStringExtra(MoreGoodsActivity.TYPE_ID);
        secondTypeId = intent.getStringExtra(MoreGoodsActivity.SECOND_TYPE_ID);
        String title = intent.getStringExtra(MoreGoodsActivity.SECOND_TYPE_NAME);
        // A recommended list with no name passed gets a fixed title; in every other case the
        // passed name is used as it is.
        view.initActionBar(isRecommend && BaseUtils.isEmpty(title) ? "推荐商品" : title);
        view.initRecycleView();
        view.initListener();
        view.initReFresh();
        refresh();
    }

    private void load(int pageIndex) {
        requestedPage = pageIndex;
        if (isRecommend) {
            view.getMoreRecommendGoodsList(shopId, pageIndex, PAGE_SIZE);
        } else {
            // Missing category ids are sent as empty strings rather than null.
            view.getMoreGoodsList(shopId, typeId == null ? "" : typeId,
                    secondTypeId == null ? "" : secondTypeId, pageIndex, PAGE_SIZE);
        }
    }

    @Override
    public void refresh() {
        load(1);
    }

    @Override
    public void loadMore() {
        // Asks for the next page without moving page; page only advances in onGoodsLoaded.
        load(page + 1);
    }

    @Override
    public void onGoodsLoaded(List<ShopGoodsBean> list) {
        // For example, after refresh and then loadMore, requestedPage is 2, so the arriving list
        // is appended and page becomes 2.
        page = requestedPage;
        if (page == 1) {
            view.setList(list);
            view.setNoContentViewVisible(BaseUtils.isEmpty(list) ? View.VISIBLE : View.GONE);
        } else {
            view.addList(list);
        }
        // Ten or more items keep loading more enabled; fewer items or null turn it off.
        view.setIsCanLoadMore(list != null && list.size() >= PAGE_SIZE);
    }
}
