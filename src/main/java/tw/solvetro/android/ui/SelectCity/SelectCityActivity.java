/*
 * Runs a two-step picker, first a pinyin-sorted city list and then the communities of the chosen
 * city, and returns the pick to the caller. onCreate reads the two mode flags from the intent and
 * starts the presenter; the overridden view methods build the adapters, click handlers and side
 * bars, load cities through ShopApi and hand them to the presenter. The chosen city name arrives
 * in setResult(String), which either returns at once or switches the visible container to the
 * community list and requests its communities. A community tap returns the bean or, in house mode,
 * opens the identity check and forwards its community id. The communityStep flag, set in setResult
 * and cleared in back(), tells which step is on screen.
 */
package tw.solvetro.android.ui.SelectCity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ListViewCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pritario.httpmodel.base.BaseObserver;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.CityAdapter;
import app.adapter.CommunityAdapter;
import app.api.ShopApi;
import app.contract.CityListPresenter;
import app.house.view.CitySelectView;
import app.presenter.CityListPresenterImpl;
import tw.solvetro.android.bean.CityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.ui.UserProving.UserProvingActivity;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.Celllist;
import tw.solvetro.android.view.CharacterParser;
import tw.solvetro.android.view.CitySortModel;
import tw.solvetro.android.view.PinyinComparator;
import tw.solvetro.android.view.PinyinComparatorCell;
import tw.solvetro.android.view.SideBar;

import tw.solvetro.android.view.base.BaseActivity;

/**
 * 选择城市、再选择小区，把结果交回调用方（不改变当前小区）：
 * - CITY_ONLY 为 true：选完城市即返回，城市名放在 "City"；
 * - isHouse 为 true：选完小区进入房屋身份验证（UserProvingActivity），验证通过后返回小区ID "CommunityId"；
 * - 其他情况：返回所选小区 CommunityBean，键为 " result_community_bean"（开头有空格）。
 */
@ContentView(R.layout.layout_select_community)
public class SelectCityActivity extends BaseActivity implements CitySelectView {

    /**
     * RESULT_COMMUNITY_BEAN starts with a space, so callers have to read the result through this
     * constant instead of retyping the key.
     */
    public static final String CITY_ONLY = "cityOnly";
    public static final String IS_HOUSE = "isHouse";
    public static final String RESULT_CITY = "City";
    public static final String RESULT_COMMUNITY_ID = "CommunityId";
    public static final String RESULT_COMMUNITY_BEAN = " result_community_bean";
    /**
     * Matched in onActivityResult to recognise the reply from the identity check screen.
     */
    private static final int REQUEST_PROVING = 1;

