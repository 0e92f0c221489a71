/*
 * Hosts a Tencent X5 web page inside an activity and adds a native shopping bar, share sheet and
 * goods-option popup around it, acting as the view half of a presenter pair. onCreate initialises
 * sharing and then initData, which builds the ShopGoodsPresenterImpl and the title bar and hands
 * it the launch intent; from then on the presenter drives the screen through the overridden view
 * callbacks (initWebView, loadUrl, isShop, showPop, and so on). Button clicks on the page's native
 * bar are forwarded back to presenter methods, and network calls go through addRequest with
 * ApiCallback results parsed by Gson. The web view's chrome and view clients feed page title, load
 * progress and file-chooser requests back into activity fields that the share sheet, title bar and
 * file upload reuse.
 */
package tw.solvetro.android.ui.Web;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import tellavel.cust.android.R;

import java.io.File;
import java.net.HttpCookie;
import java.net.URI;
import java.util.HashMap;
import java.util.List;

import app.api.ApiRequests;
import app.databinding.DialogShareBinding;
import app.presenter.web.ShopGoodsPresenterImpl;
import app.shop.detail.ShopDetailView;
import app.shop.store.ShopStoreView;
import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;

import app.api.callback.ApiCallback;

import org.xutils.http.cookie.DbCookieStore;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.app.AppConfig;
import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.PropertyBean;
import tw.solvetro.android.bean.shop.PropertyDetailBean;
import tw.solvetro.android.bean.ShopGoodsDetailBean;
import tw.solvetro.android.ui.business.ShopCartActivity;
import tw.solvetro.android.ui.business.StoreHomeActivity;
import tw.solvetro.android.ui.User.LoginActivity;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.ScreenUtils;
import tw.solvetro.android.utils.ToastUtils;
import tw.solvetro.android.view.base.BaseActivity;
import tw.solvetro.android.ui.business.ShopTypeView;

@ContentView(R.layout.layout_webview)
public class MyWebViewActivity extends BaseActivity implements View.OnClickListener, ShopStoreView {
    /**
     * The X5 web view that every page load goes through via loadurl, and whose history the back
     * key walks.
     */
    @ViewInject(R.id.wv_myweb)
    private WebView webView;
    @ViewInject(R.id.progressbar)
    private ProgressBar progressBar;
    /**
     * Native shop bar under the page, shown or hidden by isShop and used as the anchor the options
     * popup is shown against.
     */
    @ViewInject(R.id.ll_shop_bar)
    private LinearLayoutCompat shopBar;

    /**
     * Presenter that owns the screen's logic; created in initData before openIntent, so every
     * callback below assumes it is non-null.
     */
    private ShopDetailView presenter;
    /**
     * Title bar controller that shows the loading text at start, then the page title from
     * onReceivedTitle, and the retry state from showReTry.
     */
    private TitleBarView loadingView;
    /**
     * Launch mode read from the "currType" extra, 0 when the extra is missing.
     */
    private int currentType;

    // file upload callback
    private ValueCallback<Uri> filePathCallback;
    /**
     * Path of the file the camera intent was told to write to, replaced each time a chooser intent
     * is built.
     */
    private String cameraImagePath;
    /**
     * Request code for choosers opened through the single-Uri callback; the value 2 below marks
     * the Uri[] callback path from onShowFileChooser.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;
    private static final int FILE_CHOOSER_ANDROID5_REQUEST_CODE = 2;

    @ViewInject(R.id.ll_store_home)
    private LinearLayoutCompat storeHomeLayout;
    @ViewInject(R.id.ll_contact)
    private LinearLayoutCompat contactLayout;

    /**
     * Pending multi-file callback from onShowFileChooser; while non-null, further chooser requests
     * are ignored.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    /**
     * Popup content inflated once by initShopPopView; the pop* fields below are child views looked
     * up inside it.
     */
    private View popView;
    private AppCompatImageView popImage;
    private AppCompatTextView popAmountText;
    private AppCompatTextView popPropertyText;
    private AppCompatTextView popInventoryText;
    private LinearLayoutCompat propertyContainer;
    private AppCompatButton popOkButton;
    private AppCompatImageView popCloseButton;
    /**
     * Created lazily on the first showPop and then reused, so later calls only re-show it with
     * fresh content.
     */
    private PopupWindow popupWindow;

