/*
 * Shows one shop goods item and lets the user collect it, add it to the cart or buy it. The
 * activity is the view for ShopGoodsDetailContract, and ShopGoodsDetailPresenter holds the state.
 * onCreate binds the views and banner, then hands the Intent to the presenter. After that, work
 * happens through the contract methods here: wiring listeners, running requests, showing results
 * and opening other screens. Each request parses a reply with "Result" and "data" fields and
 * usually passes a parsed list, or null, back to the presenter. A bottom popup is built on first
 * use. It lists each property's specs as tags, and each pick is reported to the presenter before
 * it confirms an add to cart or a purchase.
 */
package tw.solvetro.android.ui.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritario.httpmodel.base.BaseObserver;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiRequests;
import app.api.ShopApi;
import app.shop.adapter.EvaluationAdapter;
import app.shop.contract.ShopGoodsDetailContract;
import app.shop.presenter.ShopGoodsDetailPresenter;
import tellavel.cust.android.R;
import tw.solvetro.android.bean.PropertyBean;
import tw.solvetro.android.bean.ShopGoodsDetailBean;
import tw.solvetro.android.bean.shop.PropertyDetailBean;
import tw.solvetro.android.bean.shop.ShopCartInfoBean;
import tw.solvetro.android.bean.shop.ShopEvaluationBean;
import tw.solvetro.android.ui.User.LoginActivity;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.PicassoImageLoader;
import tw.solvetro.android.utils.ScreenUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 商品详情：图片、名称、价格、规格、店铺、评价预览；收藏、加入购物车、立即购买。
 * The goods id comes under "TYPE_ID".
 */
@SuppressLint("NewApi")
public class GoodsDetailActivity extends BaseActivity implements ShopGoodsDetailContract.View {

    /**
     * Set in onCreate before any click or reply can reach it. Every listener and request callback
     * forwards to it.
     */
    private ShopGoodsDetailContract.Presenter presenter;

    private Banner banner;
    private TextView nameText;
    private TextView priceText;
    private TextView salePriceText;
    private TextView inventoryText;
    private TextView bussNameText;
    private TextView noEvalText;
    private EvaluationAdapter evaluationAdapter;

    /**
     * The popup fields are built together by initPropertyPop on the first showPropertyPop and stay
     * null until then.
     */
    private View popView;
    private PopupWindow popupWindow;
    private ImageView popImage;
    private TextView popAmountText;
    private TextView popPropertyText;
    private TextView popInventoryText;
    private LinearLayoutCompat propertyContainer;

    /**
     * Created as a field initializer with this activity and a fixed heading, so it exists before
     * onCreate runs.
     */
    private PhoneSheet phoneSheet = new PhoneSheet(this, "商家联系电话");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        setContentView(R.layout.activity_goods_detail);
        ((TextView) findViewById(R.id.tv_title)).setText("商品详情");

        banner = (Banner) findViewById(R.id.banner);
        nameText = (TextView) findViewById(R.id.tv_name);
        priceText = (TextView) findViewById(R.id.tv_price);
        salePriceText = (TextView) findViewById(R.id.tv_sale_price);
        inventoryText = (TextView) findViewById(R.id.tv_inventory);
        bussNameText = (TextView) findViewById(R.id.tv_buss_name);
        noEvalText = (TextView) findViewById(R.id.tv_no_eval);

        banner.setImageLoader(new PicassoImageLoader());
        // The banner moves on every 3000 ms. onStart and onStop start and stop autoplay so it only
        // runs while the screen is visible.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);

        evaluationAdapter = new EvaluationAdapter(this);
        // Only a preview of the evaluations is listed here. The tv_eval_all button opens the full
        // list.
        evaluationAdapter.setShowAll(false);
        RecyclerView evaluationList = (RecyclerView) findViewById(R.id.rv_evaluation);
        evaluationList.setLayoutManager(new LinearLayoutManager(this));
        evaluationList.setNestedScrollingEnabled(false);
        evaluationList.setAdapter(evaluationAdapter);