    /**
     * Two parallel sets of views, one for cities and one for communities, each list with its own
     * side bar and letter popup.
     */
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.fl_city)
    private FrameLayout cityContainer;
    @ViewInject(R.id.fl_citys)
    private FrameLayout communityContainer;
    @ViewInject(R.id.lv_city)
    private ListViewCompat cityListView;
    @ViewInject(R.id.lv_community)
    private ListViewCompat communityListView;
    @ViewInject(R.id.sidrbar)
    private SideBar citySideBar;
    @ViewInject(R.id.tv_dialog)
    private TextView cityDialogText;
    @ViewInject(R.id.sidrbars)
    private SideBar communitySideBar;
    @ViewInject(R.id.tv_dialogs)
    private TextView communityDialogText;

    private CityListPresenter presenter;
    private CityAdapter cityAdapter;
    private CommunityAdapter communityAdapter;
    /**
     * Both flags default to false; cityOnly is checked first in setResult, so it wins over
     * isHouse, which is read only after a community is picked.
     */
    private boolean cityOnly;
    private boolean isHouse;
    /**
     * false while the city list is shown, true on the community list of the chosen city
     */
    private boolean communityStep;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityOnly = getIntent().getBooleanExtra(CITY_ONLY, false);
        isHouse = getIntent().getBooleanExtra(IS_HOUSE, false);
        tvTitle.setText(R.string.select_city);
        // The toolbar arrow and the hardware back key both go through back(), so they behave the
        // same on both steps.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        presenter = new CityListPresenterImpl(this);
        presenter.initCityList();
    }

    @Override
    public void initLvAdapter() {
        // initLvCity attaches these adapters and the click and side bar handlers read from them,
        // so they have to exist first.
        cityAdapter = new CityAdapter(this);
        communityAdapter = new CommunityAdapter(this);
    }

    @Override
    public void initLvCity() {
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the city name is passed on; the chosen name comes back through
                // setResult(String).
                CitySortModel city = (CitySortModel) cityAdapter.getItem(position);
                if (city != null) {
                    presenter.returnSelectedCity(city.getName());
                }
            }
        });
        communityListView.setAdapter(communityAdapter);
        communityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows without a CommunityBean are ignored.
                Celllist cell = communityAdapter.getCell(position);
                if (cell != null && cell.getBean() != null) {
                    onCommunitySelected(cell.getBean());
                }
            }
        });
    }

    @Override
    public void initSideBar() {
        citySideBar.setTextView(cityDialogText);
        citySideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched index text is used; -1 means no entry
                // under that letter, and the list stays where it is.
                int position = cityAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    cityListView.setSelection(position);
                }
            }
        });
        communitySideBar.setTextView(communityDialogText);
        communitySideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = communityAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    communityListView.setSelection(position);
                }
            }
        });
    }

    @Override
    public void getCityList() {
        // The request carries the app package name; onStart and onFinish show and hide the shared
        // progress indicator.
        addRequest(ShopApi.getCityList(x.app().getPackageName()), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                try {
                    // The reply must hold a boolean "Result" and a string "data"; data is read
                    // before the check because on failure it carries the message shown. A missing
                    // key or malformed list is only logged, leaving the list empty with no
                    // message.
                    JSONObject obj = new JSONObject(String.valueOf(result));
                    String data = obj.getString("data");
                    if (obj.getBoolean("Result")) {
                        List<CityBean> cities = new Gson().fromJson(data, new TypeToken<List<CityBean>>() {
                        }.getType());
                        presenter.onCitiesLoaded(cities);
                    } else {
                        showMsg(data);
                    }
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
                showMsg(msg);
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        });
    }

    /**
     * The presenter keeps the server order; the list is shown sorted by pinyin.
     */
    @Override
    public void setCityList(List<CitySortModel> citySortModels) {
        // Sorts in place the list the presenter passed in.
        Collections.sort(citySortModels, new PinyinComparator());
        cityAdapter.setList(citySortModels);
    }

    @Override
    public void setIndexText(ArrayList<String> index) {
        citySideBar.setIndexText(index);
    }

    /**
     * The chosen city either goes back to the caller or opens its community list.
     */
    @Override
    public void setResult(String cityName) {
        // In city-only mode the screen ends here with RESULT_OK and the city name, and no
        // community request is made.
        if (cityOnly) {
            Intent data = new Intent();
            data.putExtra(RESULT_CITY, cityName);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // The old list is replaced before the request, so communities of a previously chosen city
        // don't stay on screen while the new ones load.
        communityStep = true;
        tvTitle.setText(R.string.select_community);
        communityAdapter.setList(null);
        cityContainer.setVisibility(View.GONE);
        communityContainer.setVisibility(View.VISIBLE);
        loadCommunities(cityName);
    }

    private void loadCommunities(String cityName) {
        addRequest(ShopApi.getCommunityList(cityName, x.app().getPackageName()), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                try {
                    JSONObject obj = new JSONObject(String.valueOf(result));
                    String data = obj.getString("data");
                    if (obj.getBoolean("Result")) {
                        // Same reply handling as the city list.
                        List<CommunityBean> communities = new Gson().fromJson(data, new TypeToken<List<CommunityBean>>() {
                        }.getType());
                        showCommunities(communities);
                    } else {
                        showMsg(data);
                    }
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
                showMsg(msg);
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        });
    }

    /**
     * Communities sorted by the pinyin initial of their name, with an index of the initials.
     */
    private void showCommunities(List<CommunityBean> communities) {
        List<Celllist> cells = new ArrayList<>();
        ArrayList<String> letters = new ArrayList<>();
        CharacterParser parser = CharacterParser.getInstance();
        if (communities != null) {
            for (CommunityBean bean : communities) {
                Celllist cell = new Celllist();
                cell.setName(bean.getCommName());
                cell.setBean(bean);
                // Each name's pinyin gives an upper-cased first letter as its section; an empty
                // name, empty pinyin or a first character outside A-Z goes under "#", so pinyin
                // starting "beijing" lands under "B" and one starting "1" under "#".
                String pinyin = BaseUtils.isEmpty(bean.getCommName()) ? "" : parser.getSelling(bean.getCommName());
                String letter = BaseUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
                if (!letter.matches("[A-Z]")) {
                    letter = "#";
                }
                cell.setSortLetters(letter);
                // Each letter enters the index once; the natural string sort then puts "#" before
                // "A", since its character code is lower.
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
                cells.add(cell);
            }
        }
        Collections.sort(cells, new PinyinComparatorCell());
        Collections.sort(letters);
        communitySideBar.setIndexText(letters);
        communityAdapter.setList(cells);
        // Shown both for a null list and for a reply with zero communities.
        if (cells.isEmpty()) {
            showMsg("该城市暂无小区");
        }
    }

    private void onCommunitySelected(CommunityBean community) {
        // In house mode the screen stays open until the identity check replies.
        if (isHouse) {
            Intent intent = new Intent(this, UserProvingActivity.class);
            intent.putExtra(UserProvingActivity.CommunityId, community.getId());
            startActivityForResult(intent, REQUEST_PROVING);
        } else {
            Intent data = new Intent();
            // putExtra needs CommunityBean to be Serializable or Parcelable for this overload to
            // apply.
            data.putExtra(RESULT_COMMUNITY_BEAN, community);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less reply leaves this screen open on the community list; the id
        // returned is the one read from the check screen's reply.
        if (requestCode == REQUEST_PROVING && resultCode == RESULT_OK && data != null) {
            Intent result = new Intent();
            result.putExtra(RESULT_COMMUNITY_ID, data.getStringExtra(UserProvingActivity.CommunityId));
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /**
     * On the community list back returns to the city list; on the city list it closes the screen.
     */
    private void back() {
        // Going back to cities keeps the old community rows; setResult replaces them on the next
        // city pick.
        if (communityStep) {
            communityStep = false;
            tvTitle.setText(R.string.select_city);
            communityContainer.setVisibility(View.GONE);
            cityContainer.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key-down is consumed so the default back handling doesn't finish the screen; back()
        // decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
