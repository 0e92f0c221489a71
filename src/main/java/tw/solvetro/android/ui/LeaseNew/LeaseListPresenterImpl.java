/*
 * Drives the lease list, its filters and its paging. refresh resets to page 1 and is called by
 * every filter or search change, so the list always restarts with all filters applied together.
 * loadMore advances the page and sets loadingMore, and onLeaseHouseListLoaded uses that flag to
 * either append the rooms or replace the list. City selection takes two steps: picking a city asks
 * the view for its communities, and picking a community (or the all-community entry) triggers the
 * reload.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.content.Intent;
import android.view.View;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.solvetro.android.bean.CityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.Lease.QualityRoomsBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.CharacterParser;
import tw.solvetro.android.view.CitySortModel;
import tw.solvetro.android.view.PinyinComparator;

/**
 * Keeps every filter of the lease list and sends all of them with each page request, so a filter
 * change reloads page 1 with the others kept.
 * Request values: city = city name, area = chosen community name, type = "租" for 租房, "售" for
 * 二手房, the label otherwise (the server matches it inside BussType), amountStr = price label in
 * yuan (万 labels are converted, e.g. "50-80万元" → "500000-800000元"), sortType = room-count label
 * ("一室" … "五室以上"), searchContent = search box text. "全部" entries send "".
 */
public class LeaseListPresenterImpl implements LeaseListContract.LeaseListPresenter {

    /**
     * Label of the "all" entry in the city, size and amount menus; choosing it clears that filter
     * to "".
     */
    private static final String ALL = "全部";
    /**
     * Placeholder entry that is only prepended when a city is set; choosing it clears the
     * community but keeps the city.
     */
    private static final String ALL_COMMUNITY = "全部小区";

    private LeaseListContract.LeaseListView view;
    private CharacterParser characterParser;
    /**
     * leaseLabel is the screen's title and chooses the amount menu and tab text; leaseType is the
     * value sent as type.
     */
    private String leaseLabel = "";
    private String leaseType = "";
    private String cityName = "";
    private String area = "";
    private String size = "";
    private String amount = "";
    private String search = "";
    /**
     * 1-based: refresh sets it to 1 and each loadMore adds one before requesting.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    /**
     * True from loadMore until its result arrives; refresh clears it so that a refresh's result
     * replaces the list.
     */
    private boolean loadingMore;

    public LeaseListPresenterImpl(LeaseListContract.LeaseListView view) {
        this.view = view;
        characterParser = CharacterParser.getInstance();
    }

    @Override
    public void init(Intent intent) {
        String label = intent == null ? null : intent.getStringExtra(LeaseListActivity.LEASE_TYPE);
        // A missing label falls back to "租房". Traced: "租房" contains 租 and sends "租", "二手房" sends
        // "售", and any other label such as a parking one is sent as it is.
        leaseLabel = BaseUtils.isEmpty(label) ? "租房" : label;
        if (leaseLabel.contains("租")) {
            leaseType = "租";
        } else if (leaseLabel.equals("二手房")) {
            leaseType = "售";
        } else {
            leaseType = leaseLabel;
        }
        view.initTitleBar(leaseLabel);
        view.initListener();
        view.initPopupView();
        view.initLvAdapter();
        view.initLvCity();
        view.initLvCommunity();
        view.initSizeData();
        view.initAmountData(leaseLabel);
        view.initLvLease();
        view.initMaterialRefresh();
        view.enableLoadMore(true);
        // The city request and the first page request go out together; the list does not wait for
        // the cities.
        view.getCity();
        refresh();
    }

    @Override
    public void refresh() {
        loadingMore = false;
        pageIndex = 1;
        request();
    }

    @Override
    public void loadMore() {
        loadingMore = true;
        // E.g. from a fresh list, two loadMore calls request page 3.
        pageIndex++;
        request();
    }

    private void request() {
        view.getLeaseHouseList(cityName, area, leaseType, amount, size, search, pageIndex, pageSize);
    }

    @Override
    public void onSearchTextChanged(String text) {
        // Null becomes "" and spaces at either end are dropped; each change reloads page 1.
        search = text == null ? "" : text.trim();
        refresh();
    }

    @Override
    public void onCityFilterClick() {
        // The tab is highlighted with an up arrow while its menu is open; the matching dismiss
        // callback restores black text and a down arrow.
        view.setTvCityTextColor(R.color.main_selected_color);
        view.setIvCityImage(R.mipmap.drop_up);
        view.showCityMenu();
    }

    @Override
    public void onSizeFilterClick() {
        view.setTvSizeTextColor(R.color.main_selected_color);
        view.setIvSizeImage(R.mipmap.drop_up);
        view.showSizeMenu();
    }

    @Override
    public void onAmountFilterClick() {
        view.setTvAmountTextColor(R.color.main_selected_color);
        view.setIvAmountImage(R.mipmap.drop_up);
        view.showAmountMenu();
    }

    @Override
    public void onCityMenuDismiss() {
        view.setTvCityTextColor(R.color.black);
        view.setIvCityImage(R.mipmap.drop_down);
    }

    @Override
    public void onSizeMenuDismiss() {
        view.setTvSizeTextColor(R.color.black);
        view.setIvSizeImage(R.mipmap.drop_down);
    }

    @Override
    public void onAmountMenuDismiss() {
        view.setTvAmountTextColor(R.color.black);
        view.setIvAmountImage(R.mipmap.drop_down);
    }

