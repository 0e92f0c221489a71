/*
 * Runs the lease screen as the view half of a presenter contract. It inflates a data-bound layout,
 * registers a receiver for the "userFragment" broadcast and then creates and starts the presenter.
 * The presenter drives it through the LeaseView methods: the init methods wire up widgets, the
 * load methods send requests and return parsed results to the presenter, the show methods fill the
 * adapters and the banner, and the open methods launch other activities. Clicks, pull-to-refresh,
 * every resume and each received broadcast are forwarded to the presenter, so the presenter must
 * exist before any of them fire.
 */
package tw.solvetro.android.ui.Index.LeaseFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritario.httpmodel.base.BaseObserver;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Transformer;

import tellavel.cust.android.R;

import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.adapter.LeaseRoomListAdapter;
import app.adapter.RoomAdapter;

import app.databinding.FragmentLeaseNewBinding;
import app.api.ShopApi;

import org.json.JSONException;
import org.json.JSONObject;

import tw.solvetro.android.bean.BannerInfoBean;
import tw.solvetro.android.bean.Lease.QualityRoomsBean;
import tw.solvetro.android.ui.Allwork.AllworkActivity;
import tw.solvetro.android.ui.House.HouseActivity;
import tw.solvetro.android.ui.HouseUser.HouseUserActivity;
import tw.solvetro.android.ui.LeaseNew.LeaseHouseDetailActivity;
import tw.solvetro.android.ui.LeaseNew.LeaseListActivity;
import tw.solvetro.android.ui.LeaseNew.LeaseMoreActivity;
import tw.solvetro.android.ui.LeaseNew.LeaseOwnerActivity;
import tw.solvetro.android.ui.SelectCity.SelectCityActivity;
import tw.solvetro.android.ui.WebNew.MyWebViewNewActivity;
import tw.solvetro.android.ui.business.ChannelGoodsActivity;
import tw.solvetro.android.ui.business.GoodsDetailActivity;
import tw.solvetro.android.ui.business.MoreGoodsActivity;
import tw.solvetro.android.utils.PicassoImageLoader;
import tw.solvetro.android.view.MyAlertDialog;
import tw.solvetro.android.view.base.BaseNewFragment;

/**
 * 租赁模块
 */

