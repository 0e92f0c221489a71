/*
 * Receives WeChat login callbacks. The activity is opened by WeChat and passes its intent to the
 * OpenSDK. On an authorization response it either passes the returned code to WXLoginHelper or
 * shows an error, then closes. onCreate and onNewIntent both feed intents into handleIntent, which
 * calls back onReq or onResp on this activity.
 */
package ralsalix.cust.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import tellavel.cust.android.R;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;

import tw.solvetro.android.app.AppConfig;
import tw.solvetro.android.app.WXLoginHelper;
import tw.solvetro.android.utils.ProgressDialogUtils;
import tw.solvetro.android.view.base.BaseActivity;

@ContentView(R.layout.layout_wx)
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    private Callback.Cancelable cancelable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("微信支付界面1", "=====================");
        // The progress dialog is shown as soon as the screen opens, before the intent is handled.
        // This class has no call that dismisses it.
        ProgressDialogUtils.getInstance(this).show(getString(R.string.logining));
        // The app id comes from AppConfig, and the false argument turns off the SDK's signature
        // check.
        wxApi = WXAPIFactory.createWXAPI(this,
                AppConfig.getAppId(), false);
        wxApi.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent when WeChat reuses this activity
        // instead of creating a new one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests started by WeChat are told apart by type, but no case acts on them.
        switch (baseReq.getType()) {
            //获取到微信的信息
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:

                break;
            //第三方程序发送回来的
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:

                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only authorization responses are handled. Any other response type leaves the activity
        // open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    showMsg(getString(R.string.errcode_deny));
                    break;
                // A user cancel closes the screen silently, with no message.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // The cast to SendAuth.Resp relies on the type check above. Its code is the
                    // only data passed on to WXLoginHelper.
                    String code = ((SendAuth.Resp) baseResp).code;
                    WXLoginHelper.getInstance().login(code);
                    break;
                default:
                    showMsg(getString(R.string.errcode_unknown));
                    break;
            }
            // finish runs after every authorization result, including denial and cancel.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int action = event.getAction();
        return super.onKeyDown(keyCode, event);
    }
}
