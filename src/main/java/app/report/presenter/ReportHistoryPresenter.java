/*
 * Drives a paged list of report history with a public tab, an indoor tab and a house selector.
 * start makes the first bound house of the current community the user's current house, then sets
 * up the list and starts a refresh. refresh and loadMore both go through load, which checks
 * community, user and house and asks the view to fetch one page. Results come back through
 * showHistoryList, which either replaces or appends depending on loadingMore. The fields
 * reportType, pageIndex and loadingMore are shared by all of these calls.
 */
package app.report.presenter;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.ReportHistoryBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;
import view.report.ReportHistoryView;

public class ReportHistoryPresenter implements presenter.report.ReportHistoryPresenter {

    private ReportHistoryView view;
    private UserModel userModel;
    private CommunityModel communityModel;
    /**
     * Holds TYPE_PUBLIC or TYPE_INDOOR. load sends any value other than TYPE_PUBLIC down the
     * indoor request.
     */
    private int reportType;
    public static final int TYPE_PUBLIC = 1;
    public static final int TYPE_INDOOR = 2;
    /**
     * Page numbers start at 1. load resets this to 1 on a plain refresh, and loadMore increments
     * it.
     */
    private int pageIndex;
    /**
     * Each request asks for 10 rows.
     */
    private int pageSize = 10;
    /**
     * true while a page is being appended rather than replacing the list; set by loadMore and
     * cleared in showHistoryList or by a plain refresh.
     */
    boolean loadingMore = false;

    /**
     * A new presenter starts on the indoor tab at page 1.
     */
    public ReportHistoryPresenter(ReportHistoryView view) {
        this.view = view;
        userModel = new UserModelImpl();
        communityModel = new CommunityModelImpl();
        reportType = TYPE_INDOOR;
        pageIndex = 1;
    }


    /**
     * @return void
     * @Title: start
     */
    @Override
    public void start() {
        // The current house is cleared and "请选择" is shown in three cases: user or community is
        // missing, the user has no bound houses there, or the first entry is null. Otherwise the
        // first entry becomes current. For example, "A", "101" and customer "X" give "A101( X )".
        // The list setup and beginRefresh run in every case.
        UserBean user = userModel.getUser();
        CommunityBean community = communityModel.getCommunity();
        if(user==null||community==null){
            if (user != null) {
                user.setCurrBindCommunityBean(null);
            }
            view.setCurrHouseName("请选择");
        }else {
            List<BindCommunityBean> bindCommunityList = user.getBindCommunity(community);
            if(bindCommunityList==null||bindCommunityList.size()<=0){
                user.setCurrBindCommunityBean(null);
                view.setCurrHouseName("请选择");
            }else {
                BindCommunityBean communityBean = bindCommunityList.get(0);
                if(communityBean!=null) {
                    user.setCurrBindCommunityBean(communityBean);
                    view.setCurrHouseName(communityBean.getCommName()+communityBean.getRoomSign()+"( "+communityBean.getCustName()+" )");
                }else {
                    user.setCurrBindCommunityBean(null);
                    view.setCurrHouseName("请选择");
                }
            }
        }
        view.initListView();
        view.initMaterialRefresh();
        view.beginRefresh();
    }

    /**
     * 刷新列表
     * @return void
     * @Title: refresh
     */
    @Override
    public void refresh() {
        // Clearing the flag makes load restart at page 1 and makes showHistoryList replace the
        // list rather than append.
        loadingMore = false;
        load();
    }

    /**
     * Requests the page pageIndex names, restarting at page 1 unless a load-more is running.
     */
    private void load() {
        // Community, user and current house are checked in that order. The first one missing shows
        // its message and no request is made.
        CommunityBean community = communityModel.getCommunity();
        if (community == null) {
            view.showMsg("数据异常!");
        } else {
            UserBean user = userModel.getUser();
            if (user == null) {
                view.showMsg("异常操作!");
            } else {
                BindCommunityBean bindBean = user.getCurrBindCommunityBean();
                if (bindBean == null) {
                    view.showMsg("请先选择房屋!");
                } else {
                    String custId = bindBean.getCustId();
                    bindBean.getRoomId();
                    // A customer id that is empty or "0" is replaced by the holder id.
                    if (BaseUtils.isEmpty(custId) || custId.equals("0")) {
                        custId = bindBean.getCustHoldId();
                    }
                    String mobile = user.getMobile();
                    if (loadingMore==false){
                        pageIndex=1;
                    }
                    // Only the public-area request also sends the user's mobile number.
                    if(TYPE_PUBLIC == reportType){
                        //公共报事
                        view.getPublicReportHistoryInfo(community.getId(),custId,mobile ,pageIndex,pageSize);
                    }else {
                        //户内报事
                        view.getIndoorReportHistoryInfo(community.getId(),custId, pageIndex, pageSize);
                    }

                }
            }
        }

    }

