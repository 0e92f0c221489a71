package tw.solvetro.android.ui.OnlineReport;

import com.google.gson.Gson;

import app.api.callback.ApiCallback;
import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * A report request: the data of an accepted answer goes to onData; a refused answer's data or a
 * failure's text is shown; the progress shows while it runs.
 */
abstract class ReportCallback extends ApiCallback {

    private final BaseActivity activity;

    ReportCallback(BaseActivity activity) {
        this.activity = activity;
    }

    protected abstract void onData(String data);

    @Override
    protected void onSuccess(Object result) {
        BaseResponse base = new Gson().fromJson((String) result, BaseResponse.class);
        if (base.isResult()) {
            onData(base.getData().toString());
        } else {
            activity.showMsg(base.getData().toString());
        }
    }

    @Override
    protected void onError(Throwable th, boolean isOnCallback, String rawStr) {
        activity.showMsg(rawStr);
    }

    @Override
    protected void onStart() {
        activity.setProgressVisible(true);
    }

    @Override
    protected void onFinish() {
        activity.setProgressVisible(false);
    }
}
