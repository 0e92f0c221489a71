package app.shop.contract;

import java.util.List;

import tw.solvetro.android.bean.shop.ShopOrderItemBean;

/**
 * 商品评价界面
 */
public interface EvalView {

    void exit();

    /**
     * One evaluation row per goods; each row's content box carries its item as tag.
     */
    void initItemView(List<ShopOrderItemBean> itemList);

    void sendEval(String data);

    void showMsg(String msg);
}
