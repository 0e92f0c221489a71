/*
 * Runs the payment page for a shop order and carries the chosen payment channel through to a
 * result screen. The activity is the view half of a presenter pair: it builds a PayPresenterImpl
 * over itself and forwards to it the launching intent, clicks, new intents, resumes and
 * "PayWeiXin" broadcasts. The presenter calls back into the view methods here to fill labels, show
 * or hide channel rows, fetch payment data and launch a payment. Each network call goes through
 * addRequest with an observer that shows progress while it runs, reads a JSON envelope with Result
 * and data fields, and hands parsed beans back to the presenter. Every outcome method opens
 * PayResultActivity with a type code and closes this page.
 */
package tw.solvetro.android.ui.business;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import app.api.ShopApi;

import com.alipay.sdk.app.PayTask;
import com.pritario.httpmodel.base.BaseObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.shop.contract.PayPresenter;
import app.shop.contract.PayView;

import app.databinding.LayoutPayShopBinding;

import tellavel.cust.android.R;

import app.shop.presenter.PayPresenterImpl;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

import tw.solvetro.android.app.AppConfig;
import tw.solvetro.android.app.WXLoginHelper;
import tw.solvetro.android.bean.AliPayInfoBean;
import tw.solvetro.android.bean.PermissionBean;
import tw.solvetro.android.bean.WxPayInfoBean;
import tw.solvetro.android.bean.shop.ShopOrderBean;
import tw.solvetro.android.ui.PayMent.PayResultActivity;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 商户支付Activity
 */
@SuppressLint("NewApi")
public class PayActivity extends BaseActivity implements PayView
{
	/**
	 * 支付方式
	 */
	public static final class PayType
	{
		/** 支付宝支付 **/
		public static final int	aliPay	= 1;
		/** 微信支付 **/
		public static final int	weChatPay	= 2;
		/** 支付宝Allin支付 **/
		public static final int	aliPayAllin	= 3;
		/** 微信Allin支付 **/
		public static final int	weChatPayAllin	= 4;
	}

	/**
	 * 界面控件
	 */
	private LayoutPayShopBinding		binding;
	
	/**
	 * Presenter控制层
	 */
	private PayPresenter							presenter;
	/**
	 * Held in a field so that onDestroy unregisters the same instance that initView registered.
	 */
	private MyBroadReceiver						myBroadcastReceiver;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initStatusBar(true);
		
		// binding must exist before initView, which writes the title through it, and before any
		// presenter callback that sets labels.
		binding = DataBindingUtil.setContentView(this, R.layout.layout_pay_shop);

		// initView comes before initListeners because the click listeners call presenter, which
		// initView creates.
		initView();