    /**
     * Cities sorted by pinyin initial (重庆 under C), with "全部" first.
     */
    @Override
    public void onCityListLoaded(List<CityBean> cityList) {
        List<CitySortModel> models = new ArrayList<>();
        if (cityList != null) {
            for (CityBean city : cityList) {
                // Cities without a name are left out of the menu.
                if (BaseUtils.isEmpty(city.City)) {
                    continue;
                }
                CitySortModel model = new CitySortModel();
                model.setName(city.City);
                String pinyin = characterParser.getSelling(city.City);
                // Index letter is the upper-cased first letter of the pinyin, e.g. "beijing" gives
                // "B"; an empty pinyin or a non A–Z letter goes under "#".
                String letter = BaseUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
                if (!letter.matches("[A-Z]")) {
                    letter = "#";
                } else if (pinyin.startsWith("zhongqing")) {
                    letter = "C";
                }
                model.setSortLetters(letter);
                models.add(model);
            }
        }
        // Sorting runs before "全部" is inserted, so it stays first whatever the comparator does
        // with "#".
        Collections.sort(models, new PinyinComparator());
        CitySortModel all = new CitySortModel();
        all.setName(ALL);
        all.setSortLetters("#");
        models.add(0, all);
        view.setCityList(models);
        // Clears any communities left from a previously chosen city.
        view.setCommunityList(new ArrayList<CommunityBean>());
    }

    /**
     * "全部" clears city and community and reloads at once; a named city first loads its
     * communities, and the list reloads when one is picked.
     */
    @Override
    public void onCitySelected(String name) {
        if (BaseUtils.isEmpty(name) || ALL.equals(name)) {
            cityName = "";
            area = "";
            view.setTvCityText("城市");
            view.setCommunityList(new ArrayList<CommunityBean>());
            view.DismissCityPopupWindow();
            refresh();
        } else {
            cityName = name;
            // The old community is dropped, but nothing is reloaded yet; cityName is already set,
            // so any later refresh, such as a search, uses the new city even if no community is
            // picked.
            area = "";
            view.setTvCityText(name);
            view.getCommunityList(name);
        }
    }

    @Override
    public void onCommunityListLoaded(List<CommunityBean> communityList) {
        // The placeholder is inserted into the list that was passed in, not into a copy.
        List<CommunityBean> list = communityList == null ? new ArrayList<CommunityBean>() : communityList;
        if (!BaseUtils.isEmpty(cityName)) {
            CommunityBean all = new CommunityBean();
            all.setCommName(ALL_COMMUNITY);
            list.add(0, all);
        }
        view.setCommunityList(list);
    }

    @Override
    public void onCommunitySelected(CommunityBean community) {
        // A null community still closes the popup and reloads with the filters unchanged.
        if (community != null) {
            if (ALL_COMMUNITY.equals(community.getCommName())) {
                area = "";
                // With no community chosen the tab shows the city name.
                view.setTvCityText(cityName);
            } else {
                area = community.getCommName();
                view.setTvCityText(community.getCommName());
            }
        }
        view.DismissCityPopupWindow();
        refresh();
    }

    @Override
    public void onSizeSelected(String label) {
        if (BaseUtils.isEmpty(label) || ALL.equals(label)) {
            size = "";
            view.setTvSizeText("房型");
        } else {
            size = label;
            view.setTvSizeText(label);
        }
        view.DismissSizePopupWindow();
        refresh();
    }

    @Override
    public void onAmountSelected(String label) {
        if (BaseUtils.isEmpty(label) || ALL.equals(label)) {
            amount = "";
            // The empty tab reads 租金 for rental labels and 价格 for the others.
            view.setTvAmountText(leaseLabel.contains("租") ? "租金" : "价格");
        } else {
            amount = toYuan(label);
            view.setTvAmountText(label);
        }
        view.DismissAmountPopupWindow();
        refresh();
    }

    /**
     * Rewrites the numbers of a "万" label in yuan, e.g. "130-200万元" → "1300000-2000000元" and
     * "500万元以上" → "5000000元以上". Yuan labels are returned unchanged.
     */
    private static String toYuan(String label) {
        // Labels already in yuan pass through, e.g. "1000-2000元" is sent as it is.
        if (!label.contains("万")) {
            return label;
        }
        // 万 is removed first, then each run of digits is multiplied by 10000: "50-80万元" becomes
        // "50-80元" and then "500000-800000元". The replacements contain only digits, so
        // appendReplacement sees no group references.
        Matcher matcher = Pattern.compile("\\d+").matcher(label.replace("万", ""));
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, String.valueOf(Long.parseLong(matcher.group()) * 10000));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    @Override
    public void onLeaseHouseListLoaded(List<QualityRoomsBean> roomsList) {
        List<QualityRoomsBean> list = roomsList == null ? new ArrayList<QualityRoomsBean>() : roomsList;
        // An empty page only prompts when it came from loadMore; an empty refresh shows the
        // no-content view instead.
        if (list.isEmpty() && loadingMore) {
            view.showMsg("没有更多数据了!");
        }
        // Load more stays on only after a full page, e.g. 10 rooms keep it on and 7 turn it off;
        // refresh results count the same way.
        view.enableLoadMore(list.size() >= pageSize);
        if (loadingMore) {
            loadingMore = false;
            view.addLeaseHouseList(list);
        } else {
            view.setLeaseHouseList(list);
            // The no-content view is only updated when the list is replaced, so an empty extra
            // page leaves the rooms already shown.
            view.setNoContentVisible(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
