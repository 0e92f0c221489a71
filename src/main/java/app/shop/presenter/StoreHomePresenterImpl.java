/*
 * Runs a store's home page. init reads the store id from the intent. initUiData checks that id,
 * starts the store-info and first goods-page loads, and selects tab 1. The view returns results
 * through setStoreInfo, setStoreEvaluation and setShopList. The contact call buttons read the
 * store bean that setStoreInfo keeps, so they depend on that result having arrived.
 */
package app.shop.presenter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.shop.contract.StoreHomePresenter;
import app.shop.contract.StoreHomeView;
import tellavel.cust.android.R;
import tw.solvetro.android.bean.shop.ShopEvaluationBean;
import tw.solvetro.android.bean.shop.ShopGoodsBean;
import tw.solvetro.android.bean.shop.ShopHomeContaceBean;
import tw.solvetro.android.utils.BaseUtils;

/**
 * A store's home page with three tabs: 1 its goods, 2 how to contact it, 3 its evaluations, which
 * load the first time the tab opens.
 */
public class StoreHomePresenterImpl implements StoreHomePresenter {

    /**
     * Used for both goods and evaluation requests; only page 1 of each is requested here.
     */
    private static final int PAGE_SIZE = 20;

    private StoreHomeView view;
    private String bussId;
    /**
     * Null until setStoreInfo receives a bean; both call methods treat null as no contact number.
     */
    private ShopHomeContaceBean store;
    private boolean evaluationLoaded;

    public StoreHomePresenterImpl(StoreHomeView view) {
        this.view = view;
    }

    @Override
    public void init(Intent intent) {
        // Must run before initUiData, which reads bussId. A missing extra leaves it null.
        bussId = intent.getStringExtra("BussId");
    }

    @Override
    public void initUiData() {
        // A null or empty id closes the screen before any request is sent.
        if (BaseUtils.isEmpty(bussId)) {
            view.showMsg("店铺信息错误");
            view.exit();
            return;
        }
        view.initListener();
        view.initRvShop();
        view.getStoreInfo(bussId);
        view.getStoreShopInfo(bussId, 1, PAGE_SIZE);
        // Sets the starting panel and label states through the same path a tab tap uses.
        switchTab(1);
    }

    @Override
    public void switchTab(int tab) {
        // Each panel is visible only for its own tab number. Any value other than 1, 2 or 3 hides
        // all three and shows every label unchecked.
        view.setRvAllVisible(tab == 1 ? View.VISIBLE : View.GONE);
        view.setLlContactVisible(tab == 2 ? View.VISIBLE : View.GONE);
        view.setLvEvaluationVisible(tab == 3 ? View.VISIBLE : View.GONE);
        view.tvAllBackground(tab == 1 ? R.drawable.tag_goods_property_checked : R.drawable.tag_goods_property_normal);
        view.tvAllTextColor(tab == 1 ? R.color.white_ff : R.color.black_4c);
        view.tvContractBackground(tab == 2 ? R.drawable.tag_goods_property_checked : R.drawable.tag_goods_property_normal);
        view.tvContractTextColor(tab == 2 ? R.color.white_ff : R.color.black_4c);
        view.tvEvaluationBackground(tab == 3 ? R.drawable.tag_goods_property_checked : R.drawable.tag_goods_property_normal);
        view.tvEvaluationTextColor(tab == 3 ? R.color.white_ff : R.color.black_4c);
        // The flag is set before the request, so a later return to tab 3 does not ask again, even
        // if the first request returned nothing.
        if (tab == 3 && !evaluationLoaded) {
            evaluationLoaded = true;
            view.getStoreEvaluationInfo(bussId, 1, PAGE_SIZE);
        }
    }

    @Override
    public void callWorkPhone() {
        // Checks the stored bean, so before store info arrives both call buttons show the
        // no-contact message.
        if (store == null || BaseUtils.isEmpty(store.getLinktel())) {
            view.showMsg("商家没有留下联系方式");
        } else {
            view.callPhone(store.getLinktel());
        }
    }

    @Override
    public void callMobile() {
        if (store == null || BaseUtils.isEmpty(store.getMobile())) {
            view.showMsg("商家没有留下联系方式");
        } else {
            view.callPhone(store.getMobile());
        }
    }

    @Override
    public void setStoreInfo(ShopHomeContaceBean bean) {
        // A null bean keeps the previously shown store and its stored numbers.
        if (bean == null) {
            return;
        }
        store = bean;
        // Picasso rejects an empty path but takes null, which leaves the default image.
        view.setStoreLogo(BaseUtils.isEmpty(bean.getHeadurl()) ? null : bean.getHeadurl());
        view.setStoreName(bean.getOenterprisename());
        view.setStoreWorkPhone(bean.getLinktel());
        view.setStoreMobile(bean.getMobile());
        view.setStoreWChat(bean.getWchat());
        view.setStoreAddress(bean.getAddress());
        view.setStoreEval(bean.getEval());
    }

    @Override
    public void setStoreEvaluation(String raw) {
        // Gson returns null for null or empty text, and that case produces an empty list below.
        List<ShopEvaluationBean> list = new Gson().fromJson(raw, new TypeToken<List<ShopEvaluationBean>>() {
        }.getType());
        List<String> items = new ArrayList<>();
        if (list != null) {
            for (ShopEvaluationBean bean : list) {
                // Each line has the form name（rating分）：content, then the date on a new line.
                // Example: user A with rating 5 and content ok gives A（5分）：ok, followed by the
                // date.
                items.add(bean.getUserName() + "（" + bean.getRating() + "分）：" + bean.getContent()
                        + "\n" + bean.getEvaluationDate());
            }
        }
        view.setStoreEvalList(items);
    }

    @Override
    public void setShopList(List<ShopGoodsBean> list) {
        view.setShopInfoList(list);
    }

    @Override
    public void onShopClick(ShopGoodsBean bean) {
        view.toShopDetail(bean);
    }
}
