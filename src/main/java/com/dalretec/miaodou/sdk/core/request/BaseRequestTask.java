/*
 * Provides the shared AsyncTask skeleton for the SDK's HTTP calls. A subclass supplies the URL, a
 * method code and the parameter list. start() launches the task, and fetchBody form-encodes the
 * parameters, sends them through HttpRequester as a GET or a POST, and returns the body text,
 * which requestJson parses into a JSONObject. onPostExecute then runs on the main thread and calls
 * handleResult, which calls handleResponse, the hook subclasses override. Failures along the way
 * are logged or printed and become a null result rather than a thrown exception.
 */
package com.dalretec.miaodou.sdk.core.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.dalretec.miaodou.sdk.common.http.HttpRequester;
import com.dalretec.miaodou.sdk.common.http.HttpResult;
import com.dalretec.miaodou.sdk.common.util.AppLog;
import com.dalretec.miaodou.sdk.common.util.JsonUtils;
import com.dalretec.miaodou.sdk.core.bluetooth.MDActionListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequestTask<Params, Progress> extends AsyncTask<Params, Progress, JSONObject> {
    protected Context context;
    protected MDActionListener listener;

    /**
     * fetchBody calls this on the background thread with the same arguments that were given to
     * start.
     */
    public abstract List<NameValuePair> buildParams(Params... paramses);

    public abstract String getUrl();

    /**
     * GET -> 0; POST -> 1.
     *
     * @return method type
     */
    public abstract int getMethod();

    public BaseRequestTask(Context context, MDActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected JSONObject doInBackground(Params... paramses) {
        return requestJson(paramses);
    }

    /**
     * Returns null when the body is null, empty or not valid JSON; the JSONException is printed
     * and not rethrown.
     */
    protected JSONObject requestJson(Params... paramses) {
        JSONObject result = null;

        try {
            String resp = fetchBody(paramses);
            if (!TextUtils.isEmpty(resp)) {
                result = new JSONObject(resp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // AsyncTask runs this on the main thread, after doInBackground has finished.
        handleResult(result);
    }

    protected void handleResult(JSONObject result) {
        // AsyncTask's default onPostExecute does nothing. The boolean returned by handleResponse
        // is not used here.
        super.onPostExecute(result);
        // The response is handled even when it is null, so a failed request still reaches its caller
        handleResponse(result);
    }


    /**
     * @return a new, empty list of parameters
     */
    protected List<NameValuePair> createParams() {
        return new ArrayList<>();
    }

    @SafeVarargs
    protected final String fetchBody(Params... paramses) {
        // Starting from "" means an encoding IOException leaves an empty query or body rather than
        // null.
        String responseBody = "";

        try {
            List<NameValuePair> params = buildParams(paramses);
            // For example, [userId="a b", community="c"] becomes "userId=a+b&community=c".
            String content2Url = encodeParams(params);
            responseBody = responseBody + content2Url;
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppLog.debug("BaseRequestTask", "Content: " + responseBody);

        String url = getUrl();

        HttpRequester requester = new HttpRequester();
        HttpResult response = null;
        String result = null;

        try {
            if (getMethod() == 0) {
                // Only GET puts the parameters in the URL; POST sends the same string as the body.
                url += "?" + responseBody;
            }
            // The map stays empty for POST, so only the GET branch adds a Content-Type header.
            Map<String, String> headers = new HashMap<>();
            // A method code other than 0 or 1 matches no case, so response stays null, "Network
            // error!" is logged and null is returned.
            switch (getMethod()) {
                case 0:
                    AppLog.debug("BaseRequestTask", "Http Get begin");
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    response = requester.sendGet(url, headers, null);
                    break;
                case 1:
                    AppLog.debug("BaseRequestTask", "Http Post begin");
                    response = requester.sendPost(url, headers, responseBody);
                    break;
            }

            if (response != null) {
                result = response.getBody();
                AppLog.debug("BaseRequestTask", result);
            } else {
                AppLog.debug("BaseRequestTask", "Network error!");
            }
        } catch (Exception e) {
            // Any exception from the requester or from getBody is treated the same as no response:
            // the result is null.
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    //将提交的内容用&隔开
    private String encodeParams(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder stringBuilder = new StringBuilder();
        boolean isFirst = true;
        for (NameValuePair param : params) {
            // This puts "&" before every pair except the first.
            if (!isFirst) {
                stringBuilder.append("&");
            } else {
                isFirst = false;
            }
            // A pair with a null value adds neither its name nor its value.
            if (param.getValue() != null) {
                // URLEncoder form-encodes the name and value, so a space becomes "+" and "&" or
                // "=" inside a value becomes %26 or %3D and cannot break the pair structure.
                stringBuilder.append(URLEncoder.encode(param.getName(), "UTF-8"));
                stringBuilder.append("=");
                String paramValue = param.getValue();
                if (param.getValue() != null) {
                    paramValue = param.getValue();
                }
                stringBuilder.append(URLEncoder.encode(paramValue, "UTF-8"));
                AppLog.verbose("BaseRequestTask", "Name: " + param.getName() + " Value: " + paramValue);
            }
        }
        return stringBuilder.toString();
    }

    protected int getResultCode(JSONObject data) {
        return JsonUtils.getInt(data, "code");
    }

    /**
     * Handles the parsed response.
     *
     * @return whether the response was handled
     */
    protected boolean handleResponse(JSONObject response) {
        return false;
    }

    /**
     * Starts the task; from API 14 on it runs on the thread pool executor.
     *
     * @param paramses request parameters
     */
    @SafeVarargs
    public final void start(Params... paramses) {
        // From API 11 on, plain execute() runs tasks one at a time on a serial executor; the
        // thread pool lets several requests run at the same time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            execute(paramses);
        } else {
            startParallel(paramses);
        }
    }

    @SafeVarargs
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private final void startParallel(Params... paramses) {
        // @TargetApi only quiets the API-level lint check; start() makes sure this is reached only
        // on API 14 and above.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramses);
    }


    public final boolean isSuccess(JSONObject data) {
        // For example, {"code":0} is a success, while {"code":1} or a null object is not.
        return data != null && getResultCode(data) == 0;
    }
}
