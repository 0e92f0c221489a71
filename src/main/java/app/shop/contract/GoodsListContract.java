/*
 * Pairs a two-level category screen with its presenter. View requests categories with
 * getShopClassify and goods grouped by second category with getSecondCategoriesGoodsList(id,
 * secondClassifyId), and shows each through a matching setter. Presenter offers same-named setters
 * for those results, plus onClassifyClick and onMoreClick.
 */
package app.shop.contract;

import java.util.List;

import tw.solvetro.android.bean.shop.ClassifyBean;
import tw.solvetro.android.bean.shop.SecondCategoriesGoodsBean;

/**
 * 商品分类
 */
public interface GoodsListContract {

    interface View {

        void initTitleBar();

        void initListener();

        void initRecyclerView();

        void getShopClassify(String id);

        void setClassifyList(List<ClassifyBean> classifyBeanList);

        void getSecondCategoriesGoodsList(String id, String secondClassifyId);

        void setSecondCategoriesGoodsList(List<SecondCategoriesGoodsBean> secondCategoriesGoodsBeanList);

        /**
         * Takes the first-level type id together with the second type's id and name.
         */
        void toMoreGoodsActivity(String typeId, String secondTypeId, String secondTypeName);

        void setTypeImage(String img);

        void showMsg(String msg);
    }

    interface Presenter {

        void init();

        void setClassifyList(List<ClassifyBean> classifyBeanList);

        void onClassifyClick(ClassifyBean classifyBean);

        void setSecondCategoriesGoodsList(List<SecondCategoriesGoodsBean> list);

        void onMoreClick(SecondCategoriesGoodsBean bean);
    }
}
