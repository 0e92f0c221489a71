/*
 * Shows a filterable list of houses for rent or sale and acts as the view side of a presenter
 * pair. initData builds a TitleBarPresenter and a LeaseListPresenter around this fragment. User
 * actions (clicks, popup dismissals, pull-to-refresh, filter picks, list taps) go to the
 * presenter, which can drive the screen through the LeaseFilterView and TitleBarView methods here.
 * Three requests (the city list, the communities of a city, and the paged house list) parse JSON
 * with Gson and hand the results to the presenter. The widgets are built lazily, so initPopupView
 * must run before the menus and the init*Data methods, and initLvAdapter must run before
 * initLvCity, initLvCommunity and setCityList.
 */
package app.index;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.ListViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.content.ContextCompat;

import app.adapter.AmountFilterAdapter;
import app.adapter.CityFilterAdapter;
import app.adapter.CommunityFilterAdapter;
import app.adapter.LeaseAdapter;
import app.adapter.SizeFilterAdapter;
import app.api.ApiRequests;
import app.home.LeaseListPresenter;
import app.api.callback.ApiCallback;
import app.titlebar.TitleBarView;
import app.ui.contract2.CommunityView;
import app.ui.presenter.TitleBarPresenter;
import app.ui.view.LeaseFilterView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.CityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.LeaseHouseInfoBean;
import tw.solvetro.android.ui.Lease.LeaseHouseDetailActivity;
import tw.solvetro.android.ui.Lease.LeaseHouseSendActivity;
import tw.solvetro.android.ui.User.LoginActivity;
import tw.solvetro.android.utils.ToastUtils;
import tw.solvetro.android.view.BaseFragment;
import tw.solvetro.android.view.CitySortModel;

/**
 * 租售房源列表页，可按城市/小区、厅室和价格筛选
 */
@ContentView(R.layout.fragment_lease)
public class LeaseFragment extends BaseFragment implements LeaseFilterView, TitleBarView {


    @ViewInject(R.id.iv_back)
    private AppCompatImageView ivBack;
    @ViewInject(R.id.tv_title)
    private AppCompatTextView tvTitle;
    @ViewInject(R.id.tv_retry)
    private AppCompatTextView retry;
    @ViewInject(R.id.refresh)
    private MaterialRefreshLayout refresh;
    /**
     * Title bar presenter created in initData; it configures the bar through the TitleBarView
     * setters near the end of this class.
     */
    private app.ui.contract.TitleBarView titleBarView;
    /**
     * Receives every user action from this fragment; it is created in initData, so clicks or
     * callbacks that arrive earlier would hit null.
     */
    private CommunityView presenter;
    @ViewInject(R.id.lv_lease)
    private ListViewCompat lv_lease;
    /**
     * Created only by initLvLease, so addLeaseHouseList, setLeaseHouseList and item clicks depend
     * on that call having happened first.
     */
    private LeaseAdapter adapter;
    @ViewInject(R.id.tv_lease_rent)
    private AppCompatTextView tv_rent;
    @ViewInject(R.id.tv_lease_buy)
    private AppCompatTextView tv_buy;
    @ViewInject(R.id.rl_city)
    private RelativeLayout rl_city;
    /**
     * Content of the city popup; inflated with a null parent by initPopupView and holding both the
     * city and the community list.
     */
    private View cityView;
    @ViewInject(R.id.tv_city)
    private AppCompatTextView tv_city;
    @ViewInject(R.id.iv_city)
    private AppCompatImageView iv_city;
    /**
     * Looked up inside cityView rather than injected, so they exist only after initPopupView.
     */
    private ListViewCompat lv_city, lv_community;
    /**
     * Created on the first showCityMenu call and reused afterwards, so the dismiss listener is
     * attached only once.
     */
    private PopupWindow cityPopupWindow;
    @ViewInject(R.id.rl_size)
    private RelativeLayout rl_size;
    private View sizeView;
    @ViewInject(R.id.tv_size)
    private AppCompatTextView tv_size;
    @ViewInject(R.id.iv_size)
    private AppCompatImageView iv_size;
    private PopupWindow sizePopupWindow;
    /**
     * Three-column grids inside the size and amount popups, set up in initPopupView.
     */
    private RecyclerView rv_size, rv_amount;
    @ViewInject(R.id.rl_amount)
    private RelativeLayout rl_amount;
    private View amountView;
    private PopupWindow amountPopupWindow;
    @ViewInject(R.id.tv_amount)
    private AppCompatTextView tv_amount;
    @ViewInject(R.id.iv_amount)
    private AppCompatImageView iv_amount;
    @ViewInject(R.id.ll_my_top)
    private LinearLayoutCompat ll_my_top;

