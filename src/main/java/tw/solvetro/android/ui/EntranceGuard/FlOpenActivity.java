/*
 * Runs the door card screen as the view half of a presenter pair. onCreate sets the binding first
 * and only then creates DoorCardPresenterImpl and calls init, so any view method the presenter
 * calls from init already has its views. Clicks are forwarded to the presenter. The presenter asks
 * the view to load the door list, open a door or fetch a visitor QR code, and these methods send
 * the requests. Results go back to the presenter (onOpenListLoaded, showQrCode) or are shown with
 * showMsg. openDialog is the state shared between showOpenList, which builds it, and open, which
 * closes it.
 */
package tw.solvetro.android.ui.EntranceGuard;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.List;

import app.adapter.OpenAdapter;
import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.databinding.ActivityFlOpenBinding;
import app.databinding.DialogOpenListBinding;
import app.door.presenter.DoorCardPresenter;
import app.door.view.DoorCardView;
import ki.DoorCardPresenterImpl;
import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.OpenBean;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.ProgressDialogUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * Door card screen ("fl" build): opens a door remotely (one door at once, several offered in a
 * list), shows the visitor QR code and reloads the door list on 刷新.
 */
public class FlOpenActivity extends BaseActivity implements DoorCardView {

    private ActivityFlOpenBinding binding;
    private DoorCardPresenter presenter;
    /**
     * The door choice dialog from the latest showOpenList call. open dismisses it when it is still
     * showing, so the list closes once a door is chosen.
     */
    private AlertDialog openDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fl_open);
        presenter = new DoorCardPresenterImpl(this);
        presenter.init();
    }

    @Override
    public void initActionBar() {
        binding.tvTitle.setText("门禁");
        binding.tvRetry.setText("刷新");
        binding.tvRetry.setVisibility(View.VISIBLE);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        binding.ivOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showOpenList();
            }
        });
        binding.rlCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showVisitorQrCode();
            }
        });
        binding.tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cleanAndReload();
            }
        });
        binding.rlRemote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showUnderDevelopment();
            }
        });
    }

    /**
     * The response is parsed in two steps: first the outer BaseResponse, then the string form of
     * its data, parsed again as a JSON list of OpenBean. When result is false, the same data text
     * is shown as the error message.
     */
    @Override
    public void getDoorCardList(String commId, String tel) {
        addRequest(ApiRequests.getDoorCardList(commId, tel), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
                if (response.isResult()) {
                    List<OpenBean> list = new Gson().fromJson(response.getData().toString(),
                            new TypeToken<List<OpenBean>>() {
                            }.getType());
                    presenter.onOpenListLoaded(list);
                } else {
                    showMsg(response.getData().toString());
                }
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                showMsg(errorMsg);
            }

            // The list load uses the modal ProgressDialogUtils dialog, started here and destroyed
            // in onFinish. The open and QR code requests below use setProgressVisible instead.
            @Override
            protected void onStart() {
                showDialog();
            }

            @Override
            protected void onFinish() {
                ProgressDialogUtils.getInstance(FlOpenActivity.this).destory();
            }
        });
    }

    /**
     * Loading dialog shown while a request runs.
     */
    @Override
    public void showDialog() {
        ProgressDialogUtils.getInstance(this).show(getString(R.string.loading));
    }

    @Override
    public void open(String doorId, String cardId) {
        // The chosen door's dialog is closed before the request starts. The result then appears as
        // a message over the bare screen.
        if (openDialog != null && openDialog.isShowing()) {
            openDialog.dismiss();
        }
        addRequest(ApiRequests.openDoor(doorId, cardId), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
                // On success a fixed text is shown. Otherwise the server's data text is shown.
                showMsg(response.isResult() ? "开门成功" : response.getData().toString());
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

    /**
     * Bluetooth opening with the door card is not offered in this build.
     */
    @Override
    public void getBluetoothOpenDoor(String commId, String cardId, String personCode) {
        presenter.showUnderDevelopment();
    }

    /**
     * The mobile number in the request comes from the stored user through UserModelImpl. The other
     * values are commId and personCode.
     */
    @Override
    public void getVisitorQRCode(String commId, String cardId, String personCode) {
        addRequest(ApiRequests.getVisitorQrCode(commId, new UserModelImpl().getUser().getMobile(), personCode), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
                if (response.isResult()) {
                    // On success the data text is passed to the presenter as the QR code content.
                    // The presenter decides how it is shown.
                    presenter.showQrCode(response.getData().toString());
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
    public void showOpenList(List<OpenBean> list) {
        // A null or empty list shows a message and opens no dialog. The earlier openDialog, if
        // any, is left as it was.
        if (list == null || list.size() == 0) {
            showMsg("暂无可用门禁");
            return;
        }
        DialogOpenListBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_open_list, null, false);
        // A row click hands that row's OpenBean to presenter.openDoor. That call leads back to
        // open, which closes this dialog.
        OpenAdapter adapter = new OpenAdapter(this, new OpenAdapter.OnDoorClickListener() {
            @Override
            public void onclick(OpenBean openBean) {
                presenter.openDoor(openBean);
            }
        });
        adapter.setDoors(list);
        dialogBinding.rvOpen.setLayoutManager(new LinearLayoutManager(this));
        dialogBinding.rvOpen.setAdapter(adapter);
        // A new dialog is built on each call, and the field is set to it, replacing any earlier
        // one.
        openDialog = new AlertDialog.Builder(this)
                .setTitle("选择门禁")
                .setView(dialogBinding.getRoot())
                .create();
        openDialog.show();
    }

    @Override
    public void toQrCodeActivity(String html) {
        Intent intent = new Intent();
        // With SINGLE_TOP, an instance of QrCodeActivity already at the top of the task receives
        // this intent instead of a second copy being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, QrCodeActivity.class);
        // The key "QrCode" is the extra that QrCodeActivity takes as the text to encode.
        intent.putExtra("QrCode", html);
        startActivity(intent);
    }
}
