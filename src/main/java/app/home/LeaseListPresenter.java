/*
 * Drives a paged, filterable list of house listings for either rent ("租售") or transfer ("转让").
 * Fields hold the filters (type, city, community id, room size, price range) and the paging state.
 * Most filter setters update them and call onCommunityHide, which restarts at page 1 and asks the
 * view to fetch with every current filter; onCommunityRefresh fetches the next page instead.
 * Results come back through setLeaseHouseList, which replaces or appends. City choice is a chain:
 * getCity, setCityList, setCommunityAddress, getCommunityList, setCommunityList, showCommunity.
 * The Empty/Error, Loading/Done and Retry/End callbacks open and close the city, size and price
 * menus.
 */
package app.home;

import android.util.Log;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.contract2.CommunityView;
import app.ui.view.LeaseFilterView;
import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.CityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.LeaseHouseInfoBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.CharacterParser;
import tw.solvetro.android.view.CitySortModel;
import tw.solvetro.android.view.PinyinComparator;

public class LeaseListPresenter implements CommunityView {

    private LeaseFilterView view;
    private CommunityModel communityModel;
    private CharacterParser characterParser;
    /**
     * Starts true in the constructor and is cleared by the first onCommunityHide, so getCity is
     * requested once per presenter.
     */
    private boolean firstLoad;//第一次进入
    /**
     * Always "租售" or "转让" once constructed; it picks the price table in setCommunityTitle and is
     * passed to initAmountData.
     */
    private String leaseType = "";
    /**
     * setLeaseHouseList tests for a short page against a literal 10 rather than this field, so
     * both must change together.
     */
    private int pageSize = 10;
    private int pageIndex = 1;
    private String cityName = "";
    private String communityId = "";
    private String sizeFilter = "";
    private boolean isLoadingMore;
    private int minPrice = 0;
    /**
     * Starting upper bound; setCommunityIndex resets to the same 99999999, while the "全部" choice
     * in setCommunityTitle uses 999999 for rent and 999999999 for transfer.
     */
    private int maxPrice = 99999999;

    public LeaseListPresenter(LeaseFilterView view) {
        this.view = view;
        communityModel = new CommunityModelImpl();
        characterParser = CharacterParser.getInstance();
        firstLoad = true;
        leaseType = "租售";
    }



    @Override
    public void setCommunityName(String title) {
        // Only the exact title "租房" selects rent; any other title, including null, selects
        // transfer.
        if ("租房".equals(title)){
            leaseType = "租售";
        }else {
            leaseType = "转让";
        }
        view.initLvLease();
        view.initMaterialRefresh();
        view.enableLoadMore(true);
        view.initPopupView();
        view.initSizeData();
        view.initAmountData(leaseType);
        view.initLvAdapter();
        view.initLvCity();
        view.initLvCommunity();

        // Runs after all view setup; on the first call firstLoad is still true, so it also
        // requests the city list along with the first page.
        onCommunityHide();

    }

    @Override
    public void setCommunityIndex(int position) {
        // Position 0 is rent and any other value is transfer. The price range is reset below
        // because the two types use different price tables, so a range from one table must not be
        // sent with the other.
        if (position == 0) {
            leaseType = "租售";
            view.setTvRentTextColor(R.color.white);
            view.setTvRentBackground(R.drawable.btn_aika_left_select);
            view.setTvBuyTextColor(R.color.black);
            view.setTvBuyBackground(R.drawable.btn_aika_right_unselect);
        } else {
            leaseType = "转让";
            view.setTvRentTextColor(R.color.black);
            view.setTvRentBackground(R.drawable.btn_aika_left_unselect);
            view.setTvBuyTextColor(R.color.white);
            view.setTvBuyBackground(R.drawable.btn_aika_right_select);

        }

        view.initAmountData(leaseType);
        minPrice = 0;
        maxPrice = 99999999;
        view.setTvAmountText("价格");
        onCommunityHide();
    }

    @Override
    public void onCommunityShow() {
        if (AppSession.getInstance().isLogin()) {
            view.toSend();
        } else {
            view.toLogin();
        }
    }

    @Override
    public void onCommunityHide() {


        if (firstLoad) {//首次加载时获取城市
            firstLoad = false;
            view.getCity();
        }
        // Every call restarts at page 1 and drops any pending load-more, so a filter change never
        // keeps a later page.
        isLoadingMore = false;
        pageIndex = 1;
        view.getLeaseHouseList(leaseType, cityName, communityId, sizeFilter, minPrice, maxPrice, pageIndex, pageSize);


    }

