/*
 * Runs the main screen: a two-page pager holding IndexFragment and MineFragment, a bottom tab bar,
 * and a one-key door-open button. HomePresenter2 is created in onCreate and drives the screen
 * through HomeView. Tab clicks go to it as view ids, and it answers through the icon, color and
 * setCurrentItem setters. For door opening, getOpenDoorKey fetches key records over HTTP and
 * passes them to the presenter. setKeyList turns them into MDVirtualKey objects stored in
 * MiaodouKeyAgent.keyList. The SDK listener shows a spinner while scanning, opens the door with
 * the key it finds, and closes the spinner in each end callback. onDestroy cancels a pending key
 * request, dismisses the spinner and unregisters the SDK.
 */
package tw.solvetro.android.ui.Index;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.api.ApiUrls;

import app.api.http.HttpStringCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalretec.miaodou.sdk.MiaodouKeyAgent;
import com.dalretec.miaodou.sdk.core.bluetooth.MDActionListener;
import com.dalretec.miaodou.sdk.core.model.BigSurprise;
import com.dalretec.miaodou.sdk.core.model.MDVirtualKey;

import app.ui.contract2.DoorKeyView;

import app.index.IndexFragment;
import app.index.LeaseFragment;
import app.index.MineFragment;
import app.index.NeighbourhoodFragment;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.adapter.FragmentTabAdapter;

import app.home.HomePresenter2;

import tw.solvetro.android.bean.ZdylOpenDoorKeyBean;
import tw.solvetro.android.ui.OpenDoor.OpenDoorActivity;
import tw.solvetro.android.utils.UpdateManger;
import tw.solvetro.android.view.base.BaseActivity;
import tw.solvetro.android.view.MyViewPager;

import app.ui.HomeView;

/**
 * 描述: 主界面
 */
@ContentView(R.layout.layout_main)
public class MainActivity extends BaseActivity implements View.OnClickListener, HomeView {
    @ViewInject(R.id.viewPager)//快速ViewPager绑定
    private MyViewPager viewPager;
    @ViewInject(R.id.ll_onekey_opendoor)//一键开门按钮绑定
    private LinearLayout oneKeyOpenDoorLayout;

    /**
     * Holds only the index page and the mine page, in that order, so pager positions 0 and 1 map
     * to them.
     */
    private List<Fragment> fragments;
    private FragmentTabAdapter pagerAdapter;

    @ViewInject(R.id.linearLayout)//底部菜单
    private LinearLayoutCompat rootTabLayout;

    private LeaseFragment fragmentHolder;
    private NeighbourhoodFragment fragmentFactory;
    private MineFragment secondFragment;//第二页
    private NeighbourhoodFragment thirdFragmentHolder;
    public IndexFragment indexFragment;//第一个页面

    @ViewInject(R.id.ll_index)
    private LinearLayoutCompat indexTab;
    @ViewInject(R.id.iv_index)
    private AppCompatImageView indexIcon;
    @ViewInject(R.id.tv_index)
    private AppCompatTextView indexLabel;

    @ViewInject(R.id.ll_lease)
    private LinearLayoutCompat leaseTab;
    @ViewInject(R.id.iv_lease)
    private AppCompatImageView leaseIcon;
    @ViewInject(R.id.tv_lease)
    private AppCompatTextView leaseLabel;

    @ViewInject(R.id.ll_neighbourhood)
    private LinearLayoutCompat neighbourhoodTab;
    @ViewInject(R.id.iv_neighbourhood)
    private AppCompatImageView neighbourhoodIcon;
    @ViewInject(R.id.tv_neighbourhood)
    private AppCompatTextView neighbourhoodLabel;

    @ViewInject(R.id.ll_shop)
    private LinearLayoutCompat shopTab;
    @ViewInject(R.id.iv_shop)
    private AppCompatImageView shopIcon;
    @ViewInject(R.id.tv_shop)
    private AppCompatTextView shopLabel;

    @ViewInject(R.id.ll_my)
    private LinearLayoutCompat myTab;
    @ViewInject(R.id.iv_my)
    private AppCompatImageView myIcon;
    @ViewInject(R.id.tv_my)
    private AppCompatTextView myLabel;
    /**
     * Declared as DoorKeyView but built as HomePresenter2; tab clicks, the door button and key
     * results all go through it.
     */
    private DoorKeyView presenter;

