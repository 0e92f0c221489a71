/*
 * Declares the user centre's view and presenter halves. The view renders the profile, current
 * community and house, and order counters. It also performs the network calls (requestUserInfo,
 * requestHouseInfo, bindHouse, submitHouseChange) and opens other pages. The presenter decides
 * what to show and where to go, and gets results back through onUserInfoLoaded, onHouseInfoLoaded,
 * onBindHouseSuccess and onHouseChanged.
 */
package tw.solvetro.android.ui.Index.UserFragment;

/**
 * 用户中心：头像昵称、当前小区和房屋、订单入口及各功能入口。页面发起网络请求，presenter 解析并决定跳转。
 */
public interface UserContract {

    interface UserView {
        void bindClickListeners();

        void loadHeadImage(int imageRes);

        void loadHeadImage(String imgUrl);

        void setNickname(String nickname);

        void setPhone(String phone);

        void setCommunityName(String communityName);

        void setAddress(String address);

        void openReportHistory();

        void openUserDetail();

        void openLogin();

        void openHouse();

        void openHouseUser();

        void bindHouse(String username, String phone, String smscode);

        /**
         * Called with the user id; the presenter expects a JSON list of houses back in
         * onHouseInfoLoaded.
         */
        void requestHouseInfo(String userId);

        /**
         * Called with the user id; the presenter accepts either a user object or a one-item array
         * in onUserInfoLoaded.
         */
        void requestUserInfo(String userId);

        void openMyOrder(int type);

        void onLoadEmpty();

        void onLoadStart();

        void onLoadComplete();

        void onLoadFailed();

        void onRefreshStart();

        void onRefreshComplete();

        void setPendingPayCount(int count);

        void setPendingReceiveCount(int count);

        void setPendingServiceCount(int count);

        void setPendingReviewCount(int count);

        void openShopCart();

        void openStoreUp();

        void showBindHouseDialog();

        /**
         * The presenter passes the next house's room id, the user's id and the user's mobile, in
         * that order.
         */
        void submitHouseChange(String houseId, String ownerUD, String mobile);

        /**
         * Receives the full text built by the presenter (community name plus room), not just a
         * room number.
         */
        void showCurrentHouse(String roomNo);

        /**
         * Set to null when there is no current house, both for guests and for users without
         * houses.
         */
        void setCommunityId(String communityId);

        void showMsg(String msg);
    }

    interface UserPresenter {
        void init();

        void refreshUserInfo();

        void onUserInfoClick();

        void onReportHistoryClick();

        void onLoginClick();

        void onHouseUserClick();

        void onCommunityClick(String shownName);

        void onHouseClick();

        void onServiceClick();

        void onAboutClick();

        void onShopCartClick();

        void onOrderClick(int type);

        void onStoreUpClick();

        void onBindHouseSuccess(Object result);

        void onHouseInfoLoaded(String json);

        void onUserInfoLoaded(String json);

        void onHouseChanged(String result);

        /**
         * 房屋验证通过后选房页面返回的小区ID
         */
        void onCommunitySelected(String communityId);
    }
}
