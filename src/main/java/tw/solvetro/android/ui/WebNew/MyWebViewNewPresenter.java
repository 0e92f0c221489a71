/*
 * Passes the launching Intent's heading and URL to the view. The title bar, click handlers and web
 * view are always set up before the URL is checked, so an empty URL still leaves a working screen
 * that shows a message.
 */
package tw.solvetro.android.ui.WebNew;

import android.content.Intent;

import tw.solvetro.android.utils.BaseUtils;

public class MyWebViewNewPresenter implements MyWebViewNewContract.MyWebViewNewPresenterApi {

    private MyWebViewNewContract.MyWebViewNewView view;

    public MyWebViewNewPresenter(MyWebViewNewContract.MyWebViewNewView view) {
        this.view = view;
    }

    @Override
    public void getIntentData(Intent intent) {
        String heading = intent.getStringExtra(MyWebViewNewActivity.Heading);
        String url = intent.getStringExtra(MyWebViewNewActivity.Url);
        // A missing heading extra becomes an empty string, so initTitleBar never gets null.
        view.initTitleBar(heading == null ? "" : heading);
        view.initOnclick();
        view.initWebView();
        if (BaseUtils.isEmpty(url)) {
            view.showMsg("页面地址为空");
            return;
        }
        view.loadUrl(url);
    }
}
