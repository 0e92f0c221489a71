/*
 * Drives a paged list of lease houses and a banner built from them. It turns view events into list
 * requests and passes the returned data back to the view. start sets up the view and makes the
 * first request through loadMore. refresh moves to the next page and sets loadingMore, so the next
 * onMoreDataLoaded appends to the list instead of replacing it. onDataLoaded keeps only the houses
 * that have an image in houseList, which onItemClick uses to open a house detail.
 */
package app.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.LeaseHouseListView;
import app.ui.contract2.LeaseListPresenter;
import tw.solvetro.android.app.App;
import tw.solvetro.android.bean.LeaseHouseInfoBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.BitmapUtil;

public class LeaseListPresenterImpl implements LeaseListPresenter {

    private LeaseHouseListView view;
    private CommunityModel communityModel;

    /**
     * Set in the constructor and cleared by the first loadMore call.
     */
    private boolean firstLoad;
    /**
     * True from refresh until the next onMoreDataLoaded; while it is set, loadMore keeps the
     * advanced page and the response is appended.
     */
    private boolean loadingMore;

    /**
     * Rows asked for per request, and the cut-off for more pages: a shorter response turns
     * load-more off.
     */
    private   int pageSize = 10;
    /**
     * Page number starting at 1; loadMore resets it to 1 unless an append is pending.
     */
    private   int page = 1;

    /**
     * Entries from the last onDataLoaded call that have an image, so its indices match the banner
     * slides.
     */
    private List<LeaseHouseInfoBean> houseList = new ArrayList<>();

    public LeaseListPresenterImpl(LeaseHouseListView view) {
        this.view = view;
        communityModel = new CommunityModelImpl();
        firstLoad = true;
    }

    @Override
    public void start() {
        view.initLvLease();
        view.initMaterialRefresh();
        view.initConvenientBanner();
        // Load-more starts enabled; onMoreDataLoaded turns it off once a short page arrives.
        view.enableLoadMore(true);

        loadMore();
    }

    @Override
    public void loadMore() {

        if (firstLoad) {
            firstLoad = false;
        }

        if (!loadingMore) {
            // A plain load restarts at page 1, but after refresh the raised page is kept, e.g.
            // page 1, then refresh, then page 2 is requested.
            page = 1;
        }




        // Sends the type string, three empty strings, a 0 to 999999 range, then page and pageSize;
        // the view makes the request.
        view.getLeaseHouseList("租售", "", "", "", 0, 999999, page, pageSize);

    }


    @Override
    public void onDataLoaded(List<LeaseHouseInfoBean> leaseHouseInfoList) {


        // A null list is treated as empty, which leads to the bundled banner images.
        if (leaseHouseInfoList == null) {
            leaseHouseInfoList = new ArrayList<>();
        }

        int length = leaseHouseInfoList.size();
        // Cleared first so houseList holds only the latest response.
        houseList.clear();
        for (int i = 0; i < length; i++) {
            // Entries with an empty image are dropped; e.g. five houses, two with images, give a
            // two-slide banner and a houseList of size 2.
            if (!BaseUtils.isEmpty(leaseHouseInfoList.get(i).getImg())) {
                houseList.add(leaseHouseInfoList.get(i));
            }
        }

        String[] networkUrls = new String[houseList.size()];

        for (int i = 0; i < houseList.size(); i++) {
            networkUrls[i] = houseList.get(i).getImg();
        }

        // Without any house images, fall back to the bundled banner pictures
        if (networkUrls.length == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(App.getApplication().getResources(), R.mipmap.house_banner1);
            Bitmap bitmap2 = BitmapFactory.decodeResource(App.getApplication().getResources(), R.mipmap.house_banner2);
            networkUrls = new String[]{BitmapUtil.bitmap2String(bitmap), BitmapUtil.bitmap2String(bitmap2)};
        }

        view.setBannerData(networkUrls);

    }

    @Override
    public void onItemClick(int position) {


        // The position indexes houseList, not the raw response, so it matches a banner slide;
        // positions at or past the end are ignored.
        if (houseList == null || houseList.size() == 0 || houseList.size() <= position) {
            return;
        }

        LeaseHouseInfoBean mLeaseHouseInfoBean = houseList.get(position);

        if (mLeaseHouseInfoBean != null) {
            onHouseSelected(mLeaseHouseInfoBean);
        }
    }


    @Override
    public void onMoreDataLoaded(List<LeaseHouseInfoBean> leaseHouseInfoList) {

        if (leaseHouseInfoList == null) {
            leaseHouseInfoList = new ArrayList<>();
        }


        // For an empty response, the toast text differs between a finished append and an empty
        // first page.
        if (leaseHouseInfoList.size() == 0) {
            if (loadingMore) {
                view.showToast("没有更多数据了!");
            } else {
                view.showToast("暂无数据!");
            }
        }


        // With pageSize 10, a response of 7 turns load-more off and a response of 10 keeps it on.
        if (leaseHouseInfoList.size() < pageSize) {
            view.enableLoadMore(false);
        } else {
            view.enableLoadMore(true);
        }

        if (loadingMore) {
            // Cleared here so the next plain loadMore starts again at page 1.
            loadingMore = false;
            view.addLeaseHouseList(leaseHouseInfoList);
        } else {
            view.setLeaseHouseList(leaseHouseInfoList);
        }
    }

    @Override
    public void refresh() {
        // The page is raised before loadMore, which leaves it as is because loadingMore is now
        // set.
        page++;
        loadingMore = true;
        loadMore();
    }




    @Override
    public void onHouseSelected(LeaseHouseInfoBean bean) {
        // A null bean shows an error toast instead of opening the detail.
        if (bean == null) {
            view.showToast("数据错误");
            return;
        }
        view.toHouseDetail(bean);
    }

}
