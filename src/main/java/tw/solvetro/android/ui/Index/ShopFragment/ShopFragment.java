/*
 * Runs the shop screen as the view half of a presenter pair. It inflates a data-bound layout,
 * builds the banner, channel row, goods grid, tab and pull-to-refresh widgets on the presenter's
 * request, and starts activities for each navigation target. Each load method sends a request
 * through addRequest, reads the JSON reply's "Result" flag and "data" text, and hands the parsed
 * data back to the presenter; the presenter then calls the show methods to render it. A receiver
 * for the "userFragment" action lives from onActivityCreated to onDestroyView and tells the
 * presenter when the user changes. The presenter is built in onActivityCreated, and every callback
 * that uses it depends on that having run.
 */
package tw.solvetro.android.ui.Index.ShopFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.shop.adapter.ChannelAdapter;
import app.shop.adapter.GoodsGridAdapter;

import app.api.ShopApi;
import app.shop.contract.ShopContract;
import app.databinding.FragmentShopNewBinding;
import com.youth.banner.listener.OnBannerListener;
import app.shop.presenter.ShopPresenterImpl;

import org.json.JSONException;
import org.json.JSONObject;

import tw.solvetro.android.bean.BannerInfoBean;
import tw.solvetro.android.bean.shop.ShopChannelBean;
import tw.solvetro.android.bean.shop.ShopGoodsBean;
import tw.solvetro.android.ui.Allwork.AllworkActivity;
import tw.solvetro.android.ui.House.HouseActivity;
import tw.solvetro.android.ui.HouseUser.HouseUserActivity;
import tw.solvetro.android.ui.LeaseNew.LeaseListActivity;
import tw.solvetro.android.ui.LeaseNew.LeaseMoreActivity;
import tw.solvetro.android.ui.SelectCity.SelectCityActivity;
import tw.solvetro.android.ui.WebNew.MyWebViewNewActivity;
import tw.solvetro.android.ui.business.ChannelGoodsActivity;
import tw.solvetro.android.ui.business.GoodsDetailActivity;
import tw.solvetro.android.ui.business.GoodsListActivity;
import tw.solvetro.android.ui.Shop.SearchActivity;
import tw.solvetro.android.ui.business.MoreGoodsActivity;
import tw.solvetro.android.ui.business.ShopCartActivity;
import tw.solvetro.android.utils.PicassoImageLoader;
import tw.solvetro.android.view.BadgeNewView;
import tw.solvetro.android.view.MyAlertDialog;
import tw.solvetro.android.view.base.BaseNewFragment;

/**
 * Implements the two adapter click listeners and the ShopView contract, so the adapters and the
 * presenter both call back into this fragment.
 */
