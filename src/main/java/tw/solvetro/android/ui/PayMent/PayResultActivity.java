/*
 * Builds the result page from the extras of each intent it receives, both the starting one and
 * later ones delivered to a reused instance. The type picks the image, colour, title and tip, the
 * time shown is the moment of display, and the community's phone number is added when a community
 * is stored. Only a success sends a broadcast.
 */
package tw.solvetro.android.ui.PayMent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tellavel.cust.android.R;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.DateUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * Outcome of a payment. Extra "type": 1 success, 2 wait, 3 fail (optional server text in "data"),
 * 4 locked, 5 error, 6 cancelled; the boolean extra IsShop tells a shop order from property fees.
 * A success tells the pages that show the paid items: "paySuccess" for the order list, or
 * NOTIFY_DATA so the fee pages reload.
 */
public class PayResultActivity extends BaseActivity {

    public static final String IsShop = "IsShop";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pay_result2);
        findViewById(R.id.mBackImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showResult(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest outcome, because PayActivity starts this
        // page with SINGLE_TOP.
        setIntent(intent);
        showResult(intent);
    }

    private void showResult(Intent intent) {
        ImageView resultImage = (ImageView) findViewById(R.id.wxImageview);
        TextView resultText = (TextView) findViewById(R.id.wxtv_result);
        TextView timeText = (TextView) findViewById(R.id.wxtv_time);
        TextView tipsText = (TextView) findViewById(R.id.wxtv_tips);
        TextView telText = (TextView) findViewById(R.id.wxtv_tel);

        boolean isShop = intent.getBooleanExtra(IsShop, false);
        // Without the extra the type is 5 and the page shows the error text.
        int type = intent.getIntExtra("type", 5);
        String data = intent.getStringExtra("data");

        boolean success = type == 1;
        // Types 1 and 2 share the success image and blue text; every other type gets the error
        // image and red.
        resultImage.setImageResource(success || type == 2 ? R.mipmap.wxsuccess : R.mipmap.wxoerro);
        resultText.setTextColor(ContextCompat.getColor(this, success || type == 2 ? R.color.material_blue : R.color.material_red));
        switch (type) {
            case 1:
                resultText.setText("支付成功");
                tipsText.setText(R.string.pay_success_tips);
                break;
            case 2:
                resultText.setText("支付处理中");
                tipsText.setText("支付结果确认中，请稍后查看");
                break;
            case 3:
                resultText.setText("支付失败");
                // A failure with no server text falls back to the pay_err_tips resource.
                if (BaseUtils.isEmpty(data)) {
                    tipsText.setText(R.string.pay_err_tips);
                } else {
                    tipsText.setText(data);
                }
                break;
            case 4:
                resultText.setText("订单已锁定");
                tipsText.setText("订单正在支付中，请稍后再试");
                break;
            case 6:
                resultText.setText("支付已取消");
                tipsText.setText("您已取消支付");
                break;
            // Covers 5 and any type not listed above.
            default:
                resultText.setText("支付错误");
                tipsText.setText(R.string.pay_err_tips);
                break;
        }
        // The current device time, not the time of the payment.
        timeText.setText(DateUtils.getTime("yyyy-MM-dd HH:mm:ss"));
        CommunityBean community = new CommunityModelImpl().getCommunity();
        // Without a stored community the phone text keeps what the layout sets.
        if (community != null) {
            telText.setText(String.format(getString(R.string.pay_contact_tips), community.getTel()));
        }

        if (success) {
            Intent notify = new Intent(isShop ? "paySuccess" : "tw.solvetro.android.NOTIFY_DATA");
            // setPackage limits the broadcast to this app's own receivers.
            notify.setPackage(getPackageName());
            sendBroadcast(notify);
        }
    }
}
