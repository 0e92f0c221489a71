/*
 * Drives a paged, tabbed notice list. loadNotifyList and loadMoreNotify both go through load,
 * which requests one page for the current community and tab. showNotifyList then replaces or
 * appends the rows depending on loadingMore and turns load-more on or off. switchTab records the
 * tab, restyles the four tab buttons and starts a refresh. openNotifyDetail builds a detail
 * address from the SERVICE_WEB_URL string resource. loadingMore must still be set when a further
 * page reaches showNotifyList, or that page replaces the list.
 */
package valteria;

import android.view.View;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import ixroto.CommunityNotifyActions;
import notifyview.CommunityNotifyView;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.NotifyInfoBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;

public class CommunityNotifyPresenter implements CommunityNotifyActions {
    private CommunityNotifyView view;
    private CommunityModel model;

    /**
     * Picks which rows are requested and which detail route openNotifyDetail uses; starts at
     * TAB_NOTIFY.
     */
    private int currentTab;

    /**
     * Page number starting at 1; load resets it to 1 unless loading more, and loadMoreNotify
     * advances it first.
     */
    private int pageNum;
    /**
     * Also the load-more threshold: a page with fewer rows than this disables load-more.
     */
    private int pageSize = 10;

    /**
     * Tab codes sent to getNotifyInfo and matched in switchTab and openNotifyDetail.
     */
    public static final int TAB_NOTIFY = 1;
    public static final int TAB_CULTURE = 2;
    public static final int TAB_ACTIVE = 3;
    public static final int TAB_SERVICE = 4;

    /**
     * Set by loadMoreNotify and cleared by a plain load or when a page reaches showNotifyList.
     * While it is set, the request keeps the advanced pageNum.
     */
    boolean loadingMore = false;

    public CommunityNotifyPresenter(CommunityNotifyView view){
        this.view = view;
        model = new CommunityModelImpl();
        currentTab = TAB_NOTIFY;
        pageNum = 1;
    }

    @Override
    public void initView(){
        view.initListView();
        view.initMaterialRefresh();
        view.beginRefresh();
        // The "yinda" build hides the head layout.
        if (x.app().getString(R.string.VERSION_TYPE).equals("yinda")){
            view.setLLHeadVisible(View.GONE);
        }
    }

    @Override
    public void loadNotifyList(){
        loadingMore = false;
        load();
    }

    private void load(){
        CommunityBean community = model.getCommunity();
        // With no community, no request is made and pageNum is not reset.
        if (community == null){
            view.showMsg("数据异常!");
            return;
        }

        if (!loadingMore){
            pageNum = 1;
        }

        // The first load requests page 1 with 10 rows. After two loadMoreNotify calls, each with
        // its result shown in between, pages 2 and then 3 are requested.
        view.getNotifyInfo(community.getId(),pageNum,pageSize,currentTab);
    }

    @Override
    public void loadMoreNotify(){
        pageNum++;
        // The flag must be true before the request is built. Otherwise pageNum is reset to 1 and
        // the result replaces the list instead of extending it.
        loadingMore = true;
        load();
    }

