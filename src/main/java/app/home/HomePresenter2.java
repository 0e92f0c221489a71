/*
 * Drives the home screen: it sets up the pager and bottom tabs, starts the door SDK picked by the
 * VERSION_TYPE string resource, switches tab highlighting, and requests, caches and shows door
 * keys. Every call forwards UI work to the HomeView passed in, and each method reads the stored
 * user and community through the models when it runs rather than keeping them in fields. Door keys
 * follow a fixed path. onDoorKeyHide asks the view to fetch keys for the current community and the
 * user's mobile. setDoorKeyList then saves a fresh list or falls back to the saved one.
 */
package app.home;

import android.app.Activity;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import app.ui.HomeView;
import app.ui.contract2.DoorKeyView;
import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.UpdatePatchInfo;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.ZdylOpenDoorKeyBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.ZdylOpenDoorModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.model.impl.ZdylOpenDoorModelImpl;

public class HomePresenter2 implements DoorKeyView {

    /**
     * Set once by the constructor and never checked for null, so a null view makes every method
     * throw on its first call.
     */
    private HomeView view;
    private CommunityModel communityModel;
    private UserModel userModel;
    private ZdylOpenDoorModel openDoorModel;
    private UpdatePatchInfo updatePatchInfo;

    public HomePresenter2(HomeView view) {
        this.view = view;
        communityModel = new CommunityModelImpl();
        userModel = new UserModelImpl();
        openDoorModel = new ZdylOpenDoorModelImpl();
    }

    @Override
    public void onDoorKeyShow() {
        // Setup runs in a fixed order: pager, click handlers, update check, then the SDK init
        // chosen below, so the SDK starts only after the view is wired.
        view.initViewPage();
        view.initOnClick();
        view.checkUpdate();

        // "tellavel" and "ralsalix" share one init. Unknown values start no SDK.
        switch (x.app().getString(R.string.VERSION_TYPE)) {
            // "zdyl" is also the only build type for which onDoorKeyHide asks for door keys.
            case "zdyl":
                view.initMiaoDouSDK();
                break;
            case "rsh":
                view.initRshSdk();
                break;
            case "tellavel":
            case "ralsalix":
                view.initTellavel();
                break;
            default:
                break;
        }

    }

