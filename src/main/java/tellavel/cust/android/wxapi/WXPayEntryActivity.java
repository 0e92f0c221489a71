/*
 * Shows the outcome of a WeChat payment on its own screen. The SDK passes the response to onResp,
 * which fills in the result image, title, timestamp, tips and, when a community is stored, a
 * contact line. The screen stays open after a result. Leaving through the back image first sends a
 * local RefreshPay broadcast, so receivers registered for that action are notified.
 */
package tellavel.cust.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import tellavel.cust.android.R;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.utils.DateUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * @description 微信支付回调主线
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
  
	private IWXAPI wxApi;
	private ImageView resultImage,backImage;
	private TextView resultText,timeText,tipsText,telText;
	private CommunityModel communityModel;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pay_result2);
		resultImage = (ImageView)findViewById(R.id.wxImageview);
		backImage=(ImageView)findViewById(R.id.mBackImageView);
		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// LocalBroadcastManager delivers only to receivers registered with it in this
				// process. This broadcast is sent only from the back image's click path.
				Intent intent = new Intent("RefreshPay");
				LocalBroadcastManager.getInstance(WXPayEntryActivity.this).sendBroadcast(intent);
				finish();
			}
		});
		resultText = (TextView)findViewById(R.id.wxtv_result);
		timeText = (TextView)findViewById(R.id.wxtv_time);
		tipsText = (TextView)findViewById(R.id.wxtv_tips);
		telText = (TextView)findViewById(R.id.wxtv_tel);
		communityModel = new CommunityModelImpl();
        // The API is created without an app id and registered with the WChatAPPID string resource
        // before the launching intent is handled.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(getResources().getString(R.string.WChatAPPID));
        wxApi.handleIntent(getIntent(), WXPayEntryActivity.this);
    }

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, WXPayEntryActivity.this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// The response type is not checked. Any response with errCode 0 counts as success, and
		// every other code, including a user cancel, shows the failure layout.
		if(resp.errCode==0) {//成功
			resultImage.setImageResource(R.mipmap.wxsuccess);
			resultText.setTextColor(ContextCompat.getColor(this,R.color.material_blue));
			resultText.setText("支付成功");
			// The time shown is the device's time when the response arrived, formatted as
			// year-month-day hour:minute:second.
			timeText.setText(DateUtils.getTime("yyyy-MM-dd HH:mm:ss"));
			tipsText.setText(R.string.pay_success_tips);
			CommunityBean community = communityModel.getCommunity();
			// With no stored community, the contact line keeps the text from the layout. Otherwise
			// the tel number fills the pay_contact_tips format string.
			if (community!=null){
				telText.setText(String.format(getString(R.string.pay_contact_tips),community.getTel()));
			}
		}else{//失败
			// The failure branch mirrors the success branch and differs only in image, colour,
			// title and tips text. A change to one branch's layout logic needs the same change in
			// the other.
			resultImage.setImageResource(R.mipmap.wxoerro);
			resultText.setTextColor(ContextCompat.getColor(this,R.color.material_red));
			resultText.setText("支付失败");
			timeText.setText(DateUtils.getTime("yyyy-MM-dd HH:mm:ss"));
			tipsText.setText(R.string.pay_err_tips);
			CommunityBean community = communityModel.getCommunity();
			if (community!=null){
				telText.setText(String.format(getString(R.string.pay_contact_tips),community.getTel()));
			}
		}
	}
  

}
