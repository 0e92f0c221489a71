/*
 * Gives fragments one place to hold network subscriptions and show feedback to the user.
 * addRequest runs each observable on the io scheduler and hands its results to a BaseObserver on
 * the main thread. The request's disposable is kept in subscription, and onDestroy clears it.
 * Toasts use the xUtils application context. The progress indicator is forwarded to the host
 * activity, which must be a BaseActivity for the cast to succeed.
 */
package tw.solvetro.android.view.base;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.pritario.httpmodel.base.BaseObserver;

import org.xutils.x;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Fragment基类，网络请求与提示方式同BaseActivity，进度条显示在宿主BaseActivity上
 */
public class BaseNewFragment extends Fragment {

    /**
     * 用于管理网络请求
     */
    public final CompositeDisposable subscription = new CompositeDisposable();

    /**
     * 统一添加网络请求订阅，方便管理
     *
     * @param observable 网络请求
     * @param observer   网络观察者
     */
    public void addRequest(Observable<String> observable, BaseObserver observer) {
        // Results go to the observer's four callbacks. onDestroy clears the subscription.
        subscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer::onNext, observer::onError, observer::onComplete, observer::onSubscribe));
    }

    @SuppressLint("CheckResult")
    public void showMsg(String msg) {
        // Moving to the main-thread scheduler lets showMsg be called from any thread, because a
        // Toast must be shown on a looper thread.
        Observable.just(msg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> Toast.makeText(x.app(), s, Toast.LENGTH_SHORT).show());
    }

    /**
     * 宿主BaseActivity的进度条
     */
    public void setProgressVisible(boolean visible) {
        ((BaseActivity) getActivity()).setProgressVisible(visible);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes every pending request, so no callback reaches a destroyed fragment.
        // Unlike dispose, clear leaves the CompositeDisposable usable.
        subscription.clear();
    }
}
