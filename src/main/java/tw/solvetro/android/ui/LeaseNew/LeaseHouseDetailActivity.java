/*
 * Displays one lease or sale listing (price, attribute rows, tag list, remark and an image
 * banner), all filled in by a LeaseHouseDetailPresenter through the LeaseHouseDetailContract.View
 * methods. The presenter gets the launching Intent in onCreate and is notified on every onResume;
 * when it calls getLeaseDetail, this activity fetches the listing from ShopApi and returns the
 * JSON "data" string through presenter.onDetailLoaded. Contact taps go to the presenter, which can
 * open a bottom phone dialog whose choice dials the number or copies it to the clipboard.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.api.ShopApi;

import com.pritario.httpmodel.base.BaseObserver;
import com.youth.banner.Transformer;

import tw.solvetro.android.view.base.RequestResultConsumer;

import app.databinding.LayoutLeaseHouseDetailNewBinding;
import app.databinding.PopSelectPhoneBinding;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.adapter.LeaseMarkAdapter;

import com.youth.banner.listener.OnBannerListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.PhoneListAdapter;

import tw.solvetro.android.bean.Lease.LeaseHouseDetailBean;
import tw.solvetro.android.bean.Lease.LeaseMarkBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.PicassoImageLoader;
import tw.solvetro.android.utils.ScreenUtils;
import tw.solvetro.android.view.PictureViewer.ImagePagerActivity;
import tw.solvetro.android.view.PictureViewer.PictureConfig;
import tw.solvetro.android.view.base.BaseActivity;

@SuppressLint("NewApi")
public class LeaseHouseDetailActivity extends BaseActivity implements PhoneListAdapter.OnPhoneClickListener, LeaseHouseDetailContract.View {

    /**
     * Intent extra keys; LEASE_DETAIL carries the bean sent to the edit screens in
     * toLeaseRentActivity, and the others are not read in this class.
     */
    public static final String LEASE_DETAIL = "LEASE_DETAIL";
    public static final String Lease_ID = "Lease_ID";
    public static final String IS_MY_LEASE = "IS_MY_LEASE";
    public static final String IS_AUDIT = "IS_AUDIT";

    private LayoutLeaseHouseDetailNewBinding binding;
    private LeaseHouseDetailContract.Presenter presenter;
    private LeaseMarkAdapter adapter;
    /**
     * Kept as a field so both the cancel button and onclick can dismiss the dialog built by
     * showPhoneListDialog.
     */
    private Dialog phoneDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        // The binding is set before the presenter is created and initialised, so view methods the
        // presenter calls from init find the layout ready.
        binding = DataBindingUtil.setContentView(this, R.layout.layout_lease_house_detail_new);
        presenter = new LeaseHouseDetailPresenter(this);
        presenter.init(getIntent());

        // The banner box spans the screen width minus 30dp and keeps a 345:194 ratio; e.g. a
        // 1080px screen at density 3 gives width 1080 − 90 = 990 and height 990 × 194 / 345 = 556
        // after integer division.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = (int) (ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 30.0F));
        params.height = params.width * 194 / 345;
        binding.rlBanner.setLayoutParams(params);

    }

    @Override
    public void initBanner() {
        binding.banner.setBannerStyle(0);
        binding.banner.setImageLoader(new PicassoImageLoader());
        binding.banner.setBannerAnimation(Transformer.Default);
        // Auto-play advances every 3000 ms; taps are only reported to the presenter by page
        // position, nothing is opened from here directly.
        binding.banner.setDelayTime(3000);
        binding.banner.isAutoPlay(true);
        binding.banner.setIndicatorGravity(6);
        binding.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                presenter.onBannerClick(position);
            }
        });
        binding.banner.start();
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onContactClick();
            }
        });
        binding.tvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onModifyClick();
            }
        });

        // The tag adapter is created here rather than in onCreate, so initListener must have run
        // before setRoomTagList, or adapter is still null. Nested scrolling is off so the list
        // moves with the surrounding page instead of scrolling on its own.
        adapter = new LeaseMarkAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.rvMark.setLayoutManager(linearLayoutManager);
        binding.rvMark.setHasFixedSize(true);
        binding.rvMark.setNestedScrollingEnabled(false);
        binding.rvMark.setAdapter(adapter);
    }

    @Override
    public void showPhoneListDialog(String phone) {
        // A new dialog is built on each call and stored in phoneDialog, replacing the reference to
        // any earlier one.
        phoneDialog = new Dialog(Objects.requireNonNull(this), R.style.ActionSheetDialogStyle);
        PopSelectPhoneBinding popSelectPhoneBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.pop_select_phone, null, false);
        // The adapter takes an array, so the single number is wrapped in a one-element array.
        String[] phoneList = {
                phone
        };

        PhoneListAdapter phoneListAdapter = new PhoneListAdapter(this, this);
        popSelectPhoneBinding.rvPhone.setLayoutManager(new LinearLayoutManager(this));
        popSelectPhoneBinding.rvPhone.setAdapter(phoneListAdapter);
        phoneListAdapter.setPhones(phoneList);


        popSelectPhoneBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialog.dismiss();
            }
        });

        phoneDialog.setContentView(popSelectPhoneBinding.getRoot());
        phoneDialog.setCanceledOnTouchOutside(true);
        // The window is pinned to the bottom of the screen and raised 20 pixels by the y offset;
        // the dialog closes on an outside touch or the cancel button.
        Window dialogWindow = phoneDialog.getWindow();
        Objects.requireNonNull(dialogWindow).setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        phoneDialog.show();
    }

    @Override
    public void showImageList(int position, String url, List<String> strings) {
        // Any URL containing "mp4" is refused with an error toast; every other URL opens the
        // full-screen viewer at the tapped position with downloading turned off. The cast requires
        // strings to be an ArrayList at runtime.
        if (url.contains("mp4")) {
            showMsg("图片格式错误");
        } else {

            ImagePagerActivity.startActivity(this,
                    new PictureConfig.Builder()
                            .setListData((ArrayList<String>) strings)
                            .setPosition(position)
                            .setDownloadPath("pictureviewer")
                            .setIsShowNumber(true)
                            .needDownload(false)
                            .setPlacrHolder(R.mipmap.sync_no_imgae)
                            .build());

        }
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void setTvModifyTextVisible(int visible) {
        binding.tvModify.setVisibility(visible);
    }

    @Override
    public void getLeaseDetail(String id) {
        // Progress shows in onStart and hides in onFinish. The body is parsed as a JSON object:
        // when "Result" is true the "data" string goes to presenter.onDetailLoaded, otherwise that
        // same string is shown as the error. A missing key or malformed body only prints the stack
        // trace, so the user sees no message; request failures show the message given to
        // onFailure.
        addRequest(ShopApi.getLeaseHouseDetail(id), new BaseObserver() {
            @Override
            protected void onSuccess(Object resultBean) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(resultBean));

                    boolean aBoolean = jsonObject.getBoolean("Result");
                    String msg = jsonObject.getString("data");
                    if (aBoolean) {
                        presenter.onDetailLoaded(msg.toString());
                    } else {
                        showMsg(msg.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
                showMsg(msg);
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
    public void setBannerList(List<String> images) {
        // Feeds the new URLs to the banner and rebuilds the dot indicator from scratch: old dots
        // are dropped from both bannerDots and llIndicator, then one ImageView per image is added
        // with 10px side margins, the first marked selected.
        binding.banner.update(images);
        bannerDots.clear();
        binding.llIndicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(layoutParams);

            if (i == 0) {//默认选中第一张图片
                imageView.setBackgroundResource(R.mipmap.selected_banner);
            } else {
                imageView.setBackgroundResource(R.mipmap.unselect_banner);
            }
            bannerDots.add(imageView);
            binding.llIndicator.addView(imageView);
        }

        // On each page change the dot at the selected index is marked selected and every other dot
        // unselected; e.g. with three images and page 2 selected, dot 2 shows selected_banner
        // while dots 0 and 1 show unselect_banner.
        binding.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                for (int j = 0; j < bannerDots.size(); j++) {
                    bannerDots.get(i).setBackgroundResource(R.mipmap.selected_banner);
                    if (i != j) {
                        bannerDots.get(j).setBackgroundResource(R.mipmap.unselect_banner);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Indicator dots in banner order, index-aligned with the image list last passed to
     * setBannerList.
     */
    private List<ImageView> bannerDots = new ArrayList<>();

    @Override
    public void setTitleText(String title, boolean isSell) {
        binding.tvTitle.setText(title);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setAmountText(double unitPrice, String bussType, double rLArea) {
        // An empty business type, or one without "租", shows the price in units of 10,000 with the
        // "万" label, plus a per-square-metre line only when the area is positive; e.g. 2,500,000
        // over 100 ㎡ gives 250 万 and 25000 元/㎡ before formatting. A rental shows the price
        // unchanged with "/月" and hides the per-square-metre line.
        if (BaseUtils.isEmpty(bussType) || !bussType.contains("租")) {//默认是出售
            binding.tvAmount.setText(BaseUtils.doubleTrans1(BaseUtils.double2Point2(unitPrice / 10000)));
            binding.tvUnit.setText("万");
            if (rLArea > 0) {
                binding.tvUnitPrice.setVisibility(View.VISIBLE);
                binding.tvUnitPrice.setText(BaseUtils.doubleTrans1(BaseUtils.double2Point2(unitPrice / rLArea)) + "元/㎡");
            } else {
                binding.tvUnitPrice.setVisibility(View.GONE);
            }
        } else {
            binding.tvAmount.setText(BaseUtils.doubleTrans1(BaseUtils.double2Point2(unitPrice)));
            binding.tvUnit.setText("/月");
            binding.tvUnitPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPubDateText(String pubDate) {
        binding.tvPubDate.setText(pubDate);

    }

    @Override
    public void setTvCommunityText(String community) {
        // The first two characters are greyed with gray_999999 and the rest keep the view's own
        // colour, e.g. "abcd" greys "ab"; text shorter than two characters is shown unstyled
        // because the span would run past its end. The setters below repeat this pattern.
        SpannableStringBuilder builder = new SpannableStringBuilder(community);
        if (!BaseUtils.isEmpty(community)) {
            if (community.length() >= 2) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.gray_999999));
                builder.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        binding.tvCommunity.setText(builder);

    }

    @Override
    public void setTvHouseTypeText(String houseType) {
        SpannableStringBuilder builder = new SpannableStringBuilder(houseType);
        if (!BaseUtils.isEmpty(houseType)) {
            if (houseType.length() >= 2) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.gray_999999));
                builder.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        binding.tvHouseType.setText(builder);

    }

    @Override
    public void setAreaText(String area) {
        SpannableStringBuilder builder = new SpannableStringBuilder(area);
        if (!BaseUtils.isEmpty(area)) {
            if (area.length() >= 2) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.gray_999999));
                builder.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        binding.tvArea.setText(builder);

    }

    @Override
    public void setOrientationText(String orientation) {

        SpannableStringBuilder builder = new SpannableStringBuilder(orientation);
        if (!BaseUtils.isEmpty(orientation)) {
            if (orientation.length() >= 2) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.gray_999999));
                builder.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        binding.tvOrientation.setText(builder);

    }

    @Override
    public void setFloorText(String floor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(floor);
        if (!BaseUtils.isEmpty(floor)) {
            if (floor.length() >= 2) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.gray_999999));
                builder.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        binding.tvFloor.setText(builder);

    }

    @Override
    public void setRenovationText(String Renovation) {
        SpannableStringBuilder builder = new SpannableStringBuilder(Renovation);
        if (!BaseUtils.isEmpty(Renovation)) {
            if (Renovation.length() >= 2) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.gray_999999));
                builder.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        binding.tvRenovation.setText(builder);

    }

    @Override
    public void setLiftText(String is) {
        SpannableStringBuilder builder = new SpannableStringBuilder(is);
        if (!BaseUtils.isEmpty(is)) {
            if (is.length() >= 2) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.gray_999999));
                builder.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        binding.tvLift.setText(builder);

    }

    @Override
    public void setUserText(String useType) {
        SpannableStringBuilder builder = new SpannableStringBuilder(useType);
        if (!BaseUtils.isEmpty(useType)) {
            if (useType.length() >= 2) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.gray_999999));
                builder.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        binding.tvUser.setText(builder);

    }

    @Override
    public void setTranTimeText(String validTime) {
        // Unlike the two-character setters, this one and setBuildAgeText grey the first four
        // characters, and only when the text has at least four.
        SpannableStringBuilder builder = new SpannableStringBuilder(validTime);
        if (!BaseUtils.isEmpty(validTime)) {
            if (validTime.length() >= 4) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.gray_999999));
                builder.setSpan(foregroundColorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        binding.tvTranTime.setText(builder);

    }

    @Override
    public void setBuildAgeText(String buildAge) {
        SpannableStringBuilder builder = new SpannableStringBuilder(buildAge);
        if (!BaseUtils.isEmpty(buildAge)) {
            if (buildAge.length() >= 4) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.gray_999999));
                builder.setSpan(foregroundColorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        binding.tvBuildAge.setText(builder);
    }

    @Override
    public void setLLTranTimeVisible(int visible) {
        binding.llTranTime.setVisibility(visible);
    }

    @Override
    public void setRoomTagList(List<LeaseMarkBean> roomTagList, boolean needSort) {
        adapter.setData(roomTagList);
    }

    @Override
    public void setRoomRemarkText(String roomRemark) {
        // The remark block is hidden when the remark is empty and shown otherwise; the text is set
        // in both cases.
        binding.llRoomRemark.setVisibility(BaseUtils.isEmpty(roomRemark) ? View.GONE : View.VISIBLE);
        binding.tvRoomRemark.setText(roomRemark);

    }

    @Override
    public void setLinkPhoneText(String linkPhone) {
    }

    @Override
    public void toLeaseRentActivity(LeaseHouseDetailBean bean) {
        // A business type containing "租" opens LeaseRentActivity, and anything else, including an
        // empty type, opens LeaseSellActivity, the same rent-or-sell split used in setAmountText.
        // SINGLE_TOP stops a second copy of the target from being stacked if it is already on top.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!BaseUtils.isEmpty(bean.getBussType()) && bean.getBussType().contains("租")) {
            intent.setClass(this, LeaseRentActivity.class);
        } else {
            intent.setClass(this, LeaseSellActivity.class);
        }
        intent.putExtra(LEASE_DETAIL, bean);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is told about every resume, including the first one after onCreate, so it
        // can react each time the page comes back to the foreground.
        presenter.onResume();
    }

    @Override
    public void onclick(String phone) {
        // The phone dialog is closed first, if showing, so it is not left on screen behind the
        // dialer or the toast.
        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
        }

        callPhone(phone);

    }

    public void callPhone(String phone) {
        // The permission result arrives as an Object and is cast to Boolean. When CALL_PHONE is
        // granted the number opens in the dialer through a tel: URI; otherwise it is copied to the
        // clipboard under a fixed label and a toast asks the user to dial it themselves.
        requestPermission(Manifest.permission.CALL_PHONE, new RequestResultConsumer() {
            @Override
            @SuppressLint("NewApi")
            public void accept(Object o) throws Exception {
                onPermissionResult((Boolean) o);
            }

            @SuppressLint("NewApi")
            public void onPermissionResult(Boolean result) throws Exception {
                if (result) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                } else {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("租售联系电话", phone);
                    Objects.requireNonNull(clipboard).setPrimaryClip(clipData);
                    showMsg("未授予拨打电话权限,已将电话号码复制到剪切板,请自行拨打");
                }
            }
        });
    }
}