    /**
     * Kept so onDestroy can cancel a key request still in flight.
     */
    private Callback.Cancelable openDoorKeyRequest;
    /**
     * Non-null only while a door-open attempt is showing; scaningDevices creates it, and each of
     * the five end callbacks cancels it and sets it back to null.
     */
    private ProgressDialog progressDialog;
    /**
     * Bound to the same view id as rootTabLayout; initTellavel uses this reference.
     */
    @ViewInject(R.id.linearLayout)
    private LinearLayoutCompat bottomBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化view关联信息
        initPresenter();
    }

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        presenter = new HomePresenter2(this);
        // onDoorKeyShow is called once at creation; onResume later calls onDoorKeyHide every time
        // the screen returns.
        presenter.onDoorKeyShow();
    }


    @Override
    public void onClick(View v) {
        // The clicked tab's view id is the only input passed on; the presenter then updates tab
        // visuals and the page through the HomeView setters.
        presenter.setDoorKeyState(v.getId());
    }

    /**
     * 初始化ViewPager
     */
    @Override
    public void initViewPage() {
        fragments = new ArrayList<>();
        indexFragment = new IndexFragment();
        secondFragment = new MineFragment();

        fragments.add(indexFragment);
        fragments.add(secondFragment);

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), viewPager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With swiping disabled, pages change only through setCurrentItem.
        viewPager.setPagingEnabled(false);
        viewPager.setCurrentItem(0);
        // The limit equals the page count (2), so neither fragment is torn down when switching
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void setIvIndexImageResource(int resId) {
        indexIcon.setImageResource(resId);
    }

    @Override
    public void setTvIndexTextColor(int color) {
        // The argument is a color resource id, not an ARGB value; ContextCompat.getColor resolves
        // it and throws if the id does not exist.
        indexLabel.setTextColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void setIvLeaseImageResource(int resId) {
        leaseIcon.setImageResource(resId);
    }

    @Override
    public void setTvLeaseTextColor(int color) {
        leaseLabel.setTextColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void setIvShopImageResource(int resId) {
        shopIcon.setImageResource(resId);
    }

    @Override
    public void setTvShopTextColor(int color) {
        shopLabel.setTextColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void setIvMyImageResource(int resId) {
        myIcon.setImageResource(resId);
    }

    @Override
    public void setTvMyTextColor(int color) {
        myLabel.setTextColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void setIvNeighbourhoodImageResource(int resId) {
        neighbourhoodIcon.setImageResource(resId);
    }

    @Override
    public void setTvNeighbourhoodTextColor(int color) {
        neighbourhoodLabel.setTextColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void setCurrentItem(int i) {
        // Passing false jumps to the page without a smooth-scroll animation.
        viewPager.setCurrentItem(i, false);
    }

    /**
     * 初始化监听事件
     */
    @Override
    public void initOnClick() {
        indexTab.setOnClickListener(this);
        leaseTab.setOnClickListener(this);
        shopTab.setOnClickListener(this);
        myTab.setOnClickListener(this);
        neighbourhoodTab.setOnClickListener(this);
        // The door button skips the shared onClick and hands the activity itself to the presenter.
        oneKeyOpenDoorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.bindDoorKeyActivity(MainActivity.this);
            }
        });
    }


    /**
     * 更新程序
     */
    @Override
    public void checkUpdate() {
        Log.e("更新请求", "start");
        UpdateManger update = new UpdateManger(MainActivity.this);
        update.checkUpdateInfo();
    }

    /**
     * 初始化秒豆SDK
     */
    @Override
    public void initMiaoDouSDK() {
        //秒豆SDK初始化（初始化，注册，设置代理）
        MiaodouKeyAgent.init(this);
        // Registration is tied to this activity; onDestroy's unregisterMiaodouAgent is the
        // matching teardown.
        MiaodouKeyAgent.registerBluetooth(this);
        MiaodouKeyAgent.setNeedSensor(false);

        MiaodouKeyAgent.setMDActionListener(new MDActionListener() {
            @Override
            public void scaningDevices() {

                // A fresh dialog is made for each scan and cannot be dismissed by touch or back,
                // so it stays until an SDK callback closes it.
                progressDialog = new ProgressDialog(MainActivity.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("正在开门...");
                progressDialog.show();
            }

            @Override
            public void findAvaliableKey(MDVirtualKey key) {
                // The first usable key the SDK reports is opened right away, with no user choice.
                MiaodouKeyAgent.openDoor(key);
            }

            @Override
            public void onComplete(int missixon, MDVirtualKey key) {

                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog = null;
                }
                showMsg("开门成功");
                // The success sound is a raw resource addressed by numeric id in an
                // android.resource URI; getRingtone can return null, hence the check before play.
                Uri notification = Uri.parse("android.resource://" + getPackageName() + "/2131165185");
                Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                if (r != null) {
                    r.play();
                }
            }

            @Override
            public void onError(int i, int j) {
                Log.e("onError1", "msg " + i + " err " + j);

                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog = null;
                }
            }

            @Override
            public void onError(int i, int j, MDVirtualKey key) {
                Log.e("onError2", "msg " + i + " err " + j);

                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog = null;
                }
                // Only the codes listed here, plus 0, show the retry message; any other value of j
                // closes the spinner without a message.
                switch (j) {
                    case -2009:
                        showMsg("开门失败,请重试");
                        break;
                    case -2005:
                        showMsg("开门失败,请重试");
                        break;
                    case -2007:
                        showMsg("开门失败,请重试");
                        break;
                    case -2003:
                        showMsg("开门失败,请重试");
                        break;
                    case -2002:
                        showMsg("开门失败,请重试");
                        break;
                    case -2001:
                        showMsg("开门失败,请重试");
                        break;
                    case -2004:
                        showMsg("开门失败,请重试");
                        break;
                    case -2006:
                    case 0:
                        showMsg("开门失败,请重试");
                        break;
                }
            }


            @Override
            public void onOpendoorGetSurpirsed(List<BigSurprise> surprises) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog = null;
                }
            }

            @Override
            public void onDisconnect() {
                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * 获取Key 请求
     */
    @Override
    public void getOpenDoorKey(String uid, final String tokenKey) {
        openDoorKeyRequest = x.http().get(ApiUrls.getInstance().getOpenDoorKeyParams(uid, tokenKey), new HttpStringCallback<String>() {

            @Override
            protected void doSuccess(String result) {
                super.doSuccess(result);
                // The body is parsed straight into a list of ZdylOpenDoorKeyBean, with no
                // BaseResponse envelope; on failure the presenter gets null.
                presenter.setDoorKeyList((List<ZdylOpenDoorKeyBean>) new Gson().fromJson(result, new TypeToken<List<ZdylOpenDoorKeyBean>>() {
                }.getType()));
            }

            @Override
            protected void doFailure(String errMsg) {
                super.doFailure(errMsg);
                presenter.setDoorKeyList(null);
            }

            @Override
            protected void doFinish() {
                super.doFinish();
            }
        });
    }

    /**
     * 设置秒豆门禁开门Key
     *
     * @param list Key列表
     */
    @Override
    public void setKeyList(List<ZdylOpenDoorKeyBean> list) {
        List<MDVirtualKey> keylist = new ArrayList<>();
        // The list must not be null; iterating over null would throw.
        for (ZdylOpenDoorKeyBean obj : list) {
            MDVirtualKey key = MiaodouKeyAgent.makeVirtualKey(MainActivity.this, obj.getUserID(), obj.getPid(), obj.getKsId(), obj.getLockId());
            keylist.add(key);
        }
        // The SDK's static key list is replaced as a whole, so keys from an earlier fetch are
        // dropped.
        MiaodouKeyAgent.keyList = keylist;
    }


    /**
     * 改变底部菜单（定制版）
     */
    @Override
    public void initTellavel() {
        // Three of the five tabs are hidden and the weight sum is set to 2, matching the index and
        // my tabs that remain.
        bottomBar.setWeightSum(2);
        leaseTab.setVisibility(View.GONE);
        shopTab.setVisibility(View.GONE);
        neighbourhoodTab.setVisibility(View.GONE);
    }

    @Override
    public void initRshSdk() {
    }

    /**
     * 判断蓝牙是否开启
     */
    @Override
    public void isOpenBlue() {
        // getDefaultAdapter returns null on hardware without Bluetooth, which selects the "not
        // supported" message rather than the "please enable" one.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            //bluetooth is enable
            toOpenDoorActivity();
        } else {
            //bluetooth is not enable
            if (bluetoothAdapter == null) {
                showMsg("此设备不支持蓝牙");
            } else {
                showMsg("该功能需要打开蓝牙");
            }
        }
    }

    /**
     * 打开门禁界面
     */
    public void toOpenDoorActivity() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, OpenDoorActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        presenter.onDoorKeyHide();
    }

    /**
     * 监听退出按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // 是否触发按键为back键
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定要退出程序吗?");
            builder.setTitle("退出");
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // The confirm text sits on the negative button and the cancel text on the positive
            // one, so the labels, not the button roles, carry the meaning.
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainActivity.this.finish();
                    // 关闭时所有的线程资源
                    System.exit(0);
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (openDoorKeyRequest != null) {
            // The request is cancelled only if it is not already cancelled.
            if (openDoorKeyRequest.isCancelled() == false) {
                openDoorKeyRequest.cancel();
            }
        }
        // Dismissing a spinner that is still showing prevents it from outliving its window.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        MiaodouKeyAgent.unregisterMiaodouAgent();
    }
}