    @Override
    public void switchTab(int type){
        currentTab = type;
        // Every case sets all four buttons, so no earlier selected style is left behind; the end
        // buttons use left and right drawables and the middle two use center ones. An unknown type
        // changes only currentTab before the refresh.
        switch (type){
            case TAB_NOTIFY:
                view.setTvNotifyBackground(R.drawable.btn_aika_left_select);
                view.setTvNotifyTextColor(R.color.white);
                view.setTvCultureBackground(R.drawable.btn_aika_center_unselect);
                view.setTvCultureTextColor(R.color.black);
                view.setTvActiveBackground(R.drawable.btn_aika_center_unselect);
                view.setTvActiveTextColor(R.color.black);
                view.setTvServiceBackground(R.drawable.btn_aika_right_unselect);
                view.setTvServiceTextColor(R.color.black);
                view.setTitleText(R.string.notify_community_notify);
                // In the tellavel and ralsalix builds the culture button takes the right-end
                // drawable instead of the center one. It is unselected here and selected, with a
                // combined title, under TAB_CULTURE.
                if (x.app().getString(R.string.VERSION_TYPE).equals("tellavel")||x.app().getString(R.string.VERSION_TYPE).equals("ralsalix")){
                    view.setTvCultureBackground(R.drawable.btn_aika_right_unselect);
                    view.setTvCultureTextColor(R.color.black);
                }
                break;
            case TAB_CULTURE:
                view.setTvNotifyBackground(R.drawable.btn_aika_left_unselect);
                view.setTvNotifyTextColor(R.color.black);
                view.setTvCultureBackground(R.drawable.btn_aika_center_select);
                view.setTvCultureTextColor(R.color.white);
                view.setTvActiveBackground(R.drawable.btn_aika_center_unselect);
                view.setTvActiveTextColor(R.color.black);
                view.setTvServiceBackground(R.drawable.btn_aika_right_unselect);
                view.setTvServiceTextColor(R.color.black);
                view.setTitleText(R.string.notify_community_culture);
                if (x.app().getString(R.string.VERSION_TYPE).equals("tellavel")||x.app().getString(R.string.VERSION_TYPE).equals("ralsalix")){
                    view.setTitleText(R.string.notify_community_cultureAndActivite);
                    view.setTvCultureBackground(R.drawable.btn_aika_right_select);
                    view.setTvCultureTextColor(R.color.white);
                }
                break;
            case TAB_ACTIVE:
                view.setTvNotifyBackground(R.drawable.btn_aika_left_unselect);
                view.setTvNotifyTextColor(R.color.black);
                view.setTvCultureBackground(R.drawable.btn_aika_center_unselect);
                view.setTvCultureTextColor(R.color.black);
                view.setTvActiveBackground(R.drawable.btn_aika_center_select);
                view.setTvActiveTextColor(R.color.white);
                view.setTvServiceBackground(R.drawable.btn_aika_right_unselect);
                view.setTvServiceTextColor(R.color.black);
                view.setTitleText(R.string.notify_community_active);
                break;
            case TAB_SERVICE:
                view.setTvNotifyBackground(R.drawable.btn_aika_left_unselect);
                view.setTvNotifyTextColor(R.color.black);
                view.setTvCultureBackground(R.drawable.btn_aika_center_unselect);
                view.setTvCultureTextColor(R.color.black);
                view.setTvActiveBackground(R.drawable.btn_aika_center_unselect);
                view.setTvActiveTextColor(R.color.black);
                view.setTvServiceBackground(R.drawable.btn_aika_right_select);
                view.setTvServiceTextColor(R.color.white);
                view.setTitleText(R.string.notify_community_service);
                break;
        }
        // The refresh starts after currentTab is updated, so any load it leads to uses the new
        // tab.
        view.beginRefresh();
    }

    @Override
    public void showNotifyList(List<NotifyInfoBean> list){
        if (list == null){
            list = new ArrayList<>();
        }
        // An empty page shows one message for a further page and another for a first load; the
        // empty list is still set or appended afterwards.
        if (list.size() == 0){
            if (loadingMore){
                view.showMsg("没有更多数据了!");
            }else {
                view.showMsg("暂无数据!");
            }
        }

        // Load-more stays on only after a full page: with pageSize 10, 7 rows turn it off and 10
        // rows keep it on, even if no further rows exist.
        if (list.size()<pageSize){
            view.enableLoadMore(false);
        }else {
            view.enableLoadMore(true);
        }

        // Clearing the flag after appending means the next plain result replaces the list.
        if (loadingMore){
            view.addNotifyList(list);
            loadingMore = false;
        }else {
            view.setNotifyList(list);
        }
    }

    @Override
    public void openNotifyDetail(NotifyInfoBean bean){
        CommunityBean communityBean = model.getCommunity();
        // A null entry or a missing community shows an error and opens nothing.
        if (bean == null || communityBean == null){
            view.showMsg("数据错误!");
            return;
        }
        // Activity and notice entries open through toNewWebViewDetail with the info id; culture,
        // service and any other tab use toNotifyWebDetail. With community id 12 and info id 34, a
        // notice opens <base>CommunityInfo/CommunityInfoDetail?CommunityId=12&InfoId=34, where
        // <base> is SERVICE_WEB_URL.
        switch (currentTab){
            case TAB_ACTIVE:
                view.toNewWebViewDetail(x.app().getString(R.string.SERVICE_WEB_URL) + "CommunityInfo/CommActivitiesDetail?" +
                        "CommunityId=" + communityBean.getId() + "&ActivitiesID=" + bean.getInfoID(),currentTab,bean.getInfoID());
                break;
            case TAB_NOTIFY:
                view.toNewWebViewDetail(x.app().getString(R.string.SERVICE_WEB_URL) + "CommunityInfo/CommunityInfoDetail?" +
                        "CommunityId=" + communityBean.getId() + "&InfoId=" + bean.getInfoID(),currentTab,bean.getInfoID());
                break;
            default:
                view.toNotifyWebDetail(x.app().getString(R.string.SERVICE_WEB_URL) + "CommunityInfo/CommunityInfoDetail?" +
                        "CommunityId=" + communityBean.getId() + "&InfoId=" + bean.getInfoID(),currentTab);
                break;
        }
    }
}
