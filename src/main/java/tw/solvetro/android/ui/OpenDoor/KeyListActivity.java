/*
 * Lists the user's door keys and shares a temporary key to WeChat. Loading goes through x.http()
 * directly, and the parsed list, or null on failure, is handed to the presenter; the rows are
 * filled through setKeyList. A key's share button goes to presenter.selectKey, and the validity
 * dialog turns the chosen duration into an end time string for presenter.showKeyShare. createMKey
 * asks the server for the share text and passes accepted data to presenter.showMessage, and
 * shar2WChat sends a text to a WeChat chat.
 */
package tw.solvetro.android.ui.OpenDoor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import tellavel.cust.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.adapter.KeyAdapter;
import app.api.ApiRequests;
import app.api.ApiUrls;
import app.api.callback.ApiCallback;
import app.api.http.HttpStringCallback;
import app.doorkey.callback.OpenDoorKeyCallback;
import app.doorkey.view.OpenDoorKeyView;
import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;
import presenter.opendoor.CustomDoorKeyPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.ZdylOpenDoorKeyBean;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * Visitor keys ("zdyl" build): lists the user's door keys; sharing one asks for how long the
 * temporary key stays valid (15 minutes to 24 hours), creates it and sends it to WeChat.
 */
@ContentView(R.layout.activity_key_list)
public class KeyListActivity extends BaseActivity implements OpenDoorKeyView {

    /** Validity choices offered when a key is shared, in minutes. */
    private static final int[] VALID_MINUTES = {30, 60, 120, 360, 720, 1440};
    /**
     * The label at index i belongs to VALID_MINUTES[i]; the dialog's index picks from both arrays,
     * so they must keep the same length and order.
     */
    private static final String[] VALID_LABELS = {"30分钟", "1小时", "2小时", "6小时", "12小时", "24小时"};

    @ViewInject(R.id.refresh)
    private MaterialRefreshLayout refreshLayout;
    @ViewInject(R.id.listview)
    private ListView listView;

    private KeyAdapter adapter;
    /**
     * Typed by its callback interface; list, refresh and share actions all go through it.
     */
    private OpenDoorKeyCallback presenter;
    private TitleBarView titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, "访客通行");
        titleBar.showReTry(false);
        presenter = new CustomDoorKeyPresenter(this);
        presenter.loadKeys();
        presenter.finishLoading();
    }

    @Event(R.id.iv_back)
    private void click(View v) {
        finish();
    }

    @Override
    public void initMaterialRefresh() {
        refreshLayout.setSunStyle(true);
        // Keys arrive as one list, so load-more is off and only pull-to-refresh is offered.
        refreshLayout.setLoadMore(false);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                presenter.refreshList();
            }
        });
    }

    @Override
    public void initListView() {
        adapter = new KeyAdapter(this, new KeyAdapter.ShareListener() {
            @Override
            public void onShareClick(ZdylOpenDoorKeyBean key) {
                presenter.selectKey(key);
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void getOpenDoorKey(String commId, String mobile) {
        // The request is kept in cancelable, a field this class does not declare, unlike
        // createMKey, which goes through addRequest.
        cancelable = x.http().get(ApiUrls.getInstance().getOpenDoorKeyParams(commId, mobile), new HttpStringCallback<String>() {
            @Override
            protected void doSuccess(String result) {
                super.doSuccess(result);
                // The result is parsed straight into a list, with no BaseResponse wrapper; the
                // TypeToken keeps the element type, and the cast is unchecked.
                presenter.setKeyList((List<ZdylOpenDoorKeyBean>) new Gson().fromJson(result, new TypeToken<List<ZdylOpenDoorKeyBean>>() {
                }.getType()));
            }

            @Override
            protected void doFailure(String msg) {
                super.doFailure(msg);
                showMsg(msg);
                // On failure the presenter gets null instead of a list.
                presenter.setKeyList(null);
            }

            @Override
            protected void doFinish() {
                super.doFinish();
                presenter.clearKeys();
            }
        });
    }

    @Override
    public void setKeyList(List<ZdylOpenDoorKeyBean> list) {
        adapter.setKeys(list);
    }

    @Override
    public void showSelectExpireTime(@NonNull final ZdylOpenDoorKeyBean bean) {
        new AlertDialog.Builder(this)
                .setTitle("钥匙有效期")
                .setItems(VALID_LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row; for example, which 1 gives 60 × 60000 =
                        // 3,600,000 ms added to now. The long literal keeps the product in long
                        // arithmetic; in int it would overflow for more than about 35,791 minutes.
                        Date validUntil = new Date(System.currentTimeMillis() + VALID_MINUTES[which] * 60000L);
                        // Formats the end time as 14 digits, year to second, in the device's time
                        // zone; Locale.CHINA keeps the digits ASCII.
                        presenter.showKeyShare(bean, new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(validUntil));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Creates the temporary key; the server answers with the text to share.
     */
    @Override
    public void createMKey(String commId, String mobile, String keyId, String validTime) {
        // Progress shows while the request runs, and a refused answer's data is shown as text.
        addRequest(ApiRequests.createMKey(commId, mobile, keyId, validTime), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
                if (response.isResult()) {
                    presenter.showMessage(response.getData().toString());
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
    public void shar2WChat(String mess) {
        // Without WeChat installed, only a hint is shown and nothing is sent.
        if (!mWxApi.isWXAppInstalled()) {
            showMsg("请安装微信");
            return;
        }
        WXTextObject textObject = new WXTextObject();
        textObject.text = mess;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = mess;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Adding the current time gives each request its own transaction tag, which WeChat returns
        // in its reply.
        req.transaction = "text" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends to a chat the user picks, not to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWxApi.sendReq(req);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }
}
