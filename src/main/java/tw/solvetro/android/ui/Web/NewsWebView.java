/*
 * Activity that shows a web article in a WebView, with a title bar, progress bar, like and comment
 * controls, a comment input and a share sheet. On creation it sets up the JShare SDK, passes
 * itself to an InfoWebPresenterImpl and hands that presenter the launching Intent; the ArticleView
 * methods overridden here are the view side the presenter is given, and the button listeners
 * forward taps to the presenter. File-upload requests from the page open a camera-or-gallery
 * chooser, and the pending WebView callback and camera file path wait in fields until
 * onActivityResult delivers the picked URI. Statistics, like and comment calls go through
 * addRequest and parse a JSON reply with Result and data keys, and share taps send the stored URL
 * and page title to QQ, QZone or WeChat.
 */
package tw.solvetro.android.ui.Web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.api.ApiRequests;
import app.databinding.DialogShareBinding;
import app.databinding.NewWebViewBinding;
import app.presenter.web.InfoWebPresenterImpl;
import app.shop.detail.CommentView;
import app.shop.store.ArticleView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;

import app.api.callback.ApiCallback;
import tellavel.cust.android.R;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

import tw.solvetro.android.app.AppConfig;
import tw.solvetro.android.bean.newWeb.CommentBean;
import tw.solvetro.android.ui.Comment.CommentActivity;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 描述：新的webview
 * 技术：MVP
 */
public class NewsWebView extends BaseActivity implements View.OnClickListener, ArticleView {
    /**
     * Pending single-file callback from the openFileChooser overloads; while it is non-null, new
     * chooser requests of that kind are ignored, so onActivityResult must always answer and clear
     * it.
     */
    private ValueCallback<Uri> uploadMessage;
    private CommentView presenter;

    /**
     * Pending multi-file callback from onShowFileChooser, kept under the same one-at-a-time rule
     * as uploadMessage.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Request codes let onActivityResult tell which of the two pending callbacks the chooser
     * result belongs to.
     */
    private final static int FILE_CHOOSER_REQUEST = 0x01;
    private final static int FILE_CHOOSER_REQUEST_ANDROID5 = 0x02;
    /**
     * Target file of the most recent camera intent, used as the result when the chooser returns no
     * data URI, as happens when the camera writes to EXTRA_OUTPUT.
     */
    private String photoPath;
    private NewWebViewBinding binding;
    private AlertDialog shareDialog;
    /**
     * Set by shareDialog and read together with pageTitle in onClick when a share target is
     * tapped.
     */
    private String shareUrl;
    private String pageTitle;
    /**
     * Sends every in-page navigation through loadurl so it stays inside this WebView with cookies
     * enabled; returning true tells the WebView the load was already handled.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            loadurl(view, url);
            return true;
        }
    };
    WebChromeClient webChromeClient = new WebChromeClient() {
        public void openFileChooser(ValueCallback<Uri> uploadMessage) {
            openFileChooser(uploadMessage, "");
        }

        // acceptType is not used here; the chooser always offers images from the gallery or a new
        // photo from the camera.
        public void openFileChooser(ValueCallback<Uri> uploadMessage,
                                    String acceptType) {
            // A second request while one is pending is dropped, so only one callback is ever
            // waiting for the result.
            if (NewsWebView.this.uploadMessage != null)
                return;
            NewsWebView.this.uploadMessage = uploadMessage;
            startActivityForResult(createFileChooserIntent(),
                    FILE_CHOOSER_REQUEST);
        }

        // The capture hint is dropped and the call is handled like the two-argument form.
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            openFileChooser(uploadMsg, "");
        }

        public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true without starting a chooser keeps the request claimed while an earlier
            // one is still pending.
            if (mUploadMessageForAndroid5 != null)
                return true;
            mUploadMessageForAndroid5 = filePathCallback;
            startActivityForResult(createFileChooserIntent(),
                    FILE_CHOOSER_REQUEST_ANDROID5);
            return true;
        }

        // Builds a system chooser whose main target is a gallery GET_CONTENT intent for images,
        // with the camera intent offered as an extra initial choice.
        private Intent createFileChooserIntent() {
            Intent GalleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            GalleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
            GalleryIntent.setType("image/*");
            Intent chooserIntent = createChooserIntent(createCameraIntent());
            chooserIntent.putExtra(Intent.EXTRA_INTENT, GalleryIntent);
            return chooserIntent;
        }

        private Intent createChooserIntent(Intent... intents) {
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "请选择");
            return chooserIntent;
        }

        private Intent createCameraIntent() {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The name comes from the current time in milliseconds, and each new chooser replaces
            // the stored path, so only the newest camera file is ever checked in onActivityResult.
            photoPath = AppConfig.getPhotoDir()
                    + System.currentTimeMillis() +
                    ".jpg";
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(photoPath)));
            return cameraIntent;
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // At 100 the bar is hidden; any lower value shows it again and sets its level, so a
            // reported 40 makes the bar visible at 40.
            if (newProgress == 100) {
                binding.progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                setProgressVisible(false);
            } else {
                if (binding.progressBar.getVisibility() == View.GONE) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
                binding.progressBar.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            binding.tvTitle.setText(s);
            // Kept as the share title; it stays null until the page reports a title.
            pageTitle = s;

        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before init runs, because init writes to binding.tvTitle.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_newwebview);
        JShareInterface.setDebugMode(true);//有助于调试分享
        // JShare is set up before the presenter starts, so the share callbacks can use it.
        JShareInterface.init(this);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the base class.
        if (requestCode != FILE_CHOOSER_REQUEST && requestCode != FILE_CHOOSER_REQUEST_ANDROID5)
            return;
        Uri result = null;
        // A cancelled or failed pick leaves result null, and that null is still delivered so the
        // callback gets cleared.
        if (resultCode == RESULT_OK) {
            result = data == null ? null : data.getData();
            // Gallery picks return their URI in data; camera shots usually return no URI, so the
            // file at photoPath is used if it exists.
            if (result == null && photoPath != null) {
                File photo = new File(photoPath);
                if (photo.exists())
                    result = Uri.fromFile(photo);
            }
        }
        if (requestCode == FILE_CHOOSER_REQUEST) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (mUploadMessageForAndroid5 != null) {
            mUploadMessageForAndroid5.onReceiveValue(result == null ? null : new Uri[]{result});
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * Shows a loading title, then lets the presenter read the launching Intent.
     */
    public void init() {
        binding.tvTitle.setText("加载中...");
        presenter = new InfoWebPresenterImpl(this);
        presenter.openIntent(getIntent());
    }

