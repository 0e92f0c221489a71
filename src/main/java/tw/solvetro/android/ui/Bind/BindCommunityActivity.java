/*
 * Walks the user through a chain of choices, city, community, building, unit and room, to bind a
 * house, then opens the verification screen. Each step's list is fetched over HTTP when the
 * presenter asks for it, parsed with Gson and handed back to the presenter. The presenter then
 * shows it in a single-choice dialog whose listener returns the pick to the presenter. The
 * presenter decides which list to load next and clears lower choices through the unChoiced and
 * uuChoice calls, which reuse the same select methods with null or -1. At most one request handle
 * is kept, and the back key cancels a running request instead of leaving the screen.
 */
package tw.solvetro.android.ui.Bind;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.api.ApiUrls;
import app.bind.presenter.BindRoomPresenter;
import app.bind.presenter.BindRoomPresenterImpl;
import app.bind.view.BindRoomView;
import app.ui.contract.TitleBarView;
import app.api.http.HttpStringCallback;
import app.ui.presenter.TitleBarPresenter;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.BindBuildBean;
import tw.solvetro.android.bean.BindRoomBean;
import tw.solvetro.android.bean.CityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.utils.ProgressDialogUtils;
import tw.solvetro.android.view.base.BaseActivity;
import tw.solvetro.android.view.BaseItemDialog;

