// Stand-in for the pritario httpmodel module: an RxJava observer of one request that brackets it with onStart() and
// onFinish() and turns a failure into a message fit to show the user.
package com.pritario.httpmodel.base;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e, e instanceof IOException, messageOf(e));
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    private static String messageOf(Throwable e) {
        if (e instanceof InterruptedIOException) {
            return "网络连接超时，请稍后重试";
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败，请检查网络设置";
        }
        if (e instanceof IOException) {
            return "网络异常，请稍后重试";
        }
        return "请求失败，请稍后重试";
    }

    protected abstract void onSuccess(T data);

    protected abstract void onFailure(Throwable e, boolean isNetWorkError, String msg);

    protected abstract void onStart();

    protected abstract void onFinish();
}
