/*
 * Fetches the customer-service number, shows it in a bottom dialog, and turns a tap on it into
 * either the system dialer or a clipboard copy. requestServicePhone loads the number and passes it
 * to show. show builds the dialog and registers this object as the list's click listener. onclick
 * then closes the dialog and asks the activity for the CALL_PHONE permission. The phoneDialog
 * field is the state shared by show, the cancel button and onclick, and it holds the dialog from
 * the latest show call.
 */
package tw.solvetro.android.ui.business;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.pritario.httpmodel.base.BaseObserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

import app.adapter.PhoneListAdapter;
import app.api.ShopApi;
import app.databinding.PopSelectPhoneBinding;
import tellavel.cust.android.R;
import tw.solvetro.android.view.base.BaseActivity;
import tw.solvetro.android.view.base.RequestResultConsumer;

/**
 * The bottom sheet of the shop screens that offers a phone number: a tap dials it, or, without the
 * call permission, copies it to the clipboard under the given label.
 */
@SuppressLint("NewApi")
class PhoneSheet implements PhoneListAdapter.OnPhoneClickListener {

    /**
     * Host activity: it runs the request, shows messages and progress, asks for the permission,
     * and gives access to the clipboard service and the dialer.
     */
    private final BaseActivity activity;
    /**
     * Label attached to the clip when the number is copied instead of dialled.
     */
    private final String clipLabel;
    private Dialog phoneDialog;

    PhoneSheet(BaseActivity activity, String clipLabel) {
        this.activity = activity;
        this.clipLabel = clipLabel;
    }

    /**
     * 获取客服热线; on success data is the number.
     */
    void requestServicePhone() {
        // Both fields are read before Result is checked. A reply without a data string throws
        // JSONException, which the catch only prints, so nothing is shown even when Result is
        // false.
        activity.addRequest(ShopApi.getServicePhone(), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));
                    boolean loadSuccess = jsonObject.getBoolean("Result");
                    String data = jsonObject.getString("data");
                    if (loadSuccess) {
                        show(data);
                    } else {
                        activity.showMsg("未设置客服电话");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError, String msg) {
                activity.showMsg(msg);
            }

            @Override
            protected void onStart() {
                activity.setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                activity.setProgressVisible(false);
            }
        });
    }

    void show(String phone) {
        // Each call builds a fresh dialog and overwrites phoneDialog. The cancel button reads the
        // field when clicked, so it and onclick act on the most recent dialog.
        phoneDialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        PopSelectPhoneBinding pop = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.pop_select_phone, null, false);
        PhoneListAdapter adapter = new PhoneListAdapter(activity, this);
        pop.rvPhone.setLayoutManager(new LinearLayoutManager(activity));
        pop.rvPhone.setAdapter(adapter);
        // The list is given a one-element array holding only the number passed in.
        adapter.setPhones(new String[]{phone});
        pop.tvCancel.setOnClickListener(v -> phoneDialog.dismiss());
        phoneDialog.setContentView(pop.getRoot());
        phoneDialog.setCanceledOnTouchOutside(true);
        Window window = Objects.requireNonNull(phoneDialog.getWindow());
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // With gravity BOTTOM, lp.y is the offset up from the bottom edge, so the sheet sits 20
        // pixels above it.
        lp.y = 20;
        window.setAttributes(lp);
        phoneDialog.show();
    }

    @Override
    public void onclick(final String phone) {
        // Closing first keeps the sheet from staying on screen behind the permission prompt or the
        // dialer.
        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
        }
        // Without the permission the number goes to the clipboard for dialling by hand.
        activity.requestPermission(Manifest.permission.CALL_PHONE, new RequestResultConsumer() {
            @Override
            public void accept(Object granted) throws Exception {
                // granted must be a Boolean: the cast throws on any other type, and unboxing
                // throws on null.
                if ((Boolean) granted) {
                    // ACTION_DIAL opens the dialer with the number filled in; the user still
                    // presses call.
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                } else {
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    Objects.requireNonNull(cm).setPrimaryClip(ClipData.newPlainText(clipLabel, phone));
                    activity.showMsg("未授予拨打电话权限,已将电话号码复制到剪切板,请自行拨打");
                }
            }
        });
    }
}
