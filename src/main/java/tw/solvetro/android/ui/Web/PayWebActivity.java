/*
 * Shows one fixed payment page in a WebView with JavaScript on and the app cache off, under a
 * titled loading dialog. The layout and the WebView field are injected through the xUtils
 * annotations, and the back icon closes the screen.
 */
package tw.solvetro.android.ui.Web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tellavel.cust.android.R;

import tw.solvetro.android.view.LoadingDialogApi;

import tw.solvetro.android.view.LoadingDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.view.base.BaseActivity;

@ContentView(R.layout.activity_payweblayout)
public class PayWebActivity extends BaseActivity {
    @ViewInject(R.id.mPayWebView)
    private WebView mPayWebView;
    private LoadingDialogApi loadingDialog;
    
    @Override
    protected void onCreate ( @Nullable Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        
        initLoadingDialog();
        
        mPayWebView.loadUrl("https://payment.example/tenantpaymenth5/login");
        WebSettings webSettings = mPayWebView.getSettings();
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptEnabled(true); //支持JavaScript
        // Each requested URL is loaded into this same view and true is returned, so links on the
        // page never open an outside browser.
        mPayWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading ( WebView view , String url ) {
                view.loadUrl(url);
                return true;
            }
        });
    }
    
    private void initLoadingDialog () {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setStyle(1);
        loadingDialog.setVisible(true);
        loadingDialog.setTitle(true , "水电缴费");
    }
    
    /**
     * xUtils routes clicks on iv_back to this method through the annotation, and the id check
     * passes only for that view.
     */
    @Event(value = {R.id.iv_back})
    private void onClic ( View view ) {
        if ( view.getId() == R.id.iv_back ) {
            finish();
        }
    }
}