    @ViewInject(R.id.tv_retry)
    private AppCompatTextView retryText;

    /**
     * Share sheet built by shareDialog and dismissed by onClick after any share target is tapped.
     */
    private AlertDialog shareSheet;
    /**
     * Latest page title from onReceivedTitle, used as the share title; null until the first title
     * arrives.
     */
    private String pageTitle;
    /**
     * URL handed to shareDialog and shared by onClick.
     */
    private String pageUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Share SDK setup runs before initData so the SDK is ready before the presenter can open
        // the share sheet.
        JShareInterface.setDebugMode(true);
        JShareInterface.init(this);
        initData();
    }

    private void initData() {
        // Reads the launch type, defaulting to 0, before the presenter is created.
        currentType = getIntent().getIntExtra("currType", 0);

        presenter = new ShopGoodsPresenterImpl(this);
        loadingView = new TitleBarPresenter(this);
        loadingView.setStyle(1);
        loadingView.showBack(true);
        loadingView.showTitle(true, getString(R.string.loading));
        // Runs last, after the title bar exists, because the presenter reacts by calling back into
        // this view to set up and load the page.
        presenter.openIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused for a new intent, the presenter gets that intent instead of
        // a fresh activity being created.
        presenter.openIntent(intent);
    }

    @Event(value = {R.id.iv_back, R.id.tv_retry, R.id.ll_contact, R.id.ll_store_home,
            R.id.ll_store_up, R.id.btn_shop_cart_add, R.id.btn_shop_cart_go})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_retry:
                presenter.refreshData();
                break;
            case R.id.ll_contact:
                presenter.hideLoading();
                break;
            case R.id.ll_store_home:
                presenter.initView();
                break;
            case R.id.ll_store_up:
                presenter.initListener();
                break;
            case R.id.btn_shop_cart_add:
                // The bar's add button passes false here, while the popup's OK button passes true
                // to the same presenter method.
                presenter.setFavorite(false);
                break;
            case R.id.btn_shop_cart_go:
                presenter.finishView();
                break;
        }
    }

    @Override
    public void shareDialog(String pageUrl) {
        this.pageUrl = pageUrl;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ActionSheetDialogStyle);
        DialogShareBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_share, null, false);
        binding.qqText.setOnClickListener(this);
        binding.qzoneText.setOnClickListener(this);
        binding.wechatsText.setOnClickListener(this);
        binding.wecircleText.setOnClickListener(this);
        builder.setView(binding.getRoot());
        shareSheet = builder.create();
        // The root view is given both to the builder and directly to the dialog so the sheet's
        // layout replaces the default dialog frame.
        shareSheet.setContentView(binding.getRoot());
        Window dialogWindow = shareSheet.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Raises the sheet 20 pixels from the bottom edge, since the window gravity is BOTTOM.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        shareSheet.show();
    }

    //分享到QQ好友、QQ空间、微信好友、微信收藏
    @Override
    public void onClick(View view) {
        // Every share carries the current page title and URL; the title is null if the page has
        // not reported one yet.
        ShareParams params = new ShareParams();
        params.setShareType(3);
        params.setTitle(pageTitle);
        params.setUrl(pageUrl);

        switch (view.getId()) {
            case R.id.tv_qq:
                JShareInterface.share(QQ.Name, params, shareListener);
                break;
            case R.id.tv_qzone:
                JShareInterface.share(QZone.Name, params, shareListener);
                break;
            case R.id.tv_wechats:
                JShareInterface.share(Wechat.Name, params, shareListener);
                break;
            case R.id.tv_wecircle:
                JShareInterface.share(WechatFavorite.Name, params, shareListener);
                break;
        }
        // Dismissal runs after every click, including ids that match no case.
        shareSheet.dismiss();
    }

    /**
     * Reports the share result as a toast for success, failure or cancel; the platform and codes
     * are not inspected.
     */
    private PlatActionListener shareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            showMsg("分享成功");
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            showMsg("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            showMsg("分享取消");
        }
    };

    @Override
    public void initWebView(String userAgent) {
        if (!BaseUtils.isEmpty(userAgent)) {
            webView.getSettings().setUserAgent(userAgent);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setCacheMode(0);
        }
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // App cache limit of 1024 * 1024 * 8 = 8,388,608 bytes, stored in the app's cache
        // directory; onReachedMaxAppCacheSize can raise the quota later.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus(View.FOCUS_DOWN);
        // Both clients are fields of this class, so progress, titles, file chooser and URL
        // handling all come back into this activity.
        webView.setWebViewClient(viewClient);
        webView.setWebChromeClient(chromeClient);
        // Exposes a JavaScript object named "MobileSoft" with one method, exit(), which the page
        // can call to close this screen.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void exit() {
                // Bridge calls do not arrive on the main thread, so finish is posted through the
                // xUtils task controller instead of being called directly.
                x.task().post(new Runnable() {

                    @Override
                    public void run() {
                        MyWebViewActivity.this.finish();
                    }
                });
            }
        }, "MobileSoft");
    }

    @Override
    public void loadUrl(String url) {
        // All loads go through loadurl so the stored login cookies are copied into the web view
        // first.
        loadurl(webView, url);
    }

    @Override
    public void isShop(boolean isShop) {
        if (isShop) {
            shopBar.setVisibility(View.VISIBLE);
        } else {
            shopBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void loginTellaVelJinFu(String userName, String userPass) {
        // Sends the login request; a successful response reaches onResult, which takes no action
        // here, and an error only shows its message.
        addRequest(ApiRequests.login(userName, userPass), new ApiCallback<String>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSuccess(String result) {
                onResult(result);
            }

            protected void onResult(String result) {

            }

            @Override
            protected void onError(Throwable ex, boolean isOnCallback, String msg) {
                showMsg(msg);
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    @Override
    public void getGoodsDetail(String storeId) {
        // Fetches the goods list for a store; in every outcome the presenter receives
        // showGoodsList, with null standing for failure.
        addRequest(ApiRequests.getResourcesDetailsModel(storeId), new ApiCallback<String>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSuccess(String result) {
                onResult(result);
            }

            @Override
            protected void onError(Throwable ex, boolean isOnCallback, String msg) {
                // A network error is reported as a null list so the presenter can show its empty
                // state, then the message is shown.
                presenter.showGoodsList((List<ShopGoodsDetailBean>) null);
                showMsg(msg);
            }

            protected void onResult(String result) {
                BaseResponse baseResponse = new Gson().fromJson(result, BaseResponse.class);
                if (baseResponse.isResult()) {
                    // The response's data object is turned back into a string and parsed a second
                    // time into the typed goods list.
                    List<ShopGoodsDetailBean> list = new Gson().fromJson(baseResponse.getData().toString(), new TypeToken<List<ShopGoodsDetailBean>>() {
                    }.getType());
                    presenter.showGoodsList(list);
                } else {
                    // A response whose result flag is false is treated like an error: null list,
                    // no message.
                    presenter.showGoodsList((List<ShopGoodsDetailBean>) null);
                }
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    @Override
    public void addToShopCart(final String userId, String token, String bussId, String gid, int buyCount) {
        // The progress indicator is shown on start and hidden in onFinish, so it clears whether
        // the request succeeds or fails.
        addRequest(ApiRequests.setShoppingCar(userId, token, bussId, gid, buyCount), new ApiCallback<String>() {
            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onSuccess(String result) {
                onResult(result);
            }

            protected void onResult(String result) {
                BaseResponse baseResponse = new Gson().fromJson(result, BaseResponse.class);
                // The server's data field is shown to the user as the toast text.
                showMsg(baseResponse.getData().toString());
            }

            @Override
            protected void onError(Throwable ex, boolean isOnCallback, String msg) {
                showMsg(msg);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        });
    }

    @Override
    public void toLogin() {
        // SINGLE_TOP reuses a login screen already at the top of the stack rather than stacking a
        // second one.
        Intent intent = new Intent()
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void toShopCart() {
        Intent intent = new Intent()
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .setClass(this, ShopCartActivity.class);
        startActivity(intent);
    }

    @Override
    public void toStoreHome(String bussId) {
        Intent intent = new Intent()
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .setClass(this, StoreHomeActivity.class);
        // The store screen reads the business id from the "BussId" extra.
        intent.putExtra("BussId", bussId);
        startActivity(intent);
    }

    @Override
    public void showPop(String imgUrl, double amount, String inventory, List<PropertyBean> list) {
        if (popupWindow == null) {
            // Full-screen and focusable, so taps outside the content hit the popup's own
            // background and the back key dismisses it.
            popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            popupWindow.setContentView(popView);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x7f000000));
        }
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        popupWindow.showAtLocation(shopBar, Gravity.BOTTOM, 0, 0);
        // The dismiss listener is set again on each show; any dismissal, by close button,
        // hiddenPop or back key, triggers presenter.showEmpty.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                presenter.showEmpty();
            }
        });

        Picasso.with(this)
                .load(imgUrl)
                .resize(400, 300)
                .into(popImage);
        popAmountText.setText(String.format(getString(R.string.shop_amount), amount));
        // The option label starts at the "please choose an attribute" prompt and is replaced
        // through setPropertyText as choices are made.
        popPropertyText.setText("请选择商品属性");
        popInventoryText.setText(String.format(getString(R.string.shop_inventory), inventory));

        // Old rows are removed first so options from a previous product do not pile up.
        propertyContainer.removeAllViews();

        for (PropertyBean bean : list) {
            if (bean != null) {
                View view = createPropertyView(bean);
                if (view != null) {
                    propertyContainer.addView(view);
                }
            }
        }
    }

    /**
     * Builds one option row: a name label plus a chip per option value; returns null when the
     * property has no values so showPop skips the row entirely.
     */
    private View createPropertyView(PropertyBean bean) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_shop_type, null, false);
        AppCompatTextView typeText = (AppCompatTextView) view.findViewById(R.id.tv_property_name);
        typeText.setText(bean.getPropertyName());

        final ShopTypeView propertyTypeView = (ShopTypeView) view.findViewById(R.id.stv_propertys);

        final List<PropertyDetailBean> list = bean.getDs_Propertys();
        // For example, a property with values "S", "M", "L" gives three chips, while an empty or
        // null value list gives no row.
        if (list != null && list.size() != 0) {
            for (final PropertyDetailBean detailBean : list) {
                final AppCompatTextView textView = new AppCompatTextView(this);
                LinearLayoutCompat.LayoutParams layoutParams =
                        new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, (int) ScreenUtils.dp2px(this, 30));
                layoutParams.setMargins(
                        (int) ScreenUtils.dp2px(this, 4),
                        (int) ScreenUtils.dp2px(this, 4),
                        (int) ScreenUtils.dp2px(this, 4),
                        (int) ScreenUtils.dp2px(this, 4));
                textView.setLayoutParams(layoutParams);
                textView.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_shop_type_uncheck));
                textView.setGravity(Gravity.CENTER);
                textView.setMinWidth((int) ScreenUtils.dp2px(this, 60));
                textView.setText(detailBean.getSpecName());
                textView.setTextColor(ContextCompat.getColor(this, R.color.mySubTitle));
                textView.setTextSize(14);
                // A chip's tag holds its PropertyDetailBean while selected and null while not,
                // which is how a row keeps at most one selected chip.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears every other chip in the row first; each one, selected or not, is
                        // reported to showPropertyPopup with its current tag, which is null for
                        // chips that were not selected.
                        for (int index = 0; index < propertyTypeView.getChildCount(); index++) {
                            View childAt = propertyTypeView.getChildAt(index);
                            if (childAt instanceof AppCompatTextView && !childAt.equals(view)) {
                                presenter.showPropertyPopup((PropertyDetailBean) childAt.getTag());
                                childAt.setBackgroundDrawable(ContextCompat.getDrawable(MyWebViewActivity.this, R.drawable.bg_shop_type_uncheck));
                                childAt.setTag(null);
                            }
                        }
                        // Tapping an unselected chip selects it and reports showPropertyDetail;
                        // tapping the selected chip again deselects it and reports
                        // showPropertyPopup.
                        if (textView.getTag() == null) {
                            textView.setBackgroundDrawable(ContextCompat.getDrawable(MyWebViewActivity.this, R.drawable.bg_shop_type_check));
                            textView.setTag(detailBean);
                            presenter.showPropertyDetail(detailBean);
                        } else {
                            textView.setBackgroundDrawable(ContextCompat.getDrawable(MyWebViewActivity.this, R.drawable.bg_shop_type_uncheck));
                            textView.setTag(null);
                            presenter.showPropertyPopup(detailBean);
                        }
                    }
                });
                if (propertyTypeView != null) {
                    propertyTypeView.addView(textView);
                }
            }
        } else {
            view = null;
        }
        return view;
    }

    @Override
    public void callStore(final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("拨打商家电话吗");
        builder.setMessage(phone);
        // This positive button only closes the dialog; the call is placed from the negative button
        // below.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                // Without the CALL_PHONE permission the call is not placed and only a toast
                // explains why; no permission request is made here.
                if (ActivityCompat.checkSelfPermission(MyWebViewActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.ToastShow(getApplicationContext(), "未授予拨打电话的权限");
                } else {
                    startActivity(intent);
                }
            }
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void initShopPopView() {
        // The popup layout is inflated only once, but views are looked up and listeners attached
        // on every call, so repeat calls are harmless.
        if (popView == null) {
            popView = LayoutInflater.from(this).inflate(R.layout.pop_shop_cart_add, null, false);
        }
        popImage = (AppCompatImageView) popView.findViewById(R.id.iv_img);
        popAmountText = (AppCompatTextView) popView.findViewById(R.id.tv_amount);
        popPropertyText = (AppCompatTextView) popView.findViewById(R.id.tv_property);
        popInventoryText = (AppCompatTextView) popView.findViewById(R.id.tv_inventory);
        propertyContainer = (LinearLayoutCompat) popView.findViewById(R.id.ll_propertys);
        popOkButton = (AppCompatButton) popView.findViewById(R.id.btn_ok);
        popOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirms the chosen options by passing true to the presenter, unlike the bar's
                // add button, which passes false.
                presenter.setFavorite(true);
            }
        });
        popCloseButton = (AppCompatImageView) popView.findViewById(R.id.iv_close);
        popCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void setPropertyText(String property) {
        // Does nothing before initShopPopView has run; an empty or null text restores the
        // selection prompt.
        if (popPropertyText != null) {
            if (BaseUtils.isEmpty(property)) {
                popPropertyText.setText("请选择商品属性");
            } else {
                popPropertyText.setText(property);
            }
        }
    }

    @Override
    public void setPopAmount(double amount) {
        // Formats the price with the shop_amount string resource, so the resource decides the
        // decimal places shown.
        if (popAmountText != null) {
            popAmountText.setText(String.format(getString(R.string.shop_amount), amount));
        }
    }

    @Override
    public void getStoreUp(String storeId, String userid, final String tokenid) {
        // Sends the favourite request; the server's data field is shown as the result message, and
        // an error shows its message.
        addRequest(ApiRequests.setResourcesCollection(storeId, userid, tokenid), new ApiCallback<String>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSuccess(String result) {
                onResult(result);
            }

            protected void onResult(String result) {
                BaseResponse baseResponse = new Gson().fromJson(result, BaseResponse.class);
                showMsg(baseResponse.getData().toString());
            }

            @Override
            protected void onError(Throwable ex, boolean isOnCallback, String msg) {
                showMsg(msg);
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    @Override
    public void showReTry(String title) {
        // Puts the title bar into its retry state with the given title in white.
        loadingView.showReTryWithColor(true, title, R.color.white);
    }

    @Override
    public void showReTryVisible(int visible) {
        // Expects a View visibility constant such as VISIBLE or GONE.
        retryText.setVisibility(visible);
    }

    @Override
    public void hiddenPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Handles file choosers, load progress, cache quota and page titles for the web view.
     */
    WebChromeClient chromeClient = new WebChromeClient() {
        // The overloads funnel into one chooser; the accept type and capture arguments are ignored
        // and images are always requested.
        public void openChooser(ValueCallback<Uri> valueCallback) {
            openChooser(valueCallback, "");
        }

        public void openChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            // Only one chooser runs at a time: a new one opens only while filePathCallback is
            // null, so whatever consumes the chooser result must clear it before another upload
            // can open.
            if (filePathCallback == null) {
                filePathCallback = valueCallback;
                startActivityForResult(createChooserIntent(), FILE_CHOOSER_REQUEST_CODE);
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            openChooser(valueCallback, "");
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (mUploadMessageForAndroid5 == null) {
                mUploadMessageForAndroid5 = filePathCallback;
                startActivityForResult(createChooserIntent(), FILE_CHOOSER_ANDROID5_REQUEST_CODE);
            }
            return true;
        }

        // Wraps an openable image picker as the main choice and offers the camera as an extra
        // initial choice in the same system chooser.
        private Intent createChooserIntent() {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            Intent chooser = createChooser(createCameraIntent());
            chooser.putExtra(Intent.EXTRA_INTENT, i);
            return chooser;
        }

        private Intent createChooser(Intent... intents) {
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            chooser.putExtra(Intent.EXTRA_TITLE, "请选择");
            return chooser;
        }

        /**
         * to create intent that to open an activity to select image from camera
         *
         * @return to open the activity to select image from camera
         */
        private Intent createCameraIntent() {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Builds a unique file name from the current time in milliseconds, e.g. a time of 1234
            // gives the image path followed by "1234.jpg".
            cameraImagePath = AppConfig.getImagePath() + System.currentTimeMillis() + ".jpg";
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
            return takePictureIntent;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden along with the activity's progress indicator; below 100 the
            // bar is shown again if hidden and set to the new value, e.g. 40.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                setProgressVisible(false);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested size, e.g. 10 MB needed gives a 20 MB quota, leaving
            // headroom before the next request.
            quotaUpdater.updateQuota(requiredStorage * 2);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            // Shows the page's own title in the title bar and keeps it for sharing.
            loadingView.showTitle(true, s);
            pageTitle = s;
        }
    };

    /**
     * Routes navigation, non-web links and page completion for the web view.
     */
    WebViewClient viewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any link the page follows is replaced with a load of one fixed download page, and
            // returning true stops the web view from loading the original URL.
            setProgressVisible(true);
            loadurl(view, "https://www.lender.example/app/loan.do?method=toDownapp");
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Links with a non-web scheme are handed to the system as a browsable VIEW intent; a
            // failure such as no app to handle it is ignored and null lets the web view continue.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    startActivity(intent);
                } catch (Exception exception) {

                }
                return null;
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Passes the finished URL to the presenter, which decides whether the load counts as
            // failed, then hides the progress indicator.
            presenter.showLoadFailed(s);
            setProgressVisible(false);
        }
    };

    /**
     * Copies the cookies stored for the service's web address into the web view's cookie manager,
     * syncs them, then loads the URL.
     */
    public void loadurl(final WebView view, final String url) {
        // Nothing is loaded when the view is null and the URL is empty together; every other case
        // goes through the cookie copy and load.
        if (view == null && BaseUtils.isEmpty(url)) {
            new Throwable("url is null");
        } else {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Cookies come from the xUtils cookie database, so a login made through the xUtils
            // HTTP client also applies inside the web view.
            List<HttpCookie> cookies = DbCookieStore.INSTANCE.get(URI.create(getString(R.string.SERVICE_WEB_URL)));
            // The list's string form has its brackets removed, so cookies printing as a=1 and b=2
            // become "a=1, b=2".
            cookieManager.setCookie(getString(R.string.SERVICE_WEB_URL), cookies.toString()
                    .replace("[", "").replace("]", ""));
            CookieSyncManager.getInstance().sync();
            view.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web view's history and closes the screen only when there is no page
        // to return to; true marks the key as handled.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
