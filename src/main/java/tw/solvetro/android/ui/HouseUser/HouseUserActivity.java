/*
 * Lists the logged-in user's houses with their members, using the same layout and HouseAdapter as
 * the house screen, with the adapter's flag set to true. onCreate reads the optional RelationID
 * extra, checks for a stored user, and calls loadMembers. loadMembers filters the server list by
 * that community id before filling the adapter.
 */
package tw.solvetro.android.ui.HouseUser;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

import app.adapter.HouseAdapter;
import app.api.ShopApi;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.House.HousesBean;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 房屋成员：当前用户绑定的房屋及各房屋的业主、租户和入住成员。"RelationID"（小区ID）存在时只列该小区的房屋。
 */
@ContentView(R.layout.activity_house)
public class HouseUserActivity extends BaseActivity {

    /**
     * Extra key for the community id used as the filter.
     */
    public static final String RELATION_ID = "RelationID";

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.lv_house)
    private ListView lvHouse;
    @ViewInject(R.id.tv_empty)
    private TextView tvEmpty;

    private HouseAdapter adapter;
    private String relationId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("房屋成员");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When the extra is absent this is null, and the filter is skipped.
        relationId = getIntent().getStringExtra(RELATION_ID);
        adapter = new HouseAdapter(this, true);
        lvHouse.setAdapter(adapter);
        UserBean user = new UserModelImpl().getUser();
        if (user == null) {
            showMsg("请先登录");
            finish();
            return;
        }
        // The user check returns first, so only a non-null user's id reaches the request.
        loadMembers(user.getId());
    }

    private void loadMembers(String userId) {
        addRequest(ShopApi.getHouseInfo(userId), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                try {
                    JSONObject obj = new JSONObject(String.valueOf(result));
                    String data = obj.getString("data");
                    // Starts as an empty list and is never null, so the isEmpty check below always
                    // works, even when Result is false or the data parses to null.
                    List<HousesBean> houses = new ArrayList<>();
                    if (obj.getBoolean("Result")) {
                        List<HousesBean> all = new Gson().fromJson(data, new TypeToken<List<HousesBean>>() {
                        }.getType());
                        if (all != null) {
                            for (HousesBean house : all) {
                                // With no relationId every house is kept. Otherwise only houses
                                // whose CommunityID equals it are kept. Example: a relationId of
                                // "12" and houses in communities "12" and "15" leave only the
                                // first. A null CommunityID never matches.
                                if (BaseUtils.isEmpty(relationId) || relationId.equals(house.getCommunityID())) {
                                    houses.add(house);
                                }
                            }
                        }
                    }
                    adapter.setList(houses);
                    // When Result is false the server's data text is shown. When Result is true
                    // but the filtered list is empty, "暂无房屋成员" is shown.
                    tvEmpty.setText(obj.getBoolean("Result") ? "暂无房屋成员" : data);
                    tvEmpty.setVisibility(houses.isEmpty() ? View.VISIBLE : View.GONE);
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
}
