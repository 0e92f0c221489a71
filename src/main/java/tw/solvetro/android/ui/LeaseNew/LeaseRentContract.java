/*
 * Contract for the rent form, reused for editing an existing listing. The view adds the picture
 * upload, submitContent for a new listing and updateContent for an edited one on top of the shared
 * house form. Several presenter methods (setFloor, setLift, setSelectedTags, setTagSetting) share
 * their signatures with LeaseHouseFormPresenter.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.Lease.LeaseMarkBean;

/**
 * 我要出租：发布新的出租房源，或修改自己的房源（LEASE_DETAIL 带入原房源）。
 */
public interface LeaseRentContract {

    interface LeaseRentView extends LeaseFormContract.HouseView {

        void uploadImage(String imageList, List<String> deleteList);

        /**
         * Every text field goes as a string; flag and verifyType are the only ints.
         */
        void submitContent(String uid, String area, String title, String lng, String lat, String address, String type,
                           String state, String houseType, String sitting, String toilet, String kitchen,
                           String houseArea, String description, int flag, int verifyType, String baseStatus,
                           String orientation, String floor, String lift, String renovation, String useNature,
                           String deedPic);

        /**
         * Same arguments as submitContent, with the listing's id inserted after area.
         */
        void updateContent(String uid, String area, String id, String title, String lng, String lat, String address,
                           String type, String state, String houseType, String sitting, String toilet, String kitchen,
                           String houseArea, String description, int flag, int verifyType, String baseStatus,
                           String orientation, String floor, String lift, String renovation, String useNature,
                           String deedPic);

        void setRgSelectedText(String text);

    }

    interface LeaseRentPresenter {
        void init(Intent intent);

        /**
         * 整租 / 合租
         */
        void setRentType(String rentType);

        /**
         * 付款方式：0 押一付三，1 押一付一
         */
        void setOption(int option);

        /**
         * 户型对话框四列：室、厅、厨、卫
         */
        void setHouseType(String type, String room, String livingRoom, String bathroom);

        /**
         * In LeaseHouseFormPresenter the three picker columns are joined with no separator;
         * setLift works the same way.
         */
        void setFloor(String floor, String allFloor, String third);

        void setLift(String lift, String second, String third);

        void setCommunity(CommunityBean community);

        void setSelectedTags(List<LeaseMarkBean> tags);

        /**
         * Takes the server's tag list as JSON; malformed text ends up as an empty tag list in
         * LeaseHouseFormPresenter.
         */
        void setTagSetting(String json);

        void toCamera(int requestCode);

        void toSelectImage(int requestCode);

        void toModifyImage();

        void addImage(String path);

        void addImages(List<String> paths);

        void setImageList(List<String> paths);

        /**
         * Receives the upload's result as a single string.
         */
        void onImageUploaded(String urls);

        /**
         * Takes the form's text fields as entered, with amount and area still as strings.
         */
        void submit(String title, String address, String area, String orientation, String renovation,
                    String useProperty, String amount, String name, String mobile, String description);
    }
}
