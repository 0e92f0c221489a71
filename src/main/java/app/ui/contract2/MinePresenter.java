package app.ui.contract2;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.OrderCountBean;
import tw.solvetro.android.bean.UserBean;

/**
 * Presenter contract of the "mine" page (MineFragment): loads the user and the page data and turns
 * each row click into the screen it opens, sending a user who is not logged in to the login screen.
 */
public interface MinePresenter {

    void loadUserInfo();

    void loadMineInfo();

    void onAccountClick();

    void onFavoriteClick();

    void onHouseManageClick();

    void onServiceClick();

    void onCommunityIntroClick();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onVerifyClick();

    void onLogout();

    void onMessageClick();

    void onUserInfoLoaded(List<UserBean> users);

    void onOrderTabClick(int index);

    void onOrderCountLoaded(List<OrderCountBean> beans);

    void onRentClick();

    void onBuyClick();

    void onSellClick();

    void onManageClick();
}
