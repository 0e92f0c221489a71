/*
 * Runs the order-filling screen as the view half of a presenter pair: onCreate builds the layout
 * and a MakeOrderPresenterImpl, then hands the launching intent to the presenter, which drives the
 * screen through the MakeOrderView methods implemented here. Clicks go to the presenter. Each
 * network method sends a ShopApi request through addRequest, reads the reply's Result flag and
 * data string, and either passes the parsed data to the presenter or shows data as a message. A
 * pop-up built on first use offers delivery types "1", "2" and "4" and a delivery time. Payment
 * navigation goes to PayActivity and closes this screen.
 */
package tw.solvetro.android.ui.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pritario.httpmodel.base.BaseObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.List;
import java.util.Locale;

import app.shop.adapter.ClassifyAdapter;
import app.shop.adapter.GoodsListAdapter2;

import app.databinding.ActivityMakeOrderBinding;
import app.databinding.PopDeliverTypeBinding;

import app.api.ShopApi;

import org.json.JSONException;
import org.json.JSONObject;

import app.shop.contract.MakeOrderPresenter;
import app.shop.contract.MakeOrderView;

import app.shop.presenter.MakeOrderPresenterImpl;

import tw.solvetro.android.bean.shop.ClassifyBean;
import tw.solvetro.android.bean.shop.ShopAddressBean;
import tw.solvetro.android.bean.shop.ShopCartInfoBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 *
 * 订单填写
 *
 */

public class MakeOrderActivity extends BaseActivity implements ClassifyAdapter.ClassifyClickListener,MakeOrderView {

    /**
     * Public intent extra key for cart information sent to this screen; this class reads its own
     * intent only through presenter.handleIntent.
     */
    public static final String Shop_Cart_Info = "Shop_Cart_Info";

    private ActivityMakeOrderBinding binding;
    private MakeOrderPresenter presenter;
    private GoodsListAdapter2 goodsAdapter;

    /**
     * Payable amount stored by setTvAmout. With amountMode 1 it is the total minus the point
     * amount, rounded to two decimals; otherwise it is the total as given.
     */
    private double amount;
    /**
     * Binding for the delivery pop-up, inflated by showDeliverTypeDialog on first use and reused
     * after that. It is null until then, which is why setTvDeliverTypeText checks it first.
     */
    private PopDeliverTypeBinding deliverTypeBinding;
    /**
     * Delivery-time adapter, created in initRecyclerView with this activity as its click listener
     * and attached to the pop-up's list each time the pop-up opens.
     */
    private ClassifyAdapter classifyAdapter;
    /**
     * Pop-up window created once in showDeliverTypeDialog; the close button and the outside view
     * both dismiss it.
     */
    private PopupWindow popupWindow;

    /**
     * Set by setImselet. Value 1 makes setTvAmout subtract the point amount, and any other value
     * keeps the amount unchanged. It stays 1 until setImselet changes it.
     */
    private int amountMode = 1;

    /**
     * Static copy of initTv's checked argument, so every instance shares it and it keeps its last
     * value after the activity ends.
     */
    public static boolean isCoupon = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        binding = DataBindingUtil.setContentView(this, R.layout.layout_shop_make_order_new);
        presenter = new MakeOrderPresenterImpl(this);

        binding.titleBar.tvTitle.setText("订单填写");

