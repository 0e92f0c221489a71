/*
 * Holds the paging state between the view's list events and its fetch. refresh and loadMore set
 * page and ask the view to load. The view reports back through onAllWorkListResult, which uses the
 * same page to replace or append rows and to switch load-more on or off.
 */
package tw.solvetro.android.ui.Allwork;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.Allwork.AllWorkBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;

/**
 * Pages through the user's work orders in the current community, 10 at a time.
 */
public class AllworkListPresenter implements AllworkContract.Presenter {

    private static final int PAGE_SIZE = 10;

    private AllworkContract.View2 view;
    private UserModel userModel;
    private CommunityModel communityModel;
    /**
     * One-based page of the latest request; results are matched against this value, not against
     * the page they were requested for.
     */
    private int page = 1;

    public AllworkListPresenter(AllworkContract.View2 view) {
        this.view = view;
        userModel = new UserModelImpl();
        communityModel = new CommunityModelImpl();
    }

    @Override
    public void init() {
        view.initTitleBar();
        view.initRecycleView();
        view.initListener();
        view.initRefreshView();
    }

    @Override
    public void refresh() {
        page = 1;
        load();
    }

    @Override
    public void loadMore(boolean isLoadMore) {
        if (!isLoadMore) {
            refresh();
            return;
        }
        page++;
        load();
    }

    private void load() {
        UserBean user = userModel.getUser();
        // Without a stored user nothing can be loaded, so the screen asks for a login and closes.
        if (user == null) {
            view.showMsg("请先登录");
            view.exit();
            return;
        }
        CommunityBean community = communityModel.getCommunity();
        // When no community is selected, an empty store id is sent rather than stopping the load.
        view.getAllWorkList(user.getId(), community == null ? "" : community.getId(), page, PAGE_SIZE);
    }

    @Override
    public void onAllWorkListResult(String data, int pageCount) {
        List<AllWorkBean> list;
        try {
            list = new Gson().fromJson(data, new TypeToken<List<AllWorkBean>>() {
            }.getType());
        } catch (Exception e) {
            // Data that cannot be parsed is treated like an empty page.
            list = null;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        if (page == 1) {
            view.setAllWorkList(list);
            if (list.isEmpty()) {
                view.showMsg("暂无工单");
            }
        } else {
            view.addAllWorkList(list);
        }
        // With 3 pages in all, page 2 keeps load-more on and page 3 turns it off.
        view.setCanLoadMore(page < pageCount);
    }

    @Override
    public void onItemClick(AllWorkBean bean) {
        if (bean == null) {
            view.showMsg("数据异常!");
        } else {
            view.toRepairDetailActivity(bean);
        }
    }
}
