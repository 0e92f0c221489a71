/*
 * Drives the city-then-community picker on a CommunityView. onSelectLoading shows the city panel,
 * asks the view for the city list and starts Baidu location. The cities come back through
 * setSelectCityList, which groups them by pinyin initial for the side index. Choosing a city
 * through setSelectHint switches to the community panel and requests that city's communities,
 * which return through setSelectCommunityList. addSelectCommunity registers JPush tags for the
 * chosen community and then stores it through the community model, while onSelectEmpty clears both
 * open models.
 */
package app.home;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClientOption;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.x;

import tw.solvetro.android.bean.CityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.HKOpenModel;
import tw.solvetro.android.model.OpenModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.HKOpenModelImpl;
import tw.solvetro.android.model.impl.OpenModelImpl;
import tw.solvetro.android.view.Celllist;
import tw.solvetro.android.view.CharacterParser;
import tw.solvetro.android.view.CitySortModel;
import app.ui.CommunityView;
import app.ui.contract2.CommunitySelectView;

public class CityPresenter implements CommunitySelectView {

    private CommunityView view;
    /**
     * Persists the chosen community in addSelectCommunity.
     */
    private CommunityModel communityModel;
    /** 汉字转拼音帮助类 */
    private CharacterParser characterParser;

    /**
     * Cleared together with hkOpenModel in onSelectEmpty; no other method here uses either of
     * them.
     */
    private OpenModel openModel;
    private HKOpenModel hkOpenModel;

    public CityPresenter(CommunityView view) {
        this.view = view;
        this.communityModel = new CommunityModelImpl();
        this.characterParser = CharacterParser.getInstance();
        this.openModel = OpenModelImpl.getInstance();
        this.hkOpenModel = new HKOpenModelImpl();
    }

    @Override
    public void onSelectShow() {
        view.initLvAdapter();
        view.initLvCity();
        view.initLvCommunity();

        // 初始化定位
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
        // Asks for address details in each location result and allows GPS to be used.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIgnoreKillProcess(false);

        view.initBDLocation(option);
    }

    @Override
    public void onSelectHide() {
        view.stopBDLocation();
    }

    @Override
    public void setSelectTitle(String message) {
        view.setLocation(message);
    }

    @Override
    public void setSelectKeyword(String message) {
        view.showMessage(message);
    }

    @Override
    public void onSelectRefresh() {
        view.hideProgress();
    }

    /**
     * Builds one CitySortModel per city. The models keep their input order; only the index letters
     * are sorted here.
     */
    @Override
    public void setSelectCityList(List<CityBean> data) {
        List<CitySortModel> lstCity = new ArrayList<>();
        // 首字母集合
        ArrayList<String> indexList = new ArrayList<String>();
        // 遍历获取到每个城市的名称
        for (int i = 0; i < data.size(); i++) {
            String city = data.get(i).City;
            CitySortModel citySort = new CitySortModel();
            citySort.setName(city);
            // 获取汉字拼音
            String pinyin = characterParser.getSelling(city);
            // 获取首个字母
            String Fsb = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (Fsb.matches("[A-Z]")) {
                // A pinyin starting with "zhongqing" is filed under C rather than Z, in both the
                // model and the index.
                if (pinyin.startsWith("zhongqing")) {
                    Fsb = "C";
                    citySort.setSortLetters("C");
                } else {
                    citySort.setSortLetters(Fsb.toUpperCase());
                }

                // 如果首字母集合中已经存在，不添加
                if (!indexList.contains(Fsb))
                    indexList.add(Fsb);
            }
            // A city whose initial is not A–Z is still added, but it gets no sort letter and no
            // index entry, unlike communities, which fall under "#".
            lstCity.add(citySort);
        }

        // 排序首字母
        Collections.sort(indexList);

        // 在界面里显示出来
        view.setIndexText(indexList);

        // The index reaches the view before the city list. For example, cities whose pinyin are
        // shanghai, beijing and baoding give the index [B, S].
        view.setCityList(lstCity);
    }

    @Override
    public void onSelectEnd() {
        view.startBDLocation();
    }