        // Runs last so binding and presenter are already assigned when the presenter calls back
        // into view methods that use them.
        presenter.handleIntent(getIntent());
    }

    /**
     * Wires the back button, address row, submit button and both delivery-type controls to
     * presenter actions; binding must already be set.
     */
    @Override
    public void initListener() {
        binding.titleBar.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectAddress();
            }
        });

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark is trimmed before it reaches the presenter, so a remark of only
                // spaces arrives as an empty string.
                presenter.submitOrder(binding.etRemark.getText().toString().trim());
            }
        });

        // The delivery-type text and the button below both open the same choice through
        // presenter.selectDeliverType.
        binding.tvDeliverType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectDeliverType();
            }
        });

        binding.btnDeliverType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectDeliverType();
            }
        });
    }

    @Override
    public void initRecyclerView() {
        goodsAdapter = new GoodsListAdapter2(this);
        // Nested scrolling is off so the list does not join a parent's nested scroll;
        // setHasFixedSize says content changes do not resize the list itself.
        binding.rvGoods.setLayoutManager(new LinearLayoutManager(this));
        binding.rvGoods.setHasFixedSize(true);
        binding.rvGoods.setNestedScrollingEnabled(false);
        binding.rvGoods.setAdapter(goodsAdapter);

        // This adapter only gets a RecyclerView later, inside the delivery pop-up.
        classifyAdapter = new ClassifyAdapter(this, this);
    }

    /**
     * Opens ShopAddressManager with request code 7. The answer comes back through
     * onActivityResult, which forwards it to presenter.onActivityResult.
     */
    @Override
    public void toAddressManager() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(MakeOrderActivity.this, ShopAddressManager.class);
        startActivityForResult(intent, 7);
    }

    @Override
    public void setBtnAddressManagerText(String text) {
    }

    @Override
    public void setTvUserNameText(String name) {
        binding.tvUserName.setText(name);
    }

    @Override
    public void setTvPhoneText(String phone) {
        binding.tvPhone.setText(phone);
    }

    @Override
    public void setTvShopAddressText(String address) {
        binding.tvShopAddress.setText(address);
    }

    @Override
    public void exit() {
        finish();
    }

    /**
     * Pays for an order that already has a server id. The extras mark a shop payment that was not
     * opened from the order list, with Balance fixed to "0" and IsVisible to the int 0. finish()
     * removes this screen from the back stack.
     */
    @Override
    public void toPay(String orderId, String bussId, double amountPay, String subject) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(MakeOrderActivity.this, PayActivity.class);
        intent.putExtra("IsShop", true);
        intent.putExtra("IsMyOrder", false);
        intent.putExtra("OrderId", orderId);
        intent.putExtra("Amount", amountPay);
        intent.putExtra("BussId", bussId);
        intent.putExtra("Subject", subject);
        intent.putExtra("Balance", "0");
        intent.putExtra("IsVisible", 0);
        startActivity(intent);
        finish();
    }

    /**
     * Overload that sends goods ids and delivery details instead of an order id. Balance becomes a
     * string through String.valueOf, so 12.5 is sent as "12.5". IsVisible is a boolean here, not
     * the int used by the other overload.
     */
    @Override
    public void toPay(String IDs, double amountPay, String subject, String bussId, String remark,
                      String userName, String address, String mobile, double balance, boolean isVisible,
                      int shopId,boolean isAll) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(MakeOrderActivity.this, PayActivity.class);
        intent.putExtra("IsShop", true);
        intent.putExtra("Goods", IDs);
        intent.putExtra("Amount", amountPay);
        intent.putExtra("BussId", bussId);
        intent.putExtra("Subject", subject);

        intent.putExtra("Remark",remark);
        intent.putExtra("UserName", userName);
        intent.putExtra("Address", address);
        intent.putExtra("Mobile", mobile);
        intent.putExtra("Balance", String.valueOf(balance));
        intent.putExtra("IsVisible", isVisible);
        intent.putExtra("CorpId", shopId);
        intent.putExtra("IsBussNature",isAll);
        startActivity(intent);
        finish();
    }

    /**
     * Submits the order with a progress indicator for the request's life. When Result is true,
     * data is parsed again as a JSON object and its Id goes to presenter.onOrderCreated. When
     * Result is false, data is shown as a message. A parse error is only printed, and no presenter
     * call follows.
     */
    @Override
    public void submitOrder(String IDs, String bussId, String corpName, String remark, String userName, String address,
                            String mobile, String couponId, String deliverType, int shopId, int Mode, String deliverTime,
                            String shopAddressId, double amountPoint) {
        addRequest(ShopApi.submitOrder(IDs, bussId, corpName, remark, userName, address, mobile, couponId,
                deliverType, shopId, Mode, deliverTime, shopAddressId, amountPoint), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                try {
                    // The reply arrives as an Object, and String.valueOf turns it into JSON text
                    // for org.json. getBoolean and getString throw JSONException if Result or data
                    // is missing, which lands in the outer catch.
                    JSONObject json = new JSONObject(String.valueOf(data));
                    boolean result = json.getBoolean("Result");
                    String msg = json.getString("data");

                    if (result) {
                        try {
                            // Here data holds a nested object as a string, for example
                            // {"Id":"15"}. optString returns an empty string for a missing key
                            // instead of throwing.
                            JSONObject jsonObject = new JSONObject(msg);
                            String id = jsonObject.optString("Id");
                            String orderId = jsonObject.optString("OrderId");
                            presenter.onOrderCreated(id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showMsg(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError, String failure) {
                // Transport failures show the failure text supplied by the observer.
                showMsg(failure);
            }
        });
    }

    /**
     * Loads the default shop address. If Result is false, the message is shown and null is passed
     * to the presenter. If the request fails, null is passed with no message. A JSON parse error
     * calls neither.
     */
    @Override
    public void getDefaultShopAddress(String shopId) {
        addRequest(ShopApi.getDefaultShopAddress(shopId), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(data));
                    boolean result = json.getBoolean("Result");
                    String msg = json.getString("data");

                    if (result) {
                        // The TypeToken keeps the generic element type, which erasure would
                        // otherwise lose, so Gson builds ShopAddressBean objects.
                        List<ShopAddressBean> list = new Gson().fromJson(msg,
                                new TypeToken<List<ShopAddressBean>>() {
                                }.getType());
                        presenter.setAddressList(list);
                    } else {
                        showMsg(msg);
                        presenter.setAddressList(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError, String failure) {
                presenter.setAddressList(null);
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
     * Stores the amount only and changes no view. In mode 1 the result is rounded by formatting
     * and parsing back: amount 100.456 with pointAmount 10 formats to "90.46" and is stored as
     * 90.46.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void setTvAmout(double amount, double pointAmount) {
        Log.e("查看whether",""+amountMode);
        if (amountMode==1){
            // Locale.US keeps the decimal separator a dot, so parseDouble accepts the string; a
            // locale with a comma separator would make it throw.
            this.amount = Double.parseDouble(String.format(Locale.US, "%.2f", amount - pointAmount));
        }else {
            this.amount=amount;
        }
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void initTv(double moneySelect, double total, boolean checked, int totalCount, String goodsProperty) {
        // checked is copied to the static isCoupon before the views are filled.
        isCoupon=checked;
        binding.tvGoodsProperty.setText(goodsProperty);
        // Adding "" turns the int into text; passing the int directly to setText would make it a
        // string resource id.
        binding.tvTotalCount.setText(totalCount+"");
        // The selected amount is formatted with the lease_amount resource pattern.
        binding.tvAmount.setText(String.format(
                getString(R.string.lease_amount), moneySelect));

    }

    /**
     * Only amountMode is kept, so it affects setTvAmout calls made after it, not earlier ones.
     */
    @Override
    public void setImselet(int minCorp, int amountMode) {
        this.amountMode = amountMode;
    }

    @Override
    public void setGoodsList(List<ShopCartInfoBean> carts) {
        goodsAdapter.setData(carts);
    }

    /**
     * Loads the shop's delivery types as strings and passes them to presenter.setDeliverTypeList.
     * showDeliverTypeDialog shows a type button only if its code "1", "2" or "4" is in such a
     * list.
     */
    @Override
    public void getDeliverTypeList(String shopId) {
        addRequest(ShopApi.getDeliverTypeList(shopId), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(data));
                    boolean result = json.getBoolean("Result");
                    String msg = json.getString("data");

                    if (result) {
                        List<String> list = new Gson().fromJson(msg,
                                new TypeToken<List<String>>() {
                                }.getType());
                        presenter.setDeliverTypeList(list);
                    } else {
                        showMsg(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError, String failure) {
                showMsg(failure);
            }
        });
    }

    /**
     * Fetches the pickup address. On success the raw data string goes to the presenter without
     * parsing; if Result is false it is shown as a message.
     */
    @Override
    public void getSelfRaisingAddress(String shopId) {
        addRequest(ShopApi.getSelfRaisingAddress(shopId), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(data));
                    boolean result = json.getBoolean("Result");
                    String msg = json.getString("data");

                    if (result) {
                        presenter.setSelfRaisingAddress(msg);
                    } else {
                        showMsg(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError, String failure) {

            }
        });
    }

    /**
     * The pickup row appears only when the type text contains "自提" and the address is not empty,
     * so pickup with an empty address keeps it hidden. If the pop-up was never inflated, only the
     * main text changes.
     */
    @Override
    public void setTvDeliverTypeText(String deliverType, String selfRaisingAddress) {
        binding.tvDeliverType.setText(deliverType);
        if (deliverTypeBinding != null) {
            deliverTypeBinding.llSelfRaising.setVisibility(
                    deliverType.contains("自提") && !BaseUtils.isEmpty(selfRaisingAddress) ? View.VISIBLE : View.GONE
            );
        }
    }

    /**
     * On success the raw data string goes to presenter.setDeliverFees. If Result is false the
     * message is shown and also written into the fees text, replacing any formatted fee.
     */
    @Override
    public void getDeliverFees(String shopId, String addressId) {
        addRequest(ShopApi.getDeliverFees(shopId, addressId), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(data));
                    boolean result = json.getBoolean("Result");
                    String msg = json.getString("data");

                    if (result) {
                        presenter.setDeliverFees(msg);
                    } else {
                        showMsg(msg);
                        binding.tvDeliverFees.setText(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError, String failure) {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setTvDeliverFeesText(double fees) {
        // Fees are formatted with the shop_amount resource pattern.
        binding.tvDeliverFees.setText(String.format(getString(R.string.shop_amount), fees));
    }

    /**
     * Takes a View visibility constant and applies it directly.
     */
    @Override
    public void setLlDeliverFeesVisible(int visible) {
        binding.llDeliverFees.setVisibility(visible);
    }

    /**
     * The address block and the no-address hint never show together: true shows the hint and hides
     * the address, and false does the reverse.
     */
    @Override
    public void setNoAddressVisible(boolean isVisible) {
        binding.llAddressInfo.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        binding.llNoAddress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds or reuses the delivery pop-up, fills it and shows it at the bottom of rootLayout.
     * Listeners are set again on every call and replace the previous ones. They use the
     * popupWindow field, which is assigned further down before the window is shown, so no click
     * can reach a null window.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showDeliverTypeDialog(List<String> deliverTypeList,
                                      List<ClassifyBean> deliverTimeList, String deliverTime) {


        // Inflated once with no parent. Later calls reuse the same views, so highlights from
        // earlier visits stay until a click changes them.
        if (deliverTypeBinding == null) {
            deliverTypeBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(MakeOrderActivity.this),
                    R.layout.pop_deliver_type, null, false);
        }

        deliverTypeBinding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Each type button shows only if its code is in the list; ["1","4"] shows the first and
        // third buttons and hides the second.
        deliverTypeBinding.tvType1.setVisibility(deliverTypeList.contains("1") ? View.VISIBLE : View.GONE);
        deliverTypeBinding.tvType2.setVisibility(deliverTypeList.contains("2") ? View.VISIBLE : View.GONE);
        deliverTypeBinding.tvType4.setVisibility(deliverTypeList.contains("4") ? View.VISIBLE : View.GONE);

        deliverTypeBinding.tvDeliverTime.setText(deliverTime);

        // Type 1 highlights its button, resets the other two, and hides the pickup-time block with
        // INVISIBLE so it keeps its space. It then reports "1".
        deliverTypeBinding.tvType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliverTypeBinding.tvType1.setBackgroundResource(R.drawable.tag_goods_property_checked);
                deliverTypeBinding.tvType2.setBackgroundResource(R.drawable.tag_goods_property_normal);
                deliverTypeBinding.tvType4.setBackgroundResource(R.drawable.tag_goods_property_normal);

                deliverTypeBinding.tvType1.setTextColor(ContextCompat.getColor(MakeOrderActivity.this, R.color.white_ff));
                deliverTypeBinding.tvType2.setTextColor(ContextCompat.getColor(MakeOrderActivity.this, R.color.black_4c));
                deliverTypeBinding.tvType4.setTextColor(ContextCompat.getColor(MakeOrderActivity.this, R.color.black_4c));

                deliverTypeBinding.llPickTime.setVisibility(View.INVISIBLE);
                deliverTypeBinding.tvTimeLabel.setVisibility(View.GONE);

                presenter.setDeliverType("1");
            }
        });

        // Type 2 uses the same highlighting for the second button, hides the time block and label,
        // and reports "2".
        deliverTypeBinding.tvType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliverTypeBinding.tvType1.setBackgroundResource(R.drawable.tag_goods_property_normal);
                deliverTypeBinding.tvType2.setBackgroundResource(R.drawable.tag_goods_property_checked);
                deliverTypeBinding.tvType4.setBackgroundResource(R.drawable.tag_goods_property_normal);

                deliverTypeBinding.tvType1.setTextColor(ContextCompat.getColor(MakeOrderActivity.this, R.color.black_4c));
                deliverTypeBinding.tvType2.setTextColor(ContextCompat.getColor(MakeOrderActivity.this, R.color.white_ff));
                deliverTypeBinding.tvType4.setTextColor(ContextCompat.getColor(MakeOrderActivity.this, R.color.black_4c));

                deliverTypeBinding.llPickTime.setVisibility(View.INVISIBLE);
                deliverTypeBinding.tvTimeLabel.setText("要求送达时间");
                deliverTypeBinding.tvTimeLabel.setVisibility(View.GONE);

                presenter.setDeliverType("2");
            }
        });

        // Type 4 is the only choice that shows the pickup-time block and its label, with the
        // pickup wording, before reporting "4".
        deliverTypeBinding.tvType4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliverTypeBinding.tvType1.setBackgroundResource(R.drawable.tag_goods_property_normal);
                deliverTypeBinding.tvType2.setBackgroundResource(R.drawable.tag_goods_property_normal);
                deliverTypeBinding.tvType4.setBackgroundResource(R.drawable.tag_goods_property_checked);

                deliverTypeBinding.tvType1.setTextColor(ContextCompat.getColor(MakeOrderActivity.this, R.color.black_4c));
                deliverTypeBinding.tvType2.setTextColor(ContextCompat.getColor(MakeOrderActivity.this, R.color.black_4c));
                deliverTypeBinding.tvType4.setTextColor(ContextCompat.getColor(MakeOrderActivity.this, R.color.white_ff));

                deliverTypeBinding.llPickTime.setVisibility(View.VISIBLE);
                deliverTypeBinding.tvTimeLabel.setVisibility(View.VISIBLE);
                deliverTypeBinding.tvTimeLabel.setText("预计提货时间");

                presenter.setDeliverType("4");
            }
        });

        // The two time options work as a pair: the tapped one is highlighted, the other is greyed,
        // and the tapped option's shown text goes to presenter.setDeliverTime.
        deliverTypeBinding.tvTimeFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliverTypeBinding.tvTimeFirst.setBackgroundResource(R.drawable.shape_round_yellow_deliver);
                deliverTypeBinding.tvTimeSecond.setBackgroundResource(R.drawable.shape_round_gray);

                deliverTypeBinding.tvTimeFirst.setTextColor(ContextCompat.getColor(MakeOrderActivity.this, R.color.color_yellow));
                deliverTypeBinding.tvTimeSecond.setTextColor(ContextCompat.getColor(MakeOrderActivity.this, R.color.textColor));

                presenter.setDeliverTime(deliverTypeBinding.tvTimeFirst.getText().toString());
            }
        });

        // Mirror of the first option, with the second option highlighted and its text reported.
        deliverTypeBinding.tvTimeSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliverTypeBinding.tvTimeFirst.setBackgroundResource(R.drawable.shape_round_gray);
                deliverTypeBinding.tvTimeSecond.setBackgroundResource(R.drawable.shape_round_yellow_deliver);

                deliverTypeBinding.tvTimeFirst.setTextColor(ContextCompat.getColor(MakeOrderActivity.this, R.color.textColor));
                deliverTypeBinding.tvTimeSecond.setTextColor(ContextCompat.getColor(MakeOrderActivity.this, R.color.color_yellow));

                presenter.setDeliverTime(deliverTypeBinding.tvTimeSecond.getText().toString());
            }
        });

        // Tapping the area outside the panel closes the pop-up, the same as the close button.
        deliverTypeBinding.viewOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Created once, full screen and focusable through the final true argument, so the window
        // takes touches and the back key while open.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(deliverTypeBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setContentView(deliverTypeBinding.getRoot());
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        }

        // The time list is rebuilt on every call with the shared adapter in show-all mode, and its
        // data is replaced by deliverTimeList.
        deliverTypeBinding.rvClassify.setLayoutManager(new LinearLayoutManager(this));
        deliverTypeBinding.rvClassify.setHasFixedSize(true);
        deliverTypeBinding.rvClassify.setNestedScrollingEnabled(false);
        deliverTypeBinding.rvClassify.setAdapter(classifyAdapter);
        classifyAdapter.setShowAll(true);
        classifyAdapter.setData(deliverTimeList);

        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        // Above API level 21, clipping is turned off so the window may extend past the screen
        // bounds.
        if (Build.VERSION.SDK_INT > 21) {
            popupWindow.setClippingEnabled(false);
        }
        // The animation style is set just before this call so it applies to this showing.
        popupWindow.showAtLocation(binding.rootLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result goes to the presenter after the parent's handling, including request code 7
        // from toAddressManager.
        presenter.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Time-list click: the adapter marks the row, and the row's ResourcesTypeID goes to
     * presenter.selectClassify.
     */
    @Override
    public void onClick(ClassifyBean classifyBean, int position) {
        classifyAdapter.select(position);
        presenter.selectClassify(classifyBean.getResourcesTypeID());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume notifies the presenter, including the return from ShopAddressManager.
        presenter.onResume();
    }

}
