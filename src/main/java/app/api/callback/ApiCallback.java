/*
 * Adapts BaseObserver's failure callback to the abstract onError, passing the error, the
 * network-error flag and the message through unchanged.
 */
package app.api.callback;

import com.pritario.httpmodel.base.BaseObserver;

/**
 * 接口回调：onSuccess 收到响应正文（String），onError 收到给用户看的提示，
 * onStart / onFinish 包住整个请求（成功和失败之后都会调用 onFinish）。
 */
public abstract class ApiCallback<T> extends BaseObserver<T> {

    @Override
    protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
        onError(e, isNetWorkError, msg);
    }

    protected abstract void onError(Throwable e, boolean isNetWorkError, String msg);
}
