/*
 * Presents a paged, three-tab neighbour list on a NeighbourView. currentTab, pageIndex and
 * loadingMore are shared state: a refresh queries the stored community for the current tab, and
 * onNeighbourListEmpty advances the page and sets loadingMore before refreshing. Results come back
 * through setNeighbourListSearch, which chooses between two list calls on the view and clears
 * loadingMore. addNeighbourListData stores the list that setNeighbourListCount indexes and turns
 * its images into one URL per neighbour.
 */
package app.home;

import android.view.View;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import app.ui.contract2.NeighbourListView;
import app.ui.view.NeighbourView;
import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.Neighbour.NeighbourBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

public class NeighbourPresenter implements NeighbourListView {

    /**
     * Tab ids are stored by setNeighbourListPosition and sent with each query. TAB_CENTER and
     * TAB_RIGHT also choose an extra call in onNeighbourListRefresh.
     */
    public static final int TAB_LEFT = 1;
    public static final int TAB_RIGHT = 2;
    public static final int TAB_CENTER = 3;
    /** 显示的邻居列表 */
    private List<NeighbourBean> neighbours;
    /** 每次加载数量 */
    private int pageSize = 10;
    /** 加载第几页数据 */
    private int pageIndex = 1;

    private NeighbourView view;
    private CommunityModel communityModel;
    private UserModel userModel;

    private int currentTab;
    /**
     * True from onNeighbourListEmpty until the result arrives in setNeighbourListSearch, or until
     * a refresh finds no stored community.
     */
    private boolean loadingMore;

    public NeighbourPresenter(NeighbourView view) {
        this.view = view;
        this.communityModel = new CommunityModelImpl();
        this.userModel = new UserModelImpl();
        this.currentTab = TAB_LEFT;
        this.loadingMore = false;
    }

    @Override
    public void onNeighbourListShow() {
        // Leaves presenter state untouched and only calls the view, enabling load-more before
        // onNeighbourHide.
        view.onNeighbourShow();

        view.onNeighbourRefresh();

        view.onNeighbourEmpty();

        view.setNeighbourLoading(true);

        view.onNeighbourHide();
    }

    @Override
    public void setNeighbourListPosition(int tabIndex) {
        currentTab = tabIndex;

        // The chosen tab gets black text and its "select" drawable, and the other two get white
        // text and "unselect" drawables. The rank and status views are hidden only on TAB_LEFT.
        switch (tabIndex) {
            case TAB_LEFT:
                view.setNeighbourTab(R.color.black);
                view.setNeighbourPosition(R.drawable.btn_aika_left_select_neighbour);
                view.setNeighbourCount(R.color.white);
                view.setNeighbourVisibility(R.drawable.btn_aika_right_unselect_neighbour);
                view.setNeighbourColor(R.color.white);
                view.setNeighbourSize(R.drawable.btn_aika_center_unselect_neighbour);

                view.setNeighbourRank(View.GONE);
                view.setNeighbourStatus(View.GONE);
                break;

            case TAB_RIGHT:
                view.setNeighbourTab(R.color.white);
                view.setNeighbourPosition(R.drawable.btn_aika_left_unselect_neighbour);
                view.setNeighbourCount(R.color.black);
                view.setNeighbourVisibility(R.drawable.btn_aika_right_select_neighbour);
                view.setNeighbourColor(R.color.white);
                view.setNeighbourSize(R.drawable.btn_aika_center_unselect_neighbour);

                view.setNeighbourRank(View.VISIBLE);
                view.setNeighbourStatus(View.VISIBLE);
                break;

            case TAB_CENTER:
                view.setNeighbourTab(R.color.white);
                view.setNeighbourPosition(R.drawable.btn_aika_left_unselect_neighbour);
                view.setNeighbourCount(R.color.white);
                view.setNeighbourVisibility(R.drawable.btn_aika_right_unselect_neighbour);
                view.setNeighbourColor(R.color.black);
                view.setNeighbourSize(R.drawable.btn_aika_center_select_neighbour);

                view.setNeighbourRank(View.VISIBLE);
                view.setNeighbourStatus(View.VISIBLE);
                break;

            default:
                // An unknown index is still stored in currentTab, leaves the styling unchanged,
                // and still reaches onNeighbourEmpty.
                break;
        }

        view.onNeighbourEmpty();
    }

    @Override
    public void onNeighbourListHide() {
        // When offline, setNeighbourMargin is skipped and onNeighbourDone is called instead.
        if (AppSession.getInstance().isConnected()) {
            view.setNeighbourMargin(currentTab);
        } else {
            view.onNeighbourDone();
        }
    }

