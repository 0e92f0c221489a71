/*
 * Screen half of a presenter pair: lists the doors the user may open, asks for a validity period,
 * and shares the resulting password link to WeChat. onCreate creates ShareKeyPresenterImpl with
 * this view and calls initPage. The ShareKeyView methods below are the calls the presenter can
 * make back into this screen. Each user action goes to the presenter: a door tap goes to
 * showExpireTimePicker, a period choice to requestKeyPassword and a pull to loadKeyList. Request
 * results also go back through the presenter: the door list through showKeyList and the link
 * through shareKey.
 */
package tw.solvetro.android.ui.shareKey;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import tellavel.cust.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.databinding.ShareKeyBinding;
import drarotor.ShareKeyPresenter;
import jo.ShareKeyAdapter;
import lanvonix.ShareKeyPresenterImpl;
import melnetor.ShareKeyView;
import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.Opendoor.HKOpenBean;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * Visitor pass (tellavel/ralsalix builds): lists the doors the user may open; choosing one and a
 * validity period creates a temporary door password whose link is shared to WeChat.
 */
public class ShareKeyActivity extends BaseActivity implements ShareKeyView {

    /**
     * Minutes for each validity choice. Index for index they match VALID_LABELS, which the dialog
     * lists, so both arrays must keep the same length and order.
     */
    private static final int[] VALID_MINUTES = {30, 60, 120, 360, 720, 1440};
    private static final String[] VALID_LABELS = {"30分钟", "1小时", "2小时", "6小时", "12小时", "24小时"};

    private ShareKeyBinding binding;
    private ShareKeyPresenter presenter;
    private ShareKeyAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_share_key);
        presenter = new ShareKeyPresenterImpl(this);
        presenter.initPage();
    }

    @Override
    public void initRecycleView() {
        // A tap on a door row hands that door to the presenter to ask for a validity period.
        adapter = new ShareKeyAdapter(this, new ShareKeyAdapter.OnKeyClickListener() {
            @Override
            public void onClick(HKOpenBean key) {
                presenter.showExpireTimePicker(key);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initRefresh() {
        binding.refreshLayout.setSunStyle(true);
        // Only pull-down refresh is enabled, and each pull reloads the door list through the
        // presenter.
        binding.refreshLayout.setLoadMore(false);
        binding.refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                presenter.loadKeyList();
            }
        });
    }

    @Override
    public void setList(List<HKOpenBean> list) {
        adapter.setData(list);
    }

    @Override
    public void getKeyList(String userId, String communityId) {
        addRequest(ApiRequests.getKeyDoors(userId, communityId), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                // data is turned back into text with toString and parsed again as the door list.
                // On a false Result, data carries the message and the list is cleared through the
                // presenter.
                BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
                if (response.isResult()) {
                    List<HKOpenBean> list = new Gson().fromJson(response.getData().toString(),
                            new TypeToken<List<HKOpenBean>>() {
                            }.getType());
                    presenter.showKeyList(list);
                } else {
                    showMsg(response.getData().toString());
                    presenter.showKeyList(null);
                }
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                // An error only shows the message; the adapter keeps its current rows.
                showMsg(errorMsg);
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onFinish() {
                // Runs after success or error and stops the pull-to-refresh indicator; this
                // request shows no progress overlay.
                binding.refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Creates a temporary password of the door valid until expireTime; the server answers with the
     * link to share.
     */
    @Override
    public void getKeyPassword(String deviceAddress, String userId, String expireTime) {
        addRequest(ApiRequests.getKeyPassword(deviceAddress, userId, expireTime), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
                if (response.isResult()) {
                    // On success data is the link, passed to the presenter as the share target; on
                    // a false Result it is the message shown.
                    presenter.shareKey(response.getData().toString());
                } else {
                    showMsg(response.getData().toString());
                }
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                showMsg(errorMsg);
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        });
    }

    @Override
    public void showSelectExpireTime(final HKOpenBean hkOpenBean) {
        new AlertDialog.Builder(this)
                .setTitle("访客密码有效期")
                .setItems(VALID_LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes both arrays. For which 2 the offset is 120 × 60000 =
                        // 7,200,000 ms, two hours from now. The 60000L literal makes the product a
                        // long before it is added to the current millis.
                        Date expire = new Date(System.currentTimeMillis() + VALID_MINUTES[which] * 60000L);
                        // The expiry is formatted as year-month-day hours:minutes:seconds in the
                        // device's default time zone.
                        presenter.requestKeyPassword(hkOpenBean, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(expire));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void share(String url) {
        // mWxApi is inherited from BaseActivity; without the WeChat app installed, only a message
        // is shown and nothing is sent.
        if (!mWxApi.isWXAppInstalled()) {
            showMsg("请安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "访客通行";
        msg.description = "点击查看访客开门密码";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current millis make each request's transaction tag distinct, so a response can be
        // matched to its request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends the page to a chat rather than posting it to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWxApi.sendReq(req);
    }
}
