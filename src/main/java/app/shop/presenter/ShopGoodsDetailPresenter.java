/*
 * Handles the goods detail screen. init reads the goods id and requests the detail and the
 * evaluations, and setGoodsDetail keeps the first returned bean, which every later action depends
 * on. addToCart and buyNow share startPurchase, which checks the detail and login through
 * checkReady and then either adds to the cart directly or opens the spec sheet. Picks collect in
 * selectedProperties, and confirmProperty turns them into the spec string sent with the cart
 * request. The buying flag and buyingSpecIds carry a purchase across the cart request: onCartAdded
 * reloads the cart, and setShopCartList finds the matching row.
 */
package app.shop.presenter;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.shop.adapter.ShopCartAdapter;
import app.shop.contract.ShopGoodsDetailContract;
import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.PropertyBean;
import tw.solvetro.android.bean.ShopGoodsDetailBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.shop.PropertyDetailBean;
import tw.solvetro.android.bean.shop.ShopCartInfoBean;
import tw.solvetro.android.bean.shop.ShopEvaluationBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Native goods detail. Adding to the cart and buying need a login and, for goods with specs, one
 * spec per property picked in the spec sheet. Buying puts the goods in the cart first and then
 * takes that cart row to the order form.
 */
public class ShopGoodsDetailPresenter implements ShopGoodsDetailContract.Presenter {

    private ShopGoodsDetailContract.View view;
    private UserModel userModel;
    /**
     * Read once in the constructor; when it is null, corpId sends 0.
     */
    private CommunityBean community;

    private String goodsId;
    private ShopGoodsDetailBean goodsDetail;
    /**
     * Insertion-ordered, so the spec text and id string follow the order of picking; duplicates
     * are judged by the beans' equals and hashCode.
     */
    private Set<PropertyDetailBean> selectedProperties = new LinkedHashSet<>();
    /**
     * true while the spec sheet (or a cart request) is on its way to buying rather than to the cart.
     */
    private boolean buying;
    /**
     * Spec string of the pending cart request, empty for goods without specs; sameSpecs compares
     * cart rows against it.
     */
    private String buyingSpecIds = "";
    /**
     * Time of the last collect tap in milliseconds; the starting 0 lets the first tap through.
     */
    private long lastCollectTime;

    public ShopGoodsDetailPresenter(ShopGoodsDetailContract.View view) {
        this.view = view;
        this.userModel = new UserModelImpl();
        this.community = new CommunityModelImpl().getCommunity();
    }

    @Override
    public void init(Intent intent) {
        goodsId = intent.getStringExtra("TYPE_ID");
        if (BaseUtils.isEmpty(goodsId)) {
            view.showMsg("商品信息错误");
            view.exit();
            return;
        }
        view.initListener();
        view.getGoodsDetail(goodsId);
        view.getEvaluationList(goodsId, 1, 2);
    }

    private double basePrice() {
        // Price after discount, e.g. a sale price of 99.0 minus a discount of 10.0 gives 89.0.
        return goodsDetail.getResourcesSalePrice() - goodsDetail.getResourcesDisCountPrice();
    }

    private String inventory() {
        // Count and unit joined, e.g. "20" and "pcs" give "20pcs"; a null part is left out.
        return (goodsDetail.getResourcesCount() == null ? "" : goodsDetail.getResourcesCount())
                + (goodsDetail.getResourcesUnit() == null ? "" : goodsDetail.getResourcesUnit());
    }

    @Override
    public void setGoodsDetail(List<ShopGoodsDetailBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        goodsDetail = list.get(0);
        // The image field holds comma-separated entries; an empty value gives no images.
        List<String> images = BaseUtils.isEmpty(goodsDetail.getImg()) ? new ArrayList<String>()
                : new ArrayList<>(Arrays.asList(goodsDetail.getImg().split(",")));
        view.showGoods(images, goodsDetail.getResourcesName(), basePrice(), goodsDetail.getResourcesSalePrice(),
                inventory(), goodsDetail.getBussName());
    }

    @Override
    public void setEvaluationList(List<ShopEvaluationBean> list) {
        view.showEvaluations(list);
    }

    /**
     * The loaded detail and a logged-in user, or null after telling the user what is missing.
     */
    private UserBean checkReady() {
        // Without the detail the action is refused and the detail is requested again, so a later
        // tap can succeed.
        if (goodsDetail == null) {
            view.showMsg("获取商品信息失败,请重试");
            view.getGoodsDetail(goodsId);
            return null;
        }
        UserBean user = userModel.getUser();
        // Both a stored user and an active session are needed; if either is missing, the user is
        // sent to login.
        if (user == null || !AppSession.getInstance().isLogin()) {
            view.toLogin();
            return null;
        }
        return user;
    }

    private void startPurchase(boolean buy) {
        UserBean user = checkReady();
        if (user == null) {
            return;
        }
        // Set before either branch, so onCartAdded knows whether this cart request leads to
        // buying.
        buying = buy;
        List<PropertyBean> property = goodsDetail.getProperty();
        if (property == null || property.isEmpty()) {
            // Goods without properties go straight to the cart with no specs, and sameSpecs then
            // expects a cart row with no properties.
            buyingSpecIds = "";
            view.addToShopCart(goodsId, goodsDetail.getBussId(), user.getId(), "", corpId());
        } else {
            // The sheet shows the first image, or an empty string when there is none.
            String[] img = BaseUtils.isEmpty(goodsDetail.getImg()) ? new String[]{""} : goodsDetail.getImg().split(",");
            view.showPropertyPop(img[0], basePrice(), inventory(), property);
        }
    }

    private int corpId() {
        return community == null ? 0 : community.getCorpID();
    }

