package tw.solvetro.android.ui.LeaseNew;

import java.util.List;

import tw.solvetro.android.bean.CommunityBean;

/**
 * 车位租售：出租或出售车位，选择小区、称呼和图片。
 */
public interface LeaseParkingLotContract {

    interface IView extends LeaseFormContract.View {
        void initActionBar();

        void initListener();

        void initRecyclerView();

        void uploadImage(String id, List<String> select);

        void setTvAmountTitleText(String title);

        void setTvAmountUnitText(String unit);

        void submitContent();

        void tvSirBackground(int resId);

        void tvSirTextColor(int resId);

        void tvLadyBackground(int resId);

        void tvLadyTextColor(int resId);
    }

    interface Presenter {
        void init();

        /**
         * 出租 / 出售
         */
        void setLeaseType(String leaseType);

        /**
         * 1 先生，0 女士
         */
        void setGender(int gender);

        void setCommunity(CommunityBean community);

        void openCamera(int requestCode);

        void selectImage(int requestCode);

        void modifyImage();

        void addImage(String path);

        void addImages(List<String> paths);

        void setImages(List<String> paths);

        void setUploadedImage(String urls);

        void submit();

        /**
         * What submitContent sends besides the form's text fields: the publisher, the community, 出租/出售,
         * the form of address and the picture addresses (joined by commas) once uploaded.
         */
        String getUserId();

        CommunityBean getCommunity();

        String getLeaseType();

        int getGender();

        String getPhoto();
    }
}
