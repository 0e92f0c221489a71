/*
 * Loads and shows the replies to the user's advice. init sets up the list, greets the user and
 * runs the first refresh. refresh reads the current community and the user's current house from
 * the models and asks the view to load. The view then reports back through onRepliesLoaded and
 * onLoadFinished. A tap on a row opens the detail screen by reply id.
 */
package app.aika.presenter;

import java.util.ArrayList;
import java.util.List;

import app.aika.contract.ReplyListPresenter;
import app.aika.view.ReplyListView;
import tw.solvetro.android.bean.AikaReplyBean;
import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Reply list logic. Replies are loaded for the same community, house and contact an advice is sent
 * with, so the list follows the house chosen on the advice screen.
 */
public class ReplyListLogic implements ReplyListPresenter {

    /**
     * The view performs the network load and calls back into this presenter with the result.
     */
    private ReplyListView view;
    private UserModel userModel;
    /**
     * Both models are read again on every refresh, so a house change is picked up without
     * rebuilding the presenter.
     */
    private CommunityModel communityModel;

    public ReplyListLogic(ReplyListView view) {
        this.view = view;
        this.userModel = new UserModelImpl();
        this.communityModel = new CommunityModelImpl();
    }

    @Override
    public void init() {
        // The list and pull-to-refresh are set up before refresh() so the first load has somewhere
        // to land.
        view.initList();
        view.initRefresh();
        UserBean user = userModel.getUser();
        if (user != null) {
            // An empty nickname falls back to the mobile number as the greeting.
            view.showHello(BaseUtils.isEmpty(user.getNickName()) ? user.getMobile() : user.getNickName());
        }
        refresh();
    }

    @Override
    public void refresh() {
        CommunityBean community = communityModel.getCommunity();
        UserBean user = userModel.getUser();
        // Guards the user before dereferencing it; with no user the house is treated as missing.
        BindCommunityBean house = user == null ? null : user.getCurrBindCommunityBean();
        if (community == null || house == null) {
            // Without a house there is nothing to load; the list is emptied.
            view.showReplies(new ArrayList<AikaReplyBean>());
            // No load starts on this path, so no onLoadFinished will arrive and the refresh
            // indicator is stopped here.
            view.finishRefresh();
            return;
        }
        // The same three values AdviceLogic sends an advice with (community id, room id, mobile),
        // so the query matches what was submitted.
        view.loadReplies(community.getId(), house.getRoomId(), user.getMobile());
    }

    @Override
    public void onRepliesLoaded(List<AikaReplyBean> replies) {
        // A null result is shown as an empty list, so the view never receives null.
        view.showReplies(replies == null ? new ArrayList<AikaReplyBean>() : replies);
    }

    @Override
    public void onLoadFinished() {
        // Stops the refresh indicator; refresh() does the same itself when it has nothing to load.
        view.finishRefresh();
    }

    @Override
    public void onReplyClick(AikaReplyBean reply) {
        if (reply == null) {
            view.showMsg("数据错误!");
            return;
        }
        // Only the id is passed on; the detail screen fetches the rest again by this id.
        view.openReplyDetail(reply.getId());
    }
}
