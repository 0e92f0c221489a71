/*
 * init reads the goods id, sets up the list views and requests page 1. refresh and loadMore
 * request pages of ten, and setEvaluationList replaces, appends or rolls back the page depending
 * on the current page.
 */
package app.shop.presenter;

import android.content.Intent;
import android.view.View;

import java.util.List;

import app.shop.contract.GoodsEvaluationContract;
import tw.solvetro.android.bean.shop.ShopEvaluationBean;
import tw.solvetro.android.utils.BaseUtils;

/**
 * All evaluations of one goods, page by page. The goods id comes under "TYPE_ID", as on the goods
 * detail screen.
 */
public class GoodsCommentPresenter implements GoodsEvaluationContract.Presenter {

    private static final int PAGE_SIZE = 10;

    private GoodsEvaluationContract.View view;
    private String goodsId;
    private int page = 1;

    public GoodsCommentPresenter(GoodsEvaluationContract.View view) {
        this.view = view;
    }

    @Override
    public void init(Intent intent) {
        goodsId = intent.getStringExtra("TYPE_ID");
        // Without a goods id the screen closes before any view setup or request.
        if (BaseUtils.isEmpty(goodsId)) {
            view.exit();
            return;
        }
        view.initActionBar();
        view.initRecycleView();
        view.initListener();
        view.initReFresh();
        refresh();
    }

    @Override
    public void refresh() {
        page = 1;
        view.getGoodEvaluationList(goodsId, page, PAGE_SIZE);
    }

    @Override
    public void loadMore() {
        page++;
        view.getGoodEvaluationList(goodsId, page, PAGE_SIZE);
    }

    @Override
    public void setEvaluationList(List<ShopEvaluationBean> list) {
        if (page == 1) {
            view.setList(list);
            view.setNoContentViewVisible(BaseUtils.isEmpty(list) ? View.VISIBLE : View.GONE);
        } else if (list == null) {
            page--;
        } else {
            view.addList(list);
        }
        // Loading more stays enabled only after a full page: 10 items allow it, while 7 items or
        // null disable it.
        view.setIsCanLoadMore(list != null && list.size() >= PAGE_SIZE);
    }
}