    @Override
    public void onCommunityRefresh() {
        // setLeaseHouseList or a filter reload through onCommunityHide clears the flag, so
        // pageIndex keeps growing until one of them runs.
        pageIndex ++;
        // Set after the page bump so setLeaseHouseList appends this page instead of replacing the
        // list.
        isLoadingMore = true;
        view.getLeaseHouseList(leaseType, cityName, communityId, sizeFilter, minPrice, maxPrice, pageIndex, pageSize);
    }

    @Override
    public void setCityList(List<CityBean> citys) {
        //显示拼音
        List<CitySortModel> sourceDateList = new ArrayList<>();
        // citys must not be null; each city becomes a sort entry whose letter comes from the first
        // character of its pinyin.
        for (int i = 0; i < citys.size(); i++) {
            String cityName = citys.get(i).City;
            CitySortModel sortModel = new CitySortModel();
            sortModel.setName(cityName);

            //汉字转换成拼音
            String pinyin = characterParser.getSelling(cityName);
            // substring(0, 1) needs pinyin to be at least one character long.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                // Pinyin starting with "zhongqing" is filed under C rather than Z; entries whose
                // first character is not A-Z get no sort letter but are still added.
                if (pinyin.startsWith("zhongqing")) {
                    sortModel.setSortLetters("C");
                } else {
                    sortModel.setSortLetters(sortString.toUpperCase());
                }
            }
            sourceDateList.add(sortModel);

        }
        // Sorting happens before "全部" is inserted, so that entry stays first whatever the
        // comparator does with "#".
        Collections.sort(sourceDateList, new PinyinComparator());//排序

