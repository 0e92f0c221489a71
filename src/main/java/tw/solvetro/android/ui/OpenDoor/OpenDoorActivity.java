/*
 * Opens a door over Bluetooth from a data-bound screen, with a presenter doing the work and
 * calling back the setters here. onCreate builds the presenter with this activity as its view and
 * starts it with loadData. getKeyDoors fetches the door devices and passes accepted data to
 * presenter.showMessage, while initOneKeyControl builds the BluetoothControl whose state codes
 * steer the screen. RESULT_SUCCESS shows the success texts and closes the screen after 1.5
 * seconds; a refused answer, a failed request or any state code other than connecting or success
 * ends in presenter.release.
 */
package tw.solvetro.android.ui.OpenDoor;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.gson.Gson;

import tellavel.cust.android.R;

import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.databinding.OpenDoorBinding;
import app.doorkey.callback.KeyControlCallback;
import app.doorkey.view.OneKeyDoorView;
import presenter.opendoor.HKOpenDoorPresenter;
import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.service.BluetoothControl;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * One-key door opening over Bluetooth: loads the user's door devices of the current community,
 * scans for them and opens the first one in reach. Retry starts a new scan after a failure.
 */
public class OpenDoorActivity extends BaseActivity implements OneKeyDoorView {

    private OpenDoorBinding binding;
    private KeyControlCallback presenter;
    private BluetoothControl control;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil sets the content view and returns the binding, which holds the views by
        // id.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_open_door);
        presenter = new HKOpenDoorPresenter(this);
        presenter.loadData();
    }

    @Override
    public void initListener() {
        // Back and close share one listener, and both just finish the activity.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        binding.ivBack.setOnClickListener(close);
        binding.imClose.setOnClickListener(close);
        binding.tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refreshData();
            }
        });
    }

    @Override
    public BluetoothControl initOneKeyControl() {
        control = new BluetoothControl() {
            @Override
            public void onStateChanged(int code) {
                switch (code) {
                    // While connecting, the presenter updates the screen; every code other than
                    // connecting or success, failures included, releases the presenter.
                    case RESULT_CONNECTING:
                        presenter.onDataChanged();
                        break;
                    case RESULT_SUCCESS:
                        onDoorOpened();
                        break;
                    default:
                        presenter.release();
                        break;
                }
            }
        };
        // When init fails, isBluetoothEnabled is not called. Either way the control is returned,
        // so the caller gets it even with Bluetooth off, and only a hint is shown.
        if (!control.init(this) || !control.isBluetoothEnabled()) {
            showMsg("请先打开手机蓝牙");
        }
        return control;
    }

    private void onDoorOpened() {
        flWaterVisible(View.GONE);
        tvRetryVisible(View.GONE);
        tvTitleText("开门成功");
        tvTitleColor(R.color.black);
        tvHintText("欢迎回家");
        tvHintColor(R.color.black);
        showMsg("开门成功");
        // Waits 1500 ms so the success text can be read before the screen closes.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1500);
    }

    @Override
    public void tvTitleText(String title) {
        binding.tvTitle.setText(title);
    }

    @Override
    public void tvHintText(String hint) {
        binding.tvHint.setText(hint);
    }

    @Override
    public void tvTitleColor(int color) {
        // color is a resource id resolved here, not a packed ARGB value.
        binding.tvTitle.setTextColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void tvHintColor(int color) {
        binding.tvHint.setTextColor(ContextCompat.getColor(this, color));
    }

    /**
     * Loads the door devices the user may open; the response goes to the presenter, which caches
     * them and starts the scan.
     */
    @Override
    public void getKeyDoors(String userId, String communityId) {
        addRequest(ApiRequests.getKeyDoors(userId, communityId), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                BaseResponse response = new Gson().fromJson((String) result, BaseResponse.class);
                if (response.isResult()) {
                    presenter.showMessage(response.getData().toString());
                } else {
                    showMsg(response.getData().toString());
                    // A refused answer also releases the presenter, the same as a failed request.
                    presenter.release();
                }
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                showMsg(errorMsg);
                presenter.release();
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
    public void flWaterVisible(int visibility) {
        binding.flWater.setVisibility(visibility);
    }

    @Override
    public void tvRetryVisible(int visibility) {
        binding.tvRetry.setVisibility(visibility);
    }
}