		initListeners();
	}


	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		// A new intent delivered to this existing instance goes to the same presenter entry point
		// that MyBroadReceiver uses for "PayWeiXin" broadcasts.
		presenter.handleIntent(intent);
	}

	/**
	 * 初始化控件
	 */
	private void initView()
	{
		myBroadcastReceiver = new MyBroadReceiver();
		// Only intents with the action "PayWeiXin" reach MyBroadReceiver.
		IntentFilter localIntentFilter = new IntentFilter("PayWeiXin");
		// SDK 33 and later get the overload that takes a flags argument; earlier releases use the
		// two-argument form.
		if (Build.VERSION.SDK_INT >= 33)
		{
			// Context.RECEIVER_NOT_EXPORTED: only broadcasts from this app are delivered
			registerReceiver(myBroadcastReceiver, localIntentFilter, 0x4);
		}
		else
		{
			registerReceiver(myBroadcastReceiver, localIntentFilter);
		}

		presenter = new PayPresenterImpl(this);
		
		// Any view method the presenter calls during init can already use binding, because
		// onCreate set it first.
		presenter.init(getIntent());

		binding.title.tvTitle.setText("订单支付");
	}


	@Override
	public Context getContext()
	{
		return this;
	}
	
	@Override
	public void dataErr(String msg)
	{
		// A data error shows its message and then closes the page, so the user never sees a
		// half-filled order.
		showMsg(msg);
		
		finish();
	}
	
	@Override
	public void setTvSubject(String subject)
	{
		binding.tvSubject.setText(subject);
	}
	
	@Override
	public void setTvSubjectValue(String value)
	{
		binding.tvSubjectValue.setText(value);
	}

	@Override
	public void setTvOrderNumText(String orderNo)
	{
		binding.tvOrderNum.setText(orderNo);
	}

	@Override
	public void setAmount(double amount)
	{
		// The double is formatted through the string resource's pattern, so the digits and text
		// shown depend on that resource.
		binding.tvAmount.setText(String.format(getString(R.string.shop_detail_amount), amount));
	}
	
	/**
	 * 获取支付宝支付信息
	 */
	@Override
	public void AliPay(String orderNo)
	{
		addRequest(ShopApi.getAliPayInfo(orderNo), new BaseObserver()
		{
			@Override
			protected void onSuccess(Object data)
			{
				try
				{
					// optBoolean yields false and optString yields "" when a field is missing, so
					// a reply without Result does nothing except hide the progress indicator in
					// onFinish.
					JSONObject jb = new JSONObject(String.valueOf(data));
					boolean result = jb.optBoolean("Result");
					String msg = jb.optString("Msg");
					String data1 = jb.optString("data");
					
					if (result)
					{
						// A successful reply whose Msg contains "success" goes straight to the
						// success page, and no Alipay payment is started.
						if (!BaseUtils.isEmpty(msg) && msg.contains("success"))
						{
							paySuccess();
						}
						else
						{
							Gson gson = new Gson();
							Type type = new TypeToken<List<AliPayInfoBean>>()
							{
							}.getType();
							// The data string is read as a JSON array of AliPayInfoBean before it
							// goes to the presenter.
							List<AliPayInfoBean> aliPayInfo = gson.fromJson(data1.toString(), type);

							presenter.setAliPayInfo(aliPayInfo);
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			
			@Override
			protected void onFailure(Throwable e, boolean isNetWorkError, String message)
			{
				// The failure message is matched by substring against the pay_lock_str resource; a
				// match goes to the presenter's lock handling instead of a toast.
				if (message.contains(getString(R.string.pay_lock_str)))
				{
					presenter.onPayLocked();
				}
				else
				{
					showMsg(message);
				}
			}
			
			@Override
			protected void onStart()
			{
				setProgressVisible(true);
			}
			
			@Override
			protected void onFinish()
			{
				setProgressVisible(false);
			}
		});
	}

	/**
	 * 获取支付宝Allin支付信息
	 */
	@Override
	public void AliPayAllin(String orderNo)
	{
		addRequest(ShopApi.getAliPayAllinInfo(orderNo), new BaseObserver()
		{
			@Override
			protected void onSuccess(Object data)
			{
				try
				{
					JSONObject jb = new JSONObject(String.valueOf(data));
					boolean result = jb.optBoolean("Result");
					String msg = jb.optString("Msg");
					String data1 = jb.optString("data");

					// Same envelope rules as AliPay, except that the data string is passed to the
					// presenter unparsed.
					if (result)
					{
						if (!BaseUtils.isEmpty(msg) && msg.contains("success"))
						{
							paySuccess();
						}
						else
						{
							presenter.setAliPayAllinInfo(data1);
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			protected void onFailure(Throwable e, boolean isNetWorkError, String message)
			{
				if (message.contains(getString(R.string.pay_lock_str)))
				{
					presenter.onPayLocked();
				}
				else
				{
					showMsg(message);
				}
			}

			@Override
			protected void onStart()
			{
				setProgressVisible(true);
			}

			@Override
			protected void onFinish()
			{
				setProgressVisible(false);
			}
		});
	}

	/**
	 * 获取商家权限
	 */
	@Override
	public void getBussPermission(String client)
	{
		addRequest(ShopApi.getBussPermission(client), new BaseObserver()
		{
			@Override
			protected void onSuccess(Object data)
			{
				JSONObject jb = null;
				try
				{
					jb = new JSONObject(String.valueOf(data));
					// getBoolean and getString throw JSONException when a field is missing, so
					// such a reply ends in the catch block and the presenter hears neither success
					// nor error.
					boolean result = jb.getBoolean("Result");
					String str = jb.getString("data");

					if (result)
					{
						Gson gson = new Gson();
						Type type = new TypeToken<List<PermissionBean>>()
						{
						}.getType();
						List<PermissionBean> bussLsit = gson.fromJson(str, type);
						presenter.setBussPermission(bussLsit);
					}
					else
					{
						// Result false and a request failure both call onBussPermissionErr(null),
						// so the presenter learns of either kind of failure.
						presenter.onBussPermissionErr(null);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			
			@Override
			protected void onFailure(Throwable e, boolean isNetWorkError, String message)
			{
				showMsg(message);
				presenter.onBussPermissionErr(null);
			}
			
			@Override
			protected void onStart()
			{
				setProgressVisible(true);
			}
			
			@Override
			protected void onFinish()
			{
				setProgressVisible(false);
			}
		});
	}

	/**
	 * 获取订单详情
	 */
	@Override
	public void getOrderDetail(String orderNo, String couponNo)
	{
		addRequest(ShopApi.getOrderDetail(orderNo, couponNo), new BaseObserver()
		{
			@Override
			protected void onSuccess(Object data)
			{
				JSONObject jb = null;
				try
				{
					jb = new JSONObject(String.valueOf(data));
					boolean result = jb.getBoolean("Result");
					String str = jb.getString("data");

					// When Result is false nothing is passed on, and the order detail stays as it
					// was.
					if (result)
					{
						Gson gson = new Gson();
						Type type = new TypeToken<ShopOrderBean>()
						{
						}.getType();
						ShopOrderBean shopOrderBean = gson.fromJson(str, type);
						presenter.setOrderDetail(shopOrderBean);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			
			@Override
			protected void onFailure(Throwable e, boolean isNetWorkError, String message)
			{
				showMsg(message);
				// After a failed detail request the presenter receives a null permission list
				// through setBussPermission.
				presenter.setBussPermission(null);
			}
			
			@Override
			protected void onStart()
			{
				setProgressVisible(true);
			}
			
			@Override
			protected void onFinish()
			{
				setProgressVisible(false);
			}
		});
	}

	/**
	 * 支付宝支付
	 */
	@Override
	public void setLLAliPayVisible(int visible)
	{
		// The row and its divider line change together; visible takes a View visibility constant.
		binding.tvPayAliPay.setVisibility(visible);
		binding.lineAliPay.setVisibility(visible);
	}
	
	/**
	 * 微信支付
	 */
	@Override
	public void setLLWeChatPayVisible(int visible)
	{
		binding.tvPayWeChatPay.setVisibility(visible);
		binding.lineWeChatPay.setVisibility(visible);
	}
	
	/**
	 * 支付宝Allin支付
	 */
	@Override
	public void setLLAllAliPayVisible(int visible)
	{
		binding.tvPayAliPayAllin.setVisibility(visible);
		binding.lineAliPayAllin.setVisibility(visible);
	}
	
	/**
	 * 微信Allin支付
	 */
	@Override
	public void setLLAllWeChatPayVisible(int visible)
	{
		binding.tvPayWeChatPayAllin.setVisibility(visible);
		binding.lineWeChatPayAllin.setVisibility(visible);
	}
	
	/**
	 * 跳转浏览器
	 */
	@Override
	public void toUrlActivity(String url)
	{
		// The URL opens in whatever app handles ACTION_VIEW, and this page then closes.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		finish();
	}

	/**
	 * 调起微信小程序支付
	 */
	@Override
	public void getSmallRoutine(String orderNo, String qrCode)
	{
		IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, getString(R.string.WChatAPPID));
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = getString(R.string.WX_miniId);
		// The mini program receives action=pay, the order number and the qrCode value as query
		// parameters on its index page path.
		req.path = "pages/index/index?action=pay&ordersn="+orderNo+"&data="+qrCode;
		req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
		// The request goes out on an API object built from the WChatAPPID resource; the mini
		// program's own result is not read here.
		api.sendReq(req);
	}

	/**
	 * 更新水果箱商品的付款状态
	 */
	@Override
	public void getPayFruit(String orderNo, String payTime)
	{
		addRequest(ShopApi.getPayFruit(orderNo, payTime), new BaseObserver()
		{
			@Override
			protected void onSuccess(Object data)
			{
				JSONObject jb = null;
				try
				{
					jb = new JSONObject(String.valueOf(data));
					boolean result = jb.getBoolean("Result");
					String str = jb.getString("data");
					
					// Result true opens the success page; Result false opens the result page with
					// the returned data string through startPayResultWithData.
					if (result)
					{
						paySuccess();
					}
					else
					{
						startPayResultWithData(str);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			
			@Override
			protected void onFailure(Throwable e, boolean isNetWorkError, String message)
			{
				showMsg(message);
			}
			
			@Override
			protected void onStart()
			{
				setProgressVisible(true);
			}
			
			@Override
			protected void onFinish()
			{
				setProgressVisible(false);
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 7 goes to the presenter regardless of the returned intent; every other code
		// is read as a payment result.
		if (requestCode == 7)
		{
			presenter.onRequestResult();
		}
		else if (data != null)
		{
			// When data is present, its extras and the "pay_result" string must both be non-null,
			// otherwise requireNonNull throws NullPointerException.
			Bundle bundle = Objects.requireNonNull(data.getExtras());
			String payResult = bundle.getString("pay_result");
			Objects.requireNonNull(payResult);
			// Matching ignores case, so "SUCCESS" and "success" both reach paySuccess; any value
			// other than success, fail or cancel leaves the page open.
			if (payResult.equalsIgnoreCase("success"))
			{ //如果返回成功
				paySuccess();
			}
			else if (payResult.equalsIgnoreCase("fail"))
			{ //如果返回失败
				payFail();

			}
			else if (payResult.equalsIgnoreCase("cancel"))
			{ //如果返回取消
				payCancel();

			}
		}
		else
		{
			// A result with no intent at all is treated as an error.
			payErr();
		}
	}

	/** 启动支付结果页面
	 *
	 * @param data 传给支付结果页面的数据
	 */
	private void startPayResultWithData(String data)
	{
		Intent intent = new Intent();
		intent.setClass(PayActivity.this, PayResultActivity.class);
		// The result page receives the server's data string with IsShop true and type 3, the same
		// type code that payFail sends.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("data", data);
		intent.putExtra(PayResultActivity.IsShop, true);
		intent.putExtra("type", 3);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Runs on every return to the foreground, including when the user comes back from another
		// app launched from this page.
		presenter.onResume();
	}

	/**
	 * 获取微信支付信息
	 */
	@Override
	public void WchatPay(String orderNo, int payType)
	{
		addRequest(ShopApi.getWchatPayInfo(orderNo), new BaseObserver()
		{
			@Override
			protected void onSuccess(Object data)
			{
				JSONObject jb = null;
				try
				{
					jb = new JSONObject(String.valueOf(data));
					// Missing Result or data fields throw and end in the catch block; Result false
					// shows the data string itself as the message.
					boolean result = jb.getBoolean("Result");
					String str = jb.getString("data");

					if (result)
					{
						Gson gson = new Gson();
						Type type = new TypeToken<List<WxPayInfoBean>>()
						{
						}.getType();
						// The data string is read as a JSON array of WxPayInfoBean, and the whole
						// list goes to the presenter.
						List<WxPayInfoBean> wxPayInfo = gson.fromJson(str, type);

						presenter.setWchatPayInfo(wxPayInfo);
					}
					else
					{
						showMsg(str);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			
			@Override
			protected void onFailure(Throwable e, boolean isNetWorkError, String message)
			{
				if (message.contains(getString(R.string.pay_lock_str)))
				{
					presenter.onPayLocked();
				}
				else
				{
					showMsg(message);
				}
			}
			
			@Override
			protected void onStart()
			{
				setProgressVisible(true);
			}
			
			@Override
			protected void onFinish()
			{
				setProgressVisible(false);
			}
		});
	}

	/**
	 * 获取微信Allin支付信息
	 */
	@Override
	public void WchatPay(String appId, String platFormId, String noncestr, String openid, String orderNo, String packageValue,
			String signType, int paySign, int timestamp, int payment)
	{
		// All ten arguments are forwarded unchanged to getWchatPayAllinInfo; the reply is handled
		// the same way as in the order-number overload.
		addRequest(ShopApi.getWchatPayAllinInfo(appId, platFormId, noncestr, openid, orderNo,
				packageValue, signType, paySign, timestamp, payment), new BaseObserver()
				{
					@Override
					protected void onSuccess(Object data)
					{
						JSONObject jb = null;
						try
						{
							jb = new JSONObject(String.valueOf(data));
							boolean result = jb.getBoolean("Result");
							String str = jb.getString("data");
							if (result)
							{
								Gson gson = new Gson();
								Type type = new TypeToken<List<WxPayInfoBean>>()
								{
								}.getType();
								List<WxPayInfoBean> wxPayInfo = gson.fromJson(str, type);
								
								presenter.setWchatPayInfo(wxPayInfo);
							}
							else
							{
								showMsg(str);
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
					
					@Override
					protected void onFailure(Throwable e, boolean isNetWorkError, String message)
					{
						if (message.contains(getString(R.string.pay_lock_str)))
						{
							presenter.onPayLocked();
						}
						else
						{
							showMsg(message);
						}
					}
					
					@Override
					protected void onStart()
					{
						setProgressVisible(true);
					}
					
					@Override
					protected void onFinish()
					{
						setProgressVisible(false);
					}
				});
	}

	@Override
	public void AliPay(String appId, String platFormId, String noncestr, String openid, String orderNo, String packageValue,
			String signType, int paySign, int timestamp)
	{
	}

	@Override
	public void WchatPayAllin(String orderNo)
	{
	}

	/**
	 * 获取优惠券绑定信息
	 */
	@Override
	public void getCouponBalance(String couponNo, boolean isHave)
	{
	}
	
	/**
	 * 设置支付宝是否请求后台启用
	 */
	@Override
	public void isEnableAliPay(boolean isEnable)
	{
		// GONE removes the Alipay row and its divider from the layout rather than only hiding
		// them; setLLAliPayVisible gives the same pair any visibility.
		if (isEnable)
		{
			binding.tvPayAliPay.setVisibility(View.VISIBLE);
			binding.lineAliPay.setVisibility(View.VISIBLE);
		}
		else
		{
			binding.tvPayAliPay.setVisibility(View.GONE);
			binding.lineAliPay.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置微信支付是否请求后台启用
	 */
	@Override
	public void isEnableWChatPay(boolean isEnable)
	{
		// Same pairing as isEnableAliPay, applied to the WeChat row and its divider.
		if (isEnable)
		{
			binding.tvPayWeChatPay.setVisibility(View.VISIBLE);
			binding.lineWeChatPay.setVisibility(View.VISIBLE);
		}
		else
		{
			binding.tvPayWeChatPay.setVisibility(View.GONE);
			binding.lineWeChatPay.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setTvPayAliPayCompoundDrawables(@DrawableRes int drawableLeft,
						@DrawableRes int drawableRight)
	{
		// setCompoundDrawables draws nothing unless bounds are set, so each drawable gets bounds
		// equal to its minimum size; requireNonNull throws if a resource cannot be loaded.
		Drawable drawableLeft1 = ContextCompat.getDrawable(this, drawableLeft);
		Objects.requireNonNull(drawableLeft1);
		drawableLeft1.setBounds(0, 0, drawableLeft1.getMinimumWidth(), drawableLeft1.getMinimumHeight());
		Drawable drawableRight1 = ContextCompat.getDrawable(this, drawableRight);
		Objects.requireNonNull(drawableRight1);
		drawableRight1.setBounds(0, 0, drawableRight1.getMinimumWidth(), drawableRight1.getMinimumHeight());

		// Only the left and right slots are filled; top and bottom are cleared to null.
		binding.tvPayAliPay.setCompoundDrawables(drawableLeft1, null, drawableRight1, null);
	}

	@Override
	public void setTvPayWeChatPayCompoundDrawables(@DrawableRes int drawableLeft,
												 @DrawableRes int drawableRight)
	{
		Drawable drawableLeft1 = ContextCompat.getDrawable(this, drawableLeft);
		Objects.requireNonNull(drawableLeft1);
		drawableLeft1.setBounds(0, 0, drawableLeft1.getMinimumWidth(), drawableLeft1.getMinimumHeight());
		Drawable drawableRight1 = ContextCompat.getDrawable(this, drawableRight);
		Objects.requireNonNull(drawableRight1);
		drawableRight1.setBounds(0, 0, drawableRight1.getMinimumWidth(), drawableRight1.getMinimumHeight());
		
		binding.tvPayWeChatPay.setCompoundDrawables(drawableLeft1, null, drawableRight1, null);
	}

	@Override
	public void setTvPayAliPayAllinCompoundDrawables(int drawableLeft, int drawableRight)
	{
		// Same bounds handling as the Alipay row, applied to the Alipay Allin row.
		Drawable drawableLeft1 = ContextCompat.getDrawable(this, drawableLeft);
		Objects.requireNonNull(drawableLeft1);
		drawableLeft1.setBounds(0, 0, drawableLeft1.getMinimumWidth(), drawableLeft1.getMinimumHeight());
		Drawable drawableRight1 = ContextCompat.getDrawable(this, drawableRight);
		Objects.requireNonNull(drawableRight1);
		drawableRight1.setBounds(0, 0, drawableRight1.getMinimumWidth(), drawableRight1.getMinimumHeight());

		binding.tvPayAliPayAllin.setCompoundDrawables(drawableLeft1, null, drawableRight1, null);
	}

	@Override
	public void setTvPayWeChatPayAllinCompoundDrawables(int drawableLeft, int drawableRight)
	{
		// Same bounds handling, applied to the WeChat Allin row.
		Drawable drawableLeft1 = ContextCompat.getDrawable(this, drawableLeft);
		Objects.requireNonNull(drawableLeft1);
		drawableLeft1.setBounds(0, 0, drawableLeft1.getMinimumWidth(), drawableLeft1.getMinimumHeight());
		Drawable drawableRight1 = ContextCompat.getDrawable(this, drawableRight);
		Objects.requireNonNull(drawableRight1);
		drawableRight1.setBounds(0, 0, drawableRight1.getMinimumWidth(), drawableRight1.getMinimumHeight());

		binding.tvPayWeChatPayAllin.setCompoundDrawables(drawableLeft1, null, drawableRight1, null);
	}

	/**
	 * 判断是否安装微信支付
	 * @return boolean
	 */
	@Override
	public boolean isInstallWchat()
	{
		// The API object is created with a null app id and then registered with AppConfig's id
		// before it checks for the installed client.
		IWXAPI wxapi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
		wxapi.registerApp(AppConfig.getWxAppId());
		return wxapi.isWXAppInstalled();
	}
	
	/**
	 * 启动支付宝支付
	 */
	@Override
	public void startAliPay(String info)
	{
		// x.task().run executes AliPayRunnable off the main thread, because PayTask.pay blocks
		// until the Alipay flow ends.
		x
			.task()
			.run(new AliPayRunnable(info));
	}
	
	/**
	 * 启动微信支付
	 */
	@Override
	public void startWchatPay(WxPayInfoBean payInfo)
	{
		// Stores "shop" as the pay origin in the shared WXLoginHelper instance before the request
		// is sent, so the value is already set when a response comes back.
		WXLoginHelper.getInstance().setPayFrom("shop");
		// The API object is created with AppConfig's app id but registered with the app id from
		// the server reply.
		IWXAPI msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), AppConfig.getWxAppId());
		msgApi.registerApp(payInfo.appid);
		PayReq request = new PayReq();
		//微信开放平台审核通过的应用APPID
		request.appId = payInfo.appid;
		//微信支付分配的商户号
		request.partnerId = payInfo.partnerid;
		//微信返回的支付交易会话ID
		request.prepayId = payInfo.prepayid;
		//暂时写死
		request.packageValue = "Sign=WXPay";
		//随机字符串
		request.nonceStr = payInfo.noncestr;
		//时间戳
		request.timeStamp = payInfo.timestamp + "";
		//签名
		request.sign = payInfo.sign;
		// Each PayReq field except packageValue comes from the server bean; the numeric timestamp
		// is turned into a string by concatenation.
		msgApi.sendReq(request);
	}
	
	/**
	 * 支付宝支付线程
	 */
	class AliPayRunnable implements Runnable
	{
		/**
		 * Holds the order string from the server, which is passed to PayTask unchanged.
		 */
		String payInfo = "";
		
		public AliPayRunnable(String info)
		{
			payInfo = info;
		}

		@Override
		public void run()
		{
			PayTask alipay = new PayTask(PayActivity.this);
			// Blocks this worker thread until the Alipay flow returns its result string; the
			// second argument asks the SDK to show its loading indicator.
			final String result = alipay.pay(payInfo, true);

			// post hands the result back to the main thread, so the presenter and any view work it
			// triggers run on the UI thread.
			x
				.task()
				.post(new Runnable()
				{
					@Override
					public void run()
					{
						presenter.setAliPayResult(result);
					}
				});
		}
	}

	/**
	 * 成功
	 */
	@Override
	public void paySuccess()
	{
		// The outcome pages differ only in the type extra: success 1, wait 2, fail 3, lock 4,
		// error 5, cancel 6, each with IsShop true. finish() removes this page, so back does not
		// return to it.
		Intent intent = new Intent();
		intent.setClass(PayActivity.this, PayResultActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(PayResultActivity.IsShop, true);
		intent.putExtra("type", 1);
		startActivity(intent);
		finish();
	}

	/**
	 * 等待
	 */
	@Override
	public void payWait()
	{
		Intent intent = new Intent();
		intent.setClass(PayActivity.this, PayResultActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(PayResultActivity.IsShop, true);
		intent.putExtra("type", 2);
		startActivity(intent);
		finish();
	}

	/**
	 * 失败
	 */
	@Override
	public void payFail()
	{
		Intent intent = new Intent();
		intent.setClass(PayActivity.this, PayResultActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(PayResultActivity.IsShop, true);
		intent.putExtra("type", 3);
		startActivity(intent);
		finish();
	}

	/**
	 * 锁定
	 */
	@Override
	public void payLock()
	{
		Intent intent = new Intent();
		intent.setClass(PayActivity.this, PayResultActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(PayResultActivity.IsShop, true);
		intent.putExtra("type", 4);
		startActivity(intent);
		finish();
	}

	/**
	 * 取消
	 */
	@Override
	public void payCancel()
	{
		Intent intent = new Intent();
		intent.setClass(PayActivity.this, PayResultActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(PayResultActivity.IsShop, true);
		intent.putExtra("type", 6);
		startActivity(intent);
		finish();
	}

	/**
	 * 错误
	 */
	@Override
	public void payErr()
	{
		Intent intent = new Intent();
		intent.setClass(PayActivity.this, PayResultActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(PayResultActivity.IsShop, true);
		intent.putExtra("type", 5);
		startActivity(intent);
		finish();
	}

	/**
	 * 初始化点击监听事件
	 */
	private void initListeners()
	{
		binding.tvPayAliPay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Each channel row only records its PayType constant with the presenter; no
				// payment starts until the pay button calls confirmPay.
				presenter.setPayType(PayType.aliPay);
			}
		});
		
		binding.tvPayWeChatPay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				presenter.setPayType(PayType.weChatPay);
			}
		});

		binding.tvPayAliPayAllin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				presenter.setPayType(PayType.aliPayAllin);
			}
		});

		binding.tvPayWeChatPayAllin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				presenter.setPayType(PayType.weChatPayAllin);
			}
		});

		binding.btnPay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				presenter.confirmPay();
			}
		});

		binding.title.ivBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy()
	{
		// Unregisters before super.onDestroy; initView always registers the receiver during
		// onCreate, so there is always one to remove here.
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();

	}

	/**
	 * 微信广播类
	 */
	public class MyBroadReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context paramContext, Intent paramIntent)
		{
			// Logs at error level on every broadcast received.
			Log.e("小程序", "onResume");

			// Broadcast intents go to the same presenter.handleIntent entry as onNewIntent, so
			// both paths are handled one way.
			presenter.handleIntent(paramIntent);
		}
	}
}