    /**
     * Built in initLvAdapter with the city and community click listeners defined as fields at the
     * bottom of the class.
     */
    private CityFilterAdapter handlerCityAdapter;
    private CommunityFilterAdapter communityAdapter;

    /**
     * Built in initPopupView; initSizeData and initAmountData fill them, so those two must come
     * after it.
     */
    private SizeFilterAdapter sizeOptionAdapter;
    private AmountFilterAdapter amountOptionAdapter;

    /**
     * Keeps the last city list passed to setCityList, the same reference that is handed to the
     * city adapter.
     */
    private List<CitySortModel> SourceDateList;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return x.view().inject(this, inflater, container);
    }

    /**
     * Sets the title bar to style 1 with a white "发布" action in the retry slot, shows the filter
     * bar, and gives the presenter the "title" extra from the host activity's intent.
     */
    @Override
    public void initData(Bundle bundle) {
        //初始化titlebar数据
        titleBarView = new TitleBarPresenter(this);
        titleBarView.setStyle(1);
        titleBarView.showTitle(true, getString(R.string.index_lease));
        titleBarView.showReTryWithColor(true, "发布", R.color.white);
        ll_my_top.setVisibility(View.VISIBLE);
        tv_size.setText("厅室");
        presenter = new LeaseListPresenter(this);
        // The host passes "租房" or "二手房买卖" under the "title" extra.
        presenter.setCommunityName(getActivity().getIntent().getStringExtra("title"));
    }

    /**
     * Maps each bound view to one presenter call: back finishes the host activity, the two tabs
     * pass index 0 (rent) or 1 (buy), and each filter row and the title bar action trigger its own
     * presenter hook.
     */
    @Event({R.id.iv_back, R.id.tv_retry, R.id.tv_lease_rent, R.id.tv_lease_buy, R.id.rl_city, R.id.rl_size, R.id.rl_amount})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_retry:
                presenter.onCommunityShow();
                break;
            case R.id.tv_lease_rent:
                presenter.setCommunityIndex(0);
                break;
            case R.id.tv_lease_buy:
                presenter.setCommunityIndex(1);
                break;
            case R.id.rl_city:
                presenter.onCommunityEmpty();
                break;
            case R.id.rl_size:
                presenter.onCommunityLoading();
                break;
            case R.id.rl_amount:
                presenter.onCommunityRetry();
                break;
        }
    }


    /**
     * Colour and background setters take resource ids and resolve them against the current context
     * with ContextCompat.
     */
    @Override
    public void setTvRentTextColor(int colorId) {
        tv_rent.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    @Override
    public void setTvRentBackground(int id) {
        tv_rent.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), id));
    }

    @Override
    public void setTvBuyTextColor(int colorId) {
        tv_buy.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    @Override
    public void setTvBuyBackground(int id) {
        tv_buy.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), id));
    }

    /**
     * SINGLE_TOP reuses the publish screen if it is already on top of the task instead of stacking
     * a second copy.
     */
    @Override
    public void toSend() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getContext(), LeaseHouseSendActivity.class);
        startActivity(intent);
    }

    /**
     * Builds the content of all three popups once; the listener fields passed here are instance
     * initializers, so they are already set when this runs.
     */
    @Override
    public void initPopupView() {
        // Only the views are inflated for the city popup; its adapters are attached later by
        // initLvCity and initLvCommunity.
        cityView = LayoutInflater.from(getContext()).inflate(R.layout.item_lease_city, null, false);
        lv_city = (ListViewCompat) cityView.findViewById(R.id.lv_city);
        lv_community = (ListViewCompat) cityView.findViewById(R.id.lv_community);

        sizeView = LayoutInflater.from(getContext()).inflate(R.layout.item_lease_size, null, false);
        rv_size = (RecyclerView) sizeView.findViewById(R.id.rv_size);
        // Three columns: the 15 size options fill 5 rows, and the 9 amount options fill 3 rows.
        rv_size.setLayoutManager(new GridLayoutManager(getContext(), 3));
        sizeOptionAdapter = new SizeFilterAdapter(getContext(), sizeListener);
        rv_size.setHasFixedSize(true);
        rv_size.setAdapter(sizeOptionAdapter);
        rv_size.setItemAnimator(new DefaultItemAnimator());

        amountView = LayoutInflater.from(getContext()).inflate(R.layout.item_lease_amount, null, false);
        rv_amount = (RecyclerView) amountView.findViewById(R.id.rv_amount);
        rv_amount.setLayoutManager(new GridLayoutManager(getContext(), 3));
        amountOptionAdapter = new AmountFilterAdapter(getContext(), amountListener);
        rv_amount.setHasFixedSize(true);
        rv_amount.setAdapter(amountOptionAdapter);
        rv_amount.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Requests the city list keyed by the app's package name; on a successful result the data is
     * passed to the presenter, which can call setCityList back.
     */
    @Override
    public void getCity() {
        // Unlike the house list request, the package name is sent unchanged here.
        String key = x.app().getPackageName();
        addRequest(ApiRequests.getCityList(key), new ApiCallback() {
            @Override
            protected void onSuccess(Object obj) {
                handleResponse((String) obj);
            }

            protected void handleResponse(String t) {
                Gson gson = new Gson();
                // The envelope is parsed first; its data field is turned back into a string and
                // parsed a second time into the typed list.
                BaseResponse response = gson.fromJson(t, BaseResponse.class);
                if (response.isResult()) {
                    // A TypeToken is needed because a generic List type cannot be passed as a
                    // plain class to Gson.
                    List<CityBean> cityBeanList = gson.fromJson(response.getData().toString(), new TypeToken<List<CityBean>>() {
                    }.getType());
                    presenter.setCityList(cityBeanList);
                }
            }

            // Failures are shown as a toast, while a response whose result flag is false is
            // silently ignored.
            @Override
            protected void onError(Throwable ex, boolean isApiError, String msg) {
                showMsg(msg);
            }

            @Override
            protected void onStart() {

            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * Must run before initLvCity, initLvCommunity and setCityList, because those use the adapters
     * created here.
     */
    @Override
    public void initLvAdapter() {
        handlerCityAdapter = new CityFilterAdapter(getContext(), cityListener);
        communityAdapter = new CommunityFilterAdapter(getContext(), communityListener);

    }

    /**
     * Needs both initPopupView (for lv_city) and initLvAdapter (for the adapter) to have run.
     */
    @Override
    public void initLvCity() {
        lv_city.setAdapter(handlerCityAdapter);
    }

    @Override
    public void initLvCommunity() {
        lv_community.setAdapter(communityAdapter);
    }

    /**
     * Calling this before initLvAdapter throws, since handlerCityAdapter is still null.
     */
    @Override
    public void setCityList(List<CitySortModel> cityList) {
        this.SourceDateList = cityList;
        handlerCityAdapter.setList(this.SourceDateList);
    }

    /**
     * Loads the communities of the given city and, on a successful result, passes the parsed list
     * to the presenter; errors only raise a toast.
     */
    @Override
    public void getCommunityList(String cityName) {
        String key = x.app().getPackageName();
        addRequest(ApiRequests.getCommunityList(cityName, key), new ApiCallback() {

            @Override
            protected void onSuccess(Object obj) {
                handleResponse((String) obj);
            }

            protected void handleResponse(String t) {
                Gson gson = new Gson();
                BaseResponse response = gson.fromJson(t, BaseResponse.class);
                if (response.isResult()) {
                    List<CommunityBean> beanList = gson.fromJson(response.getData().toString(), new TypeToken<List<CommunityBean>>() {
                    }.getType());
                    presenter.setCommunityList(beanList);
                }
            }

            @Override
            protected void onError(Throwable ex, boolean isApiError, String msg) {
                showMsg(msg);
            }

            @Override
            protected void onStart() {

            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * Replaces the content of the community list in the city popup.
     */
    @Override
    public void setCommunityList(List<CommunityBean> communityList) {
        communityAdapter.setList(communityList);
    }

    /**
     * Hooks pull-to-refresh and load-more to refreshListener; both gestures are ended in the house
     * list request's onFinish.
     */
    @Override
    public void initMaterialRefresh() {
        refresh.setSunStyle(true);
        refresh.setMaterialRefreshListener(refreshListener);
    }

    @Override
    public void setTvCityTextColor(int colorId) {
        tv_city.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    @Override
    public void setIvCityImage(int imageId) {
        iv_city.setImageResource(imageId);
    }

    /**
     * The popup is focusable and spans the full width, with height wrapping the two lists; it
     * drops directly below rl_city with no offset.
     */
    @Override
    public void showCityMenu() {
        // Lazy creation means cityView must already be inflated by initPopupView, or the popup
        // would be built around null.
        if (cityPopupWindow == null) {
            cityPopupWindow = new PopupWindow(cityView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            cityPopupWindow.setContentView(cityView);

            // 设置背景
            cityPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // The transparent background set just above lets a tap outside or Back close the
            // focusable popup, and each close, by any path, reports to the presenter.
            cityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    presenter.onCommunityError();
                }
            });
        }
        cityPopupWindow.showAsDropDown(rl_city, 0, 0);
    }

    /**
     * Same lazy pattern as the city menu, also anchored to rl_city, but its dismissal reports
     * through onCommunityEnd.
     */
    @Override
    public void showAmountMenu() {
        if (amountPopupWindow == null) {
            amountPopupWindow = new PopupWindow(amountView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);

            amountPopupWindow.setContentView(amountView);

            // 设置背景
            amountPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            amountPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    presenter.onCommunityEnd();
                }
            });
        }
        amountPopupWindow.showAsDropDown(rl_city, 0, 0);
    }

    /**
     * Does nothing if the amount menu was never opened; closing it also fires its dismiss
     * listener.
     */
    @Override
    public void DismissAmountPopupWindow() {
        if (amountPopupWindow != null) {
            amountPopupWindow.dismiss();
        }
    }

    @Override
    public void setTvCityText(String cityName) {
        tv_city.setText(cityName);
    }

    /**
     * Dismissing the city popup here also runs the presenter hook attached in showCityMenu.
     */
    @Override
    public void DismissCityPopupWindow() {
        if (cityPopupWindow != null) {
            cityPopupWindow.dismiss();
        }
    }


    /**
     * Guarded against a size menu that has not been created yet.
     */
    @Override
    public void DismissSizePopupWindow() {
        if (sizePopupWindow != null) {
            sizePopupWindow.dismiss();
        }
    }

    @Override
    public void setTvSizeTextColor(int colorId) {
        tv_size.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    @Override
    public void setIvSizeImage(int imageId) {
        iv_size.setImageResource(imageId);
    }


    @Override
    public void setTvAmountTextColor(int colorId) {
        tv_amount.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    @Override
    public void setIvAmountImage(int imageId) {
        iv_amount.setImageResource(imageId);
    }

    /**
     * Same lazy pattern as the other two menus, anchored to rl_city; closing it reports through
     * onCommunityDone.
     */
    @Override
    public void showSizeMenu() {
        if (sizePopupWindow == null) {
            sizePopupWindow = new PopupWindow(sizeView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            sizePopupWindow.setContentView(sizeView);

            // 设置背景
            sizePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            sizePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    presenter.onCommunityDone();
                }
            });
        }
        sizePopupWindow.showAsDropDown(rl_city, 0, 0);
    }

    /**
     * Fills the size grid with 15 fixed labels, starting with "全部"; the picked label goes back to
     * the presenter through sizeListener.
     */
    @Override
    public void initSizeData() {
        List<String> sizeList = new ArrayList<>();
        sizeList.add("全部");
        sizeList.add("一室");
        sizeList.add("一室一厅");
        sizeList.add("二室");
        sizeList.add("二室一厅");
        sizeList.add("二室二厅");
        sizeList.add("三室");
        sizeList.add("三室一厅");
        sizeList.add("三室二厅");
        sizeList.add("四室");
        sizeList.add("四室一厅");
        sizeList.add("四室二厅");
        sizeList.add("五室");
        sizeList.add("五室一厅");
        sizeList.add("五室二厅");
        sizeOptionAdapter.setList(sizeList);
    }

    /**
     * Exactly "租售" selects the price ranges in 元; any other tab value gets the ranges in 万元. Both
     * lists start with "全部" and have 9 entries, and tab must not be null because equals is called
     * on it.
     */
    @Override
    public void initAmountData(String tab) {
        List<String> amountList = new ArrayList<>();
        if (tab.equals("租售")) {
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

        amountOptionAdapter.setList(amountList);
    }

    /**
     * The parameter name is reused from the city setter, but the text shown is the selected size
     * label.
     */
    @Override
    public void setTvSizeText(String cityName) {
        tv_size.setText(cityName);
    }

    @Override
    public void setTvAmountText(String cityName) {
        tv_amount.setText(cityName);
    }


    /**
     * Fetches one page of houses with all filters passed through unchanged; successes hand the
     * parsed list to the presenter, and both failure paths hand it null.
     */
    @Override
    public void getLeaseHouseList(String cityName, String communityId, String footaddress, String price, int leaseBeanId, int pageNum, int pageCount, int type) {
        String key = x.app().getPackageName();
        // When the app's package name is exactly "tw.solvetro.android", the key is replaced by an
        // empty string; any other package sends its own name. The city and community requests
        // always send the package name unchanged.
        if (key.equals("tw.solvetro.android")) {
            key = "";
        }
        // onStart shows progress and onFinish hides it and stops both refresh animations,
        // whichever gesture started the request.
        addRequest(ApiRequests.getLeaseHouseList(key, cityName, communityId, footaddress, price, leaseBeanId, pageNum, pageCount, type), new ApiCallback() {


            @Override
            protected void onSuccess(Object obj) {
                handleResponse((String) obj);
            }

            protected void handleResponse(String t) {
                Gson gson = new Gson();
                BaseResponse response = gson.fromJson(t, BaseResponse.class);
                // A false result flag is reported as null rather than ignored, unlike the city and
                // community requests.
                if (response.isResult()) {
                    List<LeaseHouseInfoBean> beanList = gson.fromJson(response.getData().toString(), new TypeToken<List<LeaseHouseInfoBean>>() {
                    }.getType());
                    presenter.setLeaseHouseList(beanList);
                } else {
                    presenter.setLeaseHouseList(null);
                }
            }

            // No toast here; the error message is dropped and only null goes to the presenter.
            @Override
            protected void onError(Throwable ex, boolean isApiError, String msg) {
                presenter.setLeaseHouseList(null);
            }

            // The progress bar is the host BaseActivity's.
            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            // Both finish calls run every time, since one request serves pull-to-refresh as well
            // as load-more.
            @Override
            protected void onFinish() {
                refresh.finishRefresh();
                refresh.finishRefreshLoadMore();
                setProgressVisible(false);
            }
        });
    }

    /**
     * Creates the house list adapter and its tap handler; must precede any setLeaseHouseList or
     * addLeaseHouseList call.
     */
    @Override
    public void initLvLease() {
        adapter = new LeaseAdapter(getContext());
        lv_lease.setAdapter(adapter);
        lv_lease.setOnItemClickListener(itemClickListener);
    }

    /**
     * Appends a page to the current list, used for load-more; setLeaseHouseList below replaces the
     * whole list instead.
     */
    @Override
    public void addLeaseHouseList(List<LeaseHouseInfoBean> beanList) {
        adapter.addLeases(beanList);
    }

    @Override
    public void setLeaseHouseList(List<LeaseHouseInfoBean> beanList) {
        adapter.setLeases(beanList);
    }

    /**
     * Switches the load-more gesture of the refresh layout on or off, for example when no further
     * page is expected.
     */
    @Override
    public void enableLoadMore(boolean enable) {
        refresh.setLoadMore(enable);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.ToastShow(getActivity(), msg);
    }

    /**
     * The bean travels as an intent extra, so its type must be Serializable or Parcelable for this
     * putExtra overload to compile.
     */
    @Override
    public void toHouseDetail(LeaseHouseInfoBean bean) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getContext(), LeaseHouseDetailActivity.class);
        // The extra key "LeaseHouseInfoBean" must match the key read by the detail screen.
        intent.putExtra("LeaseHouseInfoBean", bean);
        startActivity(intent);
    }

    /**
     * Opens the login screen for a result so the fragment can be told when login finishes.
     */
    @Override
    public void toLogin() {
        Intent it = new Intent();
        it.setClass(getActivity(), LoginActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 2 tags the result of this login screen.
        startActivityForResult(it, 2);
    }

    /**
     * Sets the background resource of the back icon, not its image source.
     */
    @Override
    public void setIvBackImage(int imageId) {
        ivBack.setBackgroundResource(imageId);
    }

    @Override
    public void setTitleTextColor(int colorId) {
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    /**
     * These title bar setters take View visibility constants such as View.VISIBLE or View.GONE.
     */
    @Override
    public void showIvBack(int swichValue) {
        ivBack.setVisibility(swichValue);

    }

    @Override
    public void showTitle(int swichVallue, String title) {
        tvTitle.setVisibility(swichVallue);
        tvTitle.setText(title);
    }

    @Override
    public void showReTry(int swichValue) {
        retry.setVisibility(swichValue);
    }

    @Override
    public void setReTryText(String title) {
        retry.setText(title);
    }

    @Override
    public void setReTryTextColor(int colorId) {
        retry.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    /**
     * City picks ignore a null model and forward only the city name to the presenter.
     */
    CityFilterAdapter.CityClickListener cityListener = new CityFilterAdapter.CityClickListener() {
        @Override
        public void onCityClick(CitySortModel model) {
            if (model != null) {
                presenter.setCommunityAddress(model.getName());
            }

        }
    };

    /**
     * Community picks forward the whole bean, null included, to the presenter.
     */
    CommunityFilterAdapter.CommunityClickListener communityListener = new CommunityFilterAdapter.CommunityClickListener() {
        @Override
        public void onCommunityClick(CommunityBean bean) {
            presenter.showCommunity(bean);
        }
    };

    /**
     * Pull-down asks the presenter to reload through onCommunityHide; pull-up asks for the next
     * page through onCommunityRefresh.
     */
    MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            presenter.onCommunityHide();
        }

        @Override
        public void onfinish() {
            super.onfinish();
        }

        // Calls super first, then asks the presenter for more rows.
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            presenter.onCommunityRefresh();
        }
    };

    /**
     * Receives the tapped size label, for example "二室一厅", and forwards the text as-is.
     */
    SizeFilterAdapter.SizeClickListener sizeListener = new SizeFilterAdapter.SizeClickListener() {
        @Override
        public void onSizeClick(String cityName) {
            presenter.setCommunityPhone(cityName);

        }
    };

    /**
     * Receives the tapped price label, for example "500-1000元", and passes the raw text to the
     * presenter.
     */
    AmountFilterAdapter.AmountClickListener amountListener = new AmountFilterAdapter.AmountClickListener() {
        @Override
        public void onAmountClick(String cityName) {
            presenter.setCommunityTitle(cityName);
        }
    };

    /**
     * Looks up the tapped house by list position in the adapter and hands it to the presenter.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            presenter.showLeaseHouse(adapter.getLease(position));
        }
    };

    /**
     * Both lifecycle overrides only forward to super and add no work of their own.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
