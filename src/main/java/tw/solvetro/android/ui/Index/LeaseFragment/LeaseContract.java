/*
 * Declares the lease home page's view and presenter halves. The view sets up its widgets, performs
 * network loads and opens other pages. The presenter receives clicks and raw results and decides
 * what the view shows or opens. Loading goes both ways: the presenter asks the view to load
 * (loadRooms, loadMoreRooms, loadBanners, loadCommunityData), and the view hands the reply back
 * through the matching onRoomsLoaded, onMoreRoomsLoaded, onBannersLoaded or onCommunityLoaded.
 */
package tw.solvetro.android.ui.Index.LeaseFragment;

import java.util.List;

import tw.solvetro.android.bean.BannerInfoBean;
import tw.solvetro.android.bean.Lease.QualityRoomsBean;

/**
 * 租赁首页：轮播、分类入口、热门房源和推荐房源。页面发起网络请求，presenter 解析并决定跳转。
 */
public interface LeaseContract {

    interface LeaseView {
        void initBanner();

        void initRecyclerViews();

        void setListeners();

        void openLeaseMore(boolean isRecommend);

        void initRefresh();

        void openLeaseList(String type);

        void openLeaseOwner();

        /**
         * The presenter passes "" rather than null when the community has no id.
         */
        void loadRooms(String communityId);

        void showQualityRooms(List<QualityRoomsBean> rooms);

        void loadMoreRooms(String communityId);

        /**
         * Receives the community's city, or "" when it has none.
         */
        void loadBanners(String cityName);

        void showRecommendRooms(List<QualityRoomsBean> rooms);

        void showBanners(List<String> imagePaths);

        void showBindHouseDialog();

        void showOwnerBindDialog();

        void openMoreGoods();

        void openHouse();

        void openAllwork();

        void openHouseUser();

        void openChannelGoods(String channelId);

        void openGoodsDetail(String goodsId);

        void openWebPage(String title, String url);

        void openSelectCity();

        void loadCommunityData(String provinceName, String cityName, String areaName);

        void sendUserBroadcast();

        void onLoadState(boolean isLoading, int errorNo);

        void onMessage(String msResult);

        void onRefreshDone();

        void onLoadDone();

        void onError();

        void showMsg(String msg);
    }

    /**
     * start sets up the banner, lists, listeners and pull-to-refresh; onRefresh then triggers the
     * loads.
     */
    interface LeasePresenter {
        void start();

        void onRefresh();

        void onBannerClick(int position);

        /**
         * null when the banners could not be loaded
         */
        void onBannersLoaded(List<BannerInfoBean> banners);

        void onRoomsLoaded(String json);

        void onMoreRoomsLoaded(String json);

        void onCommunityLoaded(String json);

        /**
         * 房屋验证通过后选房页面返回的小区ID
         */
        void onCommunitySelected(String communityId);

        void onTypeClick(String label);

        void onMoreClick();

        void onBindHouse();

        void onUserChanged();
    }
}
