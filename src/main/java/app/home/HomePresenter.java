/*
 * Drives the home screen by answering ShopHomeView callbacks, reading the current community and
 * user from CommunityModel and UserModel, and pushing results to HomeView. Lists arrive through
 * the set and add methods and are kept in fields that later tap handlers read: banners for
 * onShopTabSelected, phone for onShopBottom, personCode for showPersonCode, and the parking signs
 * for showPrevent and setShopPage. setShopBanner maps a menu item's display name to a handler.
 * Many branches depend on the VERSION_TYPE string resource and on the AppSession login and
 * community-binding flags.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.x;

import tw.solvetro.android.app.App;
import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.BannerInfoBean;
import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.NotifyInfoBean;
import tw.solvetro.android.bean.OpenBean;
import tw.solvetro.android.bean.PermissionBean;
import tw.solvetro.android.bean.PhoneBean;
import tw.solvetro.android.bean.PreventBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.model.MainBean;
import tw.solvetro.android.bean.shop.GoodShopBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.MainEntityModel;
import tw.solvetro.android.model.OpenModel;
import tw.solvetro.android.model.PermissionModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.MainEntityModelImpl;
import tw.solvetro.android.model.impl.OpenModelImpl;
import tw.solvetro.android.model.impl.PermissionModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.BitmapUtil;
import tw.solvetro.android.utils.BleApi;

import app.ui.contract2.ShopHomeView;
import app.ui.contract.HomeView;

public class HomePresenter implements ShopHomeView {
    private HomeView view;
    private CommunityModel communityModel;
    private UserModel userModel;
    private PermissionModel permissionModel;
    private List<BannerInfoBean> banners;
    /**
     * Starts true and is cleared by the first onShopEmpty that finds a community, so badge, search
     * and hint load once. Activity result request 1 sets it back to true.
     */
    private boolean firstLoad;
    /**
     * Service phone shown by onShopBottom, which prefers it to the community's own number. It is
     * set by setPhoneList or by the variant branches of onShopRefresh.
     */
    private String phone;
    /**
     * Code passed to showOrderInfo; an empty value makes showPersonCode do nothing.
     */
    private String personCode = "";
    private OpenModel openModel;
    private MainEntityModel mainEntityModel;
    /**
     * Function list from mainEntityModel; onShopHide may remove entries from it in place.
     */
    private List<MainBean> mainEntities;

    private BleApi bleApi;
    private List<String> menuNames;

    /**
     * Parking signs built by setPreventList. It stays null until a non-empty list arrives, and
     * showPrevent walks it without a null check.
     */
    private List<PreventBean> carSigns;
    private int carIndex;

    /**
     * Entry whose status is true, read by setShopPage when it calls showNotice.
     */
    private PreventBean selectedCarSign;

    /**
     * OpenModel and MainEntityModel come from getInstance, so their state may be shared with other
     * code, while the community, user and permission models are new for each presenter.
     */
    public HomePresenter(HomeView view) {
        this.view = view;
        this.communityModel = new CommunityModelImpl();
        this.userModel = new UserModelImpl();
        this.permissionModel = new PermissionModelImpl();
        this.firstLoad = true;
        this.openModel = OpenModelImpl.getInstance();
        this.mainEntityModel = MainEntityModelImpl.getInstance();
        carIndex = 0;
    }

    @Override
    public void onShopShow() {
        // Runs the view setup steps in a fixed order, loads the function list, and then filters
        // and shows it through onShopHide.
        view.initViews();
        view.startScan();
        view.stopScan();
        mainEntities = mainEntityModel.getMainEntity();
        view.openSettings();
        view.showNetworkError();
        onShopHide();
    }

    @Override
    public void onShopHide() {
        // hd 版本不显示开门、访客和布防功能
        if (x.app().getString(R.string.VERSION_TYPE).equals("hd")) {
            // After a removal, i is stepped back so the element that moved into slot i is checked
            // too. For [X, 一键开门, 访客通行, Y], removing index 1 makes i 0, then index 1 holds 访客通行 and
            // is removed as well, leaving [X, Y].
            if (mainEntities != null && mainEntities.size() > 0) {
                for (int i = 0; i < mainEntities.size(); i++) {
                    if ("一键开门".equals(mainEntities.get(i).getFunName()) || "访客通行".equals(mainEntities.get(i).getFunName())
                            || "撤防布防".equals(mainEntities.get(i).getFunName())
                    ) {
                        mainEntities.remove(i);
                        i--;
                    }
                }
            }
        }
        view.setMainList(mainEntities);
    }

    @Override
    public void setPhoneList(List<PhoneBean> phones) {
        // Only the first phone is kept; a null or empty list leaves the earlier phone as it was.
        if (phones != null && phones.size() > 0) {
            this.phone = phones.get(0).getMobileTel();
        }
    }

    @Override
    public void onShopRefresh() {
        CommunityBean cb = communityModel.getCommunity();
        // Only this branch needs a community. The tellavel branches set the fixed phone even when
        // no community is selected. onShopBottom uses phone ahead of the community's own number.
        if (cb != null && x.app().getString(R.string.VERSION_TYPE).equals("yinda")) {
            UserBean ub = userModel.getUser();
            if (ub != null) {
                List<BindCommunityBean> bcbs = ub.getBindCommunity(cb);
                if (bcbs != null && bcbs.size() > 0) {
                    // Uses the room of the first binding the user has to the current community.
                    view.showRange(communityModel.getCommunity().getId(), bcbs.get(0).getRoomId());
                }
            }
        } else if (x.app().getString(R.string.VERSION_TYPE).equals("tellavel")) {
            phone = "400 000 0000";
        } else if (x.app().getString(R.string.VERSION_TYPE).equals("ralsalix")) {
            phone = "400 000 0000";
        }
    }

    @Override
    public void onShopEmpty() {
        // 当前的小区和用户
        CommunityBean community = communityModel.getCommunity();
        UserBean user = userModel.getUser();
        // With no community selected, the view is asked to load data and no title or user info is
        // set.
        if (community == null) {
            view.loadData();
            return;
        }
        view.setSubtitle(community.getId());
        view.setTitle(community.getCommName());
        if (firstLoad) {
            firstLoad = false;
            view.showBadge(community.getId());
            // The user id falls back to an empty string for a guest.
            view.showSearchResult(community.getId(), 1, 5, 1, user == null ? "" : user.getId());
            view.setHint(community.getId());
        }
        UserBean user1 = userModel.getUser();
        CommunityBean community1 = communityModel.getCommunity();
        if (user1 != null) {
            String nickName = user1.getNickName();
            // A user without a nickname, or no user at all, is shown as 游客 followed by the result
            // of BaseUtils.getRandom(6), so the text can differ on each call.
            view.loadImage(BaseUtils.isEmpty(nickName) ? "游客" + BaseUtils.getRandom(6) : nickName);
            if (community1 != null) {
                String mobile = user1.getMobile();
                view.setTextPair(community1.getId(), mobile);
            }
        } else {
            view.loadImage("游客" + BaseUtils.getRandom(6));
        }
    }

    @Override
    public void onShopActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 sets firstLoad first so onShopEmpty repeats the one-time badge, search and
        // hint calls; request 2 only refreshes title and user info. Other codes and non-OK results
        // are ignored.
        switch (requestCode) {
            case 1:
                if (Activity.RESULT_OK == resultCode) {
                    firstLoad = true;
                    onShopEmpty();
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    onShopEmpty();
                }
                break;
        }
    }

    @Override
    public void onShopError() {
        view.loadData();
    }

    @Override
    public void onShopLoading() {
        // Loading, Done and Retry share one shape: logged out stops the refresh, a bound community
        // gets the handler's own view call, and anything else hides the empty view.
        if (!AppSession.getInstance().isLogin()) {
            view.stopRefresh();
            return;
        }
        if (AppSession.getInstance().isBindCommunity()) {
            view.initListeners();
        } else {
            view.hideEmptyView();
        }
        if (communityModel.getCommunity() != null) {
            communityModel.getCommunity().getId();
            communityModel.getCommunity().getCommID();
        }
    }

    @Override
    public void onShopDone() {
        if (!AppSession.getInstance().isLogin()) {
            view.stopRefresh();
            return;
        }
        if (AppSession.getInstance().isBindCommunity()) {
            view.onRefreshComplete();
        } else {
            view.hideEmptyView();
        }
    }

    @Override
    public void onShopRetry() {
        if (!AppSession.getInstance().isLogin()) {
            view.stopRefresh();
            return;
        }
        if (AppSession.getInstance().isBindCommunity()) {
            view.showEmptyView();
        } else {
            view.hideEmptyView();
        }
    }

    @Override
    public void setBindCommunityList(List<BindCommunityBean> bindCommunityBeans) {
        // A null or empty list becomes an empty list, so the user's saved bindings are cleared and
        // the binding flag below becomes false.
        if (bindCommunityBeans == null || bindCommunityBeans.size() == 0) {
            bindCommunityBeans = new ArrayList<>();
        }
        if (AppSession.getInstance().isLogin()) {
            UserBean ub = userModel.getUser();
            if (ub == null) {
                return;
            }
            ub.setBindCommunitys(bindCommunityBeans);
            userModel.saveOrUpdate(ub);
            CommunityBean cb = communityModel.getCommunity();
            if (cb != null) {
                Set<String> ids = new HashSet<>();
                for (BindCommunityBean bcb : bindCommunityBeans) {
                    ids.add(bcb.getCommunityId());
                }
                // add 返回 false 表示当前小区已绑定
                if (!ids.add(cb.getId())) {
                    AppSession.getInstance().setBindCommunity(true);
                } else {
                    AppSession.getInstance().setBindCommunity(false);
                }
            }
        }
    }

    @Override
    public void setBannerList(List<BannerInfoBean> biBeans) {
        // Keeps the list so onShopTabSelected can map a tab position back to its banner.
        banners = biBeans == null ? new ArrayList<>() : biBeans;
        int len = banners.size();
        String[] urls = new String[len];
        for (int i = 0; i < len; i++) {
            String imageURL = banners.get(i).getImageURL();
            if (imageURL.contains("http")) {
                urls[i] = imageURL;
            } else {
                // A relative image path is prefixed with the part of SERVICE_URL before
                // "/TWInterface". If SERVICE_URL is "S/TWInterface/api", the URL becomes S
                // followed by the path. Without that marker, split returns the whole SERVICE_URL.
                urls[i] = App.getApplication().getResources().getString(R.string.SERVICE_URL).split("/TWInterface")[0] + imageURL;
            }
        }
        // With no banners, one entry holding the bundled default banner turned into a string by
        // BitmapUtil takes the place of the URLs, so the view never gets an empty array.
        if (urls.length == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(App.getApplication().getResources(), R.mipmap.banner_default);
            String image = BitmapUtil.bitmap2String(bitmap);
            urls = new String[]{image};
        }
        view.setBannerData(urls);
    }

    @Override
    public void onShopTabSelected(int position) {
        if (banners == null || banners.size() == 0) {
            return;
        }
        // A position past the end of the list is ignored rather than indexed.
        if (banners.size() <= position) {
            return;
        }
        BannerInfoBean bib = banners.get(position);
        if (bib != null) {
            String contentURL = bib.getContentURL();
            if (BaseUtils.isEmpty(contentURL)) {
                // A banner without its own content URL opens the notice page built from
                // SERVICE_WEB_URL and the banner id.
                contentURL = x.app().getString(R.string.SERVICE_WEB_URL) + "Notice/NoticeView/" + bib.getId();
            }
            view.setName(contentURL);
        }
    }

    @Override
    public void onShopEnd() {
        view.showProgress();
    }

    @Override
    public void onShopTop() {
        if (AppSession.getInstance().isLogin()) {
            view.finishActivity();
        } else {
            view.stopRefresh();
        }
    }

    @Override
    public void onShopBottom() {
        CommunityBean cb = communityModel.getCommunity();
        if (cb != null) {
            // An empty cached phone falls back to the community's telephone number.
            String tel = BaseUtils.isEmpty(phone) ? cb.getTel() : phone;
            view.setDescription(tel);
        } else {
            view.loadData();
        }
    }

    @Override
    public void setNotifyList(List<NotifyInfoBean> nibs) {
        if (nibs == null) {
            nibs = new ArrayList<>();
        }
        view.setNotifyList(nibs);
        view.dismissProgress();
    }

    @Override
    public void showNotify(NotifyInfoBean nib) {
        if (nib == null) {
            view.showMsg("数据错误!");
            return;
        }
        CommunityBean cb = communityModel.getCommunity();
        if (cb == null) {
            view.showMsg("请先选择小区!");
            return;
        }
        // A notice with no type opens the community info detail page, keyed by community id and
        // info id. A typed notice opens its content URL if it has one, or otherwise the notice
        // page for its info id; the content URL case passes an empty id.
        if (BaseUtils.isEmpty(nib.getNoticeType())) {
            String commID = cb.getId();
            String infoId = nib.getInfoID();
            String url = x.app().getString(R.string.SERVICE_WEB_URL) + "CommunityInfo/CommunityInfoDetail?CommunityId=" + commID + "&InfoId=" + infoId;
            view.showLabel(url, nib.getInfoID());
        } else {
            String id = nib.getContentURL();
            if (BaseUtils.isEmpty(id)) {
                String id1 = nib.getInfoID();
                String url = x.app().getString(R.string.SERVICE_WEB_URL) + "Notice/NoticeView/" + id1;
                view.showLabel(url, nib.getInfoID());
            } else {
                view.showLabel(id, "");
            }
        }
    }

    @Override
    public void setPermissionList(List<PermissionBean> pbs) {
        // Only the first permission is stored; an empty or null list stores null.
        if (pbs != null && pbs.size() > 0) {
            permissionModel.updatePermission(pbs.get(0));
        } else {
            permissionModel.updatePermission(null);
        }
    }

    @Override
    public void setGoodShopList(List<GoodShopBean> gsbs) {
        if (gsbs == null) {
            gsbs = new ArrayList<>();
        }
        view.setShopList(gsbs);
    }

    @Override
    public void showShopTitle(String goodsName) {

    }

    @Override
    public void showGoodShop(GoodShopBean goodsGoods) {
        if (goodsGoods == null) {
            view.showMsg("数据错误!");
            return;
        }
        CommunityBean cb = communityModel.getCommunity();
        if (cb == null) {
            view.showMsg("请先选择小区!");
            return;
        }
        view.showShopDetail(goodsGoods);
    }

    @Override
    public void setOpenList(List<OpenBean> openBeans) {
        if (openBeans != null && openBeans.size() > 0) {
            // Takes the first entry's code, then shows it if a user and community are present.
            personCode = openBeans.get(0).getPersonCode();
            showPersonCode();
        }
    }

    @Override
    public void setShopKeyword(String keyword) {
        if (BaseUtils.isEmpty(keyword)) {
            return;
        }
        Log.e("查看web", keyword);
        view.setStatus(keyword);

    }


    @Override
    public void setShopBanner(String name) {
        // Each case calls the handler bound to that menu name; a name with no case does nothing.
        switch (name) {
            case "社区广播":
                onShopEnd();
                break;
            case "社区资讯":
                onShopEnd();
                break;
            case "社区建议":
                onShopRetry();
                break;
            case "一键开门":
                onShopReset();
                break;
            case "访客通行":
                onShopRight();
                break;
            case "在线报事":
                onShopDone();
                break;
            case "在线缴费":
                onShopLoading();
                break;
            case "意见建议":
                onShopRetry();
                break;
            case "全国热线":
                onShopBottom();
                break;
            case "生活缴费":
                onShopLeft();
                break;
            case "房屋租售":
                // Renting and selling needs a login; a logged-out tap only stops the refresh.
                if (!AppSession.getInstance().isLogin()) {
                    view.stopRefresh();
                    return;
                }
                view.startBanner();
                break;
            case "邻里互动":
                view.showMsg("敬请期待！");
                break;
            case "撤防布防":
                if (!AppSession.getInstance().isLogin()) {
                    view.stopRefresh();
                    return;
                }
                CommunityBean cb = communityModel.getCommunity();
                UserBean ub = userModel.getUser();
                // Nothing is shown when either the user or the community is missing.
                if (ub != null && cb != null) {
                    view.showContactInfo(ub.getMobile(), cb.getId());
                }
                break;
            case "鸿坤金服":
                if (!AppSession.getInstance().isLogin()) {
                    view.stopRefresh();
                } else {
                    UserBean ub1 = userModel.getUser();
                    if (ub1 != null) {
                        view.setName("https://finance.example/mobile/index.do?method=productListView\n");
                    }
                }
                break;
        }
    }

    @Override
    public void setPreventList(List<PreventBean> preventBeanList) {
        preventBeanList = preventBeanList == null ? new ArrayList<>() : preventBeanList;
        // 创建车位列表
        List<PreventBean> currentList = new ArrayList<>();
        for (PreventBean bean : preventBeanList) {
            if (!BaseUtils.isEmpty(bean.getCarSign())) {
                // Each bean's comma-separated car signs become separate unselected entries.
                // Example: "A1,A2" and "B1" give three entries, and A1 is then marked selected.
                for (String carSign : bean.getCarSign().split(",")) {
                    currentList.add(new PreventBean(carSign, false));
                }
            }
        }
        // An empty result only shows a message, so the earlier carSigns and selection stay as they
        // were.
        if (currentList.size() == 0) {
            view.showMsg("没有车位信息！");
        } else {
            currentList.get(0).setStatus(true);
            selectedCarSign = currentList.get(0);
            carSigns = currentList;

            view.setPreventList(carSigns);
        }
    }

    @Override
    public void setShopPage(int page) {
        // The page is stored even when no parking list has been loaded yet.
        carIndex = page;
        if (carSigns == null) {
            view.showMsg("请选择操作的车位");
        } else {
            view.showNotice(selectedCarSign.getCarSign(), page);
        }
    }

    @Override
    public void showPrevent(PreventBean bean) {
        for (PreventBean carSign : carSigns) {
            // Signs are matched by text. If the same sign appears twice, both entries are marked
            // and the later one becomes selectedCarSign.
            if (carSign.getCarSign().equals(bean.getCarSign())) {
                selectedCarSign = carSign;
                carSign.setStatus(true);
            } else {
                carSign.setStatus(false);
            }
        }
        view.addPreventList(carSigns);
    }

    @Override
    public void addNotifyList(List<NotifyInfoBean> nibs) {
        if (nibs == null) {
            nibs = new ArrayList<>();
        }
        CommunityBean community = communityModel.getCommunity();
        UserBean user = userModel.getUser();
        // The alert is sent only when a community is selected, and the notices are appended even
        // without one.
        if (community != null) {
            view.showAlert(community.getId(), 2, user == null ? "" : user.getId());
        }
        view.addNotifyList(nibs);
        view.dismissProgress();
    }

    @Override
    public void onShopLeft() {
        view.setAddress("http://www.uphsh.com/wap/YOUR_APP_ID");
    }

    @Override
    public void onShopRight() {
        // Only the listed VERSION_TYPE values reach the login check; any other variant shows the
        // programming message. onShopReset gates the same way with a shorter list.
        if (!x.app().getString(R.string.VERSION_TYPE).equals("zdyl")
                && !x.app().getString(R.string.VERSION_TYPE).equals("fl")
                && !x.app().getString(R.string.VERSION_TYPE).equals("rsh")
                && !x.app().getString(R.string.VERSION_TYPE).equals("tellavel")
                && !x.app().getString(R.string.VERSION_TYPE).equals("ralsalix")) {
            view.showMsg(x.app().getString(R.string.programming));
            return;
        }
        if (!AppSession.getInstance().isLogin()) {
            view.showMsg("请先登录");
            view.stopRefresh();
            return;
        }
        switch (x.app().getString(R.string.VERSION_TYPE)) {
            case "zdyl":
                view.requestPermission();
                break;
            case "fl":
                // The code is read from the session first. If it is empty, setLocation is asked
                // for it using the community's CommID and the user's mobile, and setOpenList later
                // takes over the display.
                personCode = AppSession.getInstance().getPersonCode();
                if (BaseUtils.isEmpty(personCode)) {
                    UserBean user = userModel.getUser();
                    CommunityBean community = communityModel.getCommunity();
                    if (user != null && community != null) {
                        view.setLocation(community.getCommID(), user.getMobile());
                    }
                } else {
                    showPersonCode();
                }
                break;
            case "tellavel":
                view.stopBanner();
                break;
            case "ralsalix":
                view.stopBanner();
                break;
        }
    }

    @Override
    public void onShopReset() {
        if (!x.app().getString(R.string.VERSION_TYPE).equals("zdyl")
                && !x.app().getString(R.string.VERSION_TYPE).equals("fl")
                && !x.app().getString(R.string.VERSION_TYPE).equals("tellavel")
                && !x.app().getString(R.string.VERSION_TYPE).equals("ralsalix")
                ) {
            view.showMsg(x.app().getString(R.string.programming));
            return;
        }
        if (!AppSession.getInstance().isLogin()) {
            view.showMsg("请先登录");
            view.stopRefresh();
            return;
        }
        // After the same variant and login gates, each allowed variant calls its own view method.
        switch (x.app().getString(R.string.VERSION_TYPE)) {
            case "zdyl":
                view.clearItems();
                break;
            case "fl":
                view.closeEditor();
                break;
            case "tellavel":
                view.onDisconnected();
                break;
            case "ralsalix":
                view.onDisconnected();
                break;
        }
    }


    private void showPersonCode() {
        UserBean user = userModel.getUser();
        CommunityBean community = communityModel.getCommunity();
        // A missing user, a missing community or an empty code makes this return without any view
        // call.
        if (user == null || community == null || BaseUtils.isEmpty(personCode)) {
            return;
        }
        view.showOrderInfo(community.getCommID(), user.getMobile(), personCode);
    }
}
