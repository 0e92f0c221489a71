package app.aika.presenter;

import app.aika.contract.AdvicePresenter;
import app.aika.view.AdviceView;
import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Advice page logic. An advice goes out for the current community and the house chosen on the
 * advice screen, with the user's mobile number as contact.
 */
public class AdviceLogic implements AdvicePresenter {

    private AdviceView view;
    private UserModel userModel;
    private CommunityModel communityModel;

    public AdviceLogic(AdviceView view) {
        this.view = view;
        this.userModel = new UserModelImpl();
        this.communityModel = new CommunityModelImpl();
    }

    @Override
    public void init() {
        view.clearInput();
    }

    @Override
    public void refresh() {
        // The house changed, so a half-written advice for the old house is dropped.
        view.clearInput();
    }

    @Override
    public void submit(String content) {
        if (BaseUtils.isEmpty(content) || BaseUtils.isEmpty(content.trim())) {
            view.showMsg("请输入建议内容");
            return;
        }
        CommunityBean community = communityModel.getCommunity();
        if (community == null) {
            view.showMsg("请先选择小区!");
            return;
        }
        UserBean user = userModel.getUser();
        if (user == null) {
            view.showMsg("请先登录");
            return;
        }
        BindCommunityBean house = user.getCurrBindCommunityBean();
        if (house == null) {
            view.showMsg("请选择房屋");
            return;
        }
        view.submitAdvice(community.getId(), house.getRoomId(), user.getMobile(), content.trim());
    }

    @Override
    public void onSubmitSuccess(String msg) {
        view.showMsg(BaseUtils.isEmpty(msg) ? "提交成功" : msg);
        view.clearInput();
    }
}
