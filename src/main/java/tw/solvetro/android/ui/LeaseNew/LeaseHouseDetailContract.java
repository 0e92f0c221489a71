/*
 * The presenter calls View.getLeaseDetail from onResume with the id read in init, and
 * onDetailLoaded takes the JSON of the answer. The presenter then pushes each captioned field back
 * through the setters. The click methods answer with the image list, the phone dialog or the edit
 * form.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.Lease.LeaseHouseDetailBean;
import tw.solvetro.android.bean.Lease.LeaseMarkBean;

/**
 * 房源详情：页面请求详情，presenter 解析后逐项填到页面。
 */
public interface LeaseHouseDetailContract {

    interface View {
        void initBanner();

        void initListener();

        void showPhoneListDialog(String phone);

        /**
         * @param strings 必须是 ArrayList
         */
        void showImageList(int position, String url, List<String> strings);

        void exit();

        void setTvModifyTextVisible(int visible);

        void getLeaseDetail(String id);

        void setBannerList(List<String> images);

        /**
         * The presenter sets isSell to true unless the business type contains 租.
         */
        void setTitleText(String title, boolean isSell);

        /**
         * Receives the raw price, business type and area; any formatting is left to the view.
         */
        void setAmountText(double unitPrice, String bussType, double rLArea);

        void setPubDateText(String pubDate);

        void setTvCommunityText(String community);

        void setTvHouseTypeText(String houseType);

        void setAreaText(String area);

        void setOrientationText(String orientation);

        void setFloorText(String floor);

        void setRenovationText(String renovation);

        void setLiftText(String lift);

        void setUserText(String useType);

        void setTranTimeText(String validTime);

        void setBuildAgeText(String buildAge);

        void setLLTranTimeVisible(int visible);

        /**
         * The presenter passes false, and substitutes an empty list so this is never null.
         */
        void setRoomTagList(List<LeaseMarkBean> roomTagList, boolean needSort);

        void setRoomRemarkText(String roomRemark);

        void setLinkPhoneText(String linkPhone);

        void toLeaseRentActivity(LeaseHouseDetailBean bean);

        void showMsg(String msg);
    }

    interface Presenter {
        /**
         * 读取 Lease_ID 和 IS_MY_LEASE（自己的房源才显示修改）
         */
        void init(Intent intent);

        /**
         * 每次回到页面重新加载详情（修改后返回也能看到新内容）
         */
        void onResume();

        void onDetailLoaded(String json);

        void onBannerClick(int position);

        void onContactClick();

        void onModifyClick();
    }
}
