/*
 * Receives WeChat payment results and turns them into an in-app broadcast. The SDK delivers each
 * response to onResp, which maps the error code to a PayResult number, sends it under the action
 * PayWeiXin and closes the screen. The result layout is inflated and its views are looked up in
 * onCreate, and the back image simply closes the screen.
 */
package ralsalix.cust.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import tellavel.cust.android.R;

import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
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
				finish();
			}
		});
		resultText = (TextView)findViewById(R.id.wxtv_result);
		timeText = (TextView)findViewById(R.id.wxtv_time);
		tipsText = (TextView)findViewById(R.id.wxtv_tips);
		telText = (TextView)findViewById(R.id.wxtv_tel);
		communityModel = new CommunityModelImpl();
        // The API is created without an app id and registered afterwards with the WChatAPPID
        // string resource. Registration happens before handleIntent is first called.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(getResources().getString(R.string.WChatAPPID));
        wxApi.handleIntent(getIntent(), WXPayEntryActivity.this);
    }

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Later intents reuse the same API instance created in onCreate.
        wxApi.handleIntent(intent, WXPayEntryActivity.this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// The type and error code of every response are logged before any filtering.
		Log.e("查看微信分支",resp.getType()+"---code:"+resp.errCode);
		Intent intent=null;
		// Following the branch comments, -1 (error) sends 5, -2 (user cancel) sends 6 and 0
		// (confirmed) sends 1. Any other code, or a response that is not a payment, sends nothing.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			switch (resp.errCode){
				case -1:
				//支付错误
					intent = new Intent("PayWeiXin");
					intent.putExtra("PayResult",5);
					// setPackage limits delivery to receivers inside this app's package.
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
					break;
				case  -2:
				//用户点取消支付
					intent = new Intent("PayWeiXin");
					intent.putExtra("PayResult",6);
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
					break;
				case  0:
				//用户点击确认支付
					intent = new Intent("PayWeiXin");
					intent.putExtra("PayResult",1);
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
					break;
				default:
					break;
			}
		}

		// The screen closes after every response, whatever its type or code, so the broadcast is
		// the only way a result leaves this activity.
		finish();
	}
  

}
