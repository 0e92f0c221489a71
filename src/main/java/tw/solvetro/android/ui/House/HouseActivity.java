/*
 * Lists the logged-in user's houses and lets the user switch the current house or bind a new one.
 * Views are injected by xUtils before onCreate uses them. The user field, read once in onCreate,
 * supplies the id and mobile number for both requests. loadHouses fills the adapter and the empty
 * text. A click on a house that is not current asks for confirmation and calls changeHouse. Both a
 * successful switch and a successful bind send the "userFragment" broadcast and call loadHouses
 * again, so the list shows the new current house.
 */
package tw.solvetro.android.ui.House;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pritario.httpmodel.base.BaseObserver;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tellavel.cust.android.R;

import java.util.List;

import app.adapter.HouseAdapter;
import app.api.ShopApi;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.House.HousesBean;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.ui.SelectCity.SelectCityActivity;
import tw.solvetro.android.view.MyAlertDialog;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 我的房屋：当前用户绑定的房屋，点击其他房屋可切换为当前房屋，右上角“绑定房屋”选择小区并验证后绑定新房屋。
 */
@ContentView(R.layout.activity_house)
public class HouseActivity extends BaseActivity {

    /**
     * Request code that ties the SelectCityActivity result to this screen in onActivityResult.
     */
    private static final int REQUEST_BIND = 61447;

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_retry)
    private TextView tvRetry;
    @ViewInject(R.id.lv_house)
    private ListView lvHouse;
    @ViewInject(R.id.tv_empty)
    private TextView tvEmpty;

    private HouseAdapter adapter;
    /**
     * Set once in onCreate. loadHouses and changeHouse read it, and they run only after the null
     * check there.
     */
    private UserBean user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("我的房屋");
        tvRetry.setText("绑定房屋");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HouseActivity.this, SelectCityActivity.class);
                // IS_HOUSE is set to true, and the screen is started for a result under
                // REQUEST_BIND.
                intent.putExtra(SelectCityActivity.IS_HOUSE, true);
                startActivityForResult(intent, REQUEST_BIND);
            }
        });
        adapter = new HouseAdapter(this, false);
        lvHouse.setAdapter(adapter);
        lvHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final HousesBean house = adapter.getItem(position);
                // A click on the current house does nothing, so no dialog opens for it.
                if (house.isCurr()) {
                    return;
                }
                new MyAlertDialog(HouseActivity.this).builder().setGone()
                        .setTitle("提示")
                        .setMsg("切换到 " + HouseAdapter.roomText(house) + "？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("切换", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                changeHouse(house);
                            }
                        })
                        .show();
            }
        });
        // The listeners are wired before this check. With no user the screen finishes and returns,
        // so loadHouses never runs with a null user.
        user = new UserModelImpl().getUser();
        if (user == null) {
            showMsg("请先登录");
            finish();
            return;
        }
        loadHouses();
    }

    private void loadHouses() {
        addRequest(ShopApi.getHouseInfo(user.getId()), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                try {
                    JSONObject obj = new JSONObject(String.valueOf(result));
                    String data = obj.getString("data");
                    List<HousesBean> houses = null;
                    // When Result is false, houses stays null. The adapter then gets null, and the
                    // empty text shows the server's data message instead of "暂无房屋". Example:
                    // {"Result":false,"data":"x"} gives an empty list and a visible "x".
                    if (obj.getBoolean("Result")) {
                        houses = new Gson().fromJson(data, new TypeToken<List<HousesBean>>() {
                        }.getType());
                    }
                    adapter.setList(houses);
                    boolean empty = houses == null || houses.isEmpty();
                    tvEmpty.setText(obj.getBoolean("Result") ? "暂无房屋" : data);
                    tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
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

    private void changeHouse(HousesBean house) {
        addRequest(ShopApi.changeHouse(house.getRoomID(), user.getId(), user.getMobile()), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                try {
                    JSONObject obj = new JSONObject(String.valueOf(result));
                    // The data text is shown on both success and failure.
                    showMsg(obj.getString("data"));
                    if (obj.getBoolean("Result")) {
                        // The "userFragment" action goes to any receiver registered for it, so
                        // other screens can refresh. The list is then reloaded to move the current
                        // mark.
                        sendBroadcast(new Intent("userFragment"));
                        loadHouses();
                    }
                } catch (JSONException e) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a bind that returns RESULT_OK triggers the broadcast and the reload. A cancelled
        // bind changes nothing.
        if (requestCode == REQUEST_BIND && resultCode == RESULT_OK) {
            sendBroadcast(new Intent("userFragment"));
            loadHouses();
        }
    }
}
