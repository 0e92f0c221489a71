/*
 * Shows the housing hub screen: an image banner, a pull-to-refresh list of lease listings, and
 * shortcut buttons that open the rental, second-hand sale and online entrust screens. onCreate
 * builds a LeaseListPresenterImpl and starts it, and the presenter drives the screen through the
 * LeaseHouseListView methods implemented here, such as initConvenientBanner, initMaterialRefresh,
 * initLvLease and getLeaseHouseList. Network replies arrive as JSON strings. Gson unwraps them
 * from a BaseResponse envelope and passes them back to the presenter, which fills the list adapter
 * through setLeaseHouseList or addLeaseHouseList. Banner auto-scrolling starts in onResume and
 * stops in onPause.
 */
package tw.solvetro.android.ui.Index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ListViewCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import jn.LeaseHouseAdapter;

import app.api.ApiRequests;

import tw.solvetro.android.view.BannerItemClickListener;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.ui.contract2.LeaseListPresenter;

import tellavel.cust.android.R;

import app.api.callback.ApiCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.home.LeaseListPresenterImpl;

import app.config.BannerResources;

import app.titlebar.TitleBarView;

import app.ui.presenter.TitleBarPresenter;

import tw.solvetro.android.view.DefaultPageTransformer;

import tw.solvetro.android.bean.BannerInfoBean;
import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.LeaseHouseInfoBean;
import tw.solvetro.android.ui.Lease.LeaseHouseDetailActivity;
import tw.solvetro.android.ui.Lease.LeaseHouseEntrustActivity;
import tw.solvetro.android.view.base.BaseActivity;
import tw.solvetro.android.view.CBViewHolderCreator;
import tw.solvetro.android.view.ConvenientBanner;
import tw.solvetro.android.view.Holder;
import tw.solvetro.android.view.NetworkImageHolderView;

import app.ui.LeaseHouseListView;

/**
 * 描述:租房活动 界面
 */

@ContentView(R.layout.activity_houses_lease_main)
public class HousesLeaseMainActivity extends BaseActivity implements LeaseHouseListView,TitleBarView {

