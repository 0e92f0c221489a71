/*
 * Pairs the shop home screen with its presenter. ShopView loads banners, channels, house info,
 * community info and paged goods by community id, and shows each of them. ShopPresenter receives
 * these results through same-named setters. ShopView also opens the goods, lease, house, web and
 * cart screens.
 */
package app.shop.contract;

import java.util.List;

import tw.solvetro.android.bean.BannerInfoBean;
import tw.solvetro.android.bean.shop.ShopChannelBean;
import tw.solvetro.android.bean.shop.ShopGoodsBean;

/**
 * 商城首页
 */
public interface ShopContract {

    interface ShopView {

        void setupBanner();

        void setupRecyclerViews();

        void bindClickListeners();

        void setupTabs();

        void setupRefresh();

        void openGoodsList();

        void openRecommendGoods();

        void openChannelGoods(String channelId);

        /**
         * Works like openChannelGoods, but also passes the channel name.
         */
        void openChannelGoodsWithName(String channelId, String channelName);

        void openGoodsDetail(String resourceId);

        void openShopCart();

        void openGoodsSearch();

        void openLeaseList(String leaseType);

        void openLeaseMore(boolean isHouse);

        void openHouse();

        void openAllwork();

        void openHouseUser();

        void openWebPage(String title, String url);

        void loadBanners(String communityId);

        void loadChannels(String communityId);

        void loadHouseInfo(String communityId);

        /**
         * Unlike the other loads, this one also needs the user id and the city.
         */
        void loadCommunityInfo(String communityId, String userId, String city);

        /**
         * Pages by page number and size for one community; updateLoadState takes hasMore and a
         * count for paging.
         */
        void loadGoods(String communityId, int page, int pageSize);

        /**
         * urls must not be null.
         */
        void showBanners(List<String> urls);

        void showChannels(List<ShopChannelBean> channels);

        void showGoods(List<ShopGoodsBean> goods);

        void updateBadge(int amount);

        void showBindHouseDialog();

        void selectCity();

        void sendUserBroadcast();

        void setCommunityId(String communityId);

        void showTitle(String title);

        void updateLoadState(boolean hasMore, int count);

        void showEmptyView();

        void hideEmptyView();

        void updateView();

        void showMsg(String msg);
    }

    interface ShopPresenter {

        void init();

        void refresh();

        void onUserChanged();

        /**
         * Tabs are chosen by their text, not by an index.
         */
        void selectTab(String tabText);

        void clickBanner(int position);

        /**
         * null when the request failed.
         */
        void setBanners(List<BannerInfoBean> banners);

        void setChannels(List<ShopChannelBean> channels);

        void setGoods(List<ShopGoodsBean> goods);

        /**
         * "" when the community has no bound house or the request failed.
         */
        void setHouseInfo(String houseInfo);

        void setCommunityInfo(String communityInfo);

        void bindHouse();

        void selectChannel(ShopChannelBean channel);

        /**
         * Takes a community id, the same key that the ShopView load methods use.
         */
        void changeCommunity(String communityId);
    }
}
