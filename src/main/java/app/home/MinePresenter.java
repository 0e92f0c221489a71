/*
 * Fills the personal-center page and routes its clicks for a PageView. The stored user and
 * community are read from the models at each call and pushed to the view; with no stored user,
 * guest defaults are shown instead. Most click handlers send a logged-out session to onPageNext
 * and a logged-in one to a handler-specific view call. Server results arrive through
 * onUserInfoLoaded, which saves the first user, and onOrderCountLoaded. onLogout deletes the
 * stored user and HK open data and then reruns loadMineInfo.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import app.ui.view.PageView;
import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.OrderCountBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.HKOpenModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.HKOpenModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

public class MinePresenter implements app.ui.contract2.MinePresenter {
    private PageView view;
    private CommunityModel communityModel;
    private UserModel userModel;
    private HKOpenModel hkOpenModel;

    public MinePresenter(PageView view) {
        this.view = view;
        communityModel = new CommunityModelImpl();
        userModel = new UserModelImpl();
        hkOpenModel = new HKOpenModelImpl();
    }

    /**
     * 加载用户
     */
    @Override
    public void loadUserInfo() {
        UserBean user = userModel.getUser();
        if (user != null) {
            view.showPageMessage(user.getUserPic());
            // An empty nickname falls back to the mobile number as the display name.
            view.showPageDialog(BaseUtils.isEmpty(user.getNickName()) ? user.getMobile() : user.getNickName());
            // Enabled only when sex is 1; the guest branch below passes true.
            view.setPageEnabled(user.getSex() == 1);
        } else {
            view.showPageMessage(null);
            view.showPageDialog(x.app().getString(R.string.my_tourists));
            view.setPageEnabled(true);
        }
    }

    /**
     * 加载个人中心数据
     */
    @Override
    public void loadMineInfo() {
        view.showPageSpinner();
        CommunityBean community = communityModel.getCommunity();
        // With no stored community, showPageError is not called at all.
        if (community != null) {
            view.showPageError(community.getCommName());
        }
        UserBean user = userModel.getUser();
        if (user != null) {
            // The logged-in branch sets only mobile and id; avatar and name come from loadUserInfo
            // or onUserInfoLoaded.
            view.setPageTitle(user.getMobile());
            view.setPageText(user.getId());
        } else {
            view.showPageMessage(null);
            view.showPageDialog(x.app().getString(R.string.my_tourists));
            view.setPageEnabled(true);
        }
        // Visibility follows the session's login flag, not whether a user is stored.
        view.setPageVisible(AppSession.getInstance().isLogin());
    }

    /**
     * 编辑点击
     */
    @Override
    public void onAccountClick() {
        if (AppSession.getInstance().isLogin()) {
            view.onPageShow();
        } else {
            view.onPageNext();
        }
    }

    /**
     * 我的小区点击
     */
    @Override
    public void onFavoriteClick() {
        if (AppSession.getInstance().isLogin()) {
            view.onPageError();
        } else {
            view.onPageNext();
        }
    }

    @Override
    public void onHouseManageClick() {
        if (!AppSession.getInstance().isLogin()) {
            view.onPageNext();
        } else {
            // A logged-in user goes to onPageLoad if a house is bound, and to onPageFinish2 if not.
            if (AppSession.getInstance().isBindHouse()) {
                view.onPageLoad();
            }else {
                view.onPageFinish2();
            }
        }
    }



    @Override
    public void onServiceClick() {
        view.onPageReset();
    }

    @Override
    public void onCommunityIntroClick() {
        CommunityBean community = communityModel.getCommunity();
        if (community != null) {
            // The URL is the SERVICE_WEB_URL resource plus the intro path and the community id;
            // with no stored community nothing happens.
            String url = x.app().getString(R.string.SERVICE_WEB_URL) + "CommunityInfo/CommunityIntroduce?CommunityId=" + community.getId();
            view.setPageUrl(url);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 returning RESULT_OK reloads the page; other codes and results are
        // ignored.
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    loadMineInfo();
                }
                break;
        }
    }

    @Override
    public void onVerifyClick() {
        if (!AppSession.getInstance().isLogin()) {
            view.onPageNext();
        } else {
            view.onPageFinish2();
        }
    }

    /**
     * 注销
     */
    @Override
    public void onLogout() {
        view.onPageHide();
        // Stored data is deleted before loadMineInfo runs, so it finds no user and takes its guest
        // branch.
        userModel.delUser();
        hkOpenModel.delHKOpenBean();
        // Only the "rsh" build type hides the spinner here.
        if ("rsh".equals(x.app().getString(R.string.VERSION_TYPE))){
            view.hidePageSpinner();
        }
        loadMineInfo();
    }

    @Override
    public void onMessageClick() {
        if (AppSession.getInstance().isLogin()) {
            view.onPageDestroy();
        } else {
            view.onPageNext();
        }
    }

    @Override
    public void onUserInfoLoaded(List<UserBean> users) {
        // A null or empty list is ignored, and only the first user is used and saved.
        if (users != null && users.size() > 0) {
            UserBean user = users.get(0);
            if (user != null) {
                userModel.saveOrUpdate(user);
                view.showPageMessage(user.getUserPic());
                // Unlike loadUserInfo, an empty nickname shows "游客" followed by
                // BaseUtils.getRandom(4) instead of the mobile number.
                view.showPageDialog(BaseUtils.isEmpty(user.getNickName()) ? "游客" + BaseUtils.getRandom(4) : user.getNickName());
                view.setPageEnabled(user.getSex() == 1);
                // The mobile number label is set only when the session reports no bound mobile.
                if (!AppSession.getInstance().isMobileBound()) {
                    view.setPageLabel(user.getMobile());
                }
            } else {
                view.showPageMessage(null);
                view.showPageDialog(x.app().getString(R.string.my_tourists));
                view.setPageEnabled(true);
            }
        }
    }

    @Override
    public void onOrderTabClick(int index) {
        if (AppSession.getInstance().isLogin()) {
            view.setPageIndex(index);
        } else {
            view.onPageNext();
        }
    }

    @Override
    public void onOrderCountLoaded(List<OrderCountBean> beans) {
        // A null list, an empty list or a null first entry all set the three counts to 0.
        if (beans == null) {
            beans = new ArrayList<>();
        }
        OrderCountBean bean = null;
        if (beans.size() > 0) {
            bean = beans.get(0);
        }
        if (bean != null) {
            // The first entry maps IsPay, IsReceive and Evaluation onto the view's count, size and
            // style setters in that order.
            view.setPageCount(bean.getIsPay());
            view.setPageSize(bean.getIsReceive());
            view.setPageStyle(bean.getEvaluation());
        } else {
            view.setPageCount(0);
            view.setPageSize(0);
            view.setPageStyle(0);
        }
    }
    @Override
    public void onRentClick() {
        // Same login gate as the other handlers: guests go to onPageNext.
        if (!AppSession.getInstance().isLogin()) {
            view.onPageNext();
        } else {
            view.onPageBack();
        }
    }
    @Override
    public void onBuyClick() {
        if (!AppSession.getInstance().isLogin()) {
            view.onPageNext();
        } else {
            view.onPageFinish();
        }
    }

    @Override
    public void onSellClick() {
        if (!AppSession.getInstance().isLogin()) {
            view.onPageNext();
        } else {
            view.hidePageDialog();
        }
    }

    @Override
    public void onManageClick() {
        if (!AppSession.getInstance().isLogin()) {
            view.onPageNext();
        } else {
            view.onPageEmpty();
        }
    }
}
