/*
 * Loads the user's bound houses in the current community and mirrors the result into the stored
 * user and the app session. refresh checks for a logged-in user and a chosen community, then asks
 * the view to fetch by community id and mobile number. The list returns through onBindListLoaded,
 * and the end of the request through onLoadFinished, which stops the refresh.
 */
package app.bind.presenter;

import java.util.ArrayList;
import java.util.List;

import app.bind.view.BindCommunityView;
import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;

/**
 * Loads the user's bound houses of the current community, keeps them on the stored user (as the
 * home page does) and offers binding another house.
 */
public class MyBindPresenterImpl implements MyBindPresenter {

    private BindCommunityView view;
    private UserModel userModel;
    private CommunityModel communityModel;

    public MyBindPresenterImpl(BindCommunityView view) {
        this.view = view;
        this.userModel = new UserModelImpl();
        this.communityModel = new CommunityModelImpl();
    }

    @Override
    public void initPage() {
        view.initMaterialRefresh();
        view.initListView();
        view.autoRefresh();
    }

    @Override
    public void refresh() {
        UserBean user = userModel.getUser();
        CommunityBean community = communityModel.getCommunity();
        if (user == null) {
            view.showMsg("请先登录");
            view.finishRefresh();
            return;
        }
        if (community == null) {
            view.showMsg("请先选择小区!");
            view.finishRefresh();
            return;
        }
        view.getBindCommunity(community.getId(), user.getMobile());
    }

    @Override
    public void onBindListLoaded(List<BindCommunityBean> list) {
        // A null response is treated as no houses, so the stored list and the session flag are
        // cleared rather than kept.
        if (list == null) {
            list = new ArrayList<>();
        }
        UserBean user = userModel.getUser();
        if (user != null) {
            // The stored user is read again and saved with the fresh list, so other screens that
            // read the user see the same houses; with no user, only the view is updated.
            user.setBindCommunitys(list);
            userModel.saveOrUpdate(user);
            AppSession.getInstance().setBindCommunity(list.size() > 0);
        }
        view.setBindCommunityList(list);
    }

    @Override
    public void onLoadFinished() {
        view.finishRefresh();
    }

    @Override
    public void onAddClick() {
        view.toBind();
    }
}
