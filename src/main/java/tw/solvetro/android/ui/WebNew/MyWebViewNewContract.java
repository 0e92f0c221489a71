package tw.solvetro.android.ui.WebNew;

import android.content.Intent;

/**
 * Contract of the plain web page screen opened from lease and shop banners.
 */
public interface MyWebViewNewContract {

    interface MyWebViewNewView {
        void initTitleBar(String heading);

        void initOnclick();

        void initWebView();

        void loadUrl(String url);

        void showMsg(String msg);
    }

    interface MyWebViewNewPresenterApi {
        /**
         * Reads the Heading and Url extras of MyWebViewNewActivity and sets up the page.
         */
        void getIntentData(Intent intent);
    }
}
