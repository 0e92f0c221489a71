/*
 * Builds the rental and resale house list screen and acts as the view half of a presenter
 * contract. Clicks, search text, list pulls and filter picks go to the presenter, which calls back
 * into the view methods here. The view methods set up widgets, show or hide the filter popups, and
 * start network requests. Each request parses a JSON reply with a boolean "Result" and a "data"
 * string, turns the data into beans with Gson, and hands them to a presenter callback, which then
 * fills the lists. The setup methods depend on each other's adapters and views, so they must run
 * in a fixed order.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pritario.httpmodel.base.BaseObserver;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.adapter.AmountFilterAdapter;
import app.adapter.CityFilterAdapter;
import app.adapter.CommunityFilterAdapter;
import app.adapter.LeaseListAdapter;
import app.adapter.SizeFilterAdapter;

import app.databinding.LeaseListBinding;

import app.api.ShopApi;

import org.json.JSONException;
import org.json.JSONObject;

import tw.solvetro.android.bean.CityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.Lease.QualityRoomsBean;
import tw.solvetro.android.ui.User.LoginActivity;
import tw.solvetro.android.view.CitySortModel;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 二手房出租房列表
 */
@SuppressLint("NewApi")
public class LeaseListActivity extends BaseActivity
        implements
        LeaseListAdapter.LeaseListItemListener,
        LeaseListContract.LeaseListView {
    public static final String LEASE_TYPE = "LEASE_TYPE";
    /**
     * Assigned in onCreate from the data-bound layout; every view method dereferences it, so none
     * of them may run before setContentView.
     */
    private LeaseListBinding binding;
    /**
     * Created in onCreate with this activity as its view; every listener below forwards to it, so
     * none of them may fire before onCreate.
     */
    private LeaseListContract.LeaseListPresenter presenter;
    private LeaseListAdapter leaseAdapter;

    /**
     * Inflated once in initPopupView; it holds both the city list and the community list, and it
     * is also the content of cityPopupWindow.
     */
    private View cityPopupView;                                       //城市  小区列表
    private CityFilterAdapter cityAdapter;                            //城市
    private CommunityFilterAdapter communityAdapter;                  //小区列表

    private View sizePopupView;                                      //房型筛选视图
    private SizeFilterAdapter sizeAdapter;                            //房型筛选适配器

    private View amountPopupView;                                     //金额选择器
    private AmountFilterAdapter amountAdapter;                        //金额筛选适配器

    /**
     * These stay null until the matching show method first runs; each is then built once and
     * reused, so its dismiss listener is registered only once.
     */
    private PopupWindow cityPopupWindow;                             //城市视图
    private PopupWindow sizePopupWindow;                             //房型筛选视图
    private PopupWindow amountPopupWindow;                           //金额筛选器

    /**
     * Looked up inside cityPopupView by initPopupView, so they are null until it has run;
     * initLvCity and initLvCommunity dereference them.
     */
    private ListViewCompat cityListView;
    private ListViewCompat communityListView;

    private LinearLayoutCompat filterBar;

    /**
     * Keeps the last list given to setCityList; the city adapter receives the same reference.
     */
    private List<CitySortModel> cityList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        // The binding must exist before the presenter is created and initialised, so any view
        // method called during init finds the layout in place.
        binding = DataBindingUtil.setContentView(this,R.layout.layout_lease_list);
        presenter = new LeaseListPresenterImpl(this);
        // The launching intent goes to the presenter, which can read the screen's settings from
        // it.
        presenter.init(getIntent());
    }


    @Override
    public void initTitleBar(String title) {
        binding.titleBar.tvTitle.setText(title);
    }

    @Override
    public void initListener() {
        //返回按钮点击事件
        binding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaseListActivity.this.finish();
            }
        });
        //城市点击监听
        binding.llCityFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCityFilterClick();
            }
        });
        //房型点击监听
        binding.llSizeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSizeFilterClick();
            }
        });
        //租金点击
        binding.llAmountFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAmountFilterClick();
            }
        });
        // Only afterTextChanged does any work; it sends the whole current text on every edit, with
        // no delay or batching, so each keystroke reaches the presenter, including the edit that
        // clears the box.
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //搜索框搜索
                presenter.onSearchTextChanged(s.toString());
            }
        });
    }

    @Override
    public void initPopupView() {
        //城市选择按钮
        cityPopupView = LayoutInflater.from(this).inflate(R.layout.item_lease_city, null, false);
        cityListView = cityPopupView.findViewById(R.id.lv_city);//城市列表
        communityListView = cityPopupView.findViewById(R.id.lv_community);//小区列表
        sizePopupView = LayoutInflater.from(this).inflate(R.layout.item_lease_size, null, false);
        RecyclerView rvSize = sizePopupView.findViewById(R.id.rv_size);
        //设置布局管理器
        rvSize.setLayoutManager(new GridLayoutManager(this, 4));
        //设置adapter
        sizeAdapter = new SizeFilterAdapter(this,sizeItemListener);
        // Marks the RecyclerView's own size as fixed, so adapter changes do not trigger a full
        // re-layout of the grid.
        rvSize.setHasFixedSize(true);
        rvSize.setAdapter(sizeAdapter);
        rvSize.setItemAnimator(new DefaultItemAnimator());

        amountPopupView = LayoutInflater.from(this).inflate(R.layout.item_lease_amount, null, false);
        RecyclerView rvAmount = amountPopupView.findViewById(R.id.rv_amount);
        //设置布局管理器
        rvAmount.setLayoutManager(new GridLayoutManager(this, 4));
        //设置adapter
        amountAdapter = new AmountFilterAdapter(this,amountItemListener);
        rvAmount.setHasFixedSize(true);
        rvAmount.setAdapter(amountAdapter);
        rvAmount.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void getCity() {
        //获取城市列表
        addRequest(ShopApi.getCityList(Objects.requireNonNull(this).getPackageName()),
                new BaseObserver() {
                    @Override
                    protected void onSuccess(Object result) {
                        try {
                            JSONObject obj = new JSONObject(String.valueOf(result));
                            boolean Result = obj.getBoolean("Result");
                            String data = obj.getString("data");
                            if (Result) {
                                List<CityBean> cityList = new Gson().fromJson(data, new TypeToken<List<CityBean>>() {
                                }.getType());
                                presenter.onCityListLoaded(cityList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError,String failureMsg) {
                            // Every failure shows the library's message text; isNetWorkError is
                            // not used to pick a different reaction.
                            showMsg(failureMsg);
                    }

                    // onStart and onFinish are empty here, so loading cities shows no progress
                    // indicator and leaves the refresh layout alone.
                    @Override
                    protected void onStart() {
                    }

                    @Override
                    protected void onFinish() {
                    }
                }
        );
    }

    @Override
    public void initLvAdapter() {
        cityAdapter = new CityFilterAdapter(this,cityItemListener);
        communityAdapter = new CommunityFilterAdapter(this,communityItemListener);
    }


    @Override
    public void initLvCity() {
        // Needs initPopupView to have found cityListView and initLvAdapter to have created
        // cityAdapter.
        cityListView.setAdapter(cityAdapter);
    }

    @Override
    public void initLvCommunity() {
        communityListView.setAdapter(communityAdapter);
    }

    @Override
    public void setCityList(List<CitySortModel> cityList) {
        this.cityList = cityList;
        //设置adapter
        cityAdapter.setList(cityList);
    }

    @Override
    public void getCommunityList(String cityId) {
        //根据城市获取小区列表
        addRequest(ShopApi.getCommunityList(cityId, Objects.requireNonNull(this).getPackageName()),
                new BaseObserver() {
                    @Override
                    protected void onSuccess(Object result) {
                        try {
                            JSONObject obj = new JSONObject(String.valueOf(result));
                            boolean Result = obj.getBoolean("Result");
                            String data = obj.getString("data");
                            if (Result) {
                                List<CommunityBean> communityList = new Gson().fromJson(data, new TypeToken<List<CommunityBean>>() {
                                }.getType());
                                //获取小区列表，并展示
                                presenter.onCommunityListLoaded(communityList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError,String failureMsg) {
                            showMsg(failureMsg);
                    }

                    @Override
                    protected void onStart() {
                    }

                    @Override
                    protected void onFinish() {
                    }
                }
        );
    }

    @Override
    public void setCommunityList(List<CommunityBean> communityList) {
        communityAdapter.setList(communityList);
    }

    @Override
    public void initMaterialRefresh() {
        //设置下拉刷新和上啦加载监听
        binding.refreshLayout.setSunStyle(true);
        binding.refreshLayout.setMaterialRefreshListener(materialRefreshListener);
    }

    @Override
    public void setTvCityTextColor(int color) {
        binding.tvCity.setTextColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void setIvCityImage(int resId) {
        // resId is a drawable resource id, usually the filter arrow shown next to the label.
        binding.ivCity.setImageResource(resId);
    }

    @Override
    public void showCityMenu() {
        //初始化城市选择
        if (cityPopupWindow == null){
            cityPopupWindow = new PopupWindow(cityPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            cityPopupWindow.setContentView(cityPopupView);
            cityPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            cityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    presenter.onCityMenuDismiss();
                }
            });
        }
        //设置显示位置
        cityPopupWindow.showAsDropDown(binding.llCityFilter, 0, 0);
    }

    @Override
    public void showAmountMenu() {
        //筛选租金
        if (amountPopupWindow == null){
            amountPopupWindow = new PopupWindow(amountPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            amountPopupWindow.setContentView(amountPopupView);
            amountPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            amountPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    presenter.onAmountMenuDismiss();
                }
            });
        }
        //设置显示位置
        amountPopupWindow.showAsDropDown(binding.llCityFilter, 0, 0);
    }

    @Override
    public void DismissAmountPopupWindow() {
        // 消失栏
        if (amountPopupWindow != null) {
            amountPopupWindow.dismiss();
        }
    }

    @Override
    public void setTvCityText(String city) {
        binding.tvCity.setText(city);
    }

    @Override
    public void DismissCityPopupWindow() {
        if(cityPopupWindow != null){
            cityPopupWindow.dismiss();
        }
    }

    @Override
    public void DismissSizePopupWindow() {
        if (sizePopupWindow != null) {
            sizePopupWindow.dismiss();
        }
    }

    @Override
    public void setTvSizeTextColor(int color) {
        binding.tvSize.setTextColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void setIvSizeImage(int resId) {
        binding.ivSize.setImageResource(resId);
    }

    @Override
    public void setTvAmountTextColor(int color) {
        binding.tvAmount.setTextColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void setIvAmountImage(int resId) {
        binding.ivAmount.setImageResource(resId);
    }

    /**
     * Same lazy build and drop-down position as the other menus; dismissal reports to
     * presenter.onSizeMenuDismiss.
     */
    @Override
    public void showSizeMenu() {
        // 打开房型筛选栏
        if (sizePopupWindow == null){
            sizePopupWindow = new PopupWindow(sizePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sizePopupWindow.setContentView(sizePopupView);
            sizePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            sizePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    presenter.onSizeMenuDismiss();
                }
            });
        }
        //设置显示位置
        sizePopupWindow.showAsDropDown(binding.llCityFilter, 0, 0);
    }

    @Override
    public void initSizeData() {
        //初始化房型数据
        List<String> sizeList = new ArrayList<>();
        sizeList.add("全部");
        sizeList.add("一室");
        sizeList.add("二室");
        sizeList.add("三室");
        sizeList.add("四室");
        sizeList.add("五室");
        sizeList.add("五室以上");
        sizeAdapter.setList(sizeList);
    }


    @Override
    public void initAmountData(String type) {
        //租金列表
        binding.amountLayout.setVisibility(View.VISIBLE);
        List<String> amountList = new ArrayList<>();
        if (type.contains("租")) {
            amountList.add("全部");
            amountList.add("500元以下");
            amountList.add("500-1000元");
            amountList.add("1000-1500元");
            amountList.add("1500-2000元");
            amountList.add("2000-3000元");
            amountList.add("3000-4500元");
            amountList.add("4500-5500元");
            amountList.add("5500元以上");
        } else {
            //售价
            amountList.add("全部");
            amountList.add("50万元以下");
            amountList.add("50-80万元");
            amountList.add("80-130万元");
            amountList.add("130-200万元");
            amountList.add("200-300万元");
            amountList.add("300-400万元");
            amountList.add("400-500万元");
            amountList.add("500万元以上");
        }
        amountAdapter.setList(amountList);
    }

    @Override
    public void setTvSizeText(String type) {
        binding.tvSize.setText(type);
    }

    @Override
    public void setTvAmountText(String type) {
        binding.tvAmount.setText(type);
    }


    @Override
    public void getLeaseHouseList(String city,
                                  String area,
                                  String type,
                                  String amountStr,
                                  String sortType,
                                  String searchContent,
                                  int pageIndex,
                                  int pageSize) {
       //获取租赁房屋列表
        addRequest(
                ShopApi.getLeaseHouseList(city,area,type,amountStr,sortType,searchContent,pageIndex,pageSize),
                new BaseObserver() {
                    @Override
                    protected void onSuccess(Object result) {
                        try {
                            JSONObject obj = new JSONObject(String.valueOf(result));
                            boolean Result = obj.getBoolean("Result");
                            String data = obj.getString("data");
                            if (Result) {
                                List<QualityRoomsBean> roomsList = new Gson().fromJson(data, new TypeToken<List<QualityRoomsBean>>() {}.getType());
                                //设置房屋列表信息
                                presenter.onLeaseHouseListLoaded(roomsList);
                            } else {
                                showMsg(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError,String failureMsg) {
                                showMsg(failureMsg);
                    }

                    @Override
                    protected void onStart() {
                        setProgressVisible(true);
                    }

                    @Override
                    protected void onFinish() {
                        setProgressVisible(false);
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishRefreshLoadMore();
                    }
                }
        );
    }

    @Override
    public void initLvLease() {
        leaseAdapter = new LeaseListAdapter(this,this);
        binding.rvLease.setLayoutManager(new LinearLayoutManager(this));
        binding.rvLease.setHasFixedSize(true);
        binding.rvLease.setNestedScrollingEnabled(false);
        binding.rvLease.setAdapter(leaseAdapter);
    }

    @Override
    public void addLeaseHouseList(List<QualityRoomsBean> roomsList) {
        //追加租赁房屋列表
        leaseAdapter.addList(roomsList);
    }

    @Override
    public void setLeaseHouseList(List<QualityRoomsBean> roomsList) {
        //设置租赁房屋列表
        leaseAdapter.setList(roomsList);
    }

    @Override
    public void enableLoadMore(boolean enable) {
        binding.refreshLayout.setLoadMore(enable);
    }


    @Override
    public void toLogin() {
        Intent intent = new Intent();
        intent.setClass(Objects.requireNonNull(this), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 2);
    }

    @Override
    public void setNoContentVisible(int visible) {
        binding.noContentView.setVisibility(visible);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(QualityRoomsBean item, boolean isActivity) {
        //打开租售房屋详情
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, LeaseHouseDetailActivity.class);
        intent.putExtra("Lease_ID", item.getId());
        startActivity(intent);
    }

    @Override
    public void remove(QualityRoomsBean bean) {

    }

    /**
     * A null item is ignored; only the city name, not the whole model, reaches onCitySelected.
     */
    CityFilterAdapter.CityClickListener cityItemListener = new CityFilterAdapter.CityClickListener() {
        @Override
        public void onCityClick(CitySortModel item) {
            //城市列表
            if (item != null) {
                presenter.onCitySelected(item.getName());
            }
        }
    };

    /**
     * Unlike city clicks, the whole CommunityBean is forwarded to the presenter.
     */
    CommunityFilterAdapter.CommunityClickListener communityItemListener = new CommunityFilterAdapter.CommunityClickListener() {
        @Override
        public void onCommunityClick(CommunityBean item) {
            //小区列表
            presenter.onCommunitySelected(item);
        }
    };

    /**
     * Pull-down calls presenter.refresh; pull-up runs the library's default handling first and
     * then presenter.loadMore; onfinish adds nothing to the default.
     */
    MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            //刷新
            presenter.refresh();
        }

        @Override
        public void onfinish() {
            super.onfinish();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            //加载更多
            presenter.loadMore();
        }
    };


    /**
     * Forwards the chosen size label to the presenter.
     */
    SizeFilterAdapter .SizeClickListener sizeItemListener = new SizeFilterAdapter .SizeClickListener() {
        @Override
        public void onSizeClick(String item) {
            //房型列表
            presenter.onSizeSelected(item);
        }
    };

    /**
     * Forwards the chosen amount label to the presenter, whichever of the rent or sale lists is
     * loaded.
     */
    AmountFilterAdapter.AmountClickListener amountItemListener = new AmountFilterAdapter.AmountClickListener() {
        @Override
        public void onAmountClick(String item) {
            //租金列表
            presenter.onAmountSelected(item);
        }
    };
}
