/*
 * init reads the listing id and the ownership flag. onResume requests the detail whenever an id is
 * present. onDetailLoaded parses the JSON into detail and images, then fills each field of the
 * view. The click handlers read only that stored state: before a successful load the banner and
 * modify do nothing and contact shows 暂无联系电话. A failed parse clears detail but keeps the previous
 * pictures.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import tw.solvetro.android.bean.Lease.LeaseHouseDetailBean;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Labels are written with the caption first ("小区：…", "交房时间：…"), because the view greys the
 * first two (four for the dates) characters of each text.
 */
public class LeaseHouseDetailPresenter implements LeaseHouseDetailContract.Presenter {

    private LeaseHouseDetailContract.View view;
    private String leaseId;
    private LeaseHouseDetailBean detail;
    /**
     * Starts empty and is replaced by a new list on each load. It is an ArrayList because
     * showImageList needs one.
     */
    private ArrayList<String> images = new ArrayList<>();

    public LeaseHouseDetailPresenter(LeaseHouseDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void init(Intent intent) {
        view.initBanner();
        view.initListener();
        // A missing intent or a missing extra leaves leaseId null.
        leaseId = intent == null ? null : intent.getStringExtra(LeaseHouseDetailActivity.Lease_ID);
        boolean isMyLease = intent != null && intent.getBooleanExtra(LeaseHouseDetailActivity.IS_MY_LEASE, false);
        view.setTvModifyTextVisible(isMyLease ? android.view.View.VISIBLE : android.view.View.GONE);
        if (BaseUtils.isEmpty(leaseId)) {
            // exit does not end this method; the emptiness check in onResume is what keeps a
            // request from going out.
            view.showMsg("数据错误");
            view.exit();
        }
    }

    @Override
    public void onResume() {
        if (!BaseUtils.isEmpty(leaseId)) {
            view.getLeaseDetail(leaseId);
        }
    }

    private static String text(String value) {
        // Lets the captions read "小区：" rather than "小区：null" whenever BaseUtils.isEmpty reports
        // the field as absent.
        return BaseUtils.isEmpty(value) ? "" : value;
    }

    @Override
    public void onDetailLoaded(String json) {
        try {
            // Gson returns null for empty input and throws JsonSyntaxException for malformed
            // input; both end in the parse-error message.
            detail = new Gson().fromJson(json, LeaseHouseDetailBean.class);
        } catch (JsonSyntaxException e) {
            detail = null;
        }
        if (detail == null) {
            view.showMsg("数据解析错误");
            return;
        }
        images = new ArrayList<>();
        if (!BaseUtils.isEmpty(detail.getImg())) {
            // "a.jpg, ,b.jpg" yields a.jpg and b.jpg, because each piece is trimmed and blank
            // pieces are dropped.
            for (String image : detail.getImg().split(",")) {
                if (!BaseUtils.isEmpty(image.trim())) {
                    images.add(image.trim());
                }
            }
        }
        view.setBannerList(images);
        // "出租" gives false, while "出售" or an empty type gives true.
        boolean isSell = BaseUtils.isEmpty(detail.getBussType()) || !detail.getBussType().contains("租");
        view.setTitleText(text(detail.getTitle()), isSell);
        view.setAmountText(detail.getUnitPrice(), detail.getBussType(), detail.getRLArea());
        view.setPubDateText("发布于" + text(detail.getPubDate()));
        view.setTvCommunityText("小区：" + text(detail.getCommName()));
        view.setTvHouseTypeText("户型：" + text(detail.getHouseType()));
        view.setAreaText("面积：" + BaseUtils.doubleTrans1(BaseUtils.double2Point2(detail.getRLArea())) + "㎡");
        view.setOrientationText("朝向：" + text(detail.getOrientation()));
        view.setFloorText("楼层：" + text(detail.getFloor()));
        view.setRenovationText("装修：" + text(detail.getRenovation()));
        view.setLiftText("电梯：" + text(detail.getLift()));
        view.setUserText("用途：" + text(detail.getUseType()));
        view.setTranTimeText("交房时间：" + text(detail.getValidTime()));
        view.setBuildAgeText("建筑年代：" + text(detail.getBuildAge()));
        // Handover date and building age only apply to houses for sale.
        view.setLLTranTimeVisible(isSell ? android.view.View.VISIBLE : android.view.View.GONE);
        // Absent tags become an empty list, and needSort false keeps the server's order.
        view.setRoomTagList(detail.getTags() == null ? new ArrayList<>() : detail.getTags(), false);
        // Remark and phone are passed without a caption and without the text() fallback.
        view.setRoomRemarkText(detail.getRoomRemark());
        view.setLinkPhoneText(detail.getLinkPhone());
    }

    @Override
    public void onBannerClick(int position) {
        // Positions outside the list are ignored.
        if (position >= 0 && position < images.size()) {
            view.showImageList(position, images.get(position), images);
        }
    }

    @Override
    public void onContactClick() {
        if (detail == null || BaseUtils.isEmpty(detail.getLinkPhone())) {
            view.showMsg("暂无联系电话");
        } else {
            view.showPhoneListDialog(detail.getLinkPhone());
        }
    }

    @Override
    public void onModifyClick() {
        if (detail != null) {
            view.toLeaseRentActivity(detail);
        }
    }
}
