/*
 * Shows the prevent-ask list. onPreventShow creates the models, sets up the list and initialises
 * it with the stored community. showPreventItem records the chosen item before opening a dialog.
 */
package app.home;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.PreventBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import app.ui.PreventAskView;
import app.ui.contract2.PreventView;

public class PreventPresenter implements PreventView {

    private PreventAskView view;
    private CommunityModel communityModel;
    private UserModel userModel;
    private PreventBean preventBean;

    public PreventPresenter(PreventAskView view) {
        this.view = view;
    }

    @Override
    public void onPreventShow() {
        // The models are created here rather than in the constructor, so this must run before
        // anything reads communityModel or userModel.
        this.communityModel = new CommunityModelImpl();
        this.userModel = new UserModelImpl();

        view.initRecycleview();

        UserBean user = userModel.getUser();

        CommunityBean community = communityModel.getCommunity();

        // Initialisation depends on a user and a community being stored.
        if (user != null && community != null) { // 有用户信息时才初始化
            // Both arguments passed are the community id.
            view.initPreventAsk(community.getId(), community.getId());
        }
    }

    @Override
    public void showPreventItem(PreventBean query) {
        this.preventBean = query;

        view.showDialog();
    }
}
