package tw.solvetro.android.view.base;

import io.reactivex.functions.Consumer;

/**
 * 页面的基础能力，由BaseActivity实现
 */
public interface BaseView {

    /** 显示提示信息 */
    void showMsg(String msg);

    /** 显示或隐藏进度条 */
    void setProgressVisible(boolean visible);

    /** 在后台线程执行 */
    void run(Runnable action);

    /** 在主线程延时执行 */
    void postDelayed(Runnable action, long delayMillis);

    /** 获取动态权限，结果交给consumer */
    void requestPermission(String permissions, Consumer<Boolean> consumer);

    /** 是否已有该权限 */
    boolean hasPermission(String permission);
}
