package tw.solvetro.android.ui.LeaseNew;

import android.view.View;

import tellavel.cust.android.R;

import java.util.List;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;

/**
 * Keeps the lease type, the form of address and the pictures; submit checks the community, uploads
 * the local pictures and then asks the view to submit.
 */
public class LeaseParkingLotPresenterImpl implements LeaseParkingLotContract.Presenter {

    private LeaseParkingLotContract.IView view;
    private UserModel userModel;
    private CommunityBean community;
    private LeaseImageList images = new LeaseImageList();
    private String leaseType = "出租";
    private int gender = 1;

    public LeaseParkingLotPresenterImpl(LeaseParkingLotContract.IView view) {
        this.view = view;
        userModel = new UserModelImpl();
    }

    @Override
    public void init() {
        view.initActionBar();
        view.initListener();
        view.initRecyclerView();
        setLeaseType(leaseType);
        setGender(gender);
        showImages();
    }

    private void showImages() {
        view.setImageBackground(images.cover());
        view.setModifyImageVisible(images.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLeaseType(String leaseType) {
        this.leaseType = leaseType;
        if ("出售".equals(leaseType)) {
            view.setTvAmountTitleText("售价");
            view.setTvAmountUnitText("万元");
        } else {
            view.setTvAmountTitleText("租金");
            view.setTvAmountUnitText("元/月");
        }
    }

    @Override
    public void setGender(int gender) {
        this.gender = gender;
        boolean sir = gender == 1;
        view.tvSirBackground(sir ? R.drawable.btn_login : R.drawable.shape_round_gray);
        view.tvSirTextColor(sir ? R.color.white : R.color.black);
        view.tvLadyBackground(sir ? R.drawable.shape_round_gray : R.drawable.btn_login);
        view.tvLadyTextColor(sir ? R.color.black : R.color.white);
    }

    @Override
    public void setCommunity(CommunityBean community) {
        if (community != null) {
            this.community = community;
            view.setTvCommunityText(community.getCommName());
        }
    }

    @Override
    public void openCamera(int requestCode) {
        if (images.isFull()) {
            view.showMsg("最多选择" + LeaseImageList.MAX + "张图片");
        } else {
            view.toCameraView(requestCode);
        }
    }

    @Override
    public void selectImage(int requestCode) {
        if (images.isFull()) {
            view.showMsg("最多选择" + LeaseImageList.MAX + "张图片");
        } else {
            view.toSelectView(requestCode, images.size());
        }
    }

    @Override
    public void modifyImage() {
        view.toModifyImageActivity(images.all());
    }

    @Override
    public void addImage(String path) {
        if (!images.add(path)) {
            view.showMsg("最多选择" + LeaseImageList.MAX + "张图片");
        }
        showImages();
    }

    @Override
    public void addImages(List<String> paths) {
        images.addAll(paths);
        showImages();
    }

    @Override
    public void setImages(List<String> paths) {
        images.set(paths);
        showImages();
    }

    @Override
    public void setUploadedImage(String urls) {
        view.submitContent();
    }

    @Override
    public void submit() {
        if (userModel.getUser() == null) {
            view.showMsg("请先登录");
            return;
        }
        if (community == null) {
            view.showMsg("请选择小区");
            return;
        }
        List<String> local = images.localFiles();
        if (local.isEmpty()) {
            view.submitContent();
        } else {
            view.uploadImage("parking", local);
        }
    }
}
