/*
 * Drives the lease home page. start prepares the view, onRefresh chooses a community and asks the
 * view for rooms, recommended rooms and banners, and each on...Loaded callback parses the reply
 * and pushes the result to the view. The last banner list is kept so that a click position can be
 * resolved against what is on screen. Two flags link the owner bind dialog to the publish entry,
 * so a successful house check can continue into publishing. Unparsable or null replies become
 * empty lists, so the view always gets a list.
 */
package tw.solvetro.android.ui.Index.LeaseFragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.xutils.x;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.BannerInfoBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.Lease.QualityRoomsBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Lists are loaded for the current community (rooms and recommended rooms) and its city (banners).
 * With no current community yet, the first community the server lists stands in for it.
 * Publishing ("更多") is for owners: a user with a bound house, or one who has just passed the house
 * check that the bind dialog starts.
 * Banner click by Type: "2" opens the goods whose id is ContentURL, "3" the channel whose id is
 * ContentURL, anything else a web page (ContentURL, or the banner's notice page when empty).
 */
public class LeasePresenterImpl implements LeaseContract.LeasePresenter {

    private LeaseContract.LeaseView view;
    private CommunityModel communityModel;
    private UserModel userModel;
    /**
     * Starts empty, so a banner click that comes before any load fails the bounds check and is
     * ignored.
     */
    private List<BannerInfoBean> banners = new ArrayList<>();
    /**
     * Set once a house check returns a community id. It lives only as long as this presenter;
     * AppSession.isBindHouse covers users who were already bound.
     */
    private boolean ownerVerified;
    /**
     * Remembers that the bind dialog was opened from the publish entry, so that passing the check
     * opens the owner page without another tap.
     */
    private boolean openOwnerAfterBind;

    public LeasePresenterImpl(LeaseContract.LeaseView view) {
        this.view = view;
        communityModel = new CommunityModelImpl();
        userModel = new UserModelImpl();
    }

    @Override
    public void start() {
        view.initBanner();
        view.initRecyclerViews();
        view.setListeners();
        view.initRefresh();
    }

    @Override
    public void onRefresh() {
        CommunityBean community = communityModel.getCommunity();
        // With no stored community, the view is asked for the community list with empty province,
        // city and area, and onCommunityLoaded loads from the first entry.
        if (community == null) {
            view.loadCommunityData("", "", "");
        } else {
            load(community);
        }
    }

    private void load(CommunityBean community) {
        // Null or empty ids become "" so the view never receives null.
        String communityId = BaseUtils.isEmpty(community.getId()) ? "" : community.getId();
        view.loadRooms(communityId);
        view.loadMoreRooms(communityId);
        view.loadBanners(BaseUtils.isEmpty(community.getCity()) ? "" : community.getCity());
    }

    @Override
    public void onCommunityLoaded(String json) {
        List<CommunityBean> list = null;
        try {
            list = new Gson().fromJson(json, new TypeToken<List<CommunityBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            list = null;
        }
        // A community stored in the meantime takes precedence over the server's first entry. An
        // empty or unparsable list loads nothing, and the page stays empty.
        if (communityModel.getCommunity() == null && list != null && !list.isEmpty()) {
            load(list.get(0));
        }
    }

    /**
     * Relative image addresses live under the part of SERVICE_URL before "/TWInterface".
     */
    private static String imageUrl(String image) {
        // Empty values and addresses that already start with "http" (http or https) are returned
        // unchanged.
        if (BaseUtils.isEmpty(image) || image.startsWith("http")) {
            return image;
        }
        // Everything from the first "/TWInterface" onward is cut off SERVICE_URL and the relative
        // path is appended. If SERVICE_URL has no "/TWInterface", the whole string is kept.
        return x.app().getString(R.string.SERVICE_URL).split("/TWInterface")[0] + image;
    }

    @Override
    public void onBannersLoaded(List<BannerInfoBean> list) {
        // The stored list and the paths sent to the view share the same order, so a click position
        // indexes the right banner.
        banners = list == null ? new ArrayList<BannerInfoBean>() : list;
        List<String> paths = new ArrayList<>();
        for (BannerInfoBean banner : banners) {
            paths.add(imageUrl(banner.getImageURL()));
        }
        view.showBanners(paths);
    }

    @Override
    public void onBannerClick(int position) {
        // Rejects positions that fall outside the banners last loaded, including any position when
        // the list is empty.
        if (position < 0 || position >= banners.size()) {
            return;
        }
        BannerInfoBean banner = banners.get(position);
        String content = banner.getContentURL();
        // A type 2 or 3 banner with an empty ContentURL falls through to the web page branch,
        // which then uses the notice page.
        if ("2".equals(banner.getType()) && !BaseUtils.isEmpty(content)) {
            view.openGoodsDetail(content);
        } else if ("3".equals(banner.getType()) && !BaseUtils.isEmpty(content)) {
            view.openChannelGoods(content);
        } else {
            if (BaseUtils.isEmpty(content)) {
                // The notice page address is SERVICE_WEB_URL followed by "Notice/NoticeView/" and
                // the banner's id.
                content = x.app().getString(R.string.SERVICE_WEB_URL) + "Notice/NoticeView/" + banner.getId();
            }
            view.openWebPage(banner.getTitle(), content);
        }
    }

    private static List<QualityRoomsBean> parseRooms(String json) {
        List<QualityRoomsBean> list = null;
        try {
            list = new Gson().fromJson(json, new TypeToken<List<QualityRoomsBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            list = null;
        }
        // Both a null result from Gson and a syntax error give an empty list.
        return list == null ? new ArrayList<QualityRoomsBean>() : list;
    }

    @Override
    public void onRoomsLoaded(String json) {
        view.showQualityRooms(parseRooms(json));
    }

    @Override
    public void onMoreRoomsLoaded(String json) {
        view.showRecommendRooms(parseRooms(json));
    }

    @Override
    public void onCommunitySelected(String communityId) {
        // An empty id changes nothing: no verification is recorded and a pending publish stays
        // pending.
        if (BaseUtils.isEmpty(communityId)) {
            return;
        }
        ownerVerified = true;
        view.sendUserBroadcast();
        // The flag is cleared before opening the page, so a later verification does not open it
        // again.
        if (openOwnerAfterBind) {
            openOwnerAfterBind = false;
            view.openLeaseOwner();
        }
    }

    @Override
    public void onTypeClick(String label) {
        view.openLeaseList(label);
    }

    @Override
    public void onMoreClick() {
        // Logging in is required first. No pending flag is set here, so logging in afterwards does
        // not resume publishing.
        if (userModel.getUser() == null) {
            view.showMsg("请先登录");
            return;
        }
        if (ownerVerified || AppSession.getInstance().isBindHouse()) {
            view.openLeaseOwner();
        } else {
            // Set before the dialog opens, so onCommunitySelected can finish the publish once the
            // check passes.
            openOwnerAfterBind = true;
            view.showOwnerBindDialog();
        }
    }

    @Override
    public void onBindHouse() {
        view.openSelectCity();
    }

    @Override
    public void onUserChanged() {
        // A user change reloads everything, exactly like a pull-to-refresh.
        onRefresh();
    }
}
