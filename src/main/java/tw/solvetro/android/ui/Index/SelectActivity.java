/*
 * Lets the user pick a city and then a community, driven by CityPresenter through the
 * CommunityView callbacks. The city list has a header row showing the city found by the Baidu
 * location client. Tapping that header, or a city in the list, passes the city name to
 * presenter.setSelectHint and switches the title to community selection. pageState tracks which
 * list is showing (1 for city, 2 for community) and decides what back and the retry button do.
 * Both lists are fetched with xUtils GET requests whose JSON Gson parses for the presenter, and
 * setCityList and setCommunityList sort what they receive by pinyin before showing it.
 */
package tw.solvetro.android.ui.Index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListViewCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.BuglyLog;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.adapter.CityAdapter;

import app.adapter.CommunityAdapter;

import app.api.ApiUrls;

import app.home.CityPresenter;

import app.ui.CommunityView;

import app.ui.contract.TitleBarView;

import app.ui.contract2.CommunitySelectView;

import app.ui.presenter.TitleBarPresenter;

import app.api.http.HttpStringCallback;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.CityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.ProgressDialogUtils;
import tw.solvetro.android.utils.ToastUtils;
import tw.solvetro.android.view.base.BaseActivity;
import tw.solvetro.android.view.Celllist;
import tw.solvetro.android.view.CitySortModel;
import tw.solvetro.android.view.PinyinComparator;
import tw.solvetro.android.view.PinyinComparatorCell;
import tw.solvetro.android.view.SideBar;

@ContentView(R.layout.layout_select_community)
public class SelectActivity extends BaseActivity implements CommunityView{

    /**
     * Header row of the city list. initLvCity builds it, setLocation makes it visible once a city
     * is located, and a click on it picks that city.
     */
    private View headerView;
    private View placeholderView;
    /**
     * City-name text inside headerView. It shows the locating placeholder, the failure text or the
     * located city, and headerClickListener reads the city back from it.
     */
    private TextView headerLocationText;
    /**
     * The "from" intent extra read in initData. When it is non-empty, a picked community is handed
     * back through setSelectCommunity instead of being saved as the current community.
     */
    private String fromSource;


    @ViewInject(R.id.lv_community)
    private ListViewCompat communityListView;

    @ViewInject(R.id.lv_city)
    private ListViewCompat cityListView;

    @ViewInject(R.id.fl_city)
    private FrameLayout cityContainer;

    @ViewInject(R.id.fl_citys)
    private FrameLayout communityContainer;

    @ViewInject(R.id.sidrbar)
    private SideBar citySideBar;

    @ViewInject(R.id.tv_dialog)
    private AppCompatTextView cityDialogText;

    @ViewInject(R.id.sidrbars)
    private SideBar communitySideBar;

