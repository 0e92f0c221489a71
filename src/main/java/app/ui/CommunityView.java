/*
 * View contract for a screen that locates the user and then lets them pick a city and a community.
 * It covers starting and stopping location with given client options, and showing or hiding the
 * city and community panels. It also covers filling the city list with its index letters, filling
 * the community list, progress and messages, and navigation to the entrust or main screen.
 */
package app.ui;

import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.view.Celllist;
import tw.solvetro.android.view.CitySortModel;

public interface CommunityView {

    void setTitle(String cityName);

    void initBDLocation(LocationClientOption location);

    void startBDLocation();

    void stopBDLocation();

    void setLocation(String str);

    void showReTryCity();

    void setJPushTags(Set<String> set);

    void setVillage(ArrayList<String> strings);

    void getCommunityList(String communityCode);

    void showCommunity();

    void hideCommunity();

    void getCityList();

    void showCity();

    void hideCity();

    void initSideBars();

    void initLvCity();

    void initLvAdapter();

    void initLvCommunity();

    void initSideBar();

    void showProgress(String msg);

    void hideProgress();

    void setIndexText(ArrayList<String> indexTexts);

    void setCommunityList(List<Celllist> beans);

    void setCityList(List<CitySortModel> beans);

    void showMessage(String msg);

    void toHouseEntrustActivity(CommunityBean community);

    void toMainActivity();

    void showSwitchCity();
}