    /**
     * 切换选择底部导航
     */
    @Override
    public void setDoorKeyState(int currentIndex) {

        // currentIndex is a view id, not a position. Each case marks one tab as pressed (press
        // icon, main_selected_color), sets the other four to the normal icon and black, then moves
        // the pager. The page order differs from the case order: ll_my goes to page 3 and
        // ll_neighbourhood to page 4.
        switch (currentIndex) {
            case R.id.ll_index:
                view.setIvIndexImageResource(R.mipmap.home_index_press);
                view.setTvIndexTextColor(R.color.main_selected_color);

                view.setIvLeaseImageResource(R.mipmap.home_lease_nomal);
                view.setTvLeaseTextColor(R.color.black);

                view.setIvShopImageResource(R.mipmap.home_shop_nomal);
                view.setTvShopTextColor(R.color.black);

                view.setIvMyImageResource(R.mipmap.home_my_nomal);
                view.setTvMyTextColor(R.color.black);

                view.setIvNeighbourhoodImageResource(R.mipmap.home_neighbour_nomal);
                view.setTvNeighbourhoodTextColor(R.color.black);

                view.setCurrentItem(0);
                break;
            case R.id.ll_lease:

                view.setIvIndexImageResource(R.mipmap.home_index_nomal);
                view.setTvIndexTextColor(R.color.black);

                view.setIvLeaseImageResource(R.mipmap.home_lease_press);
                view.setTvLeaseTextColor(R.color.main_selected_color);

                view.setIvShopImageResource(R.mipmap.home_shop_nomal);
                view.setTvShopTextColor(R.color.black);

                view.setIvMyImageResource(R.mipmap.home_my_nomal);
                view.setTvMyTextColor(R.color.black);

                view.setIvNeighbourhoodImageResource(R.mipmap.home_neighbour_nomal);
                view.setTvNeighbourhoodTextColor(R.color.black);
                view.setCurrentItem(1);
                break;
            case R.id.ll_shop:
                view.setIvIndexImageResource(R.mipmap.home_index_nomal);
                view.setTvIndexTextColor(R.color.black);

                view.setIvLeaseImageResource(R.mipmap.home_lease_nomal);
                view.setTvLeaseTextColor(R.color.black);

                view.setIvShopImageResource(R.mipmap.home_shop_press);
                view.setTvShopTextColor(R.color.main_selected_color);

                view.setIvMyImageResource(R.mipmap.home_my_nomal);
                view.setTvMyTextColor(R.color.black);

                view.setIvNeighbourhoodImageResource(R.mipmap.home_neighbour_nomal);
                view.setTvNeighbourhoodTextColor(R.color.black);
                view.setCurrentItem(2);
                break;
            case R.id.ll_neighbourhood:
                view.setIvIndexImageResource(R.mipmap.home_index_nomal);
                view.setTvIndexTextColor(R.color.black);

                view.setIvLeaseImageResource(R.mipmap.home_lease_nomal);
                view.setTvLeaseTextColor(R.color.black);

                view.setIvShopImageResource(R.mipmap.home_shop_nomal);
                view.setTvShopTextColor(R.color.black);

                view.setIvMyImageResource(R.mipmap.home_my_nomal);
                view.setTvMyTextColor(R.color.black);

                view.setIvNeighbourhoodImageResource(R.mipmap.home_neighbour_press);
                view.setTvNeighbourhoodTextColor(R.color.main_selected_color);

                // Neighbourhood is page 4 while My is page 3, so these indexes must track the
                // pager's own page order.
                view.setCurrentItem(4);
                break;
            case R.id.ll_my:
                view.setIvIndexImageResource(R.mipmap.home_index_nomal);
                view.setTvIndexTextColor(R.color.black);

                view.setIvLeaseImageResource(R.mipmap.home_lease_nomal);
                view.setTvLeaseTextColor(R.color.black);

                view.setIvShopImageResource(R.mipmap.home_shop_nomal);
                view.setTvShopTextColor(R.color.black);

                view.setIvMyImageResource(R.mipmap.home_my_press);
                view.setTvMyTextColor(R.color.main_selected_color);

                view.setIvNeighbourhoodImageResource(R.mipmap.home_neighbour_nomal);
                view.setTvNeighbourhoodTextColor(R.color.black);
                view.setCurrentItem(3);
                break;
            // An unknown id leaves every tab and the pager unchanged.
            default:
                break;
        }

    }

    @Override
    public void onDoorKeyHide() {
        // Only the "zdyl" build type fetches keys here; every other value does nothing.
        switch (x.app().getString(R.string.VERSION_TYPE)) {
            case "zdyl":
                UserBean user = userModel.getUser();
                // Both a logged-in session and a stored user are required; with no stored
                // community the request is skipped without any message.
                if (AppSession.getInstance().isLogin() && user != null) {
                    CommunityBean community = communityModel.getCommunity();
                    if (community != null) {
                        view.getOpenDoorKey(community.getCommID(), user.getMobile());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setDoorKeyList(List<ZdylOpenDoorKeyBean> beans) {
        // null means "show the saved list"; a non-null list, even an empty one, replaces the saved
        // list before being shown.
        if (beans == null) {
            beans = openDoorModel.loadKeyList();
        } else {
            openDoorModel.saveKeyList(beans);
        }
        // The saved list may itself be null, so the view always gets a non-null list, possibly
        // empty.
        if (beans == null) {
            beans = new ArrayList<>();
        }
        view.setKeyList(beans);
    }

    @Override
    public void bindDoorKeyActivity(Activity activity) {
        // Both values are read up front, but the user is checked first: with neither present only
        // the login message appears, and isOpenBlue runs only when both exist.
        UserBean user = userModel.getUser();
        CommunityBean community = communityModel.getCommunity();
        if (user == null) {
            view.showMsg("登录失效请从新登录");
        } else if (community == null) {
            view.showMsg("请选择小区");
        } else {
            view.isOpenBlue();
        }
    }

}
