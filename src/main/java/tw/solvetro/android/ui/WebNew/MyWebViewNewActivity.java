/*
 * Shows a web page whose URL and heading the presenter takes from the launching intent, and lets
 * that page upload an image. initWebView sets up JavaScript, caching, layout, a progress bar and a
 * back key that closes the screen. When the page asks for a file, the chrome client stores the
 * WebView's callback and starts a chooser that offers both picking an image and taking a photo.
 * onActivityResult turns the answer into a Uri, passes it to whichever callback is waiting and
 * clears it. cameraImagePath is shared state: it is set each time a chooser is built and read back
 * when the camera returns no data.
 */
package tw.solvetro.android.ui.WebNew;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tellavel.cust.android.R;

import java.io.File;
import java.util.Objects;

import app.databinding.MyWebViewNewBinding;

import tw.solvetro.android.app.AppConfig;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.base.BaseActivity;

@SuppressLint ( "NewApi" )
public class MyWebViewNewActivity extends BaseActivity implements MyWebViewNewContract.MyWebViewNewView {
    private MyWebViewNewContract.MyWebViewNewPresenterApi presenter;
    
    // Intent extra keys for the page address and the title-bar heading.
    public final static String Url = "url";
    public final static String Heading = "heading";
    
    private MyWebViewNewBinding binding;
    
    // Callback of the older single-Uri upload path; while it is non-null a pick is in progress and
    // new requests through openFileChooser are ignored.
    private ValueCallback<Uri> uploadMessage;
    // The two request codes tell onActivityResult which stored callback to answer.
    private final static int FILE_CHOOSER_REQUEST_CODE = 1;
    // Callback of the Uri-array upload path used by onShowFileChooser; it also blocks new requests
    // while non-null.
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private final static int IMAGE_CHOOSER_REQUEST_CODE = 2;
    
    // Rewritten by createCameraIntent for every chooser launch, so it always names the newest
    // photo target.
    private String cameraImagePath;
    
    @Override
    protected void onCreate ( @Nullable Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        
        binding = DataBindingUtil.setContentView(this , R.layout.activity_webview);
        
        presenter = new MyWebViewNewPresenter(this);
        
        presenter.getIntentData(getIntent());
    }
    
    @Override
    public void initTitleBar ( String heading ) {
        binding.titleBar.tvTitle.setText(heading);
    }
    