        CitySortModel sortModel = new CitySortModel();
        sortModel.setName("全部");
        sortModel.setSortLetters("#");
        sourceDateList.add(0, sortModel);//添加到第一个
        // Reloading cities clears the chosen city; the following setCommunityList then sees an
        // empty city, shows an empty community list and clears communityId.
        cityName = "";
        view.setCityList(sourceDateList);
        setCommunityList((List<CommunityBean>) null);


    }

    @Override
    public void showCommunity(CommunityBean community) {

        // A null community changes no filter but still closes the popup and reloads page 1.
        if (community != null) {
            // "全部小区" is the head entry added by setCommunityList and carries no id, so it clears
            // the community filter and shows the city name again.
            if (community.getCommName().equals("全部小区")) {
                communityId = "";
                view.setTvCityText(cityName);

            } else {
                view.setTvCityText(community.getCommName());
                communityId = community.getId();
            }
        }
        //关闭弹出窗口
        view.DismissCityPopupWindow();
        //刷新数据
        onCommunityHide();


    }

    @Override
    public void onCommunityEmpty() {
        // Opens the city menu with the highlight colour and up arrow; onCommunityError restores
        // black and the down arrow.
        view.setTvCityTextColor(R.color.main_selected_color);
        view.setIvCityImage(R.mipmap.drop_up);
        view.showCityMenu();



    }

    @Override
    public void onCommunityError() {
        view.setTvCityTextColor(R.color.black);
        view.setIvCityImage(R.mipmap.drop_down);

    }

    @Override
    public void onCommunityLoading() {
        view.setTvSizeTextColor(R.color.main_selected_color);
        view.setIvSizeImage(R.mipmap.drop_up);
        view.showSizeMenu();


    }

    @Override
    public void onCommunityDone() {
        view.setTvSizeTextColor(R.color.black);
        view.setIvSizeImage(R.mipmap.drop_down);
    }

    @Override
    public void onCommunityRetry() {
        view.setTvAmountTextColor(R.color.main_selected_color);
        view.setIvAmountImage(R.mipmap.drop_up);
        view.showAmountMenu();

    }

    @Override
    public void onCommunityEnd() {
        view.setTvAmountTextColor(R.color.black);
        view.setIvAmountImage(R.mipmap.drop_down);

    }

    @Override
    public void setLeaseHouseList(List<LeaseHouseInfoBean> beans) {
        if (beans == null) {
            beans = new ArrayList<>();
        }

        // An empty page reports "no more data" when loading more and "no data" on a fresh load;
        // the empty list is still applied below.
        if (beans.size()==0) {
            if (isLoadingMore) {
                view.showMsg("没有更多数据了!");
            } else {
                view.showMsg("暂无数据!");
            }

        }

        // A page shorter than 10 is treated as the last: 7 items turn load-more off, while exactly
        // 10 keep it on, so the next request may come back empty and show the no-more message.
        if (beans.size()<10){
            view.enableLoadMore(false);
        }else {
            view.enableLoadMore(true);
        }
        // The flag is cleared after one append, so the next response replaces the list unless
        // onCommunityRefresh sets it again.
        if (isLoadingMore) {
            isLoadingMore = false;
            view.addLeaseHouseList(beans);
        }else {
            view.setLeaseHouseList(beans);
        }
    }

    @Override
    public void setCommunityAddress(String name) {
        // "全部" clears city and community and reloads at once. Any other name only stores the city
        // and requests its communities; the house list is not refetched until a community is
        // chosen in showCommunity.
        if (name.equals("全部")) {
            view.setTvCityText("城市");
            cityName = "";
            communityId = "";
            setCommunityList((List<CommunityBean>) null);
            //关闭弹出窗口
            view.DismissCityPopupWindow();
            //刷新数据
            onCommunityHide();
        } else {
            view.setTvCityText(name);
            // cityName is stored before getCommunityList so setCommunityList sees a city and
            // prepends "全部小区".
            cityName = name;
            //请求小区数据
            view.getCommunityList(name);
        }
    }

    @Override
    public void setCommunityList(List<CommunityBean> communitys) {
        // The incoming list is changed in place by the add below.
        if (communitys == null) {
            communitys = new ArrayList<>();
        }
        if (!BaseUtils.isEmpty(cityName)) {

            CommunityBean bean = new CommunityBean();
            bean.setCommName("全部小区");
            communitys.add(0, bean);
        }


        // Any new community list clears the community filter, so an id from another city is never
        // sent.
        communityId = "";
        view.setCommunityList(communitys);


    }

    @Override
    public void setCommunityPhone(String name) {
        // "全部" sends an empty size filter and restores the "厅室" label; any other name is sent as
        // the filter text itself.
        if (name.equals("全部")) {
            sizeFilter = "";
            view.setTvSizeText("厅室");
        } else {
            view.setTvSizeText( name);
            sizeFilter = name;
        }
        view.DismissSizePopupWindow();
        onCommunityHide();

    }

    @Override
    public void setCommunityTitle(String name) {
        if (leaseType.equals("租售")) {//是否是租售,租售和转让价格不一样
            if (name.equals("全部")) {
                minPrice = 0;
                // For rent, "全部" uses 999999 as the upper bound, which also caps "5500元以上".
                maxPrice = 999999;
                view.setTvAmountText("价格");
            } else {
                view.setTvAmountText(name);

                // Names are matched to fixed labels; for example, "1000-1500元" sets 1000 to 1500.
                // A name matching no label still becomes the button text but leaves the previous
                // range in place.
                if (name.equals("500元以下")) {
                    minPrice = 0;
                    maxPrice = 500;
                }
                if (name.equals("500-1000元")) {
                    minPrice = 500;
                    maxPrice = 1000;
                }
                if (name.equals("1000-1500元")) {
                    minPrice = 1000;
                    maxPrice = 1500;
                }
                if (name.equals("1500-2000元")) {
                    minPrice = 1500;
                    maxPrice = 2000;
                }
                if (name.equals("2000-3000元")) {
                    minPrice = 2000;
                    maxPrice = 3000;
                }
                if (name.equals("3000-4500元")) {
                    minPrice = 3000;
                    maxPrice = 4500;
                }
                if (name.equals("4500-5500元")) {
                    minPrice = 4500;
                    maxPrice = 5500;
                }
                if (name.equals("5500元以上")) {
                    minPrice = 5500;
                    maxPrice = 999999;
                }
            }

        } else {
            Log.e("查看勾选的状态",name);

            // Transfer prices are in yuan, so "50-80万元" becomes 500000 to 800000, and "全部" widens
            // the top to 999999999.
            if (name.equals("全部")) {
                minPrice = 0;
                maxPrice = 999999999;
                view.setTvAmountText("价格");
            } else {
                view.setTvAmountText(name);
                if (name.equals("50万元以下")) {
                    minPrice = 0;
                    maxPrice = 500000;
                }
                if (name.equals("50-80万元")) {
                    minPrice = 500000;
                    maxPrice = 800000;
                }
                if (name.equals("80-130万元")) {
                    minPrice = 800000;
                    maxPrice = 1300000;
                }
                if (name.equals("130-200万元")) {
                    minPrice = 1300000;
                    maxPrice = 2000000;
                }
                if (name.equals("200-300万元")) {
                    minPrice = 2000000;
                    maxPrice = 3000000;
                }
                if (name.equals("300-400万元")) {
                    minPrice = 3000000;
                    maxPrice = 4000000;
                }
                if (name.equals("400-500万元")) {
                    minPrice = 4000000;
                    maxPrice = 5000000;
                }
                if (name.equals("500万元以上")) {
                    minPrice = 5000000;
                    maxPrice = 999999999;
                }
            }
        }
        // Every price choice closes the popup and reloads from page 1.
        view.DismissAmountPopupWindow();
        onCommunityHide();
    }

    @Override
    public void showLeaseHouse(LeaseHouseInfoBean bean) {
        if (bean == null) {
            view.showMsg("数据错误");
        } else {
            view.toHouseDetail(bean);
        }
    }
}
