package tw.solvetro.android.ui.LeaseNew;

import java.util.List;

import tw.solvetro.android.bean.Lease.LeaseMarkBean;

/**
 * What the rent, sell and parking forms share on the view side: the community and the pictures;
 * the rent and sell forms also share the house fields and the room tags.
 */
public interface LeaseFormContract {

    interface View {
        void toModifyImageActivity(List<String> imageList);

        void setModifyImageVisible(int visibility);

        void setImageBackground(String url);

        void toCameraView(int requestCode);

        void toSelectView(int requestCode, int selectImageCount);

        void setTvCommunityText(String text);

        void showMsg(String msg);
    }

    interface HouseView extends View {
        void setOldTagsList(List<LeaseMarkBean> oldTagsList);

        void setRoomTagList(List<LeaseMarkBean> roomTagList);

        void initActionBar();

        void initListener();

        void initRecyclerView();

        void setEdTitleText(String text);

        void setEdAddressText(String text);

        void setEdAreaText(String text);

        void setTvHouseTypeText(String text);

        void setTvOrientationText(String text);

        void setTvFloorText(String text);

        void setTvLiftText(String text);

        void setTvRenovationText(String text);

        void setTvUsePropertyText(String text);

        void setEdAmountText(String text);

        void setEdNameText(String text);

        void setEdMobileText(String text);

        void setEtDescriptionText(String text);

        /**
         * The two values go to ShopApi.getTagSetting(type, cityCode) in that order.
         */
        void getTagSetting(String type, String cityCode);
    }
}