    @ViewInject(R.id.tv_dialogs)
    private AppCompatTextView communityDialogText;

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.tv_retry)
    private AppCompatTextView retryText;


    /**
     * Both adapters are created in initLvAdapter, which must run before initLvCity and
     * initLvCommunity. Otherwise the list views get null adapters, and the side-bar and click
     * listeners dereference null.
     */
    private CityAdapter cityAdapter;
    private CommunityAdapter communityAdapter;

    /**
     * The same list object the city adapter shows, because setCityList sorts it in place and then
     * hands it over.
     */
    private List<CitySortModel> citySortList;
    private List<Celllist> communityList;

    private CommunitySelectView presenter;
    private TitleBarView titleBar;
    private BDLocationListener locationListener;
    /**
     * The last city chosen, from the located header text or a list click. On the community page,
     * retry sends it to setSelectHint again.
     */
    private String selectedCity;

    /**
     * Null until initBDLocation runs. startBDLocation and stopBDLocation dereference it, so
     * neither may be called before that.
     */
    public LocationClient mLocationClient = null;
    /**
     * Starts true. It is cleared when locating fails or when going back from the community page,
     * and from then on startBDLocation leaves the location client stopped.
     */
    private boolean autoLocate = true;

    /**
     * 1 while the city list shows and 2 for the community list, set by showCity and showCommunity.
     * Any other value makes retry finish the activity.
     */
    private int pageState = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        presenter = new CityPresenter(this);
        presenter.onSelectShow();
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true,getString(R.string.select_city));
        titleBar.showReTryWithColor(true,"刷新", R.color.selectWarn);

        presenter.onSelectLoading();
        // fromSource is only read when a community is clicked, so reading it after the presenter
        // setup is early enough.
        fromSource = getIntent().getStringExtra("from");
    }

    /**
     * On the community page, back returns to the city list instead of closing. It resets the
     * title, clears autoLocate so locating is not started again, and calls onSelectLoading as
     * initData does.
     */
    @Event(value = {R.id.tv_retry,R.id.iv_back})private void click(View v){
        switch (v.getId()){
            case R.id.iv_back:
                if(pageState == 2){
                    tvTitle.setText(getString(R.string.select_city));
                    autoLocate = false;
                    presenter.onSelectLoading();
                }else{
                    finish();
                }
                break;
            case R.id.tv_retry:
                // The retry button's action depends on the page. On the city page it calls
                // onSelectDone. On the community page it resubmits selectedCity, the same call
                // used when a city is picked.
                switch (pageState){
                    case 1://城市
                        presenter.onSelectDone();
                        break;
                    case 2://小区
                        presenter.setSelectHint(selectedCity);
                        break;
                    default:
                        finish();
                        break;
                }

                break;
        }
    }

    @Override
    public void showProgress(String msg) {
        ProgressDialogUtils.getInstance(this).show(msg);
    }

    @Override
    public void initSideBar() {
        citySideBar.setTextView(cityDialogText);
        citySideBar.setOnTouchingLetterChangedListener(citySideBarListener);
    }

    @Override
    public void initSideBars() {
        communitySideBar.setTextView(communityDialogText);
        communitySideBar.setOnTouchingLetterChangedListener(communitySideBarListener);
    }

    @Override
    public void initLvCity() {
        headerView = getLayoutInflater().inflate(R.layout.item_select_city, null);
        TextView title = (TextView) headerView.findViewById(R.id.tv_catagory);
        headerLocationText = (TextView) headerView.findViewById(R.id.tv_city_name);
        title.setText("自动定位");
        headerLocationText.setText("定位中...");
        headerLocationText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_city_location),
                null,null,null);

        // The value is in pixels, not dp.
        headerLocationText.setCompoundDrawablePadding(24);
        headerView.setOnClickListener(headerClickListener);
        // The header is added before setAdapter, as older ListView versions require. It takes list
        // position 0, so adapter item i sits at list position i + 1, which cityItemClickListener
        // and citySideBarListener correct for.
        cityListView.addHeaderView(headerView);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(cityItemClickListener);
    }

    @Override
    public void initLvCommunity() {
        communityListView.setAdapter(communityAdapter);
        communityListView.setOnItemClickListener(communityItemClickListener);
    }

    @Override
    public void initLvAdapter() {
        cityAdapter = new CityAdapter(this);
        communityAdapter = new CommunityAdapter(this);
    }

    @Override
    public void initBDLocation(LocationClientOption option) {
        mLocationClient = new LocationClient(getApplicationContext());  //声明LocationClient类
        mLocationClient.setLocOption(option);
        locationListener = new LocationListener();    //注册监听函数
        mLocationClient.registerLocationListener(locationListener);
    }

    @Override
    public void startBDLocation() {
        // Skipped once autoLocate is false, so a failed locate or a return from the community page
        // does not start a new locate.
        if(autoLocate)
            mLocationClient.start();
    }

    @Override
    public void stopBDLocation() {
        mLocationClient.stop();
    }

    @Override
    public void setLocation(String text) {
        // An empty result marks locating as failed. The failure text also makes
        // headerClickListener ignore taps on the header.
        if(BaseUtils.isEmpty(text)){
            headerLocationText.setText("获取定位失败");
            autoLocate = false;
        }else{
            // Non-empty text is taken as the located city, and community selection for it starts
            // at once, as if the header had been tapped.
            selectedCity = text;
            headerView.setVisibility(View.VISIBLE);
            headerLocationText.setText(text);
            presenter.setSelectHint(text);
            tvTitle.setText(R.string.select_community);
        }

    }

    @Override
    public void getCityList() {
        // The app's package name is a parameter of the city-list URL. The handle is stored in
        // cancelable so onKeyDown can cancel the request.
        cancelable = x.http().get(ApiUrls.getInstance().getCityListUrl(x.app().getPackageName()),cityRequestCallback);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.ToastShow(this,msg);
    }

    @Override
    public void hideProgress() {
        ProgressDialogUtils.getInstance(this).destory();
    }

    @Override
    public void setCityList(List<CitySortModel> list) {
        citySortList = list;
        // Sorts the passed list in place with PinyinComparator, so the caller's list is reordered
        // too. A null list throws NullPointerException here.
        Collections.sort(citySortList, new PinyinComparator());
        cityAdapter.setList(citySortList);
    }

    @Override
    public void setIndexText(ArrayList<String> indexString) {
        citySideBar.setIndexText(indexString);
    }

    @Override
    public void setVillage(ArrayList<String> indexString) {
        communitySideBar.setIndexText(indexString);
    }

    @Override
    public void getCommunityList(String cityName) {
        // Follows the same pattern as getCityList, with the city name added to the URL. Responses
        // go to communityRequestCallback.
        cancelable = x.http().get(ApiUrls.getInstance().getCommunityListUrl(cityName, x.app().getPackageName()), communityRequestCallback);
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void showReTry(int pos) {
        // pos goes straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
        // View.GONE.
        retryText.setVisibility(pos);
    }

    @Override
    public void setReTryText(String text) {
        retryText.setText(text);
    }

    @Override
    public void setReTryTextColor(int color) {
        // color is a color resource ID resolved through the resources, not an ARGB value.
        retryText.setTextColor(getResources().getColor(color));
    }

    @Override
    public void showReTryCity() {
        retryText.setText(getString(R.string.retry));
    }

    @Override
    public void setCommunityList(List<Celllist> list) {
        communityList = list;
        // Sorted in place, so communityList and the adapter hold the same list object.
        Collections.sort(communityList,new PinyinComparatorCell());
        communityAdapter.setList(list);

    }

    @Override
    public void hideCity() {
        cityContainer.setVisibility(View.GONE);
    }

    @Override
    public void hideCommunity() {
        communityContainer.setVisibility(View.GONE);
    }

    @Override
    public void showCommunity() {
        pageState = 2;
        // Clearing the adapter first keeps a previous city's communities from showing until the
        // new list arrives.
        communityAdapter.setList(null);
        communityContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCity() {
        pageState = 1;
        // The same clearing as in showCommunity, applied to the city list.
        cityAdapter.setList(null);
        cityContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSwitchCity() {
        retryText.setText(getString(R.string.switch_city));
    }

    @Override
    public void toMainActivity() {
        // Returns RESULT_OK with no data, unlike toHouseEntrustActivity, which adds the picked
        // community.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setJPushTags(Set<String> tags) {
       JPushInterface.setTags(getApplicationContext(), tags, new TagAliasCallback(){
            @Override
            public void gotResult(int responseCode, String tags, Set<String> set) {
                // A response code of 0 is JPush's success. Any other code is logged to Bugly
                // together with the returned tag set.
                if(responseCode != 0){
                    BuglyLog.e("JPush",responseCode+"|"+set.toString());
                }
            }
        });
    }

    @Override
    public void toHouseEntrustActivity(CommunityBean bean) {
        Intent data = new Intent();
        // This putExtra overload needs CommunityBean to be Serializable or Parcelable. The caller
        // reads the bean back under the communityBean key.
        data.putExtra("communityBean",bean);
        setResult(RESULT_OK,data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled here. It first cancels any pending request so
        // its callback cannot update a list after navigating, then acts like the title-bar back
        // button. Returning true consumes the event.
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
            if(cancelable != null && !cancelable.isCancelled()){
                cancelable.cancel();
            }
            if(pageState == 2){
                tvTitle.setText(getString(R.string.select_city));
                autoLocate = false;
                presenter.onSelectLoading();
            }else{
                finish();
            }
        }else{
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 侧滑城市选择
     */
    SideBar.OnTouchingLetterChangedListener citySideBarListener = new SideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            // The first character of the touched index string picks the section, and -1 means no
            // city starts with it. One is added to skip the header, so a section starting at
            // adapter index 5 scrolls to list position 6.
            int position = cityAdapter.getPositionForSection(s.charAt(0));
            if(position != -1){
                cityListView.setSelection(position + 1);
            }
        }
    };

    /**
     * 侧滑小区选择
     */
    SideBar.OnTouchingLetterChangedListener communitySideBarListener = new SideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            // The community list has no header, so the adapter position is used as is.
            int position = communityAdapter.getPositionForSection(s.charAt(0));
            if(position != -1){
                communityListView.setSelection(position);
            }
        }
    };

    /**
     * 自动定位 城市定位选择
     */
    AdapterView.OnItemClickListener cityItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // One is subtracted for the header row, so list position 1 maps to adapter item 0. A
            // null item is ignored.
            CitySortModel cityModel = (CitySortModel) cityAdapter.getItem(position - 1);

            if(cityModel!=null){
                selectedCity = cityModel.getName();
                presenter.setSelectHint(selectedCity);
                tvTitle.setText(R.string.select_community);
            }

        }
    };

    /**
     * Runs for each location result the Baidu client delivers. getCity may be null when no city
     * could be resolved, and the presenter receives it as is before onSelectHide.
     */
    class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location){
            presenter.setSelectTitle(location.getCity());
            presenter.onSelectHide();
        }
    }


    View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The city is read from the header text that setLocation wrote there; the locating
            // placeholder and the failure text are ignored.
            TextView cityName = (TextView) v.findViewById(R.id.tv_city_name);
            if("定位中...".contentEquals(cityName.getText()) || "获取定位失败".contentEquals(cityName.getText())) return;
            // The same text is stored as selectedCity so that retry on the community page requests
            // it again.
            presenter.setSelectHint(cityName.getText().toString());
            tvTitle.setText(R.string.select_community);
            selectedCity = cityName.getText().toString();
        }
    };

    /**
     * 小区选择
     */
    AdapterView.OnItemClickListener communityItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // No header offset is applied here, and a cell whose bean is null is ignored.
            CommunityBean bean = communityAdapter.getCell(position).getBean();
            if(bean != null){
                // When the "from" extra is present, the community is only handed back to the
                // caller through setSelectCommunity. Otherwise it is saved as the current
                // community and its ID is stored in AppSession before onSelectEmpty clears the
                // door data and onSelectRetry returns to the main screen.
                if(!BaseUtils.isEmpty(fromSource)){
                    presenter.setSelectCommunity(bean);
                }else{
                    presenter.addSelectCommunity(bean);
                    //存储小区ID
                    AppSession.getInstance().setCommId(bean.getCommID());
                    presenter.onSelectEmpty();
                    presenter.onSelectRetry();
                }
            }
        }
    };

    /**
     * 获取小区
     */
    HttpStringCallback<String> communityRequestCallback = new HttpStringCallback<String>() {
        @Override
        protected void doSuccess(String result) {
            super.doSuccess(result);
            // Gson maps the JSON array to CommunityBean objects. Malformed JSON throws
            // JsonSyntaxException, and an empty body yields null, which is passed on unchanged.
            List<CommunityBean> list = new Gson().fromJson(result,new TypeToken<List<CommunityBean>>(){}.getType());
            presenter.setSelectCommunityList(list);
        }

        @Override
        protected void doFailure(String result) {
            super.doFailure(result);
            // The failure text goes to setSelectKeyword, the same handling as the city request.
            presenter.setSelectKeyword(result);
        }

        @Override
        protected void doFinish() {
            super.doFinish();
            // Both request callbacks end with onSelectRefresh when their request finishes.
            presenter.onSelectRefresh();
        }
    };

    /**
     * 获取城市
     */
    HttpStringCallback<String> cityRequestCallback = new HttpStringCallback<String>() {
        @Override
        protected void doSuccess(String result) {
            super.doSuccess(result);
            // Parsed the same way as the community response, but into CityBean objects, then
            // handed to setSelectCityList.
            List<CityBean> list = new Gson().fromJson(result,new TypeToken<List<CityBean>>(){}.getType());
            presenter.setSelectCityList(list);
        }

        @Override
        protected void doFailure(String result) {
            super.doFailure(result);
            presenter.setSelectKeyword(result);
        }

        @Override
        protected void doFinish() {
            super.doFinish();
            presenter.onSelectRefresh();
        }
    };



}
