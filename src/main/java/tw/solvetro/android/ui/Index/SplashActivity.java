/*
 * Shows the launch screen while MainPresenter runs its start-up through the LaunchView callbacks,
 * with the logo taken from a resource or a URL. checkPermission requests nine runtime permissions
 * one by one. Once every request has been answered, granted or not, the skip button appears and
 * skipRunnable is scheduled for three seconds later. Both the skip button and the timer call
 * presenter.onRefreshEnd, and the button and onDestroy remove the pending timer. toMainActivity
 * opens MainActivity and closes this screen, and the back key is ignored until then.
 */
package tw.solvetro.android.ui.Index;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.squareup.picasso.Picasso;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import tellavel.cust.android.R;

import app.ui.contract2.RefreshView;

import app.ui.LaunchView;

import app.home.MainPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.utils.ToastUtils;

@ContentView(R.layout.layout_splash)
public class SplashActivity extends AppCompatActivity implements LaunchView{

    private RefreshView presenter;

    @ViewInject(R.id.splash)
    private AppCompatImageView splashImage;

    @ViewInject(R.id.btn_break)
    private AppCompatButton breakButton;

    private String[] permissions;
    /**
     * Counts answered permission requests, denied ones included. It reaches permissions.length,
     * nine here, once all have been answered.
     */
    private int grantedCount = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The class extends AppCompatActivity rather than BaseActivity, so xUtils injection is
        // called here. It must come before initPresenter, since the presenter may call setLogo,
        // which uses the injected splashImage.
        x.view().inject(this);
        initPresenter();
    }

    private void initPresenter() {
        presenter = new MainPresenter(this);
        presenter.onRefreshStart();
    }

    @Event(value = {R.id.btn_break},type = View.OnClickListener.class)
    private void click(View v){
        switch (v.getId()){
            case R.id.btn_break:
                // The timer is removed first so skipRunnable cannot call onRefreshEnd a second
                // time.
                x.task().removeCallbacks(skipRunnable);
                presenter.onRefreshEnd();
                break;
        }
    }

    @Override
    public void setLogo() {
        splashImage.setImageResource(R.mipmap.splash);
    }

    @Override
    public void setLogo(String logo) {
        // Loads the logo URL with Picasso, scaled to 400 by 300 pixels.
        Picasso.with(this)
                .load(logo)
                .resize(400,300)
                .into(splashImage);
    }

    @Override
    public void checkPermission() {
        permissions = new String[] {
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_SMS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        // requestEach emits one Permission per entry. The raw Consumer receives it as Object,
        // hence the cast.
        new RxPermissions(this).requestEach(permissions).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onPermissionResult((Permission) o);
            }

            public void onPermissionResult(Permission result) throws Exception {
                if(!result.granted){
                    // A denial only shows a warning, and counting and start-up continue.
                    ToastUtils.ToastShow(SplashActivity.this,"拒绝授权可能会导致APP异常退出");
                }
                grantedCount ++;
                if(grantedCount == permissions.length){
                    breakButton.setVisibility(View.VISIBLE);
                    // 3000 ms later skipRunnable ends the splash, unless the skip button or
                    // onDestroy removes it first.
                    x.task().postDelayed(skipRunnable,3000);
                }
            }
        });
    }

    Runnable skipRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.onRefreshEnd();
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the callback keeps onRefreshEnd from running after the activity is destroyed.
        x.task().removeCallbacks(skipRunnable);
        super.onDestroy();
    }


    @Override
    public void toMainActivity(){
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        //位于栈顶时不重复创建实例
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // finish removes the splash screen from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
            // Consuming the back key's down event keeps the user from leaving the splash screen,
            // while other keys get the default handling.
            return true;
        }else{
            return super.onKeyDown(keyCode,event);
        }
    }

}