    /**
     * Resets to the city panel with a fresh side bar, shows progress, and starts both the city
     * request and location. onSelectRefresh is the method here that hides the progress.
     */
    @Override
    public void onSelectLoading() {
        // 初始化渲染
        view.hideCommunity();
        view.showCity();
        view.initSideBar();

        view.showProgress(x.app().getString(R.string.loading));

        view.getCityList();

        view.startBDLocation();
    }

    /**
     * Sends the same city request as onSelectLoading, without resetting the panels or restarting
     * location.
     */
    @Override
    public void onSelectDone() {
        view.showProgress(x.app().getString(R.string.loading));

        view.getCityList();
    }

    /**
     * Treats the argument as a city name: it hides the city panel, shows the community panel and
     * requests that city's communities.
     */
    @Override
    public void setSelectHint(String city) {
        view.hideCity();
        view.showCommunity();
        view.showProgress(x.app().getString(R.string.loading));

        view.getCommunityList(city);
    }

    /**
     * Repeats the community request without switching panels, passing the message string as the
     * city argument.
     */
    @Override
    public void setSelectError(String message) {
        view.showProgress(x.app().getString(R.string.loading));

        view.getCommunityList(message);
    }

    @Override
    public void setSelectMessage(String message) {
        view.setTitle(message);

        // Only the exact title "选择城市" shows the retry button; any other title offers a city switch
        // instead.
        if (message.equals("选择城市")) {
            view.showReTryCity();
        } else {
            view.showSwitchCity();
        }
    }

    /**
     * Uses the same grouping as setSelectCityList, but each Celllist also carries its
     * CommunityBean, and names without an A–Z initial share a "#" bucket.
     */
    @Override
    public void setSelectCommunityList(List<CommunityBean> data) {
        List<Celllist> lstCommunity = new ArrayList<>();
        // 首字母集合
        ArrayList<String> indexVillage = new ArrayList<String>();
        // 遍历获取到每个小区的名称
        for (int i = 0; i < data.size(); i++) {
            String community = data.get(i).getCommName();
            Celllist cellList = new Celllist();
            cellList.setName(community);
            cellList.setBean(data.get(i));
            // 获取汉字拼音
            String pinyin = characterParser.getSelling(community);
            // 获取首个字母
            String Fsb = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (Fsb.matches("[A-Z]")) {
                if (pinyin.startsWith("zhongqing")) {
                    Fsb = "C";
                    cellList.setSortLetters("C");
                } else {
                    cellList.setSortLetters(Fsb.toUpperCase());
                }

                // 如果首字母集合中已经存在，不添加
                if (!indexVillage.contains(Fsb))
                    indexVillage.add(Fsb);
            } else {
                // 如果首字母集合中已经存在，不添加
                if (!indexVillage.contains("#"))
                    indexVillage.add("#");
                cellList.setSortLetters("#");
            }
            lstCommunity.add(cellList);
        }

        // 排序首字母
        Collections.sort(indexVillage);

        // 在界面里显示出来
        view.initSideBars();
        // '#' sorts before the letters, so one such name plus one under A yields [#, A]. The side
        // bar is reset before the letters are set.
        view.setVillage(indexVillage);

        view.setCommunityList(lstCommunity);
    }

    @Override
    public void addSelectCommunity(CommunityBean community) {
        // jpush设置标签
        Set<String> tagSet = new HashSet<>();
        // Tags are the corp ID, community ID, city, province and area. The HashSet drops
        // duplicates, so an equal city and area give one tag.
        tagSet.add(String.valueOf(community.getCorpID()));
        tagSet.add(community.getCommID());
        tagSet.add(community.getCity());
        tagSet.add(community.getProvince());
        tagSet.add(community.getArea());
        // JPush validation runs before the view applies the tags, and the community is saved only
        // after tagging.
        Set<String> tagValidSet = JPushInterface.filterValidTags(tagSet);
        view.setJPushTags(tagValidSet);

        // 保存所选小区
        this.communityModel.saveOrUpdate(community);
    }

    @Override
    public void onSelectRetry() {
        view.toMainActivity();
    }

    @Override
    public void onSelectEmpty() {
        // Touches only the two open models, not the view.
        this.openModel.openClean();

        this.hkOpenModel.delHKOpenBean();
    }

    @Override
    public void setSelectCommunity(CommunityBean community) {
        view.toHouseEntrustActivity(community);
    }
}
