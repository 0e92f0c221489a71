/*
 * Loads a paged shop list, with banners and a two-level type filter, for the stored community.
 * onShopListError builds each query from shared state: community id, firstTypeId, secondTypeId,
 * pageNo and pageSize. onShopListLoading resets to page 1, and onShopListDone advances one page
 * with loadingMore set. setShopListPage then appends or replaces the list and decides hasMore,
 * which isShopListEnabled reports. Choosing a type only updates the stored ids, which take effect
 * in the next query.
 */
package app.home;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.ShopBannerInfoBean;
import tw.solvetro.android.bean.ShopBean;
import tw.solvetro.android.bean.ShopTypeBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;
import app.ui.ShopView;
import app.ui.contract2.ShopListView;

public class ShopPresenter implements ShopListView {
    // 默认参数
    private String parentTypeId = "0";
    /**
     * Type ids start at "0", the value the "全部" entries resolve to. pageNo is 1-based, and
     * pageSize is sent with every query.
     */
    private String firstTypeId = "0";
    private String secondTypeId = "0";
    private int pageNo = 1;
    private int pageSize = 10;

    private boolean loading;
    /**
     * Starts false until a page arrives in setShopListPage.
     */
    private boolean hasMore;
    private boolean loadingMore = false;

    private ShopView view;
    private CommunityModel communityModel;
    private UserModel userModel;
    /**
     * Null until setShopBannerList runs; setShopTypeIndex indexes it by position.
     */
    private List<ShopBannerInfoBean> banners;

    public ShopPresenter(ShopView view) {
        this.view = view;
        this.communityModel = new CommunityModelImpl();
        this.userModel = new UserModelImpl();
    }

    @Override
    public void onShopListShow() {
        view.hideNoMore();
        view.showFilterPanel();

        onShopListHide();
    }

    @Override
    public void onShopListHide() {
        // Does nothing when offline. When online it sets the address from the user, if one is
        // stored, and queries with the current filters and page.
        if (AppSession.getInstance().isConnected()) {
            UserBean user = userModel.getUser();
            if (user != null) {
                view.setShopAddress(user.getId());
            }

            onShopListError();
        }
    }

    @Override
    public void setShopListPage(List<ShopBean> data, int pageIndex) {
        data = data == null ? new ArrayList<ShopBean>() : data;

        // The literal 10 equals pageSize, so a short page means no more pages. Reaching the page
        // given as pageIndex also ends paging: pageNo 3 with pageIndex 3 gives false even for 10
        // items, while pageNo 2 gives true.
        if (data.size() < 10)
            this.hasMore = false;
        else
            this.hasMore = true;

        if (this.pageNo == pageIndex) {
            this.hasMore = false;
        }

        // A load-more page is appended; any other page replaces the list.
        if (loadingMore) {
            view.addShopList(data);
        } else {
            view.setShopList(data);
        }
    }

    @Override
    public void setShopListPosition(int index) {
        view.setTotalPages(index);
    }

    @Override
    public void onShopListRefresh() {
        if (AppSession.getInstance().isConnected()) {
            view.resetFilter();
        } else {
            view.hideEmptyView();
        }
    }

    @Override
    public void setShopBannerList(List<ShopBannerInfoBean> data) {
        data = data == null ? new ArrayList<ShopBannerInfoBean>() : data;

        this.banners = data;

        int bannerNum = banners.size();
        // urls has one slot per banner, so a position in the banner view matches the banners list.
        // An empty list sends an empty array.
        String[] urls = new String[bannerNum];
        if (banners != null && banners.size() > 0) {
            for (int index = 0; index < bannerNum; index++) {
                urls[index] = banners.get(index).getImageUrl();
            }
        }
        view.setShopBanner(urls);
    }

    @Override
    public void setShopTypeIndex(int index) {
        // The index must fall within the banners last set. A banner with an empty content URL is
        // ignored.
        ShopBannerInfoBean shopInfo = banners.get(index);
        if (shopInfo != null) {
            String url = shopInfo.getContentURL();
            if (!BaseUtils.isEmpty(url)) {
                view.setShopName(url);
            }
        }
    }

