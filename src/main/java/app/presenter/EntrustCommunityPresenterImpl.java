package app.presenter;

import android.app.Activity;
import android.content.Intent;

import tellavel.cust.android.R;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

import app.contract.EntrustCommunityPresenter;
import app.house.view.PublishHouseView;

/**
 * Backs a form that entrusts a house within a chosen community. The picker activity returns a
 * serialized community under "communityBean"; it is stored in the community field and its name is
 * shown. The rent/transfer tab choice lives in entrustType. submitEntrust validates login first
 * and then the fields, and sends the stored community's id together with the user's id.
 * onSubmitSuccess shows a confirmation and closes the screen.
 */
public class EntrustCommunityPresenterImpl implements EntrustCommunityPresenter {
    private PublishHouseView view;
    private String entrustType;
    private CommunityModel communityModel;
    private UserModel userModel;
    /**
     * Set only by onCityResult when the picker result carries a community, and read by
     * submitEntrust for its id.
     */
    private CommunityBean community;

    public EntrustCommunityPresenterImpl(PublishHouseView view) {
        this.view = view;
        this.entrustType = "租售";
        communityModel = new CommunityModelImpl();
        userModel = new UserModelImpl();
    }

    @Override
    public void initEntrustView() {

    }

    @Override
    public void switchTab(int tabIndex) {
        // Index 0 selects "租售" and any other index selects "转让". Both buttons are restyled on
        // every call.
        if (tabIndex == 0) {
            view.setTvRentTextColor(R.color.white);
            view.setTvRentBackground(R.drawable.btn_aika_left_select);
            view.setTvBuyTextColor(R.color.black);
            view.setTvBuyBackground(R.drawable.btn_aika_right_unselect);
            entrustType = "租售";
        } else {
            view.setTvRentTextColor(R.color.black);
            view.setTvRentBackground(R.drawable.btn_aika_left_unselect);
            view.setTvBuyTextColor(R.color.white);
            view.setTvBuyBackground(R.drawable.btn_aika_right_select);
            entrustType = "转让";
        }
    }

    @Override
    public void onCityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if(resultCode == Activity.RESULT_OK && data!=null){

                    // A null extra keeps whatever community was picked earlier. A non-null one
                    // replaces it and updates the shown name.
                    CommunityBean picked = (CommunityBean) data.getSerializableExtra("communityBean");
                    if(picked != null) {
                        community = picked;
                        view.setTvCity(community.getCommName());
                    }

                }

                break;
        }
    }
    @Override
    public void selectCity() {
        view.selectCity();
    }

    @Override
    public void submitEntrust(String name, String proSex, String cellListName, String address, String phone, String remark) {
        // Login is checked before any field. Then come the community label ("请选择" counts as
        // unselected), address, name and phone, stopping at the first failure.
        UserBean user = userModel.getUser();
        if(user==null){
            view.showMsg("请先登录");
            return;
        }
        if(BaseUtils.isEmpty(cellListName)||"请选择".equals(cellListName)){
            view.showMsg("请选择小区");
            return;
        }
        if(BaseUtils.isEmpty(address)){
            view.showMsg("地址不能为空");
            return;
        }
        if(BaseUtils.isEmpty(name)){
            view.showMsg("姓名不能空");
            return;
        }
        if(BaseUtils.isEmpty(phone)) {
            view.showMsg("联系电话不能为空");
            return;
        }
        // view.send takes nine values here: an empty string fills the slot after sex, followed by
        // address, phone and remark.
        view.send( community.getId(), user.getId(), entrustType,   name,  proSex,  "",  address,  phone,  remark);
    }

    @Override
    public void onSubmitSuccess(String result) {
        view.showMsg("提交成功，请保持电话畅通，经纪人稍后将会联系您");
        view.exit();
    }

    @Override
    public void openSendHistory() {
        view.toSendHistory();
    }
}
