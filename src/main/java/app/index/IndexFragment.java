/*
 * Runs a home screen as the view half of a presenter pair. initData creates a HomePresenter with
 * this fragment as its view, and from then on the presenter drives the screen by calling the
 * HomeView methods here. Most of those methods do one of three things: attach an adapter to an
 * injected list or grid, start another activity with FLAG_ACTIVITY_SINGLE_TOP, or send an
 * ApiRequests call through addRequest, parse the JSON reply with Gson and hand the typed result
 * back to the presenter. The presenter then calls a setter here that fills an adapter, so adapters
 * must be created before their setters run. Lifecycle callbacks and activity results are also
 * forwarded to the presenter.
 */
package app.index;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalretec.miaodou.sdk.MiaodouKeyAgent;

import tellavel.cust.android.R;

import java.util.Arrays;
import java.util.List;

import app.adapter.GoodsAdapter;
import app.adapter.MainMenuAdapter;
import app.adapter.NotifyAdapter;
import app.adapter.PreventAdapter;

import app.api.ApiRequests;
import app.databinding.DialogPreventBinding;
import app.home.HomePresenter;
import app.ui.contract2.ShopHomeView;
import app.ui.contract.HomeView;

import tw.solvetro.android.view.BannerItemClickListener;

import app.api.callback.ApiCallback;

import tw.solvetro.android.view.DefaultPageTransformer;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.BannerInfoBean;
import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.NotifyInfoBean;
import tw.solvetro.android.bean.OpenBean;
import tw.solvetro.android.bean.PermissionBean;
import tw.solvetro.android.bean.PhoneBean;
import tw.solvetro.android.bean.PreventBean;
import tw.solvetro.android.bean.model.MainBean;
import tw.solvetro.android.bean.shop.GoodShopBean;
import tw.solvetro.android.ui.Aika.AikaActivity;
import tw.solvetro.android.ui.Bind.BindCommunityActivity;
import tw.solvetro.android.ui.EntranceGuard.FlOpenActivity;
import tw.solvetro.android.ui.Index.HousesLeaseMainActivity;
import tw.solvetro.android.ui.Index.MainActivity;
import tw.solvetro.android.ui.Index.PreventActivity;
import tw.solvetro.android.ui.Index.SelectActivity;
import tw.solvetro.android.ui.Notify.NotifyActivity;
import tw.solvetro.android.ui.OnlineReport.OnlineReportActivity;
import tw.solvetro.android.ui.OpenDoor.KeyListActivity;
import tw.solvetro.android.ui.OpenDoor.OpenDoorActivity;
import tw.solvetro.android.ui.PayMent.PayMentActivity;
import tw.solvetro.android.ui.User.LoginActivity;
import tw.solvetro.android.ui.User.UserActivity;
import tw.solvetro.android.ui.Web.MyWebViewActivity;
import tw.solvetro.android.ui.Web.NewsWebView;
import tw.solvetro.android.ui.shareKey.ShareKeyActivity;
import tw.solvetro.android.utils.BleApi;
import tw.solvetro.android.utils.DateUtils;
import tw.solvetro.android.utils.ScreenUtils;
import tw.solvetro.android.utils.ToastUtils;
import tw.solvetro.android.view.BaseFragment;
import tw.solvetro.android.view.BaseItemDialog;
import tw.solvetro.android.view.CBViewHolderCreator;
import tw.solvetro.android.view.ConvenientBanner;
import tw.solvetro.android.view.MyListView;
import tw.solvetro.android.view.NetworkImageHolderView;

