/*
 * Shows the courier, tracking number, delivery address and first product image for a shop order
 * passed in the launching intent, then fetches its tracking history each time the activity
 * resumes. The tracking response is parsed in one of two shapes depending on the order's courier
 * name. A list of per-package beans goes to showJdTracks, which picks a single-track or
 * multi-package layout. A single bean with a state code and trace list goes to showExpressInfo. A
 * phone path builds a bottom sheet listing one number; picking it dismisses the sheet and calls
 * callPhone, which dials if CALL_PHONE is granted and otherwise copies the number to the
 * clipboard.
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pritario.httpmodel.base.BaseObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import tellavel.cust.android.R;

import tw.solvetro.android.view.base.RequestResultConsumer;

import java.util.List;
import java.util.Objects;

import app.shop.adapter.JdTracksAdapter;
import app.shop.adapter.TraceAdapter;
import app.shop.adapter.TrackAdapter;

import app.api.ShopApi;

import app.adapter.PhoneListAdapter;

import app.databinding.ExpressProcessBinding;
import app.databinding.PopSelectPhoneBinding;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import tw.solvetro.android.bean.shop.ExpressBean;
import tw.solvetro.android.bean.shop.JDExpressBean;
import tw.solvetro.android.bean.shop.ShopOrderBean;
import tw.solvetro.android.bean.shop.ShopOrderItemBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 快递物流页
 */
@SuppressLint("NewApi")
public class ExpressProcessActivity extends BaseActivity implements PhoneListAdapter.OnPhoneClickListener {
    /**
     * Generated binding for the layout inflated in onCreate; every view update in this class goes
     * through it.
     */
    private ExpressProcessBinding binding;
    /**
     * Bottom-sheet dialog, replaced on each callReturnPhone call and dismissed by onclick or its
     * cancel button.
     */
    private Dialog phoneDialog;
    /**
     * Order passed in by the caller; when it is null, onCreate schedules finish and
     * loadExpressInfo returns early.
     */
    private ShopOrderBean mShopOrderBean;
    private String title;
    /**
     * Tracking adapters are recreated on every load, so each resume rebuilds the trace list from
     * scratch.
     */
    private TrackAdapter trackAdapter;
    private TraceAdapter traceAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        binding = DataBindingUtil.setContentView(ExpressProcessActivity.this, R.layout.layout_express_process);
        // The caller must put a Serializable ShopOrderBean under the "ShopOrderBean" key; a
        // missing or wrong extra yields null here.
        mShopOrderBean = (ShopOrderBean) getIntent().getSerializableExtra("ShopOrderBean");
        title = getIntent().getStringExtra("Title");
        showTitle();         //显示标题
        initListener();      //初始化监听器
        // With no order the screen shows an error and closes after 1000 ms. The return skips
        // showOrderInfo, but onResume still runs, which is why loadExpressInfo checks for null
        // itself.
        if (mShopOrderBean == null) {
            showMsg("订单信息错误");
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
        showOrderInfo();     //显示订单信息
    }