public class ShopFragment extends BaseNewFragment implements GoodsGridAdapter.GoodsClickListener,
        ChannelAdapter.ChannelClickListener, ShopContract.ShopView {

    /**
     * Set in onCreateView; every view access goes through it, so no method that touches views may
     * run before the layout is inflated.
     */
    private FragmentShopNewBinding binding;
    /**
     * Assigned in onActivityCreated; the receiver, click handlers and request observers all call
     * into it.
     */
    private ShopContract.ShopPresenter presenter;
    private ChannelAdapter channelAdapter;
    private GoodsGridAdapter goodsAdapter;
    /**
     * Holds one dot per banner image, where list index equals banner position; showBanners
     * rebuilds it and the page-change listener reads it.
     */
    private List<ImageView> bannerIndicators = new ArrayList<>();
    /**
     * Created on the first updateBadge call and reused afterwards, so later calls only change the
     * count.
     */
    private BadgeNewView badgeView;
    /**
     * Registered in onActivityCreated and set to null once unregistered, so onDestroyView
     * unregisters it at most once.
     */
    private MyBroadReceiver userReceiver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shop_new, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listens for the same "userFragment" action that sendUserBroadcast emits, so this
        // fragment also reacts to its own broadcast.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("userFragment");
        //注册广播
        userReceiver = new MyBroadReceiver();
        // requireNonNull throws if the fragment is not attached to an activity at this point.
        Objects.requireNonNull(getActivity()).registerReceiver(userReceiver, myIntentFilter);

        // The presenter gets this fragment as its view, and init runs only after the receiver is
        // in place.
        presenter = new ShopPresenterImpl(this);
        presenter.init();
    }

    @Override
    public void setupBanner() {
        binding.banner.setBannerStyle(0);
        binding.banner.setImageLoader(new PicassoImageLoader());
        binding.banner.setBannerAnimation(Transformer.Default);
        // Each banner page stays for 3000 ms before auto-play moves on.
        binding.banner.setDelayTime(3000);
        binding.banner.isAutoPlay(true);
        binding.banner.setIndicatorGravity(6);
        //设置banner点击事件，position为被点击的位置
        binding.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //此处为Banner被点击后执行的方法
                presenter.clickBanner(position);
            }
        });
        // The style, loader, animation, delay and gravity are all set before start() is called.
        binding.banner.start();
    }

    @Override
    public void setupRecyclerViews() {

        // 分类
        channelAdapter = new ChannelAdapter(getContext(), this);
        LinearLayoutManager llmm = new LinearLayoutManager(getContext());
        // Channels scroll as a single horizontal row.
        llmm.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.channelList.setLayoutManager(llmm);
        // Fixed size tells RecyclerView that adapter changes never resize the list itself, so it
        // can skip a full relayout.
        binding.channelList.setHasFixedSize(true);
        binding.channelList.setAdapter(channelAdapter);

        // 推荐商品
        goodsAdapter = new GoodsGridAdapter(getContext(), this);
        // Recommended goods are laid out two per row.
        binding.goodsList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.goodsList.setHasFixedSize(true);
        // With nested scrolling off, the grid does not act as its own nested scroller and scrolls
        // as part of the enclosing content.
        binding.goodsList.setNestedScrollingEnabled(false);
        binding.goodsList.setAdapter(goodsAdapter);
    }

    @Override
    public void bindClickListeners() {
        // Each button routes through a private handler that calls the matching open method.
        binding.allGoods.setOnClickListener(view -> onGoodsListClick(view));
        binding.recommendMore.setOnClickListener(view -> onRecommendClick(view));
        binding.shopCart.setOnClickListener(view -> onCartClick(view));
        binding.search.setOnClickListener(view -> onSearchClick(view));
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void setupTabs() {
        // Only one tab exists. addTab selects the first tab before the listener below is set, so
        // that first selection is not passed to the presenter.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("推荐"));

        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // A tab with no text is reported as an empty string rather than null.
                            presenter.selectTab(tab.getText() != null ? tab.getText().toString() : "");
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    }
        );
    }

    @Override
    public void setupRefresh() {
        binding.refresh.setSunStyle(true);
        binding.refresh.autoRefresh();
        binding.refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull gesture asks the presenter to reload. The request observers call
                // finishRefresh to stop the indicator.
                presenter.refresh();
            }
        });
    }

    @Override
    public void openGoodsList() {
        Intent intent = new Intent();
        // SINGLE_TOP reuses the target activity when it is already on top of the task instead of
        // stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), GoodsListActivity.class);
        startActivity(intent);
    }

    @Override
    public void openLeaseList(String leaseType) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), LeaseListActivity.class);
        // The lease type travels under the "LEASE_TYPE" extra key.
        intent.putExtra("LEASE_TYPE", leaseType);
        startActivity(intent);
    }

    @Override
    public void openRecommendGoods() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), MoreGoodsActivity.class);
        // The boolean extra set to true marks the list as the recommended-goods variant.
        intent.putExtra(MoreGoodsActivity.IS_Recommend, true);
        startActivity(intent);
    }

    /**
     * Not part of the contract; only the cart button reaches it, through onCartClick.
     */
    public void openShopCart() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), ShopCartActivity.class);
        startActivity(intent);
    }

    public void openGoodsSearch() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), SearchActivity.class);
        startActivity(intent);
        // Passing 0 for both animations turns off the transition when the search screen opens.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void setCommunityId(String communityId) {

    }

    @Override
    public void loadBanners(String communityId) {
        // The reply is read as a JSON object. A missing "Result" or "data" key throws a
        // JSONException, which is printed, and the presenter is not called. For example,
        // {"Result":true,"data":[...]} gives the array's JSON text through getString, and Gson
        // turns that text into BannerInfoBean objects.
        addRequest(ShopApi.getBanners(communityId), new BaseObserver() {
            @Override
            protected void onSuccess(Object response) {
                try {
                    JSONObject job = new JSONObject(String.valueOf(response));
                    boolean result = job.getBoolean("Result");
                    String data = job.getString("data");
                    if (result) {
                        List<BannerInfoBean> list = new Gson()
                                .fromJson(data, new TypeToken<List<BannerInfoBean>>() {
                                }.getType());
                        presenter.setBanners(list);
                    } else {
                        // When Result is false, "data" holds message text, so it is shown to the
                        // user and the banners are reset with null.
                        showMsg(data);
                        presenter.setBanners(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onFailure(Throwable e, boolean quitApp, String msg) {
                // A network failure also resets the banners with null, the same as a false Result.
                presenter.setBanners(null);
            }

            @Override
            protected void onStart() {
                // The progress indicator stays on until onFinish, whatever the outcome.
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
                // Banners, channels, house info and goods each stop the refresh indicator in
                // onFinish, so whichever request ends first ends the pull-to-refresh animation.
                binding.refresh.finishRefresh();
                binding.refresh.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void loadChannels(String communityId) {
        addRequest(ShopApi.getChannels(communityId), new BaseObserver() {
            @Override
            protected void onSuccess(Object response) {
                try {
                    JSONObject job = new JSONObject(String.valueOf(response));
                    boolean result = job.getBoolean("Result");
                    String data = job.getString("data");
                    if (result) {
                        List<ShopChannelBean> list = new Gson()
                                .fromJson(data, new TypeToken<List<ShopChannelBean>>() {
                                }.getType());
                        presenter.setChannels(list);
                    } else {
                        // On a false Result only the message is shown; the presenter keeps its
                        // current channels. Failures below do nothing.
                        showMsg(data);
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
            protected void onFailure(Throwable e, boolean quitApp, String msg) {
            }
        });
    }

    @Override
    public void loadHouseInfo(String communityId) {
        addRequest(ShopApi.getHouseInfo(communityId), new BaseObserver() {
            @Override
            protected void onSuccess(Object response) {
                try {
                    JSONObject job = new JSONObject(String.valueOf(response));
                    boolean result = job.getBoolean("Result");
                    String data = job.getString("data");
                    // House info goes to the presenter as the raw "data" string. A false Result
                    // and a network failure both send an empty string.
                    if (result)
                        presenter.setHouseInfo(data);
                    else {
                        showMsg(data);
                        presenter.setHouseInfo("");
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
            protected void onFailure(Throwable e, boolean quitApp, String msg) {
                presenter.setHouseInfo("");
            }
        });
    }

    @Override
    public void showBanners(List<String> banners) {
        // banners must not be null, because size() is read below.
        binding.banner.update(banners);

        //初始化点图集合
        bannerIndicators.clear();

        //根据轮播图数量设置点
        //清空数据
        binding.points.removeAllViews();
        // One dot is created per image, with 10 px margins on each side, and only the first starts
        // out selected. For example, 3 URLs give dots 0, 1 and 2, with dot 0 highlighted.
        for (int i = 0; i < banners.size(); i++) {
            //保存点
            ImageView pointView = new ImageView(getContext());
            //设置位置
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 0, 10, 0);
            pointView.setLayoutParams(lp);
            //设置默认背景
            if (i == 0) {
                pointView.setBackgroundResource(R.mipmap.selected_banner);
            } else {
                pointView.setBackgroundResource(R.mipmap.unselect_banner);
            }
            // 点加入到集合
            bannerIndicators.add(pointView);
            //添加进线性布局
            binding.points.addView(pointView);
        }

        binding.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks the dot at the selected position and resets every other dot. For example,
                // position 2 of 3 highlights dot 2 and unhighlights dots 0 and 1. position is used
                // as an index into bannerIndicators.
                for (int i = 0; i < bannerIndicators.size(); i++) {
                    //设置当前背景
                    bannerIndicators.get(position).setBackgroundResource(R.mipmap.selected_banner);

                    if (position != i) {
                        bannerIndicators.get(i).setBackgroundResource(R.mipmap.unselect_banner);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void showChannels(List<ShopChannelBean> channels) {
        // Replaces the channel row's contents with the list the presenter passes.
        channelAdapter.setData(channels);
    }

    @Override
    public void openChannelGoodsWithName(String channelId, String channelName) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), ChannelGoodsActivity.class);
        intent.putExtra(ChannelGoodsActivity.CHANNEL_ID, channelId);
        intent.putExtra(ChannelGoodsActivity.CHANNEL_NAME, channelName);
        startActivity(intent);
    }

    /**
     * Context.getColor(int) exists only from API 23, which is why the method carries this
     * annotation.
     */
    @RequiresApi(api = 23)
    @Override
    public void updateBadge(int amount) {
        if (badgeView == null)
            badgeView = new BadgeNewView(getContext());

        // 设置未读消息数量的显示
        badgeView.setBadgeCount(amount);
        badgeView.setBackground(9, Objects.requireNonNull(getActivity()).getColor(R.color.yellow_f8));
        // Attaches the badge to the cart button, so the count is shown over that view.
        badgeView.setTargetView(binding.shopCart);
    }

    @Override
    public void showBindHouseDialog() {
        // The negative button has no listener; the positive button routes through onBindHouseClick
        // to presenter.bindHouse.
        new MyAlertDialog(Objects.requireNonNull(getActivity())).builder().setGone().setTitle("提示")
                .setMsg("当前小区尚未绑定房屋，是否现在绑定？")
                .setNegativeButton("否", null)
                .setPositiveButton("是", view -> onBindHouseClick(view)).show();
    }

    private void onBindHouseClick(View view) {
        presenter.bindHouse();
    }

    @Override
    public void openHouse() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), HouseActivity.class);
        startActivity(intent);
    }

    @Override
    public void openAllwork() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), AllworkActivity.class);
        startActivity(intent);
    }

    @Override
    public void openHouseUser() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), HouseUserActivity.class);
        startActivity(intent);
    }

    @Override
    public void openChannelGoods(String channelId) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), ChannelGoodsActivity.class);
        intent.putExtra(ChannelGoodsActivity.CHANNEL_ID, channelId);
        // Unlike openChannelGoodsWithName, the channel name here is always the fixed text instead
        // of one supplied by the caller.
        intent.putExtra(ChannelGoodsActivity.CHANNEL_NAME, "频道商品");
        startActivity(intent);
    }

    @Override
    public void openGoodsDetail(String resourceId) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), GoodsDetailActivity.class);
        // Uses the same "TYPE_ID" key as onClick, so both paths open the detail screen the same
        // way.
        intent.putExtra("TYPE_ID", resourceId);
        startActivity(intent);
    }

    @Override
    public void openWebPage(String title, String url) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), MyWebViewNewActivity.class);
        // The web screen reads its title from "heading" and its address from "url".
        intent.putExtra("heading", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void selectCity() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), SelectCityActivity.class);
        intent.putExtra("isHouse", true);
        // The request code 0xf007 is checked again in onActivityResult to pick up the chosen
        // community.
        startActivityForResult(intent, 0xf007);
    }

    @Override
    public void loadCommunityInfo(String communityId, String userId, String city) {
        // Follows the same Result/data handling as the other loads. Its onFinish hides progress
        // but does not stop the refresh indicator.
        addRequest(ShopApi.getCommunityInfo(communityId, userId, city),
                new BaseObserver() {
                    @Override
                    protected void onSuccess(Object response) {
                        try {
                            JSONObject job = new JSONObject(String.valueOf(response));
                            boolean result = job.getBoolean("Result");
                            String data = job.getString("data");
                            if (result) {
                                // The raw "data" string is passed on for the presenter to
                                // interpret.
                                presenter.setCommunityInfo(data);
                            } else {
                                showMsg(data);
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
                    protected void onFailure(Throwable e, boolean quitApp, String msg) {
                    }
                });
    }

    @Override
    public void updateLoadState(boolean hasMore, int count) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    public void updateView() {

    }

    @Override
    public void sendUserBroadcast() {
        // Any receiver registered for "userFragment", this fragment's own included, gets the
        // broadcast, so it leads back into presenter.onUserChanged.
        Objects.requireNonNull(getActivity()).sendBroadcast(new Intent("userFragment"));
    }

    @Override
    public void openLeaseMore(boolean isHouse) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), LeaseMoreActivity.class);
        // The isHouse argument is sent under the "IS_RECOMMEND" key.
        intent.putExtra("IS_RECOMMEND", isHouse);
        startActivity(intent);
    }

    @Override
    public void loadGoods(String communityId, int page, int pageSize) {
        // page and pageSize go to the API unchanged; combining pages is left to the presenter's
        // setGoods.
        addRequest(ShopApi.getGoods(communityId, page, pageSize),
                new BaseObserver() {
                    @Override
                    protected void onSuccess(Object response) {
                        // The raw reply is logged before parsing.
                        Log.d("resultString", "============" + response.toString());
                        try {
                            JSONObject job = new JSONObject(String.valueOf(response));
                            boolean result = job.getBoolean("Result");
                            String data = job.getString("data");
                            if (result) {
                                List<ShopGoodsBean> list = new Gson()
                                        .fromJson(data, new TypeToken<List<ShopGoodsBean>>() {
                                        }.getType());
                                presenter.setGoods(list);
                            } else {
                                // On a false Result only the message is shown, and the presenter's
                                // goods are left unchanged.
                                showMsg(data);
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
                    protected void onFailure(Throwable e, boolean quitApp, String msg) {
                    }
                });
    }

    @Override
    public void showGoods(List<ShopGoodsBean> goods) {
        goodsAdapter.setData(goods);
    }

    /**
     * A non-static inner class, so it can reach this fragment's presenter.
     */
    public class MyBroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("UserFragment", "onResume");
            // Each "userFragment" broadcast leads the presenter to handle a user change.
            presenter.onUserChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        //开始轮播
        binding.banner.startAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume: the first display after onActivityCreated and each return from
        // a screen started here.
        presenter.refresh(); // 载入
    }

    @Override
    public void onStop() {
        super.onStop();

        //结束轮播
        binding.banner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        // The guard and the null reset keep a second call from unregistering a receiver that is
        // already gone. Unregistering happens before the base class tears down the view.
        if (userReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(userReceiver);
            userReceiver = null;
        }
        super.onDestroyView();
    }

    private void onGoodsListClick(View view) {
        openGoodsList();
    }

    private void onRecommendClick(View view) {
        openRecommendGoods();
    }

    private void onCartClick(View view) {
        openShopCart();
    }

    private void onSearchClick(View view) {
        openGoodsSearch();
    }

    /**
     * A tap on a goods grid item opens its detail page using the item's resource id.
     */
    @Override
    public void onClick(ShopGoodsBean goods) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("TYPE_ID", goods.getResourcesID());
        startActivity(intent);
    }

    @Override
    public void onChannelClick(ShopChannelBean channel) {
        // Channel taps go to the presenter, which chooses what to open.
        presenter.selectChannel(channel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful return from the city picker, which uses request code 0xf007, changes
        // the community. The returned intent is read without a null check.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0xf007) {
                // If the picker set no "CommunityId" extra, null is passed on to the presenter.
                String newCommunityid = intent.getStringExtra("CommunityId");
                presenter.changeCommunity(newCommunityid);
            }
        }
    }
}
