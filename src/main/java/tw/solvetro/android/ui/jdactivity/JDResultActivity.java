/*
 * Shows a payment result screen chosen by the "payStatus" intent extra. Only the exact value
 * JDP_PAY_SUCCESS gives the success image, blue title and success tips; any other value gives the
 * failure image, red title and error tips. Both branches show the current time and, when the
 * community model returns a community, a contact line with its telephone number. The back button
 * sends a local "RefreshPay" broadcast before finishing, so receivers registered with
 * LocalBroadcastManager can refresh.
 */
package tw.solvetro.android.ui.jdactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tellavel.cust.android.R;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.utils.DateUtils;

/**
 * 支付结果界面
 */
public class JDResultActivity extends Activity {

  private TextView resultText, timeText, tipsText, telText;
  private ImageView statusImage;
  private ImageView backButton;

  private CommunityModel communityModel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jdresult);
    initView();
  }


  private void initView() {

    statusImage = (ImageView) findViewById(R.id.wxImageview);
    backButton = (ImageView) findViewById(R.id.mBackImageView);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The broadcast is sent before finish so that listeners in this app hear of the result as
        // the screen closes.
        Intent intent = new Intent("RefreshPay");
        LocalBroadcastManager.getInstance(JDResultActivity.this).sendBroadcast(intent);
        finish();
      }
    });
    resultText = (TextView) findViewById(R.id.wxtv_result);
    timeText = (TextView) findViewById(R.id.wxtv_time);
    tipsText = (TextView) findViewById(R.id.wxtv_tips);
    telText = (TextView) findViewById(R.id.wxtv_tel);
    communityModel = new CommunityModelImpl();
    // The extra must be present, because equals is called on the value that is read.
    String state = getIntent().getStringExtra("payStatus");
    if (state.equals("JDP_PAY_SUCCESS")) {
      statusImage.setImageResource(R.mipmap.wxsuccess);
      resultText.setTextColor(ContextCompat.getColor(this, R.color.material_blue));
      resultText.setText("支付成功");
      // The time is when the screen opens, formatted by DateUtils with the given pattern.
      timeText.setText(DateUtils.getTime("yyyy-MM-dd HH:mm:ss"));
      tipsText.setText(R.string.pay_success_tips);
      CommunityBean communityBean = communityModel.getCommunity();
      if (communityBean != null) {
        // The pay_contact_tips string must hold one format slot, which is filled with the
        // community's telephone number.
        telText.setText(String.format(getString(R.string.pay_contact_tips),
            communityBean.getTel()));

      }
    } else {
      statusImage.setImageResource(R.mipmap.wxoerro);
      resultText.setTextColor(ContextCompat.getColor(this, R.color.material_red));
      resultText.setText("支付失败");
      timeText.setText(DateUtils.getTime("yyyy-MM-dd HH:mm:ss"));
      tipsText.setText(R.string.pay_err_tips);
      // If no community comes back, the contact line keeps whatever text the layout gives it.
      CommunityBean communityBean = communityModel.getCommunity();
      if (communityBean != null) {
        telText.setText(String.format(getString(R.string.pay_contact_tips),
            communityBean.getTel()));

      }
    }
  }

}
