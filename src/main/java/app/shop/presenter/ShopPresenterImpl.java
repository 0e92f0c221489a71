/*
 * Runs the shop home page of one community. init has the view build its widgets. refresh picks the
 * community id and asks the view to load banners, channels, the first page of goods, house info
 * and community info, and the view returns each result through the set methods. The banners are
 * kept so a click position can be mapped back to its bean. The communityId pick and the
 * bindHouseAsked flag are shared by refresh, setHouseInfo and changeCommunity.
 */
package app.shop.presenter;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import app.shop.contract.ShopContract;
import tellavel.cust.android.R;
import tw.solvetro.android.bean.BannerInfoBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.shop.ShopChannelBean;
import tw.solvetro.android.bean.shop.ShopGoodsBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Shop home page of the current community: banners, channels, recommended goods and the cart
 * badge. Banner click by Type: "2" opens the goods whose id is ContentURL, "3" the channel whose id
 * is ContentURL, anything else a web page. Channel click by Type: "2" the goods categories, "3" the
 * channel's web page (Url), "4" the lease list, "5" the recommended houses, "6" the house screen,
 * "7" the house members, "8" all work orders, anything else the channel's goods.
 */
public class ShopPresenterImpl implements ShopContract.ShopPresenter {

    /**
     * refresh asks for goods page 1 of this size; no later page is requested here.
     */
    private static final int PAGE_SIZE = 10;

    private ShopContract.ShopView view;
    private CommunityModel communityModel;
    private UserModel userModel;
    /**
     * Kept by setBanners so that clickBanner's position indexes the same list the image URLs were
     * built from. It starts empty, so a click before any load is ignored.
     */
    private List<BannerInfoBean> banners = new ArrayList<>();
    /**
     * A community picked on this page; until then the saved current community is used.
     */
    private String communityId;
    /**
     * The bind-house question is asked once per page, not on every reload.
     */
    private boolean bindHouseAsked;

    public ShopPresenterImpl(ShopContract.ShopView view) {
        this.view = view;
        // The models are read again on every refresh, so a community or user saved elsewhere takes
        // effect on the next reload.
        this.communityModel = new CommunityModelImpl();
        this.userModel = new UserModelImpl();
    }

    @Override
    public void init() {
        view.setupBanner();
        view.setupRecyclerViews();
        view.bindClickListeners();
        view.setupTabs();
        view.setupRefresh();
    }

    @Override
    public void refresh() {
        CommunityBean community = communityModel.getCommunity();
        // A community picked here wins over the saved one. With neither, id is "" and the load
        // stops with a message. Example: with no pick and a saved community C1, id is C1.
        String id = !BaseUtils.isEmpty(communityId) ? communityId : community == null ? "" : community.getId();
        if (BaseUtils.isEmpty(id)) {
            view.showMsg("请先选择小区");
            return;
        }
        UserBean user = userModel.getUser();
        // A user who is not logged in still gets the loads, with userId "" for the house and
        // community requests.
        String userId = user == null ? "" : user.getId();
        view.loadBanners(id);
        view.loadChannels(id);
        view.loadGoods(id, 1, PAGE_SIZE);
        view.loadHouseInfo(userId);
        view.loadCommunityInfo(id, userId, community == null ? "" : community.getCity());
    }

    @Override
    public void onUserChanged() {
        // A new user changes the userId that refresh passes, so every section is reloaded.
        refresh();
    }

    @Override
    public void selectTab(String tabText) {
        // "推荐" is the only tab; it shows the recommended goods already loaded.
    }

    private static String imageUrl(String image) {
        // Empty paths and absolute http or https URLs pass through unchanged.
        if (BaseUtils.isEmpty(image) || image.startsWith("http")) {
            return image;
        }
        // A relative path is prefixed with the part of SERVICE_URL before "/TWInterface". If that
        // marker is absent, the whole string is used as the prefix.
        return x.app().getString(R.string.SERVICE_URL).split("/TWInterface")[0] + image;
    }

    @Override
    public void setBanners(List<BannerInfoBean> list) {
        // A null list is replaced with an empty one, so clickBanner's size check still works.
        banners = list == null ? new ArrayList<BannerInfoBean>() : list;
        List<String> urls = new ArrayList<>();
        for (BannerInfoBean banner : banners) {
            urls.add(imageUrl(banner.getImageURL()));
        }
        view.showBanners(urls);
    }

    @Override
    public void clickBanner(int position) {
        // Positions outside the stored list are ignored, for example a click that arrives after a
        // reload returned fewer banners.
        if (position < 0 || position >= banners.size()) {
            return;
        }
        BannerInfoBean banner = banners.get(position);
        String content = banner.getContentURL();
        if ("2".equals(banner.getType()) && !BaseUtils.isEmpty(content)) {
            view.openGoodsDetail(content);
        } else if ("3".equals(banner.getType()) && !BaseUtils.isEmpty(content)) {
            view.openChannelGoods(content);
        } else {
            // Type "2" or "3" with an empty ContentURL also ends up here, and the banner's notice
            // page, built from its id, is opened instead.
            if (BaseUtils.isEmpty(content)) {
                content = x.app().getString(R.string.SERVICE_WEB_URL) + "Notice/NoticeView/" + banner.getId();
            }
            view.openWebPage(banner.getTitle(), content);
        }
    }

    @Override
    public void setChannels(List<ShopChannelBean> channels) {
        view.showChannels(channels);
    }

    @Override
    public void setGoods(List<ShopGoodsBean> goods) {
        view.showGoods(goods);
    }

    @Override
    public void setHouseInfo(String houseInfo) {
        // Asks only when no house info came back and the question has not yet been shown for this
        // community. A non-empty value does nothing.
        if (BaseUtils.isEmpty(houseInfo) && !bindHouseAsked) {
            bindHouseAsked = true;
            view.showBindHouseDialog();
        }
    }

    @Override
    public void setCommunityInfo(String communityInfo) {
        try {
            // optInt gives 0 when CartCount is absent. Text that is not a JSON object is logged
            // and leaves the badge as it was.
            view.updateBadge(new JSONObject(communityInfo).optInt("CartCount"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindHouse() {
        view.selectCity();
    }

    @Override
    public void selectChannel(ShopChannelBean channel) {
        if (channel == null) {
            return;
        }
        // A null type becomes "" because a switch on a null String throws; "" falls through to the
        // default, which opens the channel's goods.
        String type = channel.getType() == null ? "" : channel.getType();
        switch (type) {
            case "2":
                view.openGoodsList();
                break;
            case "3":
                view.openWebPage(channel.getName(), channel.getUrl());
                break;
            case "4":
                view.openLeaseList(channel.getName());
                break;
            case "5":
                view.openLeaseMore(true);
                break;
            case "6":
                view.openHouse();
                break;
            case "7":
                view.openHouseUser();
                break;
            case "8":
                view.openAllwork();
                break;
            default:
                view.openChannelGoodsWithName(channel.getId(), channel.getName());
                break;
        }
    }

    @Override
    public void changeCommunity(String communityId) {
        // An empty id leaves the current community and flags unchanged.
        if (BaseUtils.isEmpty(communityId)) {
            return;
        }
        // The pick is stored before refresh so refresh loads it. The ask flag is cleared so the
        // new community can ask about binding a house again. The broadcast goes out only after the
        // reload has been started.
        this.communityId = communityId;
        bindHouseAsked = false;
        view.setCommunityId(communityId);
        refresh();
        view.sendUserBroadcast();
    }
}
