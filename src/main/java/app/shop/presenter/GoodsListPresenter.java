/*
 * The shop id is read once from the current community. On init the first-level categories are
 * requested. When they arrive they are shown and the second-level goods of the first one are
 * loaded. Each category tap records its type id, which onMoreClick later passes along with the
 * tapped second-level entry.
 */
package app.shop.presenter;

import java.util.List;

import app.shop.contract.GoodsListContract;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.shop.ClassifyBean;
import tw.solvetro.android.bean.shop.SecondCategoriesGoodsBean;
import tw.solvetro.android.model.impl.CommunityModelImpl;

/**
 * Goods categories of the current community's shop: the first-level categories on the left, the
 * second-level ones with their goods on the right.
 */
public class GoodsListPresenter implements GoodsListContract.Presenter {

    private GoodsListContract.View view;
    private String shopId = "";
    private String typeId = "";

    public GoodsListPresenter(GoodsListContract.View view) {
        this.view = view;
        // Without a community the shop id stays empty, and the category request still goes out
        // with it.
        CommunityBean community = new CommunityModelImpl().getCommunity();
        if (community != null) {
            shopId = String.valueOf(community.getCorpID());
        }
    }

    @Override
    public void init() {
        view.initTitleBar();
        view.initListener();
        view.initRecyclerView();
        view.getShopClassify(shopId);
    }

    @Override
    public void setClassifyList(List<ClassifyBean> classifyBeanList) {
        view.setClassifyList(classifyBeanList);
        // The adapter highlights row 0, so its category is loaded first.
        if (classifyBeanList != null && !classifyBeanList.isEmpty()) {
            onClassifyClick(classifyBeanList.get(0));
        }
    }

    @Override
    public void onClassifyClick(ClassifyBean classifyBean) {
        // typeId is kept because onMoreClick needs the first-level id alongside the second-level
        // one.
        typeId = classifyBean.getResourcesTypeID();
        view.setTypeImage(classifyBean.getImg());
        view.getSecondCategoriesGoodsList(typeId, "");
    }

    @Override
    public void setSecondCategoriesGoodsList(List<SecondCategoriesGoodsBean> list) {
        view.setSecondCategoriesGoodsList(list);
    }

    @Override
    public void onMoreClick(SecondCategoriesGoodsBean bean) {
        // Opens the more-goods list for a second-level category under the last loaded first-level
        // category. typeId is empty if no category has been loaded yet.
        view.toMoreGoodsActivity(typeId, bean.getResourcesTypeID(), bean.getResourcesTypeName());
    }
}