    @Override
    public void showShopItem(ShopBean bean) {
        // 显示店铺详情界面
        if (bean != null) {
            view.showShopDetail(bean);
        }
    }

    @Override
    public void setShopListTitle(String tabIndex) {
        int index = 0;

        // Empty or unparsable input falls back to tab 0; for example, "2" gives 2 and "x" gives 0.
        if (!BaseUtils.isEmpty(tabIndex)) {
            try {
                index = Integer.parseInt(tabIndex);
            } catch (Exception ex) {
            }
        }

        view.setTabIndex(index);
    }

    @Override
    public void onShopListEmpty() {
        view.showEmptyView();
    }

    @Override
    public void setShopTypeList(List<ShopTypeBean> data) {
        data = data == null ? new ArrayList<ShopTypeBean>() : data;

        // The "全部" entry is inserted at position 0 of the given list itself, or of a new list when
        // the input is null.
        ShopTypeBean model = new ShopTypeBean();
        model.setResourcesTypeID(parentTypeId);
        model.setResourcesTypeName("全部");
        data.add(0, model);

        view.setShopTypeList(data);
    }

    @Override
    public void showShopType(ShopTypeBean query) {
        if (query != null) { // 一级分类
            // Stores the first-level id and requests its sub-types for the stored community.
            // secondTypeId is left as it was.
            firstTypeId = query.getResourcesTypeID();

            CommunityBean mCommunityBean = communityModel.getCommunity();
            if (mCommunityBean != null) {
                view.getSubTypeList(mCommunityBean.getId(), query.getResourcesTypeID());
            }

            view.hideFilterPanel();
        }
    }

    @Override
    public void updateShopType(ShopTypeBean query) {
        if (query != null) { // 二级分类
            // Choosing "全部" stores "0" rather than that entry's own id, which addShopTypeList set
            // to firstTypeId.
            if (query.getResourcesTypeName().equals("全部")) {
                secondTypeId = "0";
            } else {
                secondTypeId = query.getResourcesTypeID();
            }

            view.hideFilterPanel();
        }
    }

    @Override
    public void onShopListError() {
        CommunityBean mCommunityBean = communityModel.getCommunity();
        // Every list request goes through here, and nothing is sent without a stored community.
        if (mCommunityBean != null) {
            view.setShopPhone(mCommunityBean.getId());
            Log.d("二级ID", firstTypeId + ":" + secondTypeId);
            view.setShopFilter(mCommunityBean.getId(), firstTypeId, secondTypeId, pageNo, pageSize);
        }
    }

    @Override
    public void addShopTypeList(List<ShopTypeBean> data) {
        data = data == null ? new ArrayList<ShopTypeBean>() : data;

        ShopTypeBean model = new ShopTypeBean();
        model.setResourcesTypeID(firstTypeId);
        model.setResourcesTypeName("全部");
        data.add(0, model);

        view.setSubTypeList(data);
    }

    @Override
    public void onShopListLoading() {
        // A fresh load goes back to page 1 in replace mode.
        loadingMore = false;
        pageNo = 1;

        onShopListError();
    }

    @Override
    public void onShopListDone() {
        loadingMore = true;
        // A load-more moves to the next page in append mode; from page 2, this queries page 3.
        pageNo = pageNo + 1;

        onShopListError();
    }

    @Override
    public boolean isShopListEnabled() {
        // When no more pages remain, it shows a message, calls enableLoadMore and then returns
        // false.
        if (!hasMore) {
            view.showMsg("拉到底了 !");
            view.enableLoadMore();
        }

        return hasMore;
    }

    public static class ShopMode {
        public static final int MODE_FIRST = 1;
        public static final int MODE_SECOND = 2;
        public static final int MODE_THIRD = 3;
    }
}