        presenter = new ShopGoodsDetailPresenter(this);
        // The presenter gets the whole launching Intent. The goods id travels under "TYPE_ID",
        // which is how GoodsPageActivity.onClick sends it.
        presenter.init(getIntent());
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Tapping the property row starts the same flow as the add-to-cart button.
        findViewById(R.id.tv_property).setOnClickListener(v -> presenter.addToCart());
        // The store name and the store button both open the store.
        findViewById(R.id.tv_buss_name).setOnClickListener(v -> presenter.openStore());
        findViewById(R.id.tv_store).setOnClickListener(v -> presenter.openStore());
        findViewById(R.id.tv_call).setOnClickListener(v -> presenter.callStore());
        findViewById(R.id.tv_collect).setOnClickListener(v -> presenter.collect());
        findViewById(R.id.tv_cart).setOnClickListener(v -> presenter.openCart());
        findViewById(R.id.tv_eval_all).setOnClickListener(v -> presenter.openAllEvaluations());
        findViewById(R.id.btn_add_cart).setOnClickListener(v -> presenter.addToCart());
        findViewById(R.id.btn_buy).setOnClickListener(v -> presenter.buyNow());
    }

    /**
     * On success data is a JSON array holding the goods; a false Result or a failure passes null.
     */
    @Override
    public void getGoodsDetail(String goodsId) {
        addRequest(ApiRequests.getResourcesDetailsModel(goodsId), new BaseObserver() {
            @Override
            protected void onSuccess(Object response) {
                try {
                    // A malformed body is logged and treated like a failure: the presenter gets
                    // null, so it is always answered.
                    JSONObject obj = new JSONObject(String.valueOf(response));
                    boolean result = obj.getBoolean("Result");
                    String data = obj.getString("data");
                    if (result) {
                        List<ShopGoodsDetailBean> list = new Gson().fromJson(data,
                                new TypeToken<List<ShopGoodsDetailBean>>() {
                                }.getType());
                        presenter.setGoodsDetail(list);
                    } else {
                        // On a false Result the "data" field holds the server's message, which is
                        // shown before the presenter gets null.
                        showMsg(data);
                        presenter.setGoodsDetail(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    presenter.setGoodsDetail(null);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
                showMsg(msg);
                presenter.setGoodsDetail(null);
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        });
    }

    @Override
    public void showGoods(List<String> images, String name, double price, double salePrice, String inventory,
                          String bussName) {
        // update restarts the banner with the new images.
        banner.update(images);
        nameText.setText(name);
        // Prices are formatted with the shop_amount string resource.
        priceText.setText(String.format(getString(R.string.shop_amount), price));
        // The sale price is shown struck through only when a discount lowers it.
        if (salePrice > price) {
            // With price 80 and salePrice 100, the text shows 100 struck through next to 80. With
            // equal prices, the text is hidden.
            salePriceText.setVisibility(View.VISIBLE);
            salePriceText.setText(String.format(getString(R.string.shop_amount), salePrice));
            // The strike flag is added to the existing flags with a bitwise OR, so other paint
            // flags are kept.
            salePriceText.setPaintFlags(salePriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            salePriceText.setVisibility(View.GONE);
        }
        // Inventory arrives as a string and is put into the shop_inventory format.
        inventoryText.setText(String.format(getString(R.string.shop_inventory), inventory));
        bussNameText.setText(bussName);
    }

    @Override
    public void getEvaluationList(String goodsId, int pageIndex, int pageSize) {
        addRequest(ShopApi.getGoodEvaluationList(goodsId, pageIndex, pageSize), new BaseObserver() {
            @Override
            protected void onSuccess(Object response) {
                try {
                    JSONObject obj = new JSONObject(String.valueOf(response));
                    boolean result = obj.getBoolean("Result");
                    String data = obj.getString("data");
                    // A false Result or a parse error passes null. Unlike the detail request, no
                    // server message is shown here.
                    presenter.setEvaluationList(result ? new Gson().<List<ShopEvaluationBean>>fromJson(data,
                            new TypeToken<List<ShopEvaluationBean>>() {
                            }.getType()) : null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    presenter.setEvaluationList(null);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
                // A failed evaluation request stays silent and just gives the presenter null.
                presenter.setEvaluationList(null);
            }

            // onStart and onFinish are empty, so loading evaluations never toggles the progress
            // indicator.
            @Override
            protected void onStart() {
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    @Override
    public void showEvaluations(List<ShopEvaluationBean> list) {
        evaluationAdapter.setList(list);
        // A null or empty list shows the no-evaluations text in place of the list.
        noEvalText.setVisibility(BaseUtils.isEmpty(list) ? View.VISIBLE : View.GONE);
    }

    private void initPropertyPop() {
        // Inflated with no parent because the PopupWindow, not a layout, will hold this view.
        popView = LayoutInflater.from(this).inflate(R.layout.pop_shop_cart_add, null, false);
        popImage = (ImageView) popView.findViewById(R.id.iv_img);
        popAmountText = (TextView) popView.findViewById(R.id.tv_amount);
        popPropertyText = (TextView) popView.findViewById(R.id.tv_property);
        popInventoryText = (TextView) popView.findViewById(R.id.tv_inventory);
        propertyContainer = (LinearLayoutCompat) popView.findViewById(R.id.ll_propertys);
        popView.findViewById(R.id.btn_ok).setOnClickListener(v -> presenter.confirmProperty());
        popView.findViewById(R.id.iv_close).setOnClickListener(v -> hidePropertyPop());
        // Full width and wrap-content height. The true flag makes the popup focusable, so it takes
        // input while open.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable lets a focusable PopupWindow close when the user touches outside
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        // Any dismissal tells the presenter to clear the picked specs: the close button,
        // hidePropertyPop or an outside touch. This matches the tags, which are rebuilt unselected
        // on the next show.
        popupWindow.setOnDismissListener(() -> presenter.clearProperty());
    }

    @Override
    public void showPropertyPop(String img, double amount, String inventory, List<PropertyBean> properties) {
        // The popup is built once and reused on every later call.
        if (popupWindow == null) {
            initPropertyPop();
        }
        if (BaseUtils.isEmpty(img)) {
            popImage.setImageResource(R.mipmap.ic_default_adimage);
        } else {
            // With no image URL a default picture is used. Otherwise Picasso loads the URL scaled
            // to 400 by 300 pixels.
            Picasso.with(this).load(img).resize(400, 300).into(popImage);
        }
        popAmountText.setText(String.format(getString(R.string.shop_amount), amount));
        // The selection prompt is reset on every show, because earlier picks were cleared on
        // dismiss.
        popPropertyText.setText("请选择商品属性");
        popInventoryText.setText(String.format(getString(R.string.shop_inventory), inventory));
        // Old tags are removed before rebuilding, so tags never pile up across shows.
        propertyContainer.removeAllViews();
        // Iterating a null list would throw, so properties must be non-null.
        for (PropertyBean bean : properties) {
            propertyContainer.addView(createPropertyView(bean));
        }
        // The popup is anchored to the bottom of root_layout.
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * One property with its specs as tags. Picking a tag drops the earlier pick of the same
     * property; picking it again drops it.
     */
    private View createPropertyView(PropertyBean bean) {
        // Inflated against propertyContainer for its layout params, but not attached. The caller
        // adds it.
        View view = LayoutInflater.from(this).inflate(R.layout.view_shop_type, propertyContainer, false);
        ((TextView) view.findViewById(R.id.tv_property_name)).setText(bean.getPropertyName());
        final ShopTypeView typeView = (ShopTypeView) view.findViewById(R.id.stv_propertys);
        // A property with no spec list gets only its name row, with no tags.
        if (bean.getDs_Propertys() == null) {
            return view;
        }
        for (final PropertyDetailBean spec : bean.getDs_Propertys()) {
            final AppCompatTextView tag = new AppCompatTextView(this);
            // Each tag is 30 dp high with a 4 dp margin, at least 60 dp wide, and padded 8 dp on
            // each side.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) ScreenUtils.dp2px(this, 30));
            int margin = (int) ScreenUtils.dp2px(this, 4);
            lp.setMargins(margin, margin, margin, margin);
            tag.setLayoutParams(lp);
            tag.setGravity(Gravity.CENTER);
            tag.setMinWidth((int) ScreenUtils.dp2px(this, 60));
            tag.setPadding(margin * 2, 0, margin * 2, 0);
            tag.setText(spec.getSpecName());
            tag.setTextSize(14);
            tag.setBackgroundResource(R.drawable.tag_goods_property_normal);
            tag.setTextColor(ContextCompat.getColor(this, R.color.black_4c));
            // A tag's View tag holds its spec while selected and null otherwise. The view tag is
            // the only record of which tags are selected.
            tag.setOnClickListener(v -> {
                // Clears any other selected tag of this property and unselects its spec in the
                // presenter, so at most one spec per property is picked. For example, with S
                // picked, tapping M drops S and picks M. Tapping M again leaves nothing picked.
                for (int i = 0; i < typeView.getChildCount(); i++) {
                    View other = typeView.getChildAt(i);
                    if (other != tag && other.getTag() != null) {
                        presenter.unselectProperty((PropertyDetailBean) other.getTag());
                        other.setTag(null);
                        other.setBackgroundResource(R.drawable.tag_goods_property_normal);
                        ((TextView) other).setTextColor(ContextCompat.getColor(this, R.color.black_4c));
                    }
                }
                if (tag.getTag() == null) {
                    tag.setTag(spec);
                    tag.setBackgroundResource(R.drawable.tag_goods_property_checked);
                    tag.setTextColor(ContextCompat.getColor(this, R.color.white_ff));
                    presenter.selectProperty(spec);
                } else {
                    tag.setTag(null);
                    tag.setBackgroundResource(R.drawable.tag_goods_property_normal);
                    tag.setTextColor(ContextCompat.getColor(this, R.color.black_4c));
                    presenter.unselectProperty(spec);
                }
            });
            typeView.addView(tag);
        }
        return view;
    }

    @Override
    public void hidePropertyPop() {
        // Safe to call before the popup exists or after it has closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void setPopAmount(double amount) {
        // Needs the popup built by an earlier showPropertyPop. Before that, popAmountText is null.
        // The same holds for setPropertyText.
        popAmountText.setText(String.format(getString(R.string.shop_amount), amount));
    }

    @Override
    public void setPropertyText(String property) {
        popPropertyText.setText(property);
    }

    /**
     * data is the server's message either way; on success the presenter goes on to buying if asked.
     */
    @Override
    public void addToShopCart(String goodsId, String bussId, String userId, String specIds, int corpId) {
        addRequest(ApiRequests.setShoppingCar(goodsId, bussId, userId, specIds, corpId), new BaseObserver() {
            @Override
            protected void onSuccess(Object response) {
                try {
                    JSONObject obj = new JSONObject(String.valueOf(response));
                    boolean result = obj.getBoolean("Result");
                    String data = obj.getString("data");
                    if (result) {
                        // The presenter is told before the message shows, so it can go on to the
                        // purchase step for a buy-now tap.
                        presenter.onCartAdded();
                    }
                    showMsg(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
                showMsg(msg);
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        });
    }

    @Override
    public void getShopCartData(String userId) {
        addRequest(ShopApi.getShopCartData(userId), new BaseObserver() {
            @Override
            protected void onSuccess(Object response) {
                try {
                    JSONObject obj = new JSONObject(String.valueOf(response));
                    boolean result = obj.getBoolean("Result");
                    String data = obj.getString("data");
                    presenter.setShopCartList(result ? new Gson().<List<ShopCartInfoBean>>fromJson(data,
                            new TypeToken<List<ShopCartInfoBean>>() {
                            }.getType()) : null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    presenter.setShopCartList(null);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
                showMsg(msg);
                presenter.setShopCartList(null);
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        });
    }

    @Override
    public void setCollection(String userId, String goodsId, String bussId) {
        addRequest(ApiRequests.setResourcesCollection(userId, goodsId, bussId), new BaseObserver() {
            @Override
            protected void onSuccess(Object response) {
                try {
                    // The "data" text is shown whatever Result says. The presenter is not told the
                    // outcome.
                    showMsg(new JSONObject(String.valueOf(response)).getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
                showMsg(msg);
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    /**
     * Same extras as the cart's pay button, with the one cart row being bought.
     */
    @Override
    public void toMakeOrder(String goods, double amount, String subject, String bussId, boolean isTag, int corpId,
                            int goodsCount, ArrayList<ShopCartInfoBean> productList) {
        Intent intent = new Intent();
        // SINGLE_TOP reuses the target activity if it is already on top instead of stacking a
        // copy. Each navigation method here uses it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("Goods", goods);
        intent.putExtra("Amount", amount);
        intent.putExtra("Subject", subject);
        intent.putExtra("BussId", bussId);
        // Balance is always 0 when buying from this screen.
        intent.putExtra("Balance", 0d);
        intent.putExtra("IsTag", isTag);
        intent.putExtra("CorpId", corpId);
        // IsBussNature is sent with the same value as IsTag.
        intent.putExtra("IsBussNature", isTag);
        intent.putExtra("GoodsCount", goodsCount);
        // An ArrayList is Serializable. Its ShopCartInfoBean elements must be Serializable too for
        // the extra to be delivered.
        intent.putExtra(MakeOrderActivity.Shop_Cart_Info, (Serializable) productList);
        intent.setClass(this, MakeOrderActivity.class);
        startActivity(intent);
    }

    @Override
    public void toStoreHome(String bussId) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, StoreHomeActivity.class);
        intent.putExtra("BussId", bussId);
        startActivity(intent);
    }

    @Override
    public void toShopCart() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, ShopCartActivity.class);
        startActivity(intent);
    }

    @Override
    public void toGoodsComment(String goodsId) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, GoodsCommentActivity.class);
        intent.putExtra("TYPE_ID", goodsId);
        startActivity(intent);
    }

    @Override
    public void toLogin() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void callPhone(String phone) {
        phoneSheet.show(phone);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Autoplay resumes when the screen becomes visible, pairing with stopAutoPlay in onStop.
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }
}
