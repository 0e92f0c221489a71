// Stand-in for QQ's sign-in SDK (a sign-in service, not rebuilt here). login asks the QQ client for the user's
// consent through an activity started for a result; onActivityResultData hands the client's answer (openid,
// access_token, expires_in) to the listener as a JSON object, or reports a cancelled or failed answer.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    /** Request code of the QQ client's authorisation. */
    public static final int REQUEST_LOGIN = 11101;
    /**
     * The QQ client's authorisation, with the app id (client_id) and scope. It answers RESULT_OK with ret (0, or an
     * error code with msg), openid, access_token and expires_in; RESULT_CANCELED when the user cancels.
     */
    public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN).putExtra("client_id", appId).putExtra("scope", scope);
        try {
            activity.startActivityForResult(intent, REQUEST_LOGIN);
            return 0;
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "no QQ client", null));
            return -1;
        }
    }

    /** Hands the QQ client's answer to the listener; false for another request's result. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        int ret = data.getIntExtra("ret", 0);
        if (ret != 0) {
            listener.onError(new UiError(ret, data.getStringExtra("msg"), null));
            return true;
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", data.getStringExtra("openid"));
            answer.put("access_token", data.getStringExtra("access_token"));
            answer.put("expires_in", data.getStringExtra("expires_in"));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return true;
        }
        listener.onComplete(answer);
        return true;
    }
}
