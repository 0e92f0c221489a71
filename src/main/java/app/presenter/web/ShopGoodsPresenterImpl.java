/*
 * Presents a shop goods web page with add-to-cart with chosen specs, a store link, calling the
 * store, getStoreUp and sharing. openIntent picks the page URL or, given a goods id, builds the
 * detail URL from serviceUrlPrefix and asks the view for details. showGoodsList stores the first
 * returned detail in goodsDetail. The cart, store, phone and getStoreUp actions need that detail
 * and request it again while it is null. Spec choices build up in selectedProperties through
 * showPropertyDetail, shrink through showPropertyPopup and are cleared by showEmpty. setFavorite
 * checks them before adding to the cart.
 */
package app.presenter.web;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import tellavel.cust.android.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.x;

import app.shop.detail.ShopDetailView;
import app.shop.store.ShopStoreView;
import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.PropertyBean;
import tw.solvetro.android.bean.shop.PropertyDetailBean;
import tw.solvetro.android.bean.ShopGoodsDetailBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.DesUtil;

public class ShopGoodsPresenterImpl implements ShopDetailView {
    private ShopStoreView view;
    private UserModel userModel;

    private long lastClickTime;
    private CommunityBean community;
    private Set<PropertyDetailBean> selectedProperties;
    private ShopGoodsDetailBean goodsDetail;

    private String serviceUrlPrefix = "";
    private String url;

    private String thirdPartyId;
    private String loginMessage;
    private String goodsId;
    private String userAgent;

    public ShopGoodsPresenterImpl(ShopStoreView view) {
        this.view = view;

        userModel = new UserModelImpl();
        selectedProperties = new HashSet<>();

        community = new CommunityModelImpl().getCommunity();
        // The prefix ends with the ResourcesID query key, so appending a goods id gives its detail
        // page, and showLoadFailed strips the prefix to recover the id.
        serviceUrlPrefix = x.app().getString(R.string.SERVICE_URL) + "BusinessDetailsHtml/BusinessDetails.aspx?ResourcesID=";
    }

    @Override
    public void openIntent(Intent intent) {
        thirdPartyId = intent.getStringExtra("tpId");
        loginMessage = intent.getStringExtra("msg");
        // When both the third-party id and the message are present, the message is encrypted with
        // DesUtil and the view logs in with it, and the Url extra is not read. Otherwise the Url
        // extra is used, with a fixed portal page when it is empty.
        if (BaseUtils.isEmpty(thirdPartyId) || BaseUtils.isEmpty(loginMessage)) {
            url = intent.getStringExtra("Url");
            if (BaseUtils.isEmpty(url)) {
                url = "http://www.portal.example/site/index.html";
            }
        } else {
            loginMessage = DesUtil.encryptStr(loginMessage);
            view.loginTellaVelJinFu(thirdPartyId, loginMessage);
        }
        goodsId = intent.getStringExtra("GoodsID");
        if (!BaseUtils.isEmpty(goodsId)) {
            view.isShop(true);
            //设置右上角弹出菜单
            view.initShopPopView();
            // A goods id replaces whatever URL was chosen above.
            url = serviceUrlPrefix + goodsId;
            view.getGoodsDetail(goodsId);
        } else {
            view.isShop(false);
        }
        userAgent = intent.getStringExtra("UA");
        view.initWebView(userAgent);
        // In the login branch with no goods id, this call sets no URL, so nothing loads unless a
        // URL is left from before.
        if (!BaseUtils.isEmpty(url)) {
            view.loadUrl(url);
        }

        if (!BaseUtils.isEmpty(intent.getStringExtra("state"))) {
            view.showReTry("分享");
        } else {
            view.showReTryVisible(View.GONE);
        }
    }

