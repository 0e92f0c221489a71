/*
 * Turns xUtils request outcomes into three overridable hooks. onSuccess parses the response text
 * as a JSON object and routes it to doSuccess or doFailure by its Result flag. onError maps the
 * exception to a user message for doFailure, and onFinished forwards to doFinish. Subclasses
 * override only the do* hooks, which are empty here, and a cancelled request reports nothing.
 */
package app.api.http;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * xUtils 文本回调：拆开 {"Result": bool, "data": ...}，Result=true 时把 data 的文本
 * （数组/对象为 JSON 文本）交给 doSuccess，否则把 data 作为提示交给 doFailure；
 * 网络错误也以中文提示交给 doFailure；doFinish 在成功和失败之后都会调用。
 */
public class HttpStringCallback<T> implements Callback.CommonCallback<T> {

    @Override
    public void onSuccess(T result) {
        boolean ok;
        String data;
        try {
            JSONObject json = new JSONObject(String.valueOf(result));
            ok = json.optBoolean("Result");
            Object value = json.opt("data");
            // A missing or JSON-null data becomes an empty string, so doFailure can receive ""
            // when Result is false.
            data = value == null || value == JSONObject.NULL ? "" : value.toString();
        } catch (JSONException e) {
            doFailure("数据解析失败");
            return;
        }
        if (ok) {
            doSuccess(data);
        } else {
            doFailure(data);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        doFailure(message(ex));
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
        doFinish();
    }

    protected void doSuccess(String payload) {
    }

    protected void doFailure(String msg) {
    }

    protected void doFinish() {
    }

    private static String message(Throwable ex) {
        // The order matters: SocketTimeoutException is an IOException, so it must be tested before
        // the general IOException case.
        if (ex instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (ex instanceof HttpException) {
            return "服务器异常(" + ((HttpException) ex).getCode() + ")，请稍后重试";
        }
        if (ex instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        if (ex instanceof JSONException || ex instanceof com.google.gson.JsonParseException) {
            return "数据解析失败";
        }
        return ex.getMessage() != null ? ex.getMessage() : "请求失败";
    }
}
