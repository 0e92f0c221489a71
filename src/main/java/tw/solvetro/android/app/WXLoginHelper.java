/*
 * Singleton that relays a WeChat auth code by in-process local broadcast and holds where a WeChat
 * payment started.
 */
package tw.solvetro.android.app;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.xutils.x;

/**
 * 微信登录与支付的中转：WXEntryActivity拿到授权code后立即关闭，
 * code通过本地广播交给发起微信登录的页面，由它换取WxTokenBean并完成登录。
 */
public class WXLoginHelper {

    /**
     * Local broadcast sent with the WeChat auth code.
     */
    public static final String ACTION_WX_LOGIN = "WXLogin";
    /**
     * Receivers of ACTION_WX_LOGIN read the code under this key.
     */
    public static final String EXTRA_CODE = "code";

    private static WXLoginHelper instance;

    /**
     * 微信支付的发起来源，例如"shop"
     */
    private String payFrom;

    private WXLoginHelper() {
    }

    /**
     * Synchronized, so concurrent first calls still create one instance and share one payFrom.
     */
    public static synchronized WXLoginHelper getInstance() {
        if (instance == null) {
            instance = new WXLoginHelper();
        }
        return instance;
    }

    public void login(String code) {
        Intent intent = new Intent(ACTION_WX_LOGIN);
        intent.putExtra(EXTRA_CODE, code);
        LocalBroadcastManager.getInstance(x.app()).sendBroadcast(intent);
    }

    /**
     * Stays set until overwritten; the singleton keeps it while the process lives.
     */
    public void setPayFrom(String from) {
        payFrom = from;
    }

    public String getPayFrom() {
        return payFrom;
    }
}