    /***
     * 获取快递物流信息
     */
    private void loadExpressInfo() {
        // Needed because onResume calls this even after onCreate found no order and is waiting to
        // finish.
        if (mShopOrderBean == null) {
            return;
        }
        // Sends courier name, tracking number and order id; the reply is a JSON object whose
        // boolean "Result" flags success and whose "data" holds the payload or an error message.
        addRequest(ShopApi.getExpressInfo(mShopOrderBean.getExpressName(), mShopOrderBean.getCourierNumber(), mShopOrderBean.getId()), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));
                    // A missing "Result" or "data" key throws JSONException, which is only
                    // printed, so the screen keeps whatever it showed before.
                    boolean loadSuccess = jsonObject.getBoolean("Result");
                    String data = jsonObject.getString("data");
                    if (loadSuccess) {
                        // One specific courier name selects the list-of-packages format; any other
                        // name, including an empty one, is parsed as a single ExpressBean.
                        if (!BaseUtils.isEmpty(mShopOrderBean.getExpressName()) && mShopOrderBean.getExpressName().equals("京东")) {
                            List<JDExpressBean> jdExpressBeanList = new Gson().fromJson(data, new TypeToken<List<JDExpressBean>>() {
                            }.getType());
                            // An empty list is turned into null; showJdTracks treats null and
                            // empty the same way.
                            showJdTracks(BaseUtils.isEmpty(jdExpressBeanList) ? null : jdExpressBeanList);
                        } else {
                            ExpressBean expressBean = new Gson().fromJson(data, new TypeToken<ExpressBean>() {
                            }.getType());
                            showExpressInfo(expressBean);
                        }
                    } else {
                        // On a false Result, "data" carries a message text that is shown to the
                        // user.
                        showMsg(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError, String msg) {
                // Failures are only logged; no message is shown and the layouts stay as they were.
                LogUtil.d("getReturnInfoList===onFailure==" + msg.toString());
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

    /***
     * 显示京东快递信息
     */
    private void showJdTracks(List<JDExpressBean> jdExpressBeanList) {
        // Null, empty, or at most two entries use the single-track layout, and only entry 0 is
        // shown. With more entries every element except the last becomes a package row. For
        // example, 5 entries give 4 rows.
        if (BaseUtils.isEmpty(jdExpressBeanList) || jdExpressBeanList.size() <= 2) {
            binding.layoutSingleExpress.setVisibility(View.VISIBLE);
            binding.layoutMultiExpress.setVisibility(View.GONE);
            if (BaseUtils.isEmpty(jdExpressBeanList)) {
                binding.rvTraces.setVisibility(View.GONE);
                binding.layoutNoTraces.setVisibility(View.VISIBLE);
            } else {
                JDExpressBean jDExpressBean = jdExpressBeanList.get(0);
                // The list format carries no state code, so the state label is cleared rather than
                // left from an earlier load.
                binding.tvExpressState.setText("");
                //显示运输信息
                if (BaseUtils.isEmpty(jDExpressBean.getOrderTrack())) {
                    binding.rvTraces.setVisibility(View.GONE);
                    binding.layoutNoTraces.setVisibility(View.VISIBLE);
                } else {
                    binding.rvTraces.setVisibility(View.VISIBLE);
                    binding.layoutNoTraces.setVisibility(View.GONE);
                    //快递信息
                    trackAdapter = new TrackAdapter(this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    binding.rvTraces.setLayoutManager(layoutManager);
                    binding.rvTraces.setNestedScrollingEnabled(false);
                    binding.rvTraces.setHasFixedSize(true);
                    binding.rvTraces.setItemAnimator(new DefaultItemAnimator());
                    binding.rvTraces.setAdapter(trackAdapter);
                    // The track events of entry 0 only feed the shared trace list; entries after 0
                    // are not shown in this branch.
                    trackAdapter.setList(jDExpressBean.getOrderTrack(), false);
                }
            }
        } else {
            binding.layoutSingleExpress.setVisibility(View.GONE);
            binding.layoutMultiExpress.setVisibility(View.VISIBLE);
            JdTracksAdapter jdTracksAdapter = new JdTracksAdapter(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            binding.rvExpressPackages.setLayoutManager(layoutManager);
            binding.rvExpressPackages.setNestedScrollingEnabled(false);
            binding.rvExpressPackages.setHasFixedSize(true);
            binding.rvExpressPackages.setItemAnimator(new DefaultItemAnimator());
            binding.rvExpressPackages.setAdapter(jdTracksAdapter);
            // subList is a view over the parsed list, covering index 0 up to but not including
            // size-1.
            jdTracksAdapter.setList(jdExpressBeanList.subList(0, jdExpressBeanList.size() - 1));
        }
    }

    /***
     * 显示除京东以外的其他快递存储信息
     */
    private void showExpressInfo(ExpressBean expressBean) {
        // The single-bean format always uses the single-track layout, so the multi-package list is
        // hidden even if an earlier load showed it.
        binding.layoutSingleExpress.setVisibility(View.VISIBLE);
        binding.layoutMultiExpress.setVisibility(View.GONE);
        if (expressBean == null) {
            binding.rvTraces.setVisibility(View.GONE);
            binding.layoutNoTraces.setVisibility(View.VISIBLE);
        } else {
            // State "2" shows in transit, "3" signed for, and "4" problem parcel; any other code
            // also shows in transit. For example, state "3" sets the signed-for label.
            switch (expressBean.getState()) {
                case "2":
                    binding.tvExpressState.setText("运输中");
                    break;
                case "3":
                    binding.tvExpressState.setText("已签收");
                    break;
                case "4":
                    binding.tvExpressState.setText("问题件");
                    break;
                default:
                    binding.tvExpressState.setText("运输中");
                    break;
            }

            // The state label is set even when there are no traces, so a known state can show
            // beside the empty placeholder.
            if (BaseUtils.isEmpty(expressBean.getTraces())) {
                binding.rvTraces.setVisibility(View.GONE);
                binding.layoutNoTraces.setVisibility(View.VISIBLE);
            } else {
                binding.rvTraces.setVisibility(View.VISIBLE);
                binding.layoutNoTraces.setVisibility(View.GONE);
                //快递信息
                traceAdapter = new TraceAdapter(this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                binding.rvTraces.setLayoutManager(layoutManager);
                binding.rvTraces.setNestedScrollingEnabled(false);
                binding.rvTraces.setHasFixedSize(true);
                binding.rvTraces.setItemAnimator(new DefaultItemAnimator());
                binding.rvTraces.setAdapter(traceAdapter);
                traceAdapter.setList(expressBean.getTraces());
            }
        }
    }

    /**
     * 显示订单信息
     */
    @SuppressLint("SetTextI18n")
    private void showOrderInfo() {
        //订单信息
        if (mShopOrderBean != null) {
            // Empty courier name or number shows a fixed "none" placeholder instead of a blank.
            binding.tvExpressName.setText(BaseUtils.isEmpty(mShopOrderBean.getExpressName()) ? "暂无" : mShopOrderBean.getExpressName());
            binding.tvCourierNumber.setText(BaseUtils.isEmpty(mShopOrderBean.getCourierNumber()) ? "暂无" : mShopOrderBean.getCourierNumber());
            // The copy button depends on getExpressNum, while its click handler copies the text
            // shown in tvCourierNumber.
            binding.tvCopyNumber.setVisibility(BaseUtils.isEmpty(mShopOrderBean.getExpressNum()) ? View.GONE : View.VISIBLE);
            binding.tvReceiptSign.setText(BaseUtils.isEmpty(mShopOrderBean.getReceiptSign()) ? "" : mShopOrderBean.getReceiptSign());
            // The address is written into both the single and multi layouts because the tracking
            // response, arriving later, decides which one is visible.
            binding.tvDeliverAddress.setText("收货地址：" + mShopOrderBean.getDeliverAddress());
            binding.tvDeliverAddressMulti.setText("收货地址：" + mShopOrderBean.getDeliverAddress());
        }
        //商品图片，这里显示第一个吧
        if (mShopOrderBean == null || BaseUtils.isEmpty(mShopOrderBean.getDetails())) {
            return;
        } else {
            // Scans order items in order and stops at the first one with a non-empty image field.
            // A comma-separated field such as "a,b" splits into two entries, and only the first,
            // "a", is loaded.
            String[] imgs = new String[]{};
            for (ShopOrderItemBean shopOrderItemBean : mShopOrderBean.getDetails()) {
                if (!BaseUtils.isEmpty(shopOrderItemBean.getImg())) {
                    if (shopOrderItemBean.getImg().contains(",")) {
                        imgs = shopOrderItemBean.getImg().split(",");
                    } else {
                        imgs = new String[]{shopOrderItemBean.getImg()};
                    }
                    break;
                }
            }
            // No item with an image, or a blank first entry such as a field starting with a comma,
            // loads the default image into both views.
            if (imgs.length == 0 || BaseUtils.isEmpty(imgs[0])) {
                Picasso.with(ExpressProcessActivity.this).load(R.mipmap.ic_default_adimage).into(binding.ivGoodsImage);
                Picasso.with(ExpressProcessActivity.this).load(R.mipmap.ic_default_adimage).into(binding.ivGoodsImageMulti);
            } else {
                // Center-crops to a square using the shorter side. For example, 800x600 gives a
                // 600x600 crop starting at x=(800-600)/2=100, y=0. A zero-width source, or one
                // narrower than the target view, is returned uncropped.
                Transformation transformation1 = new Transformation() {//居中裁剪为正方形
                    @Override
                    public Bitmap transform(Bitmap source) {
                        int newWidth = source.getWidth();//获取输入宽高
                        int newHeight = source.getHeight();

                        if (newWidth == 0)
                            return source;
                        int outWidth = newWidth;
                        int outHeight = newHeight;
                        if (newWidth < binding.ivGoodsImage.getWidth()) {
                            return source;
                        }
                        //按照固定宽高比例来裁剪
                        if (newWidth > newHeight) {//新的宽度大，按照高来直接定正方形尺寸
                            outWidth = newHeight;
                            outHeight = newHeight;
                        } else {
                            outHeight = newWidth;
                            outWidth = newWidth;
                        }
                        //裁剪图片
                        int x = (newWidth - outWidth) / 2;
                        int y = (newHeight - outHeight) / 2;
                        Bitmap result = Bitmap.createBitmap(source, x, y, outWidth, outHeight);
                        // createBitmap can return the source itself when the crop covers the whole
                        // bitmap, as with a square image. Picasso's Transformation contract
                        // requires recycling the source only when a new bitmap is returned.
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    }

                    @Override
                    public String key() {
                        // Picasso uses this string as part of its cache key for transformed
                        // results.
                        return "transformation desiredWidth";
                    }
                };
                Picasso.with(this)
                        .load(imgs[0])
                        .transform(transformation1)
                        .error(R.mipmap.ic_default_adimage)
                        .into(binding.ivGoodsImage);

                // Same square crop as transformation1, except the size check compares against the
                // multi-layout image view.
                Transformation transformation2 = new Transformation() {//居中裁剪为正方形
                    @Override
                    public Bitmap transform(Bitmap source) {
                        int newWidth = source.getWidth();//获取输入宽高
                        int newHeight = source.getHeight();

                        if (newWidth == 0)
                            return source;
                        int outWidth = newWidth;
                        int outHeight = newHeight;
                        if (newWidth < binding.ivGoodsImageMulti.getWidth()) {
                            return source;
                        }
                        //按照固定宽高比例来裁剪
                        if (newWidth > newHeight) {//新的宽度大，按照高来直接定正方形尺寸
                            outWidth = newHeight;
                            outHeight = newHeight;
                        } else {
                            outHeight = newWidth;
                            outWidth = newWidth;
                        }
                        //裁剪图片
                        int x = (newWidth - outWidth) / 2;
                        int y = (newHeight - outHeight) / 2;
                        Bitmap result = Bitmap.createBitmap(source, x, y, outWidth, outHeight);
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    }

                    @Override
                    public String key() {
                        return "transformation desiredWidth";
                    }
                };
                Picasso.with(this)
                        .load(imgs[0])
                        .transform(transformation2)
                        .error(R.mipmap.ic_default_adimage)
                        .into(binding.ivGoodsImageMulti);
            }
        }
    }

    /**
     * 显示标题
     */
    private void showTitle() {
        // Uses the "Title" intent extra read in onCreate, which must run before this call.
        binding.titleBar.tvTitle.setText(title);
    }

    /**
     * 初始化监听器
     */
    public void initListener() {
        binding.titleBar.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Copies whatever text the courier-number view currently shows. requireNonNull throws if
        // the clipboard service is unavailable.
        binding.tvCopyNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData clip = ClipData.newPlainText("快递单号", binding.tvCourierNumber.getText().toString());
                Objects.requireNonNull(cm).setPrimaryClip(clip);
                showMsg("复制成功");
            }
        });
    }

    /**
     * 拨打联系电话
     */
    public void callPhone(String phone) {
        // The consumer receives the grant result as an Object and casts it to Boolean. A granted
        // permission opens the dialer prefilled with the number, and the call itself is left to
        // the user.
        requestPermission(Manifest.permission.CALL_PHONE, new RequestResultConsumer() {
            @SuppressLint("MissingPermission")
            @Override
            public void accept(Object isGranted) throws Exception {
                onPermissionResult((Boolean) isGranted);
            }

            @SuppressLint("MissingPermission")
            public void onPermissionResult(Boolean isGranted) throws Exception {
                if (isGranted) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                } else
                {
                    // On denial the number is copied to the clipboard with a message telling the
                    // user to dial it themselves.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    ClipData clip = ClipData.newPlainText("联系客服电话", phone);
                    Objects.requireNonNull(cm).setPrimaryClip(clip);
                    showMsg("未授予拨打电话权限,已将电话号码复制到剪切板,请自行拨打");
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press finishes immediately and consumes the event; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by PhoneListAdapter when a number is picked. The sheet is dismissed first so it is
     * not left open behind the dialer or permission prompt.
     */
    @Override
    public void onclick(String phone) {
        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
        }
        callPhone(phone);
    }

    /**
     * Runs on first start and again on every return to the screen, so tracking data is refreshed
     * each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //加载物流信息
        loadExpressInfo();
    }

    /**
     * 拨打客服电话
     */
    public void callReturnPhone(String phone) {
        // A new dialog replaces the field on each call; its list always holds exactly the one
        // number passed in.
        phoneDialog = new Dialog(Objects.requireNonNull(this), R.style.ActionSheetDialogStyle);
        PopSelectPhoneBinding phoneBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.pop_select_phone, null, false);
        String[] phones = new String[]{phone};
        PhoneListAdapter adapter = new PhoneListAdapter(this, this);
        phoneBinding.rvPhone.setLayoutManager(new LinearLayoutManager(this));
        phoneBinding.rvPhone.setAdapter(adapter);
        adapter.setPhones(phones);
        phoneBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialog.dismiss();
            }
        });
        phoneDialog.setContentView(phoneBinding.getRoot());
        phoneDialog.setCanceledOnTouchOutside(true);
        Window window = phoneDialog.getWindow();
        Objects.requireNonNull(window).setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // With bottom gravity, y is the offset in pixels from the bottom edge, lifting the sheet
        // 20 px.
        wl.y = 20;
        window.setAttributes(wl);
        phoneDialog.show();
    }

    /**
     * 获取客服热线
     */
    private void requestServicePhone() {
        // Fetches a service number and hands the "data" string straight to callPhone without
        // showing the selection sheet; request failures are silently ignored.
        addRequest(ShopApi.getServicePhone(), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));
                    boolean loadSuccess = jsonObject.getBoolean("Result");
                    String data = jsonObject.getString("data");
                    if (loadSuccess) {
                        callPhone(data);
                    } else {
                        showMsg(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError, String msg) {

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
}
