/*
 * Defines the sale form's two sides: View2 receives the finished listing through submitContent for
 * a new listing or updateContent for an edit, along with the upload and display calls, while
 * Presenter takes the user's picks, images and the final submit. In the sale presenter,
 * uploadImage is called while local pictures remain, and the addresses must come back through
 * onImageUploaded before submitContent or updateContent is reached.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.Lease.LeaseMarkBean;

/**
 * 我要卖房：发布新的出售房源，或修改自己的房源（LEASE_DETAIL 带入原房源）。
 */
public interface LeaseSellContract {

    /**
     * Extends the shared house-form view, which supplies the message, amount text and tag-loading
     * calls that the sale presenter also uses.
     */
    interface View2 extends LeaseFormContract.HouseView {

        /**
         * host names the upload destination; the sale presenter passes "lease".
         */
        void uploadImage(String host, List<String> filePathList);

        void submitContent(String title, String addr, String area, String houseType, String direction, String floor,
                           String lift, String renovation, String buildAge, String inHouseDate, String property,
                           String rent, String communityName, int dealType, int cashPay, String contactorName,
                           String contactorPhone, String contactInfo, String pointsInTags, String photo,
                           String longitude, String latitude, String province, String city);

        /**
         * Takes the same values as submitContent, in the same order, with hisId (the edited
         * listing's id) in front.
         */
        void updateContent(String hisId, String title, String addr, String area, String houseType, String direction,
                           String floor, String lift, String renovation, String buildAge, String inHouseDate,
                           String property, String rent, String communityName, int dealType, int cashPay,
                           String contactorName, String contactorPhone, String contactInfo, String pointsInTags,
                           String photo, String longitude, String latitude, String province, String city);

        void setTvBuildAgeText(String text);

        void setTvTranRoomDateText(String text);

    }

    interface Presenter {
        void init(Intent intent);

        /**
         * 付款方式：0 全款，1 贷款
         */
        void setType(int type);

        /**
         * Four picks that the sale presenter joins into one house type string.
         */
        void setHouseType(String rooms, String halls, String kitchens, String baths);

        void setFloor(String floor, String allFloor, String third);

        void setLift(String lift, String second, String third);

        /**
         * Three picked values that the sale presenter joins into buildAge.
         */
        void setBuildAge(String year, String second, String third);

        void setCommunity(CommunityBean community);

        void setSelectedTags(List<LeaseMarkBean> tags);

        void setTagSetting(String json);

        void toCamera(int requestCode);

        void toSelect(int requestCode);

        void modifyImage();

        void addImage(String path);

        void addImages(List<String> paths);

        void setImageList(List<String> paths);

        /**
         * urls is the upload result as one string; the sale presenter passes it to the image
         * list's join to build photo.
         */
        void onImageUploaded(String urls);

        /**
         * The sale presenter requires name and mobile here, and tranRoomDate ends up as
         * inHouseDate in submitContent.
         */
        void submit(String title, String address, String area, String orientation, String renovation,
                    String useProperty, String amount, String name, String mobile, String description,
                    String tranRoomDate);
    }
}
