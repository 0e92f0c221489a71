/*
 * Shared base for screens. Each setContentView override adds a hidden progress overlay on top of
 * the window's decor view. Network requests and delayed tasks go through one CompositeDisposable,
 * which onDestroy clears. Runtime permission checks go through RxPermissions. A WeChat API handle
 * is registered in onCreate and released in onDestroy, and it serves image sharing either directly
 * or through JShare. The class also offers a confirm-then-dial helper and implements the title bar
 * callbacks by looking up the included title bar views. Toasts and overlay changes are routed onto
 * the main thread through RxJava, so they work when called from a worker thread.
 */
package tw.solvetro.android.view.base;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;

import com.pritario.httpmodel.base.BaseObserver;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import tellavel.cust.android.R;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import io.reactivex.annotations.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import android.support.v4.app.ActivityCompat;

import tw.solvetro.android.view.AndroidWorkaround;
import tw.solvetro.android.view.MyAlertDialog;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.common.Callback;
import org.xutils.x;

import com.tbruyelle.rxpermissions2.RxPermissions;

import app.titlebar.TitleBarView;

/**
 * Subclasses must let onCreate run before sharing or destroying, since mWxApi is created there.
 * They must also set content before using the overlay or title bar methods.
 */
public class BaseActivity extends AppCompatActivity implements BaseView, TitleBarView {

    /**
     * 用于管理网络请求
     */
    public final CompositeDisposable subscription = new CompositeDisposable();
    /**
     * Window decor view, set by each setContentView override and used as the parent of the
     * progress overlay.
     */
    public ViewGroup viewGroup;
    /**
     * Created and registered in onCreate; sendReq and onDestroy dereference it, so they rely on
     * onCreate having run.
     */
    public IWXAPI mWxApi;
    /**
     * Full-window overlay inflated once by initProgressLayout; while it is null,
     * setProgressVisible does nothing.
     */
    protected View mProgressView;
    /**
     * xUtils请求的句柄，页面销毁时取消
     */
    protected Callback.Cancelable cancelable;