    @Override
    public void onNeighbourListRefresh() {
        CommunityBean mCommunityBean = this.communityModel.getCommunity();
        UserBean mUserBean = this.userModel.getUser();

        // Without a stored community only the title changes and no query is sent; a load-more's
        // page and flag are undone, so the next refresh starts at page 1.
        if (mCommunityBean == null) { // 未添加小区
            view.setNeighbourTitle("请先选择小区!");
            if (loadingMore) {
                pageIndex--;
                loadingMore = false;
            }
        } else {
            // 已添加小区直接查询
            String userId = mUserBean == null ? ""
                    : mUserBean.getId();

            // A plain refresh restarts at page 1, while a load-more keeps the page already
            // advanced by onNeighbourListEmpty.
            if (!loadingMore) {
                pageIndex = 1;
            }

            // 根据用户编号、小区编号、请求页数、请求标签
            view.showNeighbourDetail(mCommunityBean.getId(), userId, pageIndex, pageSize, currentTab,
                    "");

            view.setNeighbourName(mCommunityBean.getId());

            // TAB_CENTER and TAB_RIGHT each make one more call with the community's corp ID;
            // TAB_LEFT makes none.
            if (currentTab == TAB_CENTER) {
                view.setNeighbourIcon(mCommunityBean.getCorpID());
            } else if (currentTab == TAB_RIGHT) {
                view.setNeighbourLevel(mCommunityBean.getCorpID());
            }
        }
    }

    @Override
    public void onNeighbourListEmpty() {
        // Example: on page 2 this sets page 3 and loadingMore, and the refresh requests page 3. If
        // no community is stored, the refresh rolls the page back to 2.
        pageIndex = pageIndex + 1;
        loadingMore = true;
        onNeighbourListRefresh();
    }

    @Override
    public void setNeighbourListCount(int item) {
        // Guards against null, empty and out-of-range positions: with 3 neighbours, item 3 returns
        // without calling the view.
        if (neighbours == null || neighbours.size() == 0 || neighbours.size() <= item) {
            return;
        }

        NeighbourBean mNeighbourBean = neighbours.get(item);

        if (mNeighbourBean != null) {
            view.updateNeighbour(mNeighbourBean);
        }
    }

    @Override
    public void setNeighbourListData(List<NeighbourBean> data) {
        // Null becomes an empty list, so the view always receives a list. The neighbours field is
        // not touched here.
        data = data == null ? new ArrayList<NeighbourBean>() : data;

        view.setNeighbourSearchList(data);
    }

    @Override
    public void addNeighbourListData(List<NeighbourBean> data) {
        data = data == null ? new ArrayList<NeighbourBean>() : data;

        // The list is replaced, not appended. This is the list that setNeighbourListCount indexes.
        neighbours = data;

        int neighbourNum = neighbours.size();

        if (neighbourNum > 0) {
            String[] urls = new String[neighbourNum];

            for (int index = 0; index < neighbourNum; index++) {
                // Each url slot matches the neighbour at the same position. Only the first of
                // comma-separated images is used, so "a.png,b.png" gives "a.png". An empty value
                // falls back to the default image on the SERVICE_WEB_URL host.
                if (!BaseUtils.isEmpty(neighbours.get(index).getImages())) {
                    if (neighbours.get(index).getImages().contains(",")) {
                        urls[index] = neighbours.get(index).getImages().split(",")[0];
                    } else {
                        urls[index] = neighbours.get(index).getImages();
                    }
                } else {
                    urls[index] = x.app().getString(R.string.SERVICE_WEB_URL) + "UploadFiles/default.png";
                }
            }
            view.setNeighbourImages(urls);
        } else {
            // With no neighbours, no image array is sent and the status view is hidden.
            view.setNeighbourStatus(View.GONE);
        }
    }

    @Override
    public void setNeighbourListSearch(List<NeighbourBean> data) {
        data = data == null ? new ArrayList<NeighbourBean>() : data;

        // An empty page shows "没有更多数据了!" while loading more, and "暂无数据!" otherwise.
        if (data.size() == 0) {
            if (loadingMore) {
                view.setNeighbourTitle("没有更多数据了!");
            } else {
                view.setNeighbourTitle("暂无数据!");
            }
        }

        // The literal 10 equals pageSize, so any page shorter than a full page disables further
        // loading. Changing pageSize alone does not move this threshold.
        if (data.size() < 10) {
            view.setNeighbourLoading(false);
        } else {
            view.setNeighbourLoading(true);
        }

        // A load-more result goes to setNeighbourList and ends loadingMore; a fresh result goes to
        // addNeighbourList.
        if (loadingMore) {
            view.setNeighbourList(data);
            loadingMore = false;
        } else {
            view.addNeighbourList(data);
        }
    }

    @Override
    public void showNeighbourItem(NeighbourBean item) {

    }

    @Override
    public void updateNeighbourItem(NeighbourBean item) {
        view.removeNeighbour(item);
    }

    @Override
    public void removeNeighbourItem(NeighbourBean item) {
        view.updateNeighbour(item);
    }

    @Override
    public void showNeighbourListMessage(String message, int tabTo) {
        UserBean mUser = this.userModel.getUser();

        // Needs a stored user: without one only the title changes; otherwise the view gets the
        // message, the target tab and the user id.
        if (mUser == null) {
            view.setNeighbourTitle("请重新登录");
        } else {
            view.showNeighbourTip(message, tabTo, mUser.getId());
        }
    }
}