    @Override
    public void initOnclick () {
        binding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                MyWebViewNewActivity.this.finish();
            }
        });
        
    }
    
    @SuppressLint ( {"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"} )
    @Override
    public void initWebView () {
        // 支持javascript
        binding.webView.getSettings().setJavaScriptEnabled(true);
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            // With LOAD_CACHE_ELSE_NETWORK a cached copy is used even when it is stale, and the
            // network is used only when there is no cached copy.
            binding.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        
        // Together with the wide viewport below, the page is laid out at its own viewport width
        // and then zoomed out to fit the screen.
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        //设置滚动条样式
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 为webview获取焦点
        binding.webView.requestFocus(View.FOCUS_DOWN);
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(webChromeClient);
        // The object registered under the name MobileSoft declares no methods of its own.
        binding.webView.addJavascriptInterface(new Object() {
        } , "MobileSoft");
        binding.webView.setOnKeyListener(new View.OnKeyListener() {
            
            @Override
            public boolean onKey ( View v , int keyCode , KeyEvent event ) {
                //按下返回键时直接关闭页面
                if ( (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) ) {
                    MyWebViewNewActivity.this.finish();
                    return true;
                }
                
                return false;
            }
        });
    }
    
    @Override
    protected void onActivityResult ( int requestCode , int resultCode , Intent data ) {
        super.onActivityResult(requestCode , resultCode , data);
        // A picked file comes back in data; without data the photo is in the camera's file.
        Uri result = null;
        if ( resultCode == RESULT_OK ) {
            // If the user cancels, result stays null and null is still delivered, which answers
            // the page's request; the callback is then cleared so the next request is accepted.
            result = data != null && data.getData() != null ? data.getData() : Uri.fromFile(new File(cameraImagePath));
        }
        if ( requestCode == FILE_CHOOSER_REQUEST_CODE && uploadMessage != null ) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        } else if ( requestCode == IMAGE_CHOOSER_REQUEST_CODE && mUploadMessageForAndroid5 != null ) {
            // A cancelled pick is sent as null, not as an empty array; a picked file is wrapped as
            // a one-element array.
            mUploadMessageForAndroid5.onReceiveValue(result == null ? null : new Uri[]{result});
            mUploadMessageForAndroid5 = null;
        }
    }
    
    private String currentUrl;
    
    @Override
    public void loadUrl ( String url ) {
        this.currentUrl = url;
        Log.e("WebNew" , "" + url);
        
        loadurl(binding.webView , url);
    }
    
    public void loadurl ( final WebView view , final String url ) {
        if ( view == null && BaseUtils.isEmpty(url) ) {
            new Throwable("url is null");
            return;
        }
        Objects.requireNonNull(view).loadUrl(url);
    }
    
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError ( WebView view , int errorCode , String description , String failingUrl ) {
            super.onReceivedError(view , errorCode , description , failingUrl);
        }
        
        @Override
        public boolean shouldOverrideUrlLoading ( WebView view , String url ) {
            
            // Returning false lets the WebView load links clicked inside the page here.
            return false;
        }
    };
    
    /**
     * webchromeclient
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        // These overloads carry no @Override because older WebView versions look them up by
        // signature; all three end in the two-argument form, which ignores acceptType and capture.
        public void openFileChooser ( ValueCallback<Uri> valueCallback ) {
            openFileChooser(valueCallback , "");
        }
        
        public void openFileChooser ( ValueCallback<Uri> valueCallback , String acceptType ) {
            // A second request made while one is pending is dropped, and its callback is never
            // answered.
            if ( null != uploadMessage ) {
                return;
            }
            uploadMessage = valueCallback;
            startActivityForResult(createDefaultOpenableIntent() , FILE_CHOOSER_REQUEST_CODE);
        }
        
        public void openFileChooser ( ValueCallback<Uri> valueCallback , String acceptType , String capture ) {
            openFileChooser(valueCallback , "");
        }
        
        @Override
        public boolean onShowFileChooser ( WebView webView , ValueCallback<Uri[]> filePathCallback , FileChooserParams fileChooserParams ) {
            // Returning true tells the WebView the request was taken; a second callback that
            // arrives while one is pending is neither stored nor answered.
            if ( mUploadMessageForAndroid5 != null ) {
                return true;
            }
            mUploadMessageForAndroid5 = filePathCallback;
            startActivityForResult(createDefaultOpenableIntent() , IMAGE_CHOOSER_REQUEST_CODE);
            return true;
        }
        
        private Intent createDefaultOpenableIntent () {
            // The image-only GET_CONTENT intent becomes the chooser's main target through
            // EXTRA_INTENT, while the camera intent is offered as an extra entry through
            // EXTRA_INITIAL_INTENTS.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            
            // Building the camera intent sets cameraImagePath as a side effect, so every chooser
            // launch points the camera at a new file.
            Intent chooser = createChooserIntent(createCameraIntent());
            chooser.putExtra(Intent.EXTRA_INTENT , intent);
            
            return chooser;
        }
        
        private Intent createChooserIntent ( Intent ... intents ) {
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS , intents);
            chooser.putExtra(Intent.EXTRA_TITLE , "\u8bf7\u9009\u62e9");
            
            return chooser;
        }
        
        
        private Intent createCameraIntent () {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The parts are joined directly, so the prefix from AppConfig.getImagePath must end
            // with a separator for the file to land inside that directory; the millisecond
            // timestamp gives each launch its own file name.
            cameraImagePath = AppConfig.getImagePath() + System.currentTimeMillis() + ".jpg";
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT , Uri.fromFile(new File(cameraImagePath)));
            return cameraIntent;
        }
        
        /**
         * 这里显示的是页面加载的进度
         */
        @Override
        public void onProgressChanged ( WebView view , int newProgress ) {
            // 这里是进度显示
            if ( newProgress == 100 ) {
                // 网页加载完毕，关闭ProDialog
                binding.progressBar.setVisibility(View.GONE);
                // At 100 percent both the page's progress bar and the activity's own progress
                // indicator are hidden; below 100 the bar is shown again if it was hidden, then
                // updated.
                MyWebViewNewActivity.this.setProgressVisible(false);
            } else {
                // 网页正在加载,打开ProDialog
                if ( binding.progressBar.getVisibility() == View.GONE ) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
                // 更新进度
                binding.progressBar.setProgress(newProgress);
            }
            
            super.onProgressChanged(view , newProgress);
        }
        
        @Override
        public void onReachedMaxAppCacheSize ( long requiredStorage , long quota , WebStorage.QuotaUpdater quotaUpdater ) {
            // The quota passed in is ignored and twice the required size is granted, so a request
            // for 5 MB is answered with 10 MB.
            quotaUpdater.updateQuota(requiredStorage * 2);
        }
        
        @Override
        public void onReceivedTitle ( WebView view , String title ) {
            super.onReceivedTitle(view , title);
            // A non-empty page title replaces the heading unless the heading is one of the four
            // fixed headings listed here, which stay unchanged.
            if ( !BaseUtils.isEmpty(title) && !(binding.titleBar.tvTitle.getText().equals("查看物流") || binding.titleBar.tvTitle.getText().equals("物业公告") || binding.titleBar.tvTitle.getText().equals("社区文化") || binding.titleBar.tvTitle.getText().equals("服务指南")) ) {
                binding.titleBar.tvTitle.setText(title);
            }
            
        }
    };
}
