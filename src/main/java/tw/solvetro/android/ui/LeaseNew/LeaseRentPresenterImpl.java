/*
 * Collects a rent listing's picks (rent type, payment option and the four room values) through the
 * view's setters, checks the typed fields in submit, and then either sends at once or asks the
 * view to upload the local pictures first, continuing in onImageUploaded. The checked fields wait
 * in form between those two steps, so send reads them by position whichever path leads there.
 * State from the base form presenter (editing, community, images, floor, lift, userModel) decides
 * whether send creates a new listing or updates the one being edited.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Validates the rent form, uploads the local pictures first and then submits (or, when editing,
 * updates) the listing with the uploaded addresses.
 * Request values: area = community name (the rent form has no community slot), type = 整租/合租,
 * state = monthly rent, houseType/sitting/toilet/kitchen = the 室/厅/卫/厨 picks, houseArea = area in
 * ㎡, flag = payment option (0 押一付三, 1 押一付一), verifyType 0 and baseStatus "0" for a listing
 * awaiting review, lng/lat "" (no location), deedPic = picture addresses joined by commas.
 */
public class LeaseRentPresenterImpl extends LeaseHouseFormPresenter<LeaseRentContract.LeaseRentView>
        implements LeaseRentContract.LeaseRentPresenter {

    private static final String TAG_TYPE = "出租";

    /**
     * Defaults to 整租 and is replaced from the edited listing only when that listing's rent type is
     * non-empty.
     */
    private String rentType = "整租";
    /**
     * Sent as the payment option; stays 0 unless the view calls setOption.
     */
    private int option = 0;
    /**
     * Rooms is the only room pick that submit requires; hall, kitchen and toilet may stay empty.
     */
    private String rooms = "";
    private String hall = "";
    private String kitchen = "";
    private String toilet = "";
    /**
     * Filled only after every check in submit passes: 0 user id, 1 title, 2 address, 3 area, 4
     * orientation, 5 renovation, 6 use property, 7 amount, 8 description; name and mobile are not
     * kept.
     */
    private String[] form;

    public LeaseRentPresenterImpl(LeaseRentContract.LeaseRentView view) {
        super(view);
    }

    @Override
    public void init(Intent intent) {
        // initForm must run first because it sets editing, which the block below reads.
        initForm(intent);
        if (editing != null) {
            // Only rooms is restored from the edited listing; hall, kitchen and toilet stay empty
            // until setHouseType is called.
            rooms = text(editing.getHouseType());
            rentType = BaseUtils.isEmpty(editing.getRentType()) ? rentType : editing.getRentType();
            view.setRgSelectedText(rentType);
            view.setEdAmountText(BaseUtils.doubleTrans1(editing.getUnitPrice()));
        }
        showImages();
        view.getTagSetting(TAG_TYPE, "");
    }

    @Override
    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    @Override
    public void setOption(int option) {
        this.option = option;
    }

    @Override
    public void setHouseType(String type, String room, String livingRoom, String bathroom) {
        // Values are stored by position: room fills hall, livingRoom fills kitchen and bathroom
        // fills toilet, which is the order send passes them on.
        rooms = text(type);
        hall = text(room);
        kitchen = text(livingRoom);
        toilet = text(bathroom);
    }

    @Override
    public void toSelectImage(int requestCode) {
        toSelect(requestCode);
    }

    @Override
    public void toModifyImage() {
        modifyImage();
    }

    @Override
    public void submit(String title, String address, String area, String orientation, String renovation,
                       String useProperty, String amount, String name, String mobile, String description) {
        UserBean user = userModel.getUser();
        if (user == null) {
            view.showMsg("请先登录");
            return;
        }
        if (BaseUtils.isEmpty(title)) {
            view.showMsg("请填写标题");
            return;
        }
        if (community == null) {
            view.showMsg("请选择小区");
            return;
        }
        if (BaseUtils.isEmpty(address)) {
            view.showMsg("请填写地址");
            return;
        }
        if (BaseUtils.isEmpty(area)) {
            view.showMsg("请填写面积");
            return;
        }
        if (BaseUtils.isEmpty(rooms)) {
            view.showMsg("请选择户型");
            return;
        }
        if (BaseUtils.isEmpty(amount)) {
            view.showMsg("请填写租金");
            return;
        }
        // An empty mobile passes, but a non-empty one must be exactly eleven digits starting with
        // 1, so a ten-digit value fails.
        if (!BaseUtils.isEmpty(mobile) && !mobile.matches("1\\d{10}")) {
            view.showMsg("请填写正确的手机号");
            return;
        }
        form = new String[]{user.getId(), title, address, area, orientation, renovation, useProperty, amount,
                description};
        List<String> local = images.localFiles();
        // With no local files the existing addresses are sent straight away; otherwise the upload
        // result comes back through onImageUploaded.
        if (local.isEmpty()) {
            send(images.joinedWith(""));
        } else {
            view.uploadImage("lease", local);
        }
    }

    @Override
    public void onImageUploaded(String urls) {
        // A null form means submit never passed its checks, so an upload result on its own sends
        // nothing.
        if (form != null) {
            send(images.joinedWith(urls));
        }
    }

    private void send(String deedPic) {
        // Reading community here depends on submit having checked that it is non-null before
        // filling form.
        String uid = form[0];
        String communityName = text(community.getCommName());
        if (editing == null) {
            view.submitContent(uid, communityName, form[1], "", "", form[2], rentType, form[7], rooms, hall, toilet,
                    kitchen, form[3], form[8], option, 0, "0", form[4], floor, lift, form[5], form[6], deedPic);
        } else {
            view.updateContent(uid, communityName, editing.getId(), form[1], "", "", form[2], rentType, form[7], rooms,
                    hall, toilet, kitchen, form[3], form[8], option, 0, "0", form[4], floor, lift, form[5], form[6],
                    deedPic);
        }
    }
}