@ContentView(R.layout.layout_bind)
public class BindCommunityActivity extends BaseActivity implements BindRoomView {
    @ViewInject(R.id.tv_city)
    private AppCompatTextView cityText;
    @ViewInject(R.id.tv_community)
    private AppCompatTextView communityText;
    @ViewInject(R.id.tv_build)
    private AppCompatTextView buildText;
    @ViewInject(R.id.tv_unit)
    private AppCompatTextView unitText;
    @ViewInject(R.id.tv_house_num)
    private AppCompatTextView roomText;
    private BindRoomPresenter presenter;
    private TitleBarView titleBar;
    /**
     * Holds only the most recent request while it runs. Each get replaces it, so older requests can no
     * longer be reached from here, and each callback's doFinish clears it.
     */
    private Callback.Cancelable requestHandle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenters();
    }

    private void initPresenters() {
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, getString(R.string.bind_house));
        // The retry control is hidden because failures are reported through presenter.showError
        // instead.
        titleBar.showReTry(false);

        presenter = new BindRoomPresenterImpl(this);
        // The presenter reads its starting data from the launch intent before any list is loaded.
        presenter.setIntent(getIntent());
    }

    @Event({R.id.iv_back, R.id.btn_next, R.id.rl_city, R.id.rl_community, R.id.rl_build, R.id.rl_unit, R.id
            .rl_house})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.rl_city:      //选择城市
                // The numbers 1 to 5 follow the screen order of city, community, building, unit
                // and room, and the presenter maps each number to a list.
                presenter.chooseItem(1);
                break;
            case R.id.rl_community:     //选择小区
                presenter.chooseItem(2);
                break;
            case R.id.rl_build:     //选择楼栋
                presenter.chooseItem(3);
                break;
            case R.id.rl_unit:      //选择单元
                presenter.chooseItem(4);
                break;
            case R.id.rl_house:     //选择房间
                presenter.chooseItem(5);
                break;
            case R.id.btn_next:     //下一步
                presenter.goNext();
                break;
            case R.id.iv_back:      //回退
                finish();
                break;
        }
    }

    @Override
    public void getCity() {
        //获取城市
        ProgressDialogUtils.getInstance(this).show(getString(R.string.loading));
        // The city list is requested per app package name, and the handle is stored so the back
        // key can cancel the request.
        requestHandle = x.http().get(ApiUrls.getInstance().getCityUrl(x.app().getPackageName()), cityCallback);
    }

    BaseItemDialog.OnChoiceLintener cityListener = new BaseItemDialog.OnChoiceLintener() {
        @Override
        public void onChoice(Object obj) {
            // Each cast relies on the matching show method having filled its dialog with that bean
            // type.
            CityBean city = (CityBean) obj;
            presenter.selectCity(city);
        }
    };
    BaseItemDialog.OnChoiceLintener communityListener = new BaseItemDialog.OnChoiceLintener() {
        @Override
        public void onChoice(Object obj) {
            CommunityBean community = (CommunityBean) obj;
            presenter.selectCommunity(community);
        }
    };
    BaseItemDialog.OnChoiceLintener buildListener = new BaseItemDialog.OnChoiceLintener() {
        @Override
        public void onChoice(Object obj) {
            BindBuildBean build = (BindBuildBean) obj;
            presenter.selectBuild(build);
        }
    };
    BaseItemDialog.OnChoiceLintener roomListener = new BaseItemDialog.OnChoiceLintener() {
        @Override
        public void onChoice(Object obj) {
            BindRoomBean room = (BindRoomBean) obj;
            presenter.selectRoom(room);
        }
    };
    BaseItemDialog.OnChoiceLintener unitListener = new BaseItemDialog.OnChoiceLintener() {
        @Override
        public void onChoice(Object obj) {
            // Units come from showUnitList's Set<Integer>, so toString and parseInt turn the
            // Integer 3 back into the int 3.
            presenter.selectUnit(Integer.parseInt(obj.toString()));
        }
    };

    @Override
    public void showCityList(List<CityBean> cityList) {
        new BaseItemDialog(this, cityListener).setSingleChoiceItems(cityList, "City").show();
    }

    @Override
    public void showCommunityList(List<CommunityBean> communityList) {
        new BaseItemDialog(this, communityListener).setSingleChoiceItems(communityList,
                "CommName").show();
    }

    @Override
    public void showBuildList(List<BindBuildBean> buildList) {
        new BaseItemDialog(this, buildListener).setSingleChoiceItems(buildList, "BuildName").show();
    }

    @Override
    public void showUnitList(Set<Integer> unitList) {
        // A Set offers each unit number once, even when many rooms share it.
        new BaseItemDialog(this, unitListener).setSingleChoiceItems(unitList, "单元").show();
    }

    @Override
    public void showRoomList(List<BindRoomBean> roomList) {
        new BaseItemDialog(this, roomListener).setSingleChoiceItems(roomList, "RoomSign").show();
    }

    @Override
    public void setTvRoomText(String name) {
        roomText.setText(name);
    }

    @Override
    public void setTvUnitText(String name) {
        unitText.setText(name);
    }

    /**
     * Filters locally, with no request: for rooms whose unit numbers are 1, 2 and 1 and a current
     * unit of 1, the first and third rooms are kept. If nothing matches, an empty list goes to
     * setUnitRooms.
     */
    @Override
    public void getRoom(List<BindRoomBean> rooms, int mCurrentUnit) {
        List<BindRoomBean> unitRooms = new ArrayList<>();
        for (BindRoomBean room : rooms) {
            if (room.getUnitSNum() == mCurrentUnit) {
                unitRooms.add(room);
            }
        }
        presenter.setUnitRooms(unitRooms);
    }

    //获取城市列表
    HttpStringCallback<String> cityCallback = new HttpStringCallback<String>() {
        @Override
        protected void doSuccess(String result) {
            super.doSuccess(result);
            // A JSON array is parsed into typed CityBean objects, and malformed JSON makes Gson
            // throw inside doSuccess.
            presenter.setCityList(new Gson().<List<CityBean>>fromJson(result, new
                    TypeToken<List<CityBean>>() {}.getType()));
        }

        @Override
        protected void doFailure(String msg) {
            super.doFailure(msg);
            presenter.showError(msg);
        }

        @Override
        protected void doFinish() {
            super.doFinish();
            // Clearing the handle before notifying the presenter means the back key closes the
            // screen normally again once the request ends. The same order is used in every
            // callback below.
            requestHandle = null;
            presenter.onRequestFinished();
        }
    };
    //获取小区列表
    HttpStringCallback<String> communityCallback = new HttpStringCallback<String>() {
        @Override
        protected void doSuccess(String result) {
            super.doSuccess(result);
            presenter.setCommunityList(new Gson().<List<CommunityBean>>fromJson(result, new
                    TypeToken<List<CommunityBean>>() {}.getType()));
        }

        @Override
        protected void doFailure(String msg) {
            super.doFailure(msg);
            presenter.showError(msg);
        }

        @Override
        protected void doFinish() {
            super.doFinish();
            requestHandle = null;
            presenter.onRequestFinished();
        }
    };
    //获取楼栋列表
    HttpStringCallback<String> buildCallback = new HttpStringCallback<String>() {
        @Override
        protected void doSuccess(String result) {
            super.doSuccess(result);
            presenter.setBuildList(new Gson().<List<BindBuildBean>>fromJson(result, new
                    TypeToken<List<BindBuildBean>>() {}.getType()));
        }

        @Override
        protected void doFailure(String msg) {
            super.doFailure(msg);
            presenter.showError(msg);
        }

        @Override
        protected void doFinish() {
            super.doFinish();
            requestHandle = null;
            presenter.onRequestFinished();
        }
    };
    //获取单元房间信息
    HttpStringCallback<String> roomCallback = new HttpStringCallback<String>() {
        @Override
        protected void doSuccess(String result) {
            super.doSuccess(result);
            presenter.setRoomList(new Gson().<List<BindRoomBean>>fromJson(result, new
                    TypeToken<List<BindRoomBean>>() {}.getType()));
        }

        @Override
        protected void doFailure(String msg) {
            super.doFailure(msg);
            presenter.showError(msg);
        }

        @Override
        protected void doFinish() {
            super.doFinish();
            requestHandle = null;
            presenter.onRequestFinished();
        }
    };

    @Override
    public void setTvCityText(String name) {
        cityText.setText(name);
    }

    @Override
    public void setTvCommunityText(String name) {
        communityText.setText(name);
    }

    @Override
    public void setTvBuildText(String name) {
        buildText.setText(name);
    }

    @Override
    public void unChoicedCommunity() {
        // Passing null through the normal select path clears the community, so a reset and a real
        // choice are handled in one presenter method. The same approach is used for building and
        // room, with -1 for the unit.
        presenter.selectCommunity((CommunityBean) null);
    }

    @Override
    public void unChoicedBuild() {
        presenter.selectBuild((BindBuildBean) null);
    }

    @Override
    public void uuChoiceUnit() {
        presenter.selectUnit(-1);
    }

    @Override
    public void uuChoiceRoom() {
        presenter.selectRoom((BindRoomBean) null);
    }

    @Override
    public void toNext(Bundle bundle) {
        Intent intent = new Intent();
        // The verification screen starts as single-top, and finish then removes this screen from
        // the back stack, so back from verification does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(BindCommunityActivity.this, BindCommunityVerifyActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void getCommunity(CityBean bean) {
        ProgressDialogUtils.getInstance(this).show(getString(R.string.loading));
        // The community list is keyed by the chosen city's City field together with the package
        // name.
        requestHandle = x.http().get(ApiUrls.getInstance().getCommunityUrl(bean.City, x.app().getPackageName()),
                communityCallback);
    }

    @Override
    public void getBuild(CommunityBean bean) {
        ProgressDialogUtils.getInstance(BindCommunityActivity.this).show(getString(R
                .string.loading));
        requestHandle = x.http().get(ApiUrls.getInstance().getBuildUrl(bean.getId()), buildCallback);
    }

    @Override
    public void getUnit(CommunityBean bean, BindBuildBean build) {
        ProgressDialogUtils.getInstance(BindCommunityActivity.this).show(getString(R
                .string.loading));
        // There is no separate unit request: the building's rooms are fetched, roomCallback passes
        // them to setRoomList, and units are taken from those rooms.
        requestHandle = x.http().get(ApiUrls.getInstance().getRoomUrl(bean.getId(), build.getBuildSNum()),
                roomCallback);
    }

    @Override
    public void hideProgress() {
        // getInstance is passed null here only to reach the existing dialog and close it.
        ProgressDialogUtils.getInstance(null).destory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled this way only on key-down. When a request is pending and not yet
        // cancelled, that request is cancelled and the key is consumed, so the screen stays open.
        // Otherwise default back handling applies.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                //取消请求
                if (requestHandle != null && !requestHandle.isCancelled()) {
                    requestHandle.cancel();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