@SuppressLint("NewApi")
public class LeaseFragment extends BaseNewFragment implements RoomAdapter.RoomClickListener,
        LeaseRoomListAdapter.GoodsClickListener, LeaseContract.LeaseView {

    /**
     * Assigned in onCreateView; almost every method below dereferences it, so they can only run
     * while the fragment has a view.
     */
    private FragmentLeaseNewBinding binding;
    /**
     * Created in onActivityCreated; click listeners, request observers, onResume and the receiver
     * all call into it.
     */
    private LeaseContract.LeasePresenter presenter;
    private RoomAdapter roomAdapter;
    private LeaseRoomListAdapter goodsAdapter;
    /**
     * Registered in onActivityCreated and unregistered then nulled in onDestroyView.
     */
    private MyBroadReceiver receiver;

    /**
     * One indicator dot per banner image, rebuilt by showBanners and indexed by page position in
     * the page-change listener.
     */
    private List<ImageView> bannerViews = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lease_new, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The action matches the one sent by sendUserBroadcast, so a broadcast from this fragment
        // also reaches its own receiver.
        IntentFilter filter = new IntentFilter("userFragment");
        receiver = new MyBroadReceiver();
        // requireNonNull throws at once if the fragment is not attached, instead of failing later
        // inside registerReceiver.
        Objects.requireNonNull(getActivity()).registerReceiver(receiver, filter);
        //启动网络请求
        presenter = new LeasePresenterImpl(this);
        // The receiver is registered before the presenter exists, so a broadcast that arrives
        // within this window would find presenter still null.
        presenter.start();
    }

    @Override
    public void initBanner() {
        //轮播图
        binding.banner.setBannerStyle(0);
        //设置图片加载器
        binding.banner.setImageLoader(new PicassoImageLoader());
        binding.banner.setBannerAnimation(Transformer.Default);
        // The banner advances every 3000 milliseconds while auto play is on.
        binding.banner.setDelayTime(3000);
        // 设置是否自动轮播
        binding.banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        binding.banner.setIndicatorGravity(6);
        binding.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only the page index is passed; the presenter keeps the banner data and resolves
                // what the index refers to.
                presenter.onBannerClick(position);
            }
        });
        //开始启动
        binding.banner.start();
    }

    @Override
    public void initRecyclerViews() {
        //横向列表
        roomAdapter = new RoomAdapter(getContext(), this);
        // Quality rooms scroll sideways in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvRooms.setLayoutManager(manager);
        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions,
        // so it can skip a full relayout.
        binding.rvRooms.setHasFixedSize(true);
        binding.rvRooms.setAdapter(roomAdapter);

        //推荐列表，不可纵向滚动
        goodsAdapter = new LeaseRoomListAdapter(getContext(), this);
        // The recommend list never scrolls vertically by itself; its rows move only with whatever
        // parent scrolls.
        binding.rvRecommend.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.rvRecommend.setHasFixedSize(true);
        binding.rvRecommend.setAdapter(goodsAdapter);
    }

    @Override
    public void setListeners() {

        // Each of the three type tiles sends its visible label text, so changing a label in the
        // layout changes the value the presenter receives.
        binding.llTypeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onTypeClick(binding.tvTypeOne.getText().toString());
            }
        });

        binding.llTypeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onTypeClick(binding.tvTypeTwo.getText().toString());
            }
        });

        binding.llTypeThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onTypeClick(binding.tvTypeThree.getText().toString());
            }
        });

        // This tile goes through the presenter, while the two "more" headers below open
        // LeaseMoreActivity directly.
        binding.llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMoreClick();
            }
        });

        binding.llLeaseMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLeaseMore(false);
            }
        });

        binding.llLeaseRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLeaseMore(true);
            }
        });

        //关闭模块
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the hosting activity, which closes the whole module and not only this
                // fragment.
                getActivity().finish();
            }
        });


    }

    /**
     * The IS_RECOMMEND extra tells the target screen which header opened it: true from the
     * recommend header and false from the general more header.
     */
    @Override
    public void openLeaseMore(boolean isRecommend) {
        Intent mIntent = new Intent();
        // With FLAG_ACTIVITY_SINGLE_TOP, a target that is already on top of the task gets the
        // intent through onNewIntent instead of a new instance; each navigation method here sets
        // it.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.setClass(getActivity(), LeaseMoreActivity.class);
        mIntent.putExtra("IS_RECOMMEND", isRecommend);
        startActivity(mIntent);
    }

    @Override
    public void initRefresh() {
        binding.refresh.setSunStyle(true);
        // Pulling triggers the same presenter.onRefresh as onResume; the request observers'
        // onFinish stop the spinner.
        binding.refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //加载数据
                presenter.onRefresh();
            }

        });
    }

    /**
     * Type comes from a type tile's label text through the presenter.
     */
    @Override
    public void openLeaseList(String Type) {
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.setClass(getActivity(), LeaseListActivity.class);
        mIntent.putExtra("LEASE_TYPE", Type);
        startActivity(mIntent);
    }

    @Override
    public void openLeaseOwner() {
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.setClass(getActivity(), LeaseOwnerActivity.class);
        startActivity(mIntent);
    }

    @Override
    public void loadRooms(String CommunityId) {
        // The three numeric arguments are fixed; loadMoreRooms sends the same leading values and
        // 10 instead of 5 as the last one.
        addRequest(ShopApi.getLeaseRooms(CommunityId, 1, 1, 5), new BaseObserver(){
            @Override
            protected void onSuccess(Object tag) {
                try {
                    // The response is a JSON envelope with a boolean "Result" and a "data" field;
                    // for example {"Result":true,"data":"[...]"} passes "[...]" to onRoomsLoaded,
                    // while {"Result":false,"data":"No rooms"} shows "No rooms". A missing key
                    // throws JSONException, which is only logged, so the presenter gets no
                    // callback.
                    JSONObject jsonObject = new JSONObject(String.valueOf(tag));
                    boolean result = jsonObject.getBoolean("Result");
                    final String data = jsonObject.getString("data");

                    if (result) {
                        presenter.onRoomsLoaded(data.toString());
                    } else {
                        showMsg(data.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onStart() {
                // The progress indicator is shown on start and hidden again in onFinish.
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
                // Both the pull-to-refresh and the load-more indicators are ended, whichever of
                // them started this request.
                binding.refresh.finishRefresh();
                binding.refresh.finishRefreshLoadMore();
            }
            @Override
            protected void onFailure(Throwable e, boolean errorType, String message) {
            }
        });
    }

    @Override
    public void showQualityRooms(List<QualityRoomsBean> rooms) {
        // Fills the horizontal room list.
        roomAdapter.setList(rooms);
    }

    @Override
    public void loadMoreRooms(String CommunityId) {
        //查询更多
        addRequest(ShopApi.getMoreLeaseRooms(CommunityId, 1, 1, 10), new BaseObserver(){
            @Override
            protected void onSuccess(Object tag) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(tag));
                    boolean result = jsonObject.getBoolean("Result");
                    final String data = jsonObject.getString("data");

                    if (result) {
                        presenter.onMoreRoomsLoaded(data.toString());
                    } else {
                        showMsg(data.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
                binding.refresh.finishRefresh();
                binding.refresh.finishRefreshLoadMore();
            }
            @Override
            protected void onFailure(Throwable e, boolean errorType, String message) {
            }
        });
    }

    @Override
    public void loadBanners(String CityName) {
        //轮播
        addRequest(ShopApi.getBanners(CityName), new BaseObserver(){
            @Override
            protected void onSuccess(Object tag) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(tag));
                    boolean result = jsonObject.getBoolean("Result");
                    final String data = jsonObject.getString("data");

                    if (result) {
                        // The anonymous TypeToken subclass keeps the generic List<BannerInfoBean>
                        // type at runtime, which Gson needs to build typed elements.
                        List<BannerInfoBean> imgBeanList = new Gson().fromJson(data.toString(), new TypeToken<List<BannerInfoBean>>() {
                        }.getType());
                        presenter.onBannersLoaded(imgBeanList);
                    } else {
                        showMsg(data.toString());
                        // The presenter receives null here, not an empty list.
                        presenter.onBannersLoaded(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onFailure(Throwable e, boolean errorType, String message) {
                presenter.onBannersLoaded(null);
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
                binding.refresh.finishRefresh();
                binding.refresh.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void showRecommendRooms(List<QualityRoomsBean> rooms) {
        // Fills the vertical recommend list.
        goodsAdapter.setList(rooms);
    }

    @Override
    public void showBanners(List<String> imagePaths) {
        // The indicator is rebuilt on each call so its dot count matches the images; for example,
        // three paths give three dots with the first one selected.
        binding.banner.update(imagePaths);

        bannerViews.clear();
        binding.llIndicator.removeAllViews();

        for (int i = 0; i < imagePaths.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 10 on each side horizontally, none vertically.
            params.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(params);

            if (i == 0)
                imageView.setBackgroundResource(R.mipmap.selected_banner);
            else
                imageView.setBackgroundResource(R.mipmap.unselect_banner);
            bannerViews.add(imageView);
            binding.llIndicator.addView(imageView);
        }

        // Each call replaces the listener; it reads the bannerViews field, so it always sees the
        // dots from the latest call.
        binding.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks the dot at position as selected and resets the others; for example, with
                // three dots and position 1, dot 1 becomes selected and dots 0 and 2 unselected.
                // position must be a valid index into bannerViews.
                for (int i = 0; i < bannerViews.size(); i++) {
                    bannerViews.get(position).setBackgroundResource(R.mipmap.selected_banner);
                    if (position != i) {
                        bannerViews.get(i).setBackgroundResource(R.mipmap.unselect_banner);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The "是" button asks the presenter to start binding a house; the "否" button registers no
     * listener.
     */
    @Override
    public void showBindHouseDialog() {
        new MyAlertDialog(Objects.requireNonNull(getActivity())).builder()
                .setGone()
                .setTitle("提示")
                .setMsg("当前小区尚未绑定房屋，是否现在绑定？")
                .setNegativeButton("否", null)
                .setPositiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onBindHouse();
                    }
                })
                .show();
    }

    /**
     * Same dialog and action as showBindHouseDialog, with a message about owners publishing rental
     * or sale listings.
     */
    @Override
    public void showOwnerBindDialog() {
        new MyAlertDialog(Objects.requireNonNull(getActivity())).builder()
                .setGone()
                .setTitle("提示")
                .setMsg("小区业主可以发布房屋租售信息，当前小区尚未绑定房屋，是否现在绑定？")
                .setNegativeButton("否", null)
                .setPositiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onBindHouse();
                    }
                })
                .show();
    }

    @Override
    public void openMoreGoods() {
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.setClass(getActivity(), MoreGoodsActivity.class);
        // The recommend flag is always true from this entry point.
        mIntent.putExtra(MoreGoodsActivity.IS_Recommend, true);
        startActivity(mIntent);
    }

    @Override
    public void openHouse() {
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.setClass(getActivity(), HouseActivity.class);
        startActivity(mIntent);
    }

    @Override
    public void openAllwork() {
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.setClass(getActivity(), AllworkActivity.class);
        startActivity(mIntent);
    }

    @Override
    public void openHouseUser() {
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.setClass(getActivity(), HouseUserActivity.class);
        startActivity(mIntent);
    }

    @Override
    public void openChannelGoods(String ChannelId) {
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.setClass(getActivity(), ChannelGoodsActivity.class);
        mIntent.putExtra(ChannelGoodsActivity.CHANNEL_ID, ChannelId);
        // The channel name is a fixed label, whatever the ChannelId is.
        mIntent.putExtra(ChannelGoodsActivity.CHANNEL_NAME, "频道商品");
        startActivity(mIntent);
    }

    @Override
    public void openGoodsDetail(String goodsId) {
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.setClass(getActivity(), GoodsDetailActivity.class);
        // The goods id travels under the key "TYPE_ID".
        mIntent.putExtra("TYPE_ID", goodsId);
        startActivity(mIntent);
    }

    @Override
    public void openWebPage(String Title, String URL) {
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.setClass(getActivity(), MyWebViewNewActivity.class);
        // The title and address use the keys "heading" and "url".
        mIntent.putExtra("heading", Title);
        mIntent.putExtra("url", URL);
        startActivity(mIntent);
    }

    @Override
    public void openSelectCity() {
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.setClass(getActivity(), SelectCityActivity.class);
        mIntent.putExtra("isHouse", true);
        // The same request code is matched in onActivityResult; "isHouse" is passed as true.
        startActivityForResult(mIntent, 61447);
    }

    /**
     * Unlike the room and banner loaders, onFinish here only hides progress and does not end the
     * refresh indicators.
     */
    @Override
    public void loadCommunityData(String mProvinceName, String mCityName, String mAreaName) {
        //加载小区数据
        addRequest(ShopApi.getCommunities(mProvinceName, mCityName, mAreaName), new BaseObserver(){
            @Override
            protected void onSuccess(Object tag) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(tag));
                    boolean result = jsonObject.getBoolean("Result");
                    final String data = jsonObject.getString("data");

                    if (result) {
                        presenter.onCommunityLoaded(data.toString());
                    } else {
                        showMsg(data.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }

            @Override
            protected void onFailure(Throwable e, boolean errorType, String message) {

            }
        });
    }

    @Override
    public void sendUserBroadcast() {
        // The action matches this fragment's own receiver, so sending it also leads to
        // presenter.onUserChanged here.
        Objects.requireNonNull(getActivity()).sendBroadcast(new Intent("userFragment"));
    }


    /**
     * Auto play runs only between onStart and onStop, so the banner does not advance while the
     * fragment is not visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        binding.banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        binding.banner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        // Skipped once receiver has been nulled, so a repeated onDestroyView does not unregister
        // it twice.
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, including the first one after onActivityCreated and each
        // return from a launched activity.
        presenter.onRefresh();
    }

    /**
     * Opens the detail screen, passing the tapped room's id under "Lease_ID".
     */
    @Override
    public void onClick(QualityRoomsBean bean) {
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.setClass(getActivity(), LeaseHouseDetailActivity.class);
        mIntent.putExtra("Lease_ID", bean.getId());
        startActivity(mIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 61447:
                    //小区选择回调
                    String communityId = data.getStringExtra("CommunityId");
                    // The presenter receives the chosen community id and decides what to reload.
                    presenter.onCommunitySelected(communityId);
                    break;
            }
        }
    }

    /**
     * This callback and the four below are part of the contract but do nothing in this view.
     */
    @Override
    public void onLoadState(boolean isLoading, int errorNo) {

    }

    @Override
    public void onMessage(String msResult) {

    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    public void onLoadDone() {

    }

    @Override
    public void onError() {

    }

    //用于刷新的广播接收器
    public class MyBroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Logs at error level with these tags on every broadcast received, not only on
            // failures.
            Log.e("UserFragment", "onResume");
            presenter.onUserChanged();
        }
    }

}