    /**
     * 加载更多时，刷新list列表
     * @return void
     * @Title: loadMore
     */
    @Override
    public void loadMore() {
        // The page number is raised before loading, so after page 1 this requests page 2. If that
        // page comes back empty, pageIndex stays raised until the next refresh resets it.
        pageIndex++;
        loadingMore = true;
        load();
    }

    /**
     * 加载列表成功后并加载到listview中
     * @param historyList
     * @return void
     * @Title: showHistoryList
     */
    @Override
    public void showHistoryList(List<ReportHistoryBean> historyList) {
        // A null result is treated as an empty list. An empty result while loading more turns
        // load-more off and says there is no more data. An empty result on refresh says there is
        // no data and still clears the list below.
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        if(historyList.size()==0){
            if(loadingMore){
                view.enableLoadMore(false);
                view.showMsg("没有更多数据了!");
            }else {
                view.showMsg("暂无数据!");
            }
        }

        // Appending also clears loadingMore, so the next plain load starts again from page 1.
        // Replacing turns load-more back on, undoing any earlier switch-off.
        if(loadingMore){
            view.addReportHistoryList(historyList);
            loadingMore = false;
        }else {
            view.setReportHistoryList(historyList);
            view.enableLoadMore(true);
        }

    }

    /**
     * 点击列表中的item实现跳转到对应界面
     * @param bean
     * @return void
     * @Title: openHistoryDetail
     */
    @Override
    public void openHistoryDetail(ReportHistoryBean bean) {
        // A null item shows an error message instead of opening the detail screen.
        if (bean == null) {
            view.showMsg("数据异常!");
        } else {
            view.toReportHistoryDetail(bean);
        }
    }

    /**
     * @return void
     * @Title: showEmptyState
     */
    @Override
    public void showEmptyState() {
        // The house picker appears only when a user exists and has at least one bound house in the
        // current community. Otherwise nothing happens.
        UserBean user = userModel.getUser();
        CommunityBean community = communityModel.getCommunity();
        if (user != null) {
            List<BindCommunityBean> bindCommunityList = user.getBindCommunity(community);
            if (bindCommunityList != null && bindCommunityList.size() > 0) {
                view.showHouseList(bindCommunityList);
            }
        }
    }

    /**
     * @param bean
     * @return void
     * @Title: selectCommunity
     */
    @Override
    public void selectCommunity(BindCommunityBean bean) {
        // A null selection shows "请选择" and clears the user's current house. The refresh that
        // follows then stops in load with the choose-house message.
        if (bean != null) {
            view.setCurrHouseName(bean.getCommName() + bean.getRoomSign() + "( "+bean.getCustName()+" )");
        } else {
            view.setCurrHouseName("请选择");
        }
        UserBean user = userModel.getUser();
        if (user != null) {
            user.setCurrBindCommunityBean(bean);
        }
        refresh();
    }

    /**
     * 选择tab
     * @param type
     * @return void
     * @Title: selectTab
     */
    @Override
    public void selectTab(int type) {
        // The value is stored even if it matches neither constant. In that case no tab styling
        // changes, but the refresh still runs and load treats it as indoor.
        this.reportType = type;
        switch (type) {
            case TYPE_PUBLIC:
                view.setTvPublicBackground(R.drawable.btn_aika_right_select);
                view.setTvPublicTextColor(R.color.white);
                view.setTvIndoorBackground(R.drawable.btn_aika_left_unselect);
                view.setTvIndoorTextColor(R.color.styleBg);
                break;
            case TYPE_INDOOR:
                view.setTvPublicBackground(R.drawable.btn_aika_right_unselect);
                view.setTvPublicTextColor(R.color.styleBg);
                view.setTvIndoorBackground(R.drawable.btn_aika_left_select);
                view.setTvIndoorTextColor(R.color.white);
                break;
        }
        view.beginRefresh();
    }

}