    /**
     * Turns the outcome of a jShare call into a short toast for success, failure or cancellation.
     */
    private PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            showMsg("分享成功");
        }

        @Override
        public void onError(Platform platform, int action, int i1, Throwable throwable) {
            showMsg("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            showMsg("分享取消");
        }
    };

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // The decor view is read after super has installed the content, so the overlay added next
        // sits above that content.
        viewGroup = (ViewGroup) this.getWindow().getDecorView();
        initProgressLayout();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewGroup = (ViewGroup) this.getWindow().getDecorView();
        initProgressLayout();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens marked @ContentView get their layout, @ViewInject fields and @Event handlers here.
        x.view().inject(this);
        // The same app id string resource is used both to create the handle and to register it.
        mWxApi = WXAPIFactory.createWXAPI(this, getString(R.string.WChatAPPID), true);
        mWxApi.registerApp(getString(R.string.WChatAPPID));

        // The layout workaround is applied only on devices that have a navigation bar.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void showMsg(String msg) {
        // subscribeOn moves the subscription, and so the emission from just, to the main thread.
        // The Toast is therefore always built there, whatever thread calls showMsg.
        Flowable.just(msg)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        // The application context keeps the toast from holding a reference to this
                        // activity.
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Same query as hasPermission: it returns true only if the permission is already granted, and
     * it never prompts.
     */
    public boolean checkPermission(String permission) {
        return new RxPermissions(this).isGranted(permission);
    }


    /**
     * 初始化进度条
     */
    protected void initProgressLayout() {
        // Fallback for the case where neither setContentView override has set viewGroup yet.
        if (viewGroup == null) {
            viewGroup = (ViewGroup) findViewById(android.R.id.content).getRootView();
        }
        // Prevents a second overlay from being added when setContentView runs more than once.
        if (mProgressView == null) {
            // Inflating with the parent but attachToRoot false gives the view that parent's layout
            // params. addView then attaches it as the last child, so it draws above the content.
            mProgressView = getLayoutInflater().inflate(R.layout.layout_progress_new, viewGroup, false);
            // The empty listener makes the overlay clickable, so taps made while it is shown are
            // consumed instead of reaching the views beneath.
            mProgressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Requests the hidden state, with alpha fading to 0, before the overlay is attached.
            setProgressVisible(false);
            viewGroup.addView(mProgressView);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void setProgressVisible(boolean visible) {
        Flowable.just(visible)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isShow) throws Exception {
                        if (mProgressView != null) {
                            // The fade lasts the platform's short animation duration.
                            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
                            // Visibility is set before the fade, so a shown overlay is visible
                            // while it fades up to alpha 1. Hiding fades toward alpha 0.
                            mProgressView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                            mProgressView.animate().setDuration(shortAnimTime).alpha(isShow ? 1.0f : 0.0f)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            mProgressView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                                        }
                                    });
                        }
                    }
                });
    }

    public void initStatusBar() {
        initStatusBar(false, false);
    }

    public void initStatusBar(boolean dark) {
        initStatusBar(dark, false);
    }

     /**
     * dark 状态栏字体是否为深色
     * fullscreen 是否无标题全屏并保持屏幕常亮
     */
    public void initStatusBar(boolean dark, boolean fullscreen) {
        Window window = getWindow();
        // The fullscreen form calls requestFeature, which must run before any content is set, so
        // it has to be used before setContentView. This branch skips the status bar styling below.
        if (fullscreen) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (Build.VERSION.SDK_INT >= 23) {
            //适配Android 6.0系统代码实现沉浸式
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//Android 6.0以上版本，可以直接对状态栏进行操作
            if (dark) {
                // LAYOUT_FULLSCREEN lets content draw under the status bar; adding
                // LIGHT_STATUS_BAR gives dark status bar text.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            // setStatusBarColor applies only with this flag set and the translucent flag cleared,
            // which the next line does.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);//设置透明色
        }
    }

    /**
     * 统一添加网络请求订阅，方便管理
     *
     * @param observable 网络请求
     * @param observer   网络观察者
     */

    public void addRequest(Observable<String> observable, BaseObserver observer) {
        // Work runs on the io scheduler and callbacks arrive on the main thread. The Disposable
        // goes into subscription, so onDestroy stops callbacks for a request that is still
        // running.
        subscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer::onNext, observer::onError, observer::onComplete, observer::onSubscribe));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @SuppressLint("CheckResult")
    @Override
    public void run(Runnable action) {
        // Each action runs on a fresh thread. The subscription is not added to subscription, so
        // onDestroy does not cancel it.
        Flowable.just(action).observeOn(Schedulers.newThread()).subscribe(Runnable::run);
    }

    @SuppressLint("CheckResult")
    public void post(Runnable action) {
        // Queues the action onto the main thread. Like run, it is not tracked, so it still
        // executes after onDestroy.
        Flowable.just(action).observeOn(AndroidSchedulers.mainThread()).subscribe(Runnable::run);

    }

    @SuppressLint("CheckResult")
    @Override
    public void postDelayed(Runnable action, long delayMillis) {
        // The timer is tracked in subscription, so a delayed action that has not fired yet is
        // dropped when the activity is destroyed. For example, postDelayed(r, 500) never runs r if
        // onDestroy comes 200 ms later.
        subscription.add(Flowable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> action.run()));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every request and timer added here, while leaving the container usable.
        subscription.clear();
        if (cancelable != null && !cancelable.isCancelled()) {
            cancelable.cancel();
        }
        // Pairs with the registerApp call in onCreate.
        mWxApi.unregisterApp();
    }

    /**
     * 获取动态权限
     *
     * @param permissions 权限
     * @param consumer    处理类
     */
    @SuppressLint("CheckResult")
    @Override
    public void requestPermission(String permissions, Consumer<Boolean> consumer) {
        // A new RxPermissions instance is created per call. The consumer receives true only if the
        // user grants the permission, and it receives it on the main thread.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permissions)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    @Override
    public boolean hasPermission(String permission) {
        return new RxPermissions(this).isGranted(permission);
    }


    public void sendReq(Bitmap b) {
        // When the WeChat app is missing, no request is built and only a toast is shown.
        if (mWxApi.isWXAppInstalled()) {
            WXImageObject imageObject = new WXImageObject(b);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "img" plus the current milliseconds, for example
            // "img1500000000000", so requests sent in different milliseconds are distinguishable.
            req.transaction = "img" + String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // The session scene sends the image to a chat rather than to moments or favorites.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            mWxApi.sendReq(req);
        } else {
            showMsg("请安装微信");
        }
    }


    public void jShare(Bitmap b) {
        // The share call is made only when the JShare WeChat client is valid; its result reaches
        // mShareListener.
        if (JShareInterface.isClientValid(Wechat.Name)) {
            //分享
            ShareParams shareParams = new ShareParams();
            shareParams.setShareType(2);
            shareParams.setImageData(b);
            JShareInterface.share(Wechat.Name, shareParams, mShareListener);
        } else {
            showMsg("分享无效");
        }
    }

    public void callMobile(String mobile) {
        // Captured so the dialog callback can read the application context.
        Context mContext = this;
        new MyAlertDialog(this).builder().setGone()
                .setTitle("提示")
                .setMsg("拨打" + mobile + "?")
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", view -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                    // The permission is checked when the positive button is tapped. If it is
                    // missing, a toast replaces the dialer and the method returns.
                    if (ActivityCompat.checkSelfPermission(mContext.getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        showMsg("没有打电话权限,无法拨打");
                        return;
                    }
                    startActivity(intent);
                })
                .show();
    }

    /**
     * 标题栏(include_titlebar: iv_back, tv_title, tv_retry)，由TitleBarPresenter调用
     */
    @Override
    public void showTitle(int visibility, String title) {
        // findViewById returns null when the current layout lacks tv_title, so these title bar
        // methods need a layout that includes the title bar.
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setVisibility(visibility);
        tvTitle.setText(title);
    }

    @Override
    public void setTitleTextColor(int color) {
        // color is a color resource id.
        ((TextView) findViewById(R.id.tv_title)).setTextColor(ContextCompat.getColor(this, color));
    }

    /**
     * color is a color resource id, resolved through ContextCompat.
     */
    @Override
    public void setReTryTextColor(int color) {
        ((TextView) findViewById(R.id.tv_retry)).setTextColor(ContextCompat.getColor(this, color));
    }

    /**
     * resDrawble is a drawable resource id set directly on iv_back.
     */
    @Override
    public void setIvBackImage(int resDrawble) {
        ((ImageView) findViewById(R.id.iv_back)).setImageResource(resDrawble);
    }

    @Override
    public void showIvBack(int visibility) {
        findViewById(R.id.iv_back).setVisibility(visibility);
    }

    @Override
    public void showReTry(int visibility) {
        findViewById(R.id.tv_retry).setVisibility(visibility);
    }

    @Override
    public void setReTryText(String string) {
        ((TextView) findViewById(R.id.tv_retry)).setText(string);
    }

}
