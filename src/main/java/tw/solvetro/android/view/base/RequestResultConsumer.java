package tw.solvetro.android.view.base;

import io.reactivex.functions.Consumer;

/**
 * 权限请求结果：accept 收到是否已授权（Boolean）。传给 BaseActivity.requestPermission。
 */
public abstract class RequestResultConsumer<T> implements Consumer<T> {
}