    /**
     * Created in initLvLease; addLeaseHouseList, setLeaseHouseList and the row click listener all
     * use it, so they depend on initLvLease having run first.
     */
    private LeaseHouseAdapter adapter;//数据适配器
    /**
     * Every user action and every network result on this screen is routed to this presenter.
     */
    private LeaseListPresenter presenter;
    @ViewInject(R.id.convenientBanner)
    private ConvenientBanner banner;//广告轮播器
    @ViewInject(R.id.refresh)
    private MaterialRefreshLayout refreshLayout;//下拉刷新控件
    @ViewInject(R.id.lv_lease)
    private ListViewCompat lvLease;//租房列表
    /**
     * Local drawable ids for the banner; each call to initConvenientBanner appends two entries, so
     * a second call would leave four pages.
     */
    private ArrayList<Integer> bannerResIds = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because the presenter's start immediately calls view methods
        // that touch the injected views.
        initPresenter();
    }

    private void initPresenter() {
        app.ui.contract.TitleBarView titleBarPresenter = new TitleBarPresenter(this);
        titleBarPresenter.setStyle(1);
        titleBarPresenter.showTitle(true,"房屋租售");
        titleBarPresenter.showBack(true);

        presenter = new LeaseListPresenterImpl(this);
        // Starting the presenter begins the callback sequence into this activity's
        // LeaseHouseListView methods.
        presenter.start();
    }

    /**
     * xUtils binds clicks on these four view ids to this method; the switch tells them apart by
     * id.
     */
    @Event({R.id.iv_back, R.id.ll_rent, R.id.ll_secondhand, R.id.ll_entrust})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回按钮
                finish();
                break;
            case R.id.ll_rent://租房
                Intent rentalHouses = new Intent();
                // SINGLE_TOP reuses the target activity if it is already on top of the task
                // instead of stacking a second copy.
                rentalHouses.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                rentalHouses.setClass(this, HousesLeaseActivity.class);
                // Rental and second-hand both open HousesLeaseActivity; the "title" extra is the
                // only difference between the two intents.
                rentalHouses.putExtra("title", "租房");
                startActivity(rentalHouses);
                break;

            case R.id.ll_secondhand://二手房
                Intent secondhandHouse = new Intent();
                secondhandHouse.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                secondhandHouse.setClass(this, HousesLeaseActivity.class);
                secondhandHouse.putExtra("title", "二手房买卖");
                startActivity(secondhandHouse);
                break;

            case R.id.ll_entrust://在线委托
                Intent entrust = new Intent();
                entrust.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                entrust.setClass(this, LeaseHouseEntrustActivity.class);
                entrust.putExtra("title", "在线委托");
                startActivity(entrust);
                break;
        }
    }

    /**
     * 通过反射按名称获取资源id,失败时返回-1
     */
    public static int getResId(String resName, Class<?> r_cls) {
        // Stays -1 when the field is missing or unreadable, because the exception is caught and
        // only printed; for example, looking up "house_banner1" on
        // BannerResources.HouseBannerDrawables returns that static field's int value.
        int id = -1;
        try {
            Field ftmp = r_cls.getDeclaredField(resName);
            // For a static field, Field.getInt ignores its object argument, so passing the Field
            // itself still reads the value.
            id = ftmp.getInt(ftmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }


    @Override
    public void initConvenientBanner() {
        //设置页面转换器
        try {
            // The transformer and both timing calls share one try block, so if newInstance throws,
            // auto-turning and scroll duration are skipped as well.
            banner.getViewPager().setPageTransformer(true, DefaultPageTransformer.class.newInstance());
            banner.startTurning(5000);//设置广告轮播时常
            banner.setScrollDuration(2000);//设置滚动时间
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        //轮播图片id
        bannerResIds.add(getResId("house_banner1", BannerResources.HouseBannerDrawables.class));
        bannerResIds.add(getResId("house_banner2", BannerResources.HouseBannerDrawables.class));

        // One ImageHolder is made per page; ImageHolder.UpdateUI casts each list item to Integer,
        // so bannerResIds must hold drawable resource ids.
        banner.setPages(new CBViewHolderCreator<ImageHolder>() {
            @Override
            public ImageHolder createHolder() {
                return new ImageHolder();
            }
        }, bannerResIds)
                .setPointViewVisible(true)//设置是否显示指示点
                .startTurning(2000)//设置时间滚动
                        // 设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                        //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)//设置水平方向的中间
                .setManualPageable(true);//设置可以手动滚动
    }


    /**
     * 向服务器发送请求,获取 包含图片信息的列表
     * mainModule  		       模块编号
     */
    @Override
    public void initBannerData(String mainModule) {
        // The request comes from ApiRequests.getNoticeDeskTopInfo; its string body is parsed in
        // handleResult below.
        addRequest(ApiRequests.getNoticeDeskTopInfo(mainModule), new ApiCallback() {
            @Override
            protected void onSuccess(Object o) {
                handleResult((String)o);
            }

            @Override
            protected void onFinish() {
            }

            @Override
            protected void onStart() {
            }

            protected void handleResult(String result) {
                // The envelope's isResult flag selects the branch; on success, getData is turned
                // back into a string and parsed as a list of BannerInfoBean.
                BaseResponse baseResponse = new Gson().fromJson(result, BaseResponse.class);
                if (baseResponse.isResult()) {
                    List<BannerInfoBean> data = new Gson().fromJson(baseResponse.getData().toString(), new TypeToken<List<BannerInfoBean>>() {
                    }.getType());
                    presenter.onDataLoaded(null);
                }else{
                    presenter.onDataLoaded(null);
                }
            }

            @Override
            protected void onError(Throwable ex, boolean isOnCallback, String errMsg) {
                // A network error reports null to the presenter, the same as an unsuccessful
                // envelope.
                presenter.onDataLoaded(null);
            }
        });

    }

        /**
         * Banner page holder: createView must run before UpdateUI, because only createView assigns
         * imageView.
         */
        private class ImageHolder implements Holder {
            private ImageView imageView;

            @Override
            public void UpdateUI(Context context, int position, Object bean) {
                showImage(context, position, (Integer) bean);
            }

            @Override
            public View createView(Context context) {
                imageView = new ImageView(context);
                // FIT_XY stretches the image to the page bounds without keeping its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return imageView;
            }

            public void showImage(Context context, int position, Integer path) {
                imageView.setImageResource(path);
            }
        }

    @Override
    public void initMaterialRefresh() {
        refreshLayout.setSunStyle(true);
        // refreshListener is a field initializer, so it already exists when this runs.
        refreshLayout.setMaterialRefreshListener(refreshListener);
    }

    @Override
    public void setBannerData(String[] imgs) {
        // Each URL is logged; a null array would throw here before the banner is touched.
        for (String str : imgs){
            Log.d("轮播",str);
        }
        // Remote banner: each URL string becomes one NetworkImageHolderView page; Arrays.asList
        // wraps the array rather than copying it.
        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        },Arrays.asList(imgs))
        .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused });
    }

    @Override
    public void getLeaseHouseList(String cityId, String districtId, String status, String houseType, int orderBy, int ascOrDesc, int pageIndex, int pageSize) {
        // Sends the package name, or an empty string when it equals "tw.solvetro.android".
        addRequest(ApiRequests.getLeaseHouseList(
                x.app().getPackageName().equals("tw.solvetro.android")?"":x.app().getPackageName(),
                cityId, districtId, status, houseType, orderBy, ascOrDesc, pageIndex, pageSize),new ApiCallback(){
            @Override
            protected void onSuccess(Object o) {
                handleResult((String)o);
            }

            @Override
            protected void onFinish() {
                // One request serves both pull-to-refresh and load-more, so both indicators are
                // cleared and the progress view hidden, whichever gesture started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                setProgressVisible(false);
            }

            @Override
            protected void onStart() {
                // The progress view shows when the request starts and is hidden in onFinish.
                setProgressVisible(true);
            }

            protected void handleResult(String result) {
                BaseResponse baseResponse = new Gson().fromJson(result, BaseResponse.class);
                if (baseResponse.isResult()) {
                    List<LeaseHouseInfoBean> data = new Gson().fromJson(baseResponse.getData().toString(), new TypeToken<List<LeaseHouseInfoBean>>() {
                    }.getType());
                    // A parsed page goes to onMoreDataLoaded; a failed envelope or a network error
                    // sends null instead, so the presenter must treat null as a failed load.
                    presenter.onMoreDataLoaded(data);
                }else{
                    presenter.onMoreDataLoaded(null);
                }
            }

            @Override
            protected void onError(Throwable ex, boolean isOnCallback, String errMsg) {
                presenter.onMoreDataLoaded(null);
            }
        });
    }

    @Override
    public void initLvLease() {
        adapter = new LeaseHouseAdapter(this);
        lvLease.setAdapter(adapter);
        // lvItemClickListener is a field initializer, so it is non-null here.
        lvLease.setOnItemClickListener(lvItemClickListener);
    }


    @Override
    public void addLeaseHouseList(List<LeaseHouseInfoBean> list) {
        // Both list setters only delegate to the adapter; the presenter decides which one to call.
        adapter.addData(list);
    }

    @Override
    public void setLeaseHouseList(List<LeaseHouseInfoBean> list) {
        adapter.setData(list);
    }

    @Override
    public void enableLoadMore(boolean flag) {
        // Turns the load-more gesture on or off.
        refreshLayout.setLoadMore(flag);
    }

    @Override
    public void showToast(String msg) {
        showMsg(msg);
    }

    @Override
    public void toHouseDetail(LeaseHouseInfoBean bean) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, LeaseHouseDetailActivity.class);
        // putExtra compiles only because LeaseHouseInfoBean is Serializable or Parcelable; the
        // detail screen reads it under the key "LeaseHouseInfoBean".
        intent.putExtra("LeaseHouseInfoBean", bean);
        startActivity(intent);
    }

    BannerItemClickListener bannerClickListener = new BannerItemClickListener() {
        @Override
        public void onItemClick(int position) {
            presenter.onItemClick(position);
        }
    };


    //下拉刷新监听
    MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // The pull-down gesture is forwarded to the presenter's loadMore.
            presenter.loadMore();
        }

        @Override
        public void onfinish() {
            super.onfinish();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            // The pull-up gesture is forwarded to the presenter's refresh after the superclass
            // handler runs.
            presenter.refresh();
        }
    };

    //租房列表Item点击事件监听
    AdapterView.OnItemClickListener lvItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row's bean is looked up in the adapter by position and given to the presenter,
            // which can answer with toHouseDetail.
            presenter.onHouseSelected(adapter.getBean(position));
        }
    };

    /**
     * 开始轮播图自动播放
     */
    @Override
    public void onResume() {
        super.onResume();
        if (banner!=null){
            // Auto-scroll restarts at 5000 ms on every return to the foreground; the null check
            // covers a resume without an injected banner.
            banner.startTurning(5000);
        }
    }

    /**
     * 停止轮播图
     */
    @Override
    public void onPause() {
        super.onPause();
        if (banner!=null){
            // Stopping here keeps the banner from cycling while the screen is not visible;
            // onResume restarts it.
            banner.stopTurning();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