    @Override
    @SuppressLint({"WrongConstant", "JavascriptInterface"})
    public void initWebView() {

        binding.webView.getSettings().setJavaScriptEnabled(true);

        // On API 19 and above, cached copies are used whenever present, even if stale, and the
        // network only when no cache entry exists.
        if (Build.VERSION.SDK_INT >= 19) {
            binding.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        binding.webView.setHorizontalScrollBarEnabled(false);//水平不显示
        binding.webView.setVerticalScrollBarEnabled(false); //垂直不显示
        // Together with setUseWideViewPort this lays the page out at its own viewport width,
        // scaled down to fit the screen.
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        binding.webView.requestFocus(View.FOCUS_DOWN);
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(webChromeClient);

        binding.webView.addJavascriptInterface(new Object() {
        }, "MobileSoft");

    }

    /**
     * Page loads requested by the presenter take the same cookie-enabling path as in-page
     * navigation.
     */
    @Override
    public void loadUrl(String url) {
        loadurl(binding.webView, url);
    }

    @Override
    public void initView() {
        // Turning off horizontal scrolling with unlimited lines lets long comments wrap over
        // several lines.
        binding.etContent.setHorizontallyScrolling(false);
        binding.etContent.setMaxLines(Integer.MAX_VALUE);

        // The share button appears only when the VERSION_TYPE string resource equals "zdyl".
        if (x.app().getString(R.string.VERSION_TYPE).equals("zdyl")) {
            binding.tvShare.setVisibility(View.VISIBLE);
        } else {
            binding.tvShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.imLaud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.finishView();
            }
        });