@ContentView(R.layout.fragment_index)
public class IndexFragment extends BaseFragment implements MainMenuAdapter.MenuClickListener
        , HomeView {

    /**
     * Auto-scrolling banner: initViews and onResume start its turning, and onPause stops it.
     */
    @ViewInject(R.id.convenientBanner)
    private ConvenientBanner convenientBanner;

    @ViewInject(R.id.tv_community)
    private android.support.v7.widget.AppCompatTextView communityText;
    @ViewInject(R.id.tv_username)
    private android.support.v7.widget.AppCompatTextView usernameText;

    /**
     * The notification list gets its adapter and item click listener in startScan.
     */
    @ViewInject(R.id.lv_notify)
    private MyListView notifyList;
    /**
     * Created only in startScan. showNotifyList, setNotifyList, addNotifyList and
     * notifyItemClickListener all use it directly, so startScan must run before any of them.
     */
    private NotifyAdapter notifyAdapter;

    /**
     * The goods list gets its adapter and item click listener in stopScan.
     */
    @ViewInject(R.id.lv_goods)
    private android.widget.ListView goodsList;
    /**
     * Created only in stopScan. setGoodShopList, setShopList and goodsItemClickListener use it
     * directly, so stopScan must run before them.
     */
    private GoodsAdapter goodsAdapter;

    /**
     * Holds the HomePresenter built in initData. Every listener and API callback in this class
     * reports through it, so initData has to run before any of them fires.
     */
    private ShopHomeView presenter;

    /**
     * Service menu grid that openSettings lays out in four columns.
     */
    @ViewInject(R.id.rl_index_view)
    private RecyclerView indexRecycler;

    /**
     * Created on the first call to openSettings and reused on later calls. setMainList writes its
     * menus into it.
     */
    private MainMenuAdapter serviceAdapter;
    /**
     * Created on the first call to setPreventList. addPreventList uses it without a check, so
     * setPreventList must run first.
     */
    private PreventAdapter preventAdapter;
    /**
     * Always the dialog built by the most recent setPreventList call. showNotice dismisses it
     * before sending its request, so setPreventList must have shown a dialog first.
     */
    private AlertDialog preventDialog;

    /**
     * hideGoods hides this goods header together with goodsView and goodsList.
     */
    @ViewInject(R.id.ll_goods)
    private LinearLayout goodsLayout;

    @ViewInject(R.id.v_goods)
    private View goodsView;

    /**
     * Row tap handler given to preventAdapter; it passes the tapped PreventBean straight to the
     * presenter.
     */
    PreventAdapter.PreventClickListener preventListener = new PreventAdapter.PreventClickListener() {

        @Override
        public void onPreventClick(PreventBean bean) {
            presenter.showPrevent(bean);
        }
    };

    /**
     * Builds an ACTION_CALL intent from the chosen object's string form. For example, an object
     * that prints as 12345 gives the URI tel:12345. ACTION_CALL places the call at once instead of
     * opening the dialer, and Android requires the CALL_PHONE permission for that.
     */
    BaseItemDialog.OnChoiceLintener callListener = new BaseItemDialog.OnChoiceLintener() {
        @Override
        public void onChoice(Object object) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + object));
            startActivity(intent);
        }
    };

    /**
     * Sends the tapped banner page index to the presenter. The same index arrives whichever banner
     * image is shown on that page.
     */
    BannerItemClickListener bannerClickListener = new BannerItemClickListener() {
        @Override
        public void onItemClick(int position) {
            presenter.onShopTabSelected(position);
        }
    };

    /**
     * Turns the tapped row position into its bean through notifyAdapter.getNotifyInfo, then lets
     * the presenter decide what to show.
     */
    AdapterView.OnItemClickListener notifyItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            presenter.showNotify(notifyAdapter.getNotifyInfo(position));
        }
    };

    /**
     * Maps the tapped goods row to its GoodShopBean through goodsAdapter.getGood, then passes it
     * to the presenter.
     */
    AdapterView.OnItemClickListener goodsItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            presenter.showGoodShop(goodsAdapter.getGood(position));
        }
    };

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // xUtils inflates the @ContentView layout, fills every @ViewInject field and binds the
        // @Event handler, then returns the root view.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter gets this fragment as its view, so all later screen updates come back
        // through the HomeView methods below. onShopShow then starts the presenter's first pass.
        presenter = new HomePresenter(this);
        presenter.onShopShow();
    }

    @Event({R.id.tv_community, R.id.tv_username, R.id.tv_more, R.id.tv_more2})
    private void click(View v) {
        // xUtils routes clicks on the ids listed in @Event here. Each handled id becomes one
        // presenter call, and the presenter chooses what happens next.
        switch (v.getId()) {
            case R.id.tv_community:
                presenter.onShopError();
                break;
            case R.id.tv_username:
                presenter.onShopTop();
                break;
            case R.id.tv_more:
                presenter.onShopEnd();
                break;
        }
    }

    @Override
    public void initViews() {
        try {
            // The transformer is built by reflection, so DefaultPageTransformer needs an
            // accessible no-argument constructor. If reflection throws, the two calls below are
            // skipped, because they sit in the same try block.
            convenientBanner.getViewPager().setPageTransformer(true, DefaultPageTransformer.class.newInstance());
            // Each page stays for 5000 ms, and the slide between pages is set to take 2000 ms.
            convenientBanner.startTurning(5000);
            convenientBanner.setScrollDuration(2000);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The click listener is attached outside the try, so banner taps still work even if the
        // transformer could not be created.
        convenientBanner.setOnItemClickListener(bannerClickListener);
    }

    @Override
    public void loadData() {
        // Opens SelectActivity with request code 1. Its result comes back through
        // onActivityResult, which hands it to the presenter.
        Intent intent = new Intent();
        intent.setClass(getActivity(), SelectActivity.class);
        // With SINGLE_TOP, an instance already at the top of the task is reused instead of a
        // duplicate being stacked. The other navigation methods here use the same flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 1);
    }

    @Override
    public void setTitle(String title) {
        // The title text goes into the community text view at the top of the screen.
        communityText.setText(title);
    }

    @Override
    public void initListeners() {
        Intent intent = new Intent();
        // Opens PayMentActivity. No request code is used, so no result returns to this fragment.
        intent.setClass(getActivity(), PayMentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void loadImage(String url) {
        // Puts the given string into the username view as plain text; no image is loaded.
        usernameText.setText(url);
    }

    @Override
    public void showCategory(String mobile) {
        try {
            // Packs the mobile number and the current time into a JSON string, for example
            // {"mobile":"5550100","time":"2000-01-01 08:00:00"}, which the web page receives as
            // the "msg" extra along with the fixed tpId. The catch is required because
            // JSONObject.put declares JSONException.
            JSONObject param = new JSONObject();
            param.put("mobile", mobile);
            param.put("time", DateUtils.getTime("yyyy-MM-dd HH:mm:ss"));
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(getActivity(), MyWebViewActivity.class);
            intent.putExtra("tpId", "tp_004_hkrb");
            intent.putExtra("msg", param.toString());
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshComplete() {
        Intent intent = new Intent();
        // Opens OnlineReportActivity, with no result expected.
        intent.setClass(getActivity(), OnlineReportActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void stopRefresh() {
        Intent intent = new Intent();
        // Opens LoginActivity with request code 2, so the login result reaches the presenter
        // through onActivityResult.
        intent.setClass(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 2);
    }

    @Override
    public void showEmptyView() {
        Intent intent = new Intent();
        // Opens AikaActivity, with no result expected.
        intent.setClass(getActivity(), AikaActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void setTextPair(String pairId, String userId) {
        // Fetches the bind list for the pair and user. The error, start and finish callbacks are
        // empty, so on failure the presenter gets no call at all.
        addRequest(ApiRequests.getBindList(pairId, userId), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {

            }

            @Override
            protected void onStart() {

            }

            @Override
            protected void onFinish() {

            }

            protected void handleResponse(String s) {
                // The reply is wrapped in BaseResponse. The data part is turned back into a string
                // and parsed again with a TypeToken, because Gson needs the full generic type to
                // build List<BindCommunityBean> elements. A false result makes no presenter call.
                BaseResponse response = new Gson().fromJson(s, BaseResponse.class);
                if (response.isResult()) {
                    java.util.List<BindCommunityBean> result = new Gson().fromJson(response.getData().toString(),
                            new TypeToken<java.util.List<BindCommunityBean>>() {
                            }.getType());
                    presenter.setBindCommunityList(result);
                }
            }
        });
    }

    @Override
    public void hideEmptyView() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), BindCommunityActivity.class);
        startActivity(intent);
    }

    @Override
    public void showBadge(String projectId) {
        // Fetches the banner data for the project. In every branch that completes, the presenter
        // gets a call: the parsed list on success, or null on a network error or a false result.
        addRequest(ApiRequests.getNoticeDeskTopInfo(projectId), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                // The null is cast to the list type so it goes to the list-taking setBannerList.
                presenter.setBannerList((java.util.List<BannerInfoBean>) null);
            }

            @Override
            protected void onStart() {

            }

            @Override
            protected void onFinish() {

            }

            protected void handleResponse(String s) {
                BaseResponse response = new Gson().fromJson(s, BaseResponse.class);
                if (response.isResult()) {
                    java.util.List<BannerInfoBean> result = new Gson().fromJson(response.getData().toString(),
                            new TypeToken<java.util.List<BannerInfoBean>>() {
                            }.getType());
                    presenter.setBannerList(result);
                } else {
                    presenter.setBannerList((java.util.List<BannerInfoBean>) null);
                }
            }
        });
    }

    @Override
    public void showProgress() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Opens NotifyActivity, with no result expected.
        intent.setClass(getActivity(), NotifyActivity.class);
        startActivity(intent);
    }

    @Override
    public void showSearchResult(String madeId, int pageSize, int startIndex, int classId, String successId) {
        // Requests one page of notifications, selected by pageSize and startIndex, for the given
        // class and ids. On success the page goes to presenter.addNotifyList, and on an error or a
        // false result that method gets null instead.
        addRequest(ApiRequests.getCommunityNotificationList(madeId, pageSize, startIndex, classId, successId), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                presenter.addNotifyList((List<NotifyInfoBean>) null);
            }

            @Override
            protected void onStart() {

            }

            @Override
            protected void onFinish() {

            }

            protected void handleResponse(String s) {
                BaseResponse response = new Gson().fromJson(s, BaseResponse.class);
                if (response.isResult()) {
                    java.util.List<NotifyInfoBean> result = new Gson().fromJson(response.getData().toString(),
                            new TypeToken<java.util.List<NotifyInfoBean>>() {
                            }.getType());
                    presenter.addNotifyList(result);
                } else {
                    presenter.addNotifyList((List<NotifyInfoBean>) null);
                }
            }
        });
    }

    @Override
    public void showMsg(String errorMsg) {
        // Shows a toast through the host activity. The API callbacks and the Bluetooth result all
        // report to the user through this method.
        ToastUtils.ToastShow(getActivity(), errorMsg);
    }

    @Override
    public void showNotifyList(List<NotifyInfoBean> list) {
        // Adds the items after those already in the adapter.
        notifyAdapter.appendNotifications(list);
    }

    @Override
    public void setNotifyList(java.util.List<NotifyInfoBean> infoBeen) {
        // Adds the items before those already in the adapter, unlike showNotifyList, which
        // appends.
        notifyAdapter.prependNotifications(infoBeen);
    }

    @Override
    public void setSubtitle(String userId) {
        // Loads the user's payment configuration. A network error and a false result both show the
        // same toast, and only a true result passes the parsed PermissionBean list to the
        // presenter.
        addRequest(ApiRequests.checkRegisterPayInfo(userId), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                showMsg("获取支付配置失败");
            }

            @Override
            protected void onStart() {

            }

            @Override
            protected void onFinish() {

            }

            protected void handleResponse(String s) {
                BaseResponse response = new Gson().fromJson(s, BaseResponse.class);
                if (response.isResult()) {
                    java.util.List<PermissionBean> result = new Gson().fromJson(response.getData().toString(),
                            new TypeToken<java.util.List<PermissionBean>>() {
                            }.getType());
                    presenter.setPermissionList(result);
                } else {
                    showMsg("获取支付配置失败");
                }
            }
        });
    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void clearItems() {
        // Asks the door key SDK to start scanning for devices; any results come back through the
        // SDK, not through this method.
        MiaodouKeyAgent.scanDevices();
    }

    @Override
    public void clearList() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), PreventActivity.class);
        startActivity(intent);
    }

    @Override
    public void showNetworkError() {
        // Puts a location icon on the community text and a user icon on the username text. The
        // sizes are 20 dp and 24 dp squares, converted to pixels for setBounds, because
        // setCompoundDrawables draws using the drawable's bounds.
        Drawable catalog_1 = ContextCompat.getDrawable(getContext(), R.mipmap.location);
        catalog_1.setBounds(0, 0, (int) ScreenUtils.dp2px(getContext(), 20f), (int) ScreenUtils.dp2px(getContext(), 20f));//必须设置图片大小，否则不显示
        communityText.setCompoundDrawables(catalog_1, null, null, null);
        Drawable catalog_2 = ContextCompat.getDrawable(getContext(), R.mipmap.index_user);
        catalog_2.setBounds(0, 0, (int) ScreenUtils.dp2px(getContext(), 24f), (int) ScreenUtils.dp2px(getContext(), 24f));//必须设置图片大小，否则不显示
        usernameText.setCompoundDrawables(catalog_2, null, null, null);
    }

    @Override
    public void addNotifyList(List<NotifyInfoBean> list) {
        // Replaces the whole notification list, unlike the append and prepend setters above.
        notifyAdapter.setNotifications(list);
    }

    @Override
    public void startScan() {
        // Creates the notification adapter. Calling this again installs a fresh empty adapter and
        // drops the rows shown before.
        notifyAdapter = new NotifyAdapter(getContext());
        notifyList.setAdapter(notifyAdapter);
        notifyList.setOnItemClickListener(notifyItemClickListener);
    }

    @Override
    public void stopScan() {
        // Creates the goods adapter. Like startScan, a repeat call starts the list again from
        // empty.
        goodsAdapter = new GoodsAdapter(getContext());
        goodsList.setAdapter(goodsAdapter);
        goodsList.setOnItemClickListener(goodsItemClickListener);
    }

    @Override
    public void openSettings() {
        // The adapter is kept across calls, so its menus survive. The grid layout manager is
        // rebuilt on every call, and setHasFixedSize tells RecyclerView that adapter changes do
        // not resize the grid itself.
        if (serviceAdapter == null) {
            serviceAdapter = new MainMenuAdapter(getContext(), this);
        }
        indexRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        indexRecycler.setHasFixedSize(true);
        indexRecycler.setAdapter(serviceAdapter);
    }

    @Override
    public void setHint(String id) {
        // Fetches recommended goods for the id. This reply is read with JSONObject instead of
        // BaseResponse, using the keys "Result" and "data". A network error or a false result
        // passes null to the presenter.
        addRequest(ApiRequests.getHomePageRecommendGoods(id), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                presenter.setGoodShopList(null);
            }

            @Override
            protected void onStart() {

            }

            @Override
            protected void onFinish() {

            }

            protected void handleResponse(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    // getBoolean and getString throw JSONException when a key is missing. The
                    // catch below only prints it, so in that case the presenter gets no call.
                    boolean result = obj.getBoolean("Result");
                    String data = obj.getString("data");
                    if (result) {
                        java.util.List<GoodShopBean> list = new Gson().fromJson(data,
                                new TypeToken<java.util.List<GoodShopBean>>() {
                                }.getType());
                        presenter.setGoodShopList(list);
                    } else {
                        presenter.setGoodShopList((java.util.List<GoodShopBean>) null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setGoodShopList(List<GoodShopBean> list) {
        // Hands the list to the goods adapter. stopScan must have created that adapter first.
        goodsAdapter.setGoods(list);
    }

    @Override
    public void setShopList(List<GoodShopBean> list) {
        // Same as setGoodShopList; both presenter entry points fill the one goods adapter.
        setGoodShopList(list);
    }

    @Override
    public void requestPermission() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Opens KeyListActivity, with no result expected.
        intent.setClass(getActivity(), KeyListActivity.class);
        startActivity(intent);
    }

    @Override
    public void showShopDetail(GoodShopBean good) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), MyWebViewActivity.class);
        // The web view receives only the good's resource id under "GoodsID", with no URL extra.
        intent.putExtra("GoodsID", good.getResourcesID());
        startActivity(intent);
    }

    @Override
    public void showEditor() {
        // Requests a token. The reply holds "state", "result" and "message". State 1 passes result
        // to presenter.showShopTitle, and the message is toasted for any reply that parses,
        // whatever its state. A network error here is silent.
        addRequest(ApiRequests.applyToken(), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {

            }

            @Override
            protected void onStart() {

            }

            @Override
            protected void onFinish() {

            }

            protected void handleResponse(String s) {
                // Logs only that a reply arrived, not its contents.
                Log.e("获取银联token", "response received");
                try {
                    JSONObject reponse = new JSONObject(s);
                    int state = reponse.getInt("state");
                    if (state == 1) {
                        presenter.showShopTitle(reponse.getString("result"));
                    }
                    showMsg(reponse.getString("message"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    @Override
    public void closeEditor() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Opens FlOpenActivity, with no result expected.
        intent.setClass(getActivity(), FlOpenActivity.class);
        startActivity(intent);
    }

    @Override
    public void setLocation(String desc, String userId) {
        // Fetches the user's door card list. onStart and onFinish show and hide the host's
        // progress view, so the host activity must be a MainActivity or the casts fail. A false
        // result makes no presenter call.
        addRequest(ApiRequests.getDoorCardList(desc, userId), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                showMsg(errorMsg);
            }

            @Override
            protected void onStart() {
                ((MainActivity) getActivity()).setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                ((MainActivity) getActivity()).setProgressVisible(false);
            }

            protected void handleResponse(String s) {
                BaseResponse response = new Gson().fromJson(s, BaseResponse.class);
                if (response.isResult()) {
                    java.util.List<OpenBean> result = new Gson().fromJson(response.getData().toString(),
                            new TypeToken<java.util.List<OpenBean>>() {
                            }.getType());
                    presenter.setOpenList(result);
                }
            }
        });
    }

    @Override
    public void showOrderInfo(
            String deviceKey, String doorKey, String userMobile) {
        // Requests a visitor QR code. On success the data's string form goes to
        // presenter.setShopKeyword, and errors are toasted. Progress is handled as in setLocation.
        addRequest(ApiRequests.getVisitorQrCode(deviceKey, doorKey, userMobile), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                showMsg(errorMsg);
            }

            @Override
            protected void onStart() {
                ((MainActivity) getActivity()).setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                ((MainActivity) getActivity()).setProgressVisible(false);
            }

            protected void handleResponse(String s) {
                BaseResponse response = new Gson().fromJson(s, BaseResponse.class);
                if (response.isResult()) {
                    String result = response.getData().toString();
                    presenter.setShopKeyword(result);
                }
            }
        });
    }

    @Override
    public void setStatus(String url) {
        // Opens the web view at the URL with state "fl"; the URL is also logged first.
        Log.e("webViewurl", url);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), MyWebViewActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("state", "fl");
        startActivity(intent);
    }

    @Override
    public void setMainList(java.util.List<MainBean> menus) {
        // Fills the service grid. openSettings must have created serviceAdapter first.
        serviceAdapter.setMenus(menus);
    }

    @Override
    public void showContactInfo(String caseOpen, String deviceId) {
        // Fetches the car-lock device list. On success the presenter gets the parsed PreventBean
        // list and is expected to call setPreventList back here to open the dialog.
        addRequest(ApiRequests.preventCarLock(caseOpen, deviceId), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                showMsg(errorMsg);
            }

            @Override
            protected void onStart() {
                ((MainActivity) getActivity()).setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                ((MainActivity) getActivity()).setProgressVisible(false);
            }

            protected void handleResponse(String s) {
                BaseResponse response = new Gson().fromJson(s, BaseResponse.class);
                if (response.isResult()) {
                    List<PreventBean> result = new Gson().fromJson(response.getData().toString(),
                            new TypeToken<List<PreventBean>>() {
                            }.getType());
                    presenter.setPreventList(result);
                }
            }
        });
    }

    @Override
    public BleApi getBleApi() {
        BleApi bleApi;
        // If Bluetooth is off, the system enable dialog opens with request code 8. This method
        // does not wait for the user's answer: it goes straight on to build and start the BLE
        // helper.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // 若未打开蓝牙，则开启蓝牙
        if (!adapter.isEnabled()) {
            Intent enableBlueTooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBlueTooth, 8);
        }
        bleApi = new DoorBleApi();
        // If start fails, a toast is shown and null is returned, so callers must check for null
        // before using the result.
        if (!bleApi.start(getActivity())) {
            showMsg("无法初始化蓝牙设备");
            bleApi = null;
        }
        return bleApi;
    }

    /**
     * An inner, non-static class, so onGattResult can reach getActivity and showMsg on this
     * fragment. The fragment must still be attached when a result arrives.
     */
    public class DoorBleApi extends BleApi {

        @Override
        public void onGattResult(int result) {
            ((MainActivity) getActivity()).setProgressVisible(false);
            Log.e("蓝牙回调参数", result + "");
            // Result 0 shows the success toast; any other value shows the retry toast. Both are
            // posted to the main looper, so the toast goes to the UI thread whatever thread
            // delivers the result.
            if (result == 0) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showMsg("开门成功");
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showMsg("开门失败,请重试");
                    }
                });
            }
        }
    }

    @Override
    public void setPreventList(List<PreventBean> preventList) {
        // Reuses one adapter but builds a new dialog on every call. Its on and off texts ask the
        // presenter for page 1 or page 0, and its rows report taps through preventListener.
        if (preventAdapter == null) {
            preventAdapter = new PreventAdapter(getContext(), preventListener);
        }
        preventAdapter.setPrevents(preventList);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Data binding inflates the dialog layout and exposes onText, offText and preventList as
        // typed fields, so no view lookups are needed.
        DialogPreventBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_prevent, null, false);
        binding.onText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.setShopPage(1);
            }
        });
        binding.offText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.setShopPage(0);
            }
        });
        binding.preventList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.preventList.setHasFixedSize(true);
        binding.preventList.setAdapter(preventAdapter);
        builder.setView(binding.getRoot());
        // Overwrites the previous dialog reference, so showNotice only ever dismisses the most
        // recent dialog.
        preventDialog = builder.create();
        preventDialog.show();
    }

    @Override
    public void showNotice(String deviceName, int open) {
        // The dialog is closed before the request is sent, so it is already gone when the result
        // arrives. On success the user gets a toast and presenter.onShopHide is called; on a false
        // result the data's string form is toasted as the error text.
        preventDialog.dismiss();
        addRequest(ApiRequests.lockCar(deviceName, open), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                showMsg(errorMsg);
            }

            @Override
            protected void onStart() {
                ((MainActivity) getActivity()).setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                ((MainActivity) getActivity()).setProgressVisible(false);
            }

            protected void handleResponse(String s) {
                BaseResponse response = new Gson().fromJson(s, BaseResponse.class);
                if (response.isResult()) {
                    showMsg("操作成功");
                    presenter.onShopHide();
                } else {
                    showMsg(response.getData().toString());
                }
            }
        });
    }

    @Override
    public void addPreventList(List<PreventBean> preventList) {
        // Refreshes the rows of the dialog that is open without building a new one. setPreventList
        // must have run first.
        preventAdapter.setPrevents(preventList);
    }

    @Override
    public void hideGoods() {
        // Hides the goods header, its divider and the list together, using GONE so they take no
        // space.
        goodsLayout.setVisibility(View.GONE);
        goodsView.setVisibility(View.GONE);
        goodsList.setVisibility(View.GONE);
    }

    @Override
    public void onPreventsDone() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Opens OpenDoorActivity; onDisconnected reuses this method.
        intent.setClass(getActivity(), OpenDoorActivity.class);
        startActivity(intent);
    }

    @Override
    public void showRange(String projectId, String mobile) {
        // Fetches the property service phone numbers. Only a true "Result" passes the parsed
        // PhoneBean list to the presenter; a false result, a JSON error and a network error are
        // all silent.
        addRequest(new ApiRequests().getCommunityServiceTel(projectId, mobile), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {

            }

            @Override
            protected void onStart() {

            }

            @Override
            protected void onFinish() {

            }

            protected void handleResponse(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    boolean result = obj.getBoolean("Result");
                    String data = obj.getString("data");
                    if (result) {
                        java.util.List<PhoneBean> list = new Gson().fromJson(data,
                                new TypeToken<java.util.List<PhoneBean>>() {
                                }.getType());
                        presenter.setPhoneList(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLeaseShow() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Opens HousesLeaseMainActivity; startBanner reuses this method.
        intent.setClass(getActivity(), HousesLeaseMainActivity.class);
        startActivity(intent);
    }

    @Override
    public void startBanner() {
        // Opens the lease screen through onLeaseShow; the banner is not touched.
        onLeaseShow();
    }

    @Override
    public void stopBanner() {
        // Opens ShareKeyActivity through onLeaseHide; the banner is not touched.
        onLeaseHide();
    }

    @Override
    public void onDisconnected() {
        onPreventsDone();
    }

    @Override
    public void onLeaseHide() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Opens ShareKeyActivity, with no result expected.
        intent.setClass(getActivity(), ShareKeyActivity.class);
        startActivity(intent);
    }

    @Override
    public void showAlert(String madeId, int passedId, String doorId) {
        // Fetches announcements. The parsed list goes to presenter.setNotifyList, and a network
        // error or a false result passes null instead.
        addRequest(ApiRequests.getAnnouncements(madeId, passedId, doorId), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            protected void onError(Throwable exception, boolean isOnCallback, String errorMsg) {
                presenter.setNotifyList((List<NotifyInfoBean>) null);
            }

            @Override
            protected void onStart() {

            }

            @Override
            protected void onFinish() {

            }

            protected void handleResponse(String s) {
                BaseResponse response = new Gson().fromJson(s, BaseResponse.class);
                if (response.isResult()) {
                    // Fully qualified, but it names the same NotifyInfoBean that is imported
                    // above.
                    java.util.List<tw.solvetro.android.bean.NotifyInfoBean> result = new Gson().fromJson(response.getData().toString(),
                            new TypeToken<java.util.List<tw.solvetro.android.bean.NotifyInfoBean>>() {
                            }.getType());
                    presenter.setNotifyList(result);
                } else {
                    presenter.setNotifyList((List<NotifyInfoBean>) null);
                }

            }
        });
    }

    @Override
    public void setAddress(String url) {
        // Opens the web view with only the "Url" extra, unlike setStatus and setName.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), MyWebViewActivity.class);
        intent.putExtra("Url", url);
        startActivity(intent);
    }

    @Override
    public void setBannerData(String[] bannerUrls) {
        // Each URL is logged before the pages are set. Each page gets its own
        // NetworkImageHolderView from the creator, and an empty array gives a banner with no
        // pages.
        for (String bannerUrl : bannerUrls) {
            Log.d("轮播", bannerUrl);
        }
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, Arrays.asList(bannerUrls))
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
    }

    @Override
    public void setName(String url) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), MyWebViewActivity.class);
        intent.putExtra("Url", url);
        // The "state" extra is added only when the VERSION_TYPE string resource equals "zdyl";
        // otherwise only the URL is passed.
        if (x.app().getString(R.string.VERSION_TYPE).equals("zdyl")) {
            intent.putExtra("state", "zdyl");
        }
        startActivity(intent);
    }

    @Override
    public void showLabel(String url, String msg) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Opens NewsWebView with the URL, msg as "InfoId", and a fixed Type of 0.
        intent.setClass(getActivity(), NewsWebView.class);
        intent.putExtra("Url", url);
        intent.putExtra("InfoId", msg);
        intent.putExtra("Type", 0);
        startActivity(intent);
    }

    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        // Despite the method name, this opens UserActivity and leaves the current activity in
        // place.
        intent.setClass(getActivity(), UserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void setDescription(final String description) {
        // Asks the user to confirm the number before dialling. The positive button only dismisses
        // the dialog. The negative button opens the dialer with ACTION_DIAL, which fills in
        // tel:description but leaves placing the call to the user.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("拨打物管服务热线?");
        builder.setMessage(description);
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + description));
                startActivity(intent);
            }
        });
        // Back presses and taps outside the dialog are ignored, so the user must pick one of the
        // two buttons.
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the presenter, including request code 1 from SelectActivity, 2
        // from LoginActivity and 8 from the Bluetooth enable dialog.
        presenter.onShopActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        if (convenientBanner != null) {
            // Restarts the banner at the same 5000 ms interval that initViews uses.
            convenientBanner.startTurning(5000);
        }
        // On every resume, not only the first, the presenter receives onShopEmpty and then
        // onShopRefresh, in that order.
        presenter.onShopEmpty();
        presenter.onShopRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFunctionClick(String notifyType) {
        // Called by MainMenuAdapter when a grid item is tapped; its type string goes straight to
        // the presenter.
        presenter.setShopBanner(notifyType);
    }
}