    @Override
    public void setFavorite(boolean showPop) {
        // Without details the user gets a retry message while details are fetched again. Login
        // needs both a stored user and the session's login flag.
        if (goodsDetail == null) {
            view.showMsg("加入购物车失败,请重试");
            view.getGoodsDetail(goodsId);
        } else {

            UserBean user = userModel.getUser();
            if (user == null || !AppSession.getInstance().isLogin()) {
                view.toLogin();
            } else {

                List<PropertyBean> property = goodsDetail.getProperty();
                // True means this is the popup's confirm step. Each property must have a
                // selection, checked by comparing the selection count k with the number of
                // properties. Property ids 3 and 7 with spec ids 10 and 22 give dbId "3:10,7:22"
                // and k 2, which passes.
                if (showPop) {

                    if (property == null || property.size() == 0) {
                        view.showMsg("商品数据异常");
                        return;
                    }
                    int k = 0;
                    String dbId = "";
                    if (selectedProperties != null && selectedProperties.size() > 0) {
                        for (PropertyDetailBean bean : selectedProperties) {
                            dbId += bean.getPropertyId() + ":" + bean.getSpecId() + ",";
                            k++;
                        }
                        // Drops the trailing comma. HashSet iteration order is unspecified, so the
                        // pairs can come out in any order.
                        dbId = dbId.substring(0, dbId.length() - 1);
                    }
                    if (BaseUtils.isEmpty(dbId) || k != property.size()) {
                        view.showMsg("请选择商品属性");
                        return;
                    }
                    view.hiddenPop();
                    view.addToShopCart(goodsId, goodsDetail.getBussId(), user.getId(), dbId, community.getCorpID());
                } else {
                    // Without the popup, goods with no properties go straight to the cart with an
                    // empty spec string. Goods with properties open the popup instead.
                    if (property == null || property.size() <= 0) {
                        view.addToShopCart(goodsId, goodsDetail.getBussId(), user.getId(), "", community.getCorpID());
                    } else {

                        // A missing image string becomes a one-element array holding null, so
                        // img[0] never goes out of bounds.
                        String[] img = BaseUtils.isEmpty(goodsDetail.getImg()) ? new String[]{null} : goodsDetail.getImg().split(",");
                        // The shown price is sale price minus the discount value; for example, 100
                        // and 15 show 85. The quantity text joins count and unit, so 20 and "box"
                        // give "20box".
                        double price = goodsDetail.getResourcesSalePrice() - goodsDetail.getResourcesDisCountPrice();
                        String quantity = goodsDetail.getResourcesCount() + goodsDetail.getResourcesUnit();
                        view.showPop(img[0], price, quantity, property);
                    }
                }
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        view.showMsg(msg);
    }

    @Override
    public void showGoodsList(List<ShopGoodsDetailBean> list) {
        // A null or empty list keeps any earlier goodsDetail.
        if (list != null && list.size() > 0) {
            goodsDetail = list.get(0);
        }
    }

    @Override
    public void finishView() {

        if (AppSession.getInstance().isLogin()) {
            view.toShopCart();
        } else {
            view.toLogin();
        }
    }

    @Override
    public void initView() {
        if (goodsDetail == null) {
            view.showMsg("获取商家信息失败,请重试");
            view.getGoodsDetail(goodsId);
        } else {
            view.toStoreHome(goodsDetail.getBussId());
        }
    }

    @Override
    public void showLoadFailed(String tag) {
        // The tag is treated as the page URL, and it must not be null. A URL containing the detail
        // prefix switches to shop mode and fetches details for what remains after the prefix, so
        // the prefix plus 123 gives goods id 123.
        if (tag.contains(serviceUrlPrefix)) {
            view.isShop(true);
            goodsId = tag.replace(serviceUrlPrefix, "");
            view.getGoodsDetail(goodsId);
        } else {
            view.isShop(false);
        }
    }

    @Override
    public void hideLoading() {
        if (goodsDetail == null) {
            view.showMsg("暂时无法拨打商家电话");
            view.getGoodsDetail(goodsId);
        } else {
            if (BaseUtils.isEmpty(goodsDetail.getBussMobileTel())) {
                view.showMsg("商家没有留下联系方式");
            } else {
                view.callStore(goodsDetail.getBussMobileTel());
            }
        }
    }

    @Override
    public void showPropertyDetail(PropertyDetailBean bean) {
        // Adds the spec, then recomputes from the whole set, so a bean already present (by equals
        // and hashCode) is not counted twice. The amount is the base price plus each spec's price,
        // so a base of 85 with specs of 5 and 10 shows 100.
        if (bean != null && goodsDetail != null) {
            selectedProperties.add(bean);
            String propertyText = "";
            double showprice = 0;
            for (PropertyDetailBean beanChild : selectedProperties) {
                propertyText += beanChild.getSpecName() + ",";
                showprice += beanChild.getPrice();
            }
            double p = goodsDetail.getResourcesSalePrice() - goodsDetail.getResourcesDisCountPrice();
            view.setPopAmount(showprice + p);
            if (BaseUtils.isEmpty(propertyText)) {
                view.setPropertyText("请选择商品属性");
            } else {
                view.setPropertyText(propertyText.substring(0, propertyText.length() - 1));
            }
        }
    }

    @Override
    public void showPropertyPopup(PropertyDetailBean bean) {
        if (bean != null) {
            // Reverse of showPropertyDetail. Unlike it, this expects goodsDetail to be set
            // already.
            selectedProperties.remove(bean);
            String propertyText = "";
            double showprice = 0;
            for (PropertyDetailBean beanChild : selectedProperties) {
                propertyText += beanChild.getSpecName() + ",";
                showprice += beanChild.getPrice();
            }
            double p = goodsDetail.getResourcesSalePrice() - goodsDetail.getResourcesDisCountPrice();
            view.setPopAmount(showprice + p);
            // Removing the last selection empties the text, so the prompt to choose properties
            // returns.
            if (BaseUtils.isEmpty(propertyText)) {
                view.setPropertyText("请选择商品属性");
            } else {
                view.setPropertyText(propertyText.substring(0, propertyText.length() - 1));
            }
        }
    }

    @Override
    public void showEmpty() {
        // Leaves an empty set, so the next popup starts with no selection.
        if (selectedProperties == null) {
            selectedProperties = new HashSet<>();
        }
        selectedProperties.clear();
    }

    @Override
    public void initListener() {
        if (goodsDetail == null) {
            view.showMsg("获取商家信息失败,请重试");
            view.getGoodsDetail(goodsId);
        } else {
            final UserBean user = userModel.getUser();
            if (user != null) {
                // Any tap within 1500 ms of the last one is dropped and still resets the timer.
                // With taps at 0, 1000 and 2000 ms, only the first is sent, because each later gap
                // is 1000 ms. Without a stored user nothing happens.
                if (System.currentTimeMillis() - lastClickTime > 1500) {
                    lastClickTime = System.currentTimeMillis();
                    view.getStoreUp(user.getId(), goodsDetail.getResourcesID(), goodsDetail.getBussId());
                } else {
                    lastClickTime = System.currentTimeMillis();
                }
            }

        }
    }

    @Override
    public void refreshData() {
        Log.e("myweb", String.valueOf(url));
        // Sharing is skipped until a URL has been set by openIntent.
        if (!BaseUtils.isEmpty(url)) {
            view.shareDialog(url);
        }
    }
}