        binding.imDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.refreshComments();
            }
        });

        binding.etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action id 0 is IME_ACTION_UNSPECIFIED and 3 is IME_ACTION_SEARCH; the text is
                // submitted only when a key event came with the action, and returning false leaves
                // the default editor handling in place.
                if (actionId == 0 || actionId == 3) {
                    if (event != null) {
                        presenter.showMsg(binding.etContent.getText().toString().trim());
                    }
                }
                return false;
            }
        });

        binding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showEmpty();
            }
        });
    }

    /**
     * An error or a false Result leaves the counters unchanged, since both onError and the false
     * branch do nothing.
     */
    @Override
    public void getInfoStatistics(String infoId, String infoCategories) {
        addRequest(ApiRequests.getInfoStatistics(infoId, infoCategories), new ApiCallback() {
            @Override
            protected void onSuccess(Object m) {
                handleResult((String) m);
            }

            @Override
            protected void onError(Throwable ex, boolean isOnCallback, String errMsg) {

            }

            protected void handleResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    //  {"Result":true,"data":""}
                    boolean Result = jsonObject.getBoolean("Result");
                    String data = jsonObject.getString("data");
                    if (Result) {
                        // The data string is itself JSON and is parsed into a CommentBean before
                        // it goes to the presenter.
                        CommentBean commentBean = new Gson().fromJson(data, new TypeToken<CommentBean>()
                        {
                        }.getType());
                        presenter.showComment(commentBean);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // The progress indicator is shown for the length of the request and hidden in
            // onFinish.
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
    public void setTvLaudSumText(String text) {
        binding.tvLaudSum.setText(text);
    }

    @Override
    public void setTvDiscussSumText(String text) {
        binding.tvDiscussSum.setText(text);
    }

    /**
     * The int argument is passed unchanged to ApiRequests.agreeInfoStatic.
     */
    @Override
    public void setAgreeInfo(String infoId, String infoCategories, int i) {
        addRequest(ApiRequests.agreeInfoStatic(infoId, infoCategories, i), new ApiCallback() {
            @Override
            protected void onSuccess(Object m) {
                handleResult((String) m);
            }

            @Override
            protected void onError(Throwable ex, boolean isOnCallback, String errMsg) {
                showMsg(errMsg);
            }

            protected void handleResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    //  {"Result":true,"data":""}
                    boolean Result = jsonObject.getBoolean("Result");
                    String data = jsonObject.getString("data");
                    // The server's data text is shown whether or not the like succeeded.
                    showMsg(data);
                    if (Result) {
                        presenter.showLoading();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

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
    public void setImLoad(int ResId) {
        binding.imLaud.setImageResource(ResId);
    }

    @Override
    public void addComment(String infoId, String userId, String userName, final int infoCategories, String replyContent) {
        addRequest(ApiRequests.addComment(infoId, userId, userName, infoCategories, replyContent), new ApiCallback() {
            @Override
            protected void onSuccess(Object m) {
                handleResult((String) m);
            }

            @Override
            protected void onError(Throwable ex, boolean isOnCallback, String errMsg) {
                showMsg(errMsg);
            }

            protected void handleResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    //  {"Result":true,"data":""}
                    String data = jsonObject.getString("data");
                    showMsg(data);
                    boolean Result = jsonObject.getBoolean("Result");
                    // The input is cleared only on success, so a rejected comment stays in the box
                    // to be edited and sent again.
                    if (Result) {
                        presenter.hideLoading();
                        binding.etContent.setText("");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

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
    public void toCommendActivity(String infoId, int infoCategories) {

        Intent intent = new Intent();
        // SINGLE_TOP reuses a CommentActivity already at the top of the stack instead of starting
        // a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, CommentActivity.class);
        intent.putExtra("InfoId", infoId);
        intent.putExtra("Type", infoCategories);
        startActivity(intent);
    }

    /**
     * A new dialog is built on each call and replaces the shareDialog field, and onClick later
     * dismisses that newest one.
     */
    @Override
    public void shareDialog(String url) {
        shareUrl = url;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ActionSheetDialogStyle);
        DialogShareBinding dialogShareBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout
                .dialog_share, null, false);
        dialogShareBinding.qqText.setOnClickListener(this);
        dialogShareBinding.qzoneText.setOnClickListener(this);
        dialogShareBinding.wechatsText.setOnClickListener(this);
        dialogShareBinding.wecircleText.setOnClickListener(this);
        builder.setView(dialogShareBinding.getRoot());
        shareDialog = builder.create();
        // The root is set both on the builder and as content on the created dialog.
        shareDialog.setContentView(dialogShareBinding.getRoot());

        Window window = shareDialog.getWindow();
        // Gravity.BOTTOM with full width gives a bottom action sheet, and the y offset of 20 lifts
        // it from the bottom edge.
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.y = 20;//设置Y轴偏移量
        window.setAttributes(lp);
        shareDialog.show();
    }


    public void loadurl(final WebView view, final String url) {
        if ((view == null) && (BaseUtils.isEmpty(url))) {
            new Throwable("url is null");
        } else {
            // The cookie sync manager is created and cookies enabled before each load, so session
            // cookies are sent with every navigation.
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().setAcceptCookie(true);
            view.loadUrl(url);
        }
    }


    /**
     * Only the four share-dialog items register this activity as their click listener, so
     * shareDialog is set whenever this runs.
     */
    @Override
    public void onClick(View view) {
        ShareParams shareParams = new ShareParams();
        // Both QQ targets use the same title and link parameters, built once before the switch.
        shareParams.setShareType(3);
        shareParams.setTitle(pageTitle);
        shareParams.setUrl(shareUrl);
        switch (view.getId()) {
            case R.id.tv_qq:
                //分享到QQ聊天
                JShareInterface.share(QQ.Name, shareParams, shareListener);
                break;
            case R.id.tv_qzone:
                //分享到QQ空间
                JShareInterface.share(QZone.Name, shareParams, shareListener);
                break;
            case R.id.tv_wechats:
                //分享到微信聊天
                shareWChat(shareUrl, pageTitle, 0);
                break;
            case R.id.tv_wecircle:
                //分享到微信朋友圈
                shareWChat(shareUrl, pageTitle, 1);
                break;
            default:
                break;
        }
        // The dialog closes after any tap, including one that falls to default.
        shareDialog.dismiss();
    }

    // 通过微信分享纯网页的方法
    public void shareWChat(String url, String title, int tl) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig.getWxAppId(), true); // APP_ID是自己申请的微信appID
        // The app id is registered on every share, before the install check.
        api.registerApp(AppConfig.getWxAppId());     // 将应用的appId注册到微信
        // 检测是否安装微信
        if (!api.isWXAppInstalled()) {
            showMsg("请先安装并登录微信");
            return;
        }
        // 初始化一个 WXWebpageObject 对象 填写 Url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        // 这里替换一张自己工程里的图片资源
        msg.setThumbImage(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request a distinct transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = tl;
        // 调用 api 接口发送数据到微信 请求分享
        api.sendReq(req);
    }

    /**
     * Reports the outcome of the JShare shares to QQ and QZone with a short message; the WeChat
     * path does not use this listener.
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
}