    @Override
    public void addToCart() {
        startPurchase(false);
    }

    @Override
    public void buyNow() {
        startPurchase(true);
    }

    @Override
    public void confirmProperty() {
        UserBean user = checkReady();
        if (user == null) {
            return;
        }
        // Builds "propertyId:specId" pairs joined by commas, e.g. "1:10,2:20".
        StringBuilder specIds = new StringBuilder();
        for (PropertyDetailBean bean : selectedProperties) {
            if (specIds.length() > 0) {
                specIds.append(",");
            }
            specIds.append(bean.getPropertyId()).append(":").append(bean.getSpecId());
        }
        // The pick count must equal the number of properties: two properties with one pick show
        // the prompt and send nothing.
        if (selectedProperties.size() != goodsDetail.getProperty().size()) {
            view.showMsg("请选择商品属性");
            return;
        }
        // Kept so setShopCartList can find the row this request creates.
        buyingSpecIds = specIds.toString();
        view.hidePropertyPop();
        view.addToShopCart(goodsId, goodsDetail.getBussId(), user.getId(), buyingSpecIds, corpId());
    }

    private void showSelection() {
        StringBuilder text = new StringBuilder();
        // The sheet price is the base price plus each picked spec's price, e.g. 89.0 + 5.0 + 2.0 =
        // 96.0.
        double price = basePrice();
        for (PropertyDetailBean bean : selectedProperties) {
            if (text.length() > 0) {
                text.append(",");
            }
            text.append(bean.getSpecName());
            price += bean.getPrice();
        }
        view.setPopAmount(price);
        view.setPropertyText(text.length() == 0 ? "请选择商品属性" : text.toString());
    }

    @Override
    public void selectProperty(PropertyDetailBean bean) {
        // Ignored until the detail is loaded, since showSelection reads it through basePrice.
        if (bean != null && goodsDetail != null) {
            selectedProperties.add(bean);
            showSelection();
        }
    }

    @Override
    public void unselectProperty(PropertyDetailBean bean) {
        if (bean != null && goodsDetail != null) {
            selectedProperties.remove(bean);
            showSelection();
        }
    }

    @Override
    public void clearProperty() {
        // Only empties the set; the sheet text and price are not redrawn here.
        selectedProperties.clear();
    }

    @Override
    public void onCartAdded() {
        // A plain add-to-cart stops here; a purchase continues by reloading the cart.
        if (buying) {
            UserBean user = userModel.getUser();
            view.getShopCartData(user == null ? "" : user.getId());
        }
    }

    /**
     * Picks the cart row just added (same goods, same specs) and takes it to the order form.
     */
    @Override
    public void setShopCartList(List<ShopCartInfoBean> list) {
        // Cleared before matching, so the purchase ends whether or not a row is found.
        buying = false;
        if (list == null) {
            return;
        }
        for (ShopCartInfoBean item : list) {
            if (goodsId.equals(item.getResourcesID()) && sameSpecs(item.getProperty())) {
                ArrayList<ShopCartInfoBean> products = new ArrayList<>();
                products.add(item);
                // Unit price times quantity goes through double2Point2, e.g. 12.5 × 3 = 37.5.
                double amount = BaseUtils.double2Point2(ShopCartAdapter.unitPrice(item) * item.getQuantity());
                view.toMakeOrder(item.getId(), amount, item.getResourcesName(), item.getBussId(),
                        "1".equals(item.getIsSupportCoupon()), item.getCorpId(), item.getQuantity(), products);
                return;
            }
        }
        view.showMsg("加入购物车失败,请重试");
    }

    private boolean sameSpecs(List<PropertyDetailBean> property) {
        // Compares as sets, so order does not matter: "2:20,1:10" matches a row holding 1:10 and
        // 2:20.
        Set<String> chosen = new LinkedHashSet<>();
        if (!BaseUtils.isEmpty(buyingSpecIds)) {
            chosen.addAll(Arrays.asList(buyingSpecIds.split(",")));
        }
        Set<String> row = new LinkedHashSet<>();
        if (property != null) {
            for (PropertyDetailBean bean : property) {
                row.add(bean.getPropertyId() + ":" + bean.getSpecId());
            }
        }
        return chosen.equals(row);
    }

    @Override
    public void collect() {
        UserBean user = checkReady();
        if (user == null) {
            return;
        }
        // Taps within 1500 ms of the last one are ignored, and each one restarts the wait.
        long now = System.currentTimeMillis();
        if (now - lastCollectTime > 1500) {
            // Uses the resource id from the loaded detail, not the id from the Intent.
            view.setCollection(user.getId(), goodsDetail.getResourcesID(), goodsDetail.getBussId());
        }
        lastCollectTime = now;
    }

    @Override
    public void openStore() {
        if (goodsDetail == null) {
            view.showMsg("获取商家信息失败,请重试");
            view.getGoodsDetail(goodsId);
        } else {
            view.toStoreHome(goodsDetail.getBussId());
        }
    }

    @Override
    public void callStore() {
        if (goodsDetail == null) {
            view.showMsg("暂时无法拨打商家电话");
            view.getGoodsDetail(goodsId);
        } else if (BaseUtils.isEmpty(goodsDetail.getBussMobileTel())) {
            view.showMsg("商家没有留下联系方式");
        } else {
            view.callPhone(goodsDetail.getBussMobileTel());
        }
    }

    @Override
    public void openCart() {
        // Only the session is checked here, not the stored user.
        if (AppSession.getInstance().isLogin()) {
            view.toShopCart();
        } else {
            view.toLogin();
        }
    }

    @Override
    public void openAllEvaluations() {
        view.toGoodsComment(goodsId);
    }
}
