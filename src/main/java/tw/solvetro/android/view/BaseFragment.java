/*
 * Routes fragment setup into two subclass hooks: onCreateView delegates to initView, and
 * onActivityCreated calls initData once the host activity exists. onDestroy cancels any request a
 * subclass stored in cancelable.
 */
package tw.solvetro.android.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.common.Callback;

import tw.solvetro.android.view.base.BaseNewFragment;

/**
 * 使用xUtils注解(@ContentView/@ViewInject/@Event)的Fragment基类
 */
public abstract class BaseFragment extends BaseNewFragment {

    /**
     * xUtils请求的句柄，页面销毁时取消
     */
    protected Callback.Cancelable cancelable;

    /**
     * 创建视图，一般为 x.view().inject(this, inflater, container)
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    /**
     * 视图与宿主Activity创建完成后初始化数据
     */
    public abstract void initData(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after the superclass so initData can rely on both the view and the activity being
        // ready.
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null or already cancelled handle is skipped, so subclasses may leave it unset.
        if (cancelable != null && !cancelable.isCancelled()) {
            cancelable.cancel();
        }
    }
}
