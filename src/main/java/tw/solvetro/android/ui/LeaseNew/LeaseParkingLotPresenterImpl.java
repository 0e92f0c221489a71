/*
 * Parking-lot form presenter holding the lease type, form of address and photo string that the
 * view reads through the getters while submitting. submit checks the login and the community. With
 * no local pictures it sets photo from the server addresses and calls submitContent at once.
 * Otherwise it asks the view to upload, and the view must then call setUploadedImage with the
 * returned addresses, which sets photo and submits.
 */
package tw.solvetro.android.ui.LeaseNew;

import tellavel.cust.android.R;

import java.util.List;

import tw.solvetro.android.bean.CommunityBean;

/**
 * Keeps the lease type, the form of address and the pictures; submit checks the community, uploads
 * the local pictures and then asks the view to submit, with the kept and uploaded addresses as photo.
 */
public class LeaseParkingLotPresenterImpl extends LeaseFormPresenter<LeaseParkingLotContract.IView>
        implements LeaseParkingLotContract.Presenter {

    /**
     * Defaults: rent, and gender 1 (先生).
     */
    private String leaseType = "出租";
    private int gender = 1;
    private String photo = "";

    public LeaseParkingLotPresenterImpl(LeaseParkingLotContract.IView view) {
        super(view);
    }

    @Override
    public void init() {
        view.initActionBar();
        view.initListener();
        view.initRecyclerView();
        // Re-applies the defaults so the amount labels and the two address buttons match the
        // fields.
        setLeaseType(leaseType);
        setGender(gender);
        showImages();
    }

    @Override
    public void setLeaseType(String leaseType) {
        this.leaseType = leaseType;
        // Any value other than "出售" shows the rent labels.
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
        // Any gender other than 1 shows 女士 as selected.
        boolean sir = gender == 1;
        view.tvSirBackground(sir ? R.drawable.btn_login : R.drawable.shape_round_gray);
        view.tvSirTextColor(sir ? R.color.white : R.color.black);
        view.tvLadyBackground(sir ? R.drawable.shape_round_gray : R.drawable.btn_login);
        view.tvLadyTextColor(sir ? R.color.black : R.color.white);
    }

    @Override
    public void openCamera(int requestCode) {
        toCamera(requestCode);
    }

    @Override
    public void selectImage(int requestCode) {
        toSelect(requestCode);
    }

    @Override
    public void setImages(List<String> paths) {
        setImageList(paths);
    }

    @Override
    public void setUploadedImage(String urls) {
        photo = images.joinedWith(urls);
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
            // Everything is already on the server, so photo is just the kept addresses and there
            // is no upload.
            photo = images.joinedWith("");
            view.submitContent();
        } else {
            view.uploadImage("parking", local);
        }
    }

    @Override
    public String getUserId() {
        // Only usable once submit's login check has passed, since it reads the user's id straight
        // away.
        return userModel.getUser().getId();
    }

    @Override
    public CommunityBean getCommunity() {
        return community;
    }

    @Override
    public String getLeaseType() {
        return leaseType;
    }

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public String getPhoto() {
        return photo;
    }
}
