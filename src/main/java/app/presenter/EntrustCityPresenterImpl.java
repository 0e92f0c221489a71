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

import app.contract.EntrustCityPresenter;
import app.house.view.PublishRoomView;

/**
 * Backs a form that submits an entrust request tied to a city. The rent/transfer tab choice is
 * kept in entrustType and restyles the two tab buttons. The city comes back from a picker activity
 * under request code 1 and is shown in the view. submitEntrust checks the fields in order, looks
 * up the current community and the stored user, and asks the view to send everything. When the
 * view reports success, onSubmitSuccess shows a message and closes the screen.
 */
public class EntrustCityPresenterImpl implements EntrustCityPresenter {
    private PublishRoomView view;
    /**
     * Holds "租售" (tab 0 and the initial value) or "转让" (any other tab), and is passed unchanged to
     * view.send.
     */
    private String entrustType;
    private CommunityModel communityModel;
    private UserModel userModel;

    public EntrustCityPresenterImpl(PublishRoomView view) {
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
        // Any index other than 0, whether 1, 2 or -1, selects the second tab. Each call restyles
        // both buttons.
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
    public void selectCity() {
        view.selectCity();
    }

    @Override
    public void onCityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled. Other codes, a non-OK result, missing data or an empty
        // "City" extra leave the shown city as it was.
        switch (requestCode) {
            case 1:
                if(resultCode == Activity.RESULT_OK && data!=null){
                    String city = data.getStringExtra("City");
                    if(!BaseUtils.isEmpty(city)){
                        view.setTvCity(city);
                    }
                }
                break;
        }
    }

    @Override
    public void submitEntrust(String proName, String proSex, String proCity, String proVol, String proPro) {
        // Checks stop at the first failure and show one message. The order is name, then city
        // (empty or the placeholder "请选择" both fail), then phone, then community, then login.
        // proSex and proVol are not checked.
        if(BaseUtils.isEmpty(proName)){
            view.showMsg("姓名不能空");
            return;
        }
        if(BaseUtils.isEmpty(proCity)||"请选择".equals(proCity)){
            view.showMsg("请选择所在城市");
            return;
        }
        if(BaseUtils.isEmpty(proPro)){
            view.showMsg("联系电话不能为空");
            return;
        }
        // The community comes from the community model, not from the picked city, and a null
        // community stops the submission.
        CommunityBean community = communityModel.getCommunity();
        if(community == null){
            view.showMsg("当前小区为空");
            return;
        }
        UserBean user = userModel.getUser();
        if(user==null){
            view.showMsg("请先登录");
            return;
        }
        // The community id and user id come first, followed by the current entrustType and the
        // form values in their given order.
        view.send( community.getId(), user.getId(), entrustType,   proName,  proSex,  proCity,  proVol,  proPro);
    }

    @Override
    public void onSubmitSuccess(String result) {
        // The screen is closed right after the confirmation message, and only on this success
        // path.
        view.showMsg("提交成功，请保持电话畅通，经纪人稍后将会联系您");
        view.exit();
    }

    @Override
    public void openSendHistory() {
        view.toSendHistory();
    }
}
