/*
 * Shows one rental or sale listing as the view side of HouseDetailPresenterImpl. onCreate creates
 * the presenter, which calls back into the init methods and then the text setters and
 * setBannerData with data read from the launch intent. Taps on banner images and on the call row
 * go back to the presenter, which resolves a photo address (opened through toPhotoView) or places
 * the call. The banner pages turn automatically only while the activity is resumed.
 */
package tw.solvetro.android.ui.Lease;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tellavel.cust.android.R;

import java.util.Arrays;

import app.contract.HouseDetailPresenter;
import app.house.view.HouseDetailView;
import app.presenter.HouseDetailPresenterImpl;
import tw.solvetro.android.ui.Helper.PictureViewActivity;
import tw.solvetro.android.view.BannerItemClickListener;
import tw.solvetro.android.view.CBViewHolderCreator;
import tw.solvetro.android.view.ConvenientBanner;
import tw.solvetro.android.view.NetworkImageHolderView;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 房屋租售详情（旧版）：显示 "LeaseHouseInfoBean" extra 里的房源，图片轮播可点开大图，底部拨打卖家电话。
 */
@ContentView(R.layout.layout_lease_house_detail)
public class LeaseHouseDetailActivity extends BaseActivity implements HouseDetailView {

    @ViewInject(R.id.convenientBanner)
    private ConvenientBanner banner;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_house_title)
    private TextView tvHouseTitle;
    @ViewInject(R.id.tv_amount)
    private TextView tvAmount;
    @ViewInject(R.id.tv_amount_type)
    private TextView tvAmountType;
    @ViewInject(R.id.tv_time)
    private TextView tvTime;
    @ViewInject(R.id.tv_house_type)
    private TextView tvHouseType;
    @ViewInject(R.id.tv_house_size)
    private TextView tvHouseSize;
    @ViewInject(R.id.tv_storey)
    private TextView tvStorey;
    @ViewInject(R.id.tv_orientations)
    private TextView tvOrientations;
    @ViewInject(R.id.tv_year)
    private TextView tvYear;
    @ViewInject(R.id.tv_fixture)
    private TextView tvFixture;
    @ViewInject(R.id.tv_type)
    private TextView tvType;
    @ViewInject(R.id.tv_ownership)
    private TextView tvOwnership;
    @ViewInject(R.id.tv_comm_name)
    private TextView tvCommName;
    @ViewInject(R.id.tv_instance)
    private TextView tvInstance;
    @ViewInject(R.id.tv_describe)
    private TextView tvDescribe;
    @ViewInject(R.id.tv_mobile)
    private TextView tvMobile;

    /**
     * Created in onCreate before initListener and the banner listener can call it.
     */
    private HouseDetailPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initHouseDetailView runs, because the listeners it
        // installs call the presenter. Loading from the intent comes last, so the views are ready
        // before the setters fill them.
        presenter = new HouseDetailPresenterImpl(this);
        presenter.initHouseDetailView();
        presenter.loadHouseFromIntent(getIntent());
    }

    @Override
    public void initActionBar() {
        tvTitle.setText("房源详情");
    }

    @Override
    public void initConvenientBanner() {
        // The two drawables are the indicator for unselected and selected pages. Manual paging
        // also lets the user swipe between pages.
        banner.setPointViewVisible(true)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setManualPageable(true);
        banner.setOnItemClickListener(new BannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the position is passed; the presenter turns it into an address and calls
                // toPhotoView.
                presenter.showPhotoAt(position);
            }
        });
    }

    @Override
    public void setBannerData(String[] images) {
        // Each page is displayed by a NetworkImageHolderView. Arrays.asList wraps the array
        // without copying it, and a null array throws a NullPointerException.
        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, Arrays.asList(images));
    }

    @Override
    public void setTvTime(String time) {
        tvTime.setText(time);
    }

    @Override
    public void setTvAmount(String amount) {
        tvAmount.setText(amount);
    }

    @Override
    public void setTvDescribe(String describe) {
        tvDescribe.setText(describe);
    }

    @Override
    public void setTvMobile(String mobile) {
        tvMobile.setText(mobile);
    }

    @Override
    public void setTvCommName(String commName) {
        tvCommName.setText(commName);
    }

    @Override
    public void setTvFixtureText(String fixture) {
        tvFixture.setText(fixture);
    }

    @Override
    public void setTvYearText(String year) {
        tvYear.setText(year);
    }

    @Override
    public void setTvStoreyText(String storey) {
        tvStorey.setText(storey);
    }

    @Override
    public void setTvOrientationsText(String orientations) {
        tvOrientations.setText(orientations);
    }

    @Override
    public void setTvHouseType(String houseType) {
        tvHouseType.setText(houseType);
    }

    @Override
    public void setTvHouseSize(String houseSize) {
        tvHouseSize.setText(houseSize);
    }

    @Override
    public void setTvAmountType(String amountType) {
        tvAmountType.setText(amountType);
    }

    @Override
    public void setTvOwnershipText(String ownership) {
        tvOwnership.setText(ownership);
    }

    /**
     * Fills tv_type, which is a different field from tv_house_type filled by setTvHouseType.
     */
    @Override
    public void setTvTypeText(String houseType) {
        tvType.setText(houseType);
    }

    @Override
    public void setTvHouseTitleText(String houseTitle) {
        tvHouseTitle.setText(houseTitle);
    }

    @Override
    public void setTvInstance(String instance) {
        tvInstance.setText(instance);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read back from the displayed text, so it is whatever setTvMobile
                // last set (empty if never set).
                presenter.callSeller(tvMobile.getText().toString());
            }
        });
    }

    @Override
    public void toPhotoView(String url) {
        // PictureViewActivity receives the single address under its PATH key.
        Intent intent = new Intent(this, PictureViewActivity.class);
        intent.putExtra(PictureViewActivity.PATH, url);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pages turn every 5000 ms while the page is visible. onPause stops the turning so it does
        // not continue in the background.
        banner.startTurning(5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        banner.stopTurning();
    }
}
