/*
 * Builds the account page: profile header, community and house rows, order-status shortcuts with
 * count badges, and links to cart, favourites, reports and about. The fragment is the passive view
 * of a presenter. Clicks are forwarded to the presenter, which calls back into this view to fill
 * text, open activities or start network requests. Each request reply is parsed here and its data
 * string is handed back to the presenter. onCreateView must run before onActivityCreated, which
 * registers the broadcast receiver and creates the presenter. User info is refreshed on every
 * onResume and on every "userFragment" broadcast.
 */
package tw.solvetro.android.ui.Index.UserFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritario.httpmodel.base.BaseObserver;
import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.databinding.UserFragmentBinding;

import app.api.ShopApi;

import org.json.JSONException;
import org.json.JSONObject;

import tw.solvetro.android.bean.House.HousesBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.ui.House.HouseActivity;
import tw.solvetro.android.ui.HouseUser.HouseUserActivity;
import tw.solvetro.android.ui.Index.MainActivity;
import tw.solvetro.android.ui.OnlineReport.ReportHistoryActivity;
import tw.solvetro.android.ui.SelectCity.SelectCityActivity;
import tw.solvetro.android.ui.User.LoginActivity;
import tw.solvetro.android.ui.User.UserActivity;
import tw.solvetro.android.ui.business.MyOrderActivity;
import tw.solvetro.android.ui.business.MyStoreUpActivity;
import tw.solvetro.android.ui.business.ShopCartActivity;
import tw.solvetro.android.view.BadgeNewView;
import tw.solvetro.android.view.MyAlertDialog;
import tw.solvetro.android.view.base.BaseNewFragment;

/**
 * Class-level lint suppression covers calls such as Context.getColor(int) in initBadges, which
 * lint flags as needing a newer API level.
 */
@SuppressLint("NewApi")
public class UserFragment extends BaseNewFragment implements UserContract.UserView {

    /**
     * Created in onCreateView. Every setter, click listener and badge target reads views from it,
     * so those paths only work while the view exists.
     */
    private UserFragmentBinding binding;

    /**
     * Built in onActivityCreated with this fragment as its view. Every click and every successful
     * reply goes through it.
     */
    private UserContract.UserPresenter presenter;

    /**
     * Cast from getActivity(). Hosting this fragment in any other activity throws
     * ClassCastException in onActivityCreated.
     */
    private MainActivity mainActivity;
    /**
     * Created in onCreateView and registered and unregistered on mainActivity. The register and
     * unregister calls must receive this same instance.
     */
    private MyBroadReceiver receiver;
    /**
     * One badge per order-status icon, attached in initBadges and updated through the
     * setPending*Count methods.
     */
    private BadgeNewView pendingPayBadge;
    private BadgeNewView pendingReceiveBadge;
    private BadgeNewView pendingServiceBadge;
    private BadgeNewView pendingReviewBadge;

    /**
     * Read in onResume, where a null user means nobody is logged in and all four badges are reset
     * to zero.
     */
    private UserModel userModel;

    private List<HousesBean> houses;

    /**
     * No arguments bundle is set, so the fragment starts with no state and gets everything from
     * the presenter.
     */
    public static UserFragment newInstance() {
        UserFragment fragment = new UserFragment();

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Must run after onCreateView, which has already created both the binding and the receiver
        // used below.
        super.onActivityCreated(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        IntentFilter filter = new IntentFilter();
        // Any broadcast carrying this action reaches MyBroadReceiver, which refreshes the user
        // info.
        filter.addAction("userFragment");
        mainActivity.registerReceiver(receiver, filter);

        //初始化userModel
        userModel = new UserModelImpl();
        presenter = new UserPresenterImpl(this);
        houses = new ArrayList<>();
        // init runs before initBadges, so the badge fields are still null while init executes.
        presenter.init();
        // Needs the binding from onCreateView, because each badge is attached to an icon inside
        // it.
        initBadges();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user, container, false);
        // The receiver is created here instead of in onActivityCreated because this method runs
        // first, so registerReceiver never gets a null receiver.
        receiver = new MyBroadReceiver();
        return binding.getRoot();
    }


    @SuppressLint("NewApi")
    @Override
    public void bindClickListeners() {
        // The info row, the head image and the detail row all share onUserInfoClick, so the
        // presenter alone decides whether that leads to login or the user page.
        binding.userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onUserInfoClick();
            }
        });
        binding.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onUserInfoClick();
            }
        });
        binding.userDetailItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onUserInfoClick();
            }
        });
        binding.reportHistoryItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.onReportHistoryClick();
            }
        });
        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLoginClick();
            }
        });
        binding.houseUserItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onHouseUserClick();
            }
        });
        binding.communityItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The community name currently shown on screen is passed to the presenter.
                presenter.onCommunityClick(binding.communityNameText.getText().toString());

            }
        });

        binding.houseItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onHouseClick();
            }
        });

        binding.serviceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onServiceClick();
            }
        });

        binding.aboutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAboutClick();
            }
        });

        binding.shopCartItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onShopCartClick();
            }
        });

        binding.orderType1Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four order rows differ only by the type number 1 to 4. openMyOrder forwards
                // that number unchanged as the "MyOrderType" extra.
                presenter.onOrderClick(1);
            }
        });

        binding.orderType2Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onOrderClick(2);
            }
        });

        binding.orderType3Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onOrderClick(3);
            }
        });

        binding.orderType4Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onOrderClick(4);
            }
        });

        binding.storeUpItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onStoreUpClick();
            }
        });
    }

    @Override
    public void loadHeadImage(int imageRes) {
        // Picasso shows default_head_user when loading fails. The overload below does the same for
        // a URL.
        Picasso.with(getActivity()).load(imageRes).error(R.mipmap.default_head_user).into(binding.headImage);

    }

    @Override
    public void loadHeadImage(String imgUrl) {
        Picasso.with(getActivity()).load(imgUrl).error(R.mipmap.default_head_user).into(binding.headImage);

    }

    @Override
    public void setNickname(String nickname) {
        binding.nicknameText.setText(nickname);
    }

    @Override
    public void setPhone(String phone) {
        binding.phoneText.setText(phone);
    }

    @Override
    public void setCommunityName(String communityName) {
       binding.communityNameText.setText(communityName);
    }

    @Override
    public void setAddress(String address) {
       binding.addressText.setText(address);
    }

    @Override
    public void openReportHistory() {
        Intent intent = new Intent();
        // SINGLE_TOP reuses the target activity if it is already on top of the stack, so repeated
        // taps do not stack duplicate pages. Every open* method here sets it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), ReportHistoryActivity.class);
        startActivity(intent);
    }

    @Override
    public void openUserDetail() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), UserActivity.class);
        startActivity(intent);
    }

    @Override
    public void openLogin() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void openHouse() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), HouseActivity.class);
        startActivity(intent);
    }

    @Override
    public void openHouseUser() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), HouseUserActivity.class);
        // communityId is null until the presenter calls setCommunityId, and in that case the extra
        // is null.
        intent.putExtra("RelationID",communityId);
        startActivity(intent);
    }

    @Override
    public void bindHouse(String username, String phone, String smscode) {
        // Each network method follows one pattern. onStart shows the progress indicator and
        // onFinish hides it. onSuccess reads a boolean "Result" and a string "data". When Result
        // is true, data goes to the presenter; otherwise data is shown as a message.
        addRequest(ShopApi.bindHouse(username,phone,smscode), new BaseObserver() {
            @Override
            protected void onSuccess(Object value) {
                try {
                    // String.valueOf turns whatever the observer delivers into text. A null value
                    // becomes "null", which fails to parse and ends in the catch below.
                    JSONObject jsonObject = new JSONObject(String.valueOf(value));
                    boolean Result = jsonObject.getBoolean("Result");
                    String data = jsonObject.getString("data");
                    if(Result){
                        presenter.onBindHouseSuccess((Object) data);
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
            protected void onFailure(Throwable t, boolean isNetWorkError, String resultMsg) {

            }
        });

    }

    @Override
    public void requestHouseInfo(String userId) {
        // Same reply handling as bindHouse, but a successful data string goes to
        // onHouseInfoLoaded.
        addRequest(ShopApi.getHouseInfo(userId), new BaseObserver() {
            @Override
            protected void onSuccess(Object value) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(value));
                    boolean Result = jsonObject.getBoolean("Result");
                    String data = jsonObject.getString("data");
                    if(Result){
                        presenter.onHouseInfoLoaded(data.toString());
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
            protected void onFailure(Throwable t, boolean isNetWorkError, String resultMsg) {

            }
        });

    }

    @Override
    public void requestUserInfo(String userId) {
        // Same reply handling as bindHouse. A successful reply reaches onUserInfoLoaded, for
        // example {"Result":true,"data":"..."} passes "..." as the data string.
        addRequest(ShopApi.getUserInfo(userId), new BaseObserver() {
            @Override
            protected void onSuccess(Object value) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(value));
                    boolean Result = jsonObject.getBoolean("Result");
                    String data = jsonObject.getString("data");
                    if (Result) {
                        presenter.onUserInfoLoaded(data.toString());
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
            protected void onFailure(Throwable t, boolean isNetWorkError, String resultMsg) {

            }
        });

    }

    @Override
    public void openMyOrder(int type) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), MyOrderActivity.class);
        // Receives the 1 to 4 value from the order rows in bindClickListeners.
        intent.putExtra("MyOrderType", type);
        startActivity(intent);
    }


    @Override
    public void onLoadEmpty() {

    }

    @Override
    public void onLoadStart() {

    }
    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onRefreshComplete() {

    }

    //徽章
    private void initBadges() {
        pendingPayBadge = new BadgeNewView(getContext());
        pendingPayBadge.setBackground(9, Objects.requireNonNull(getActivity()).getColor(R.color.yellow_f8));
        pendingPayBadge.setTargetView(binding.pendingPayIcon);
        pendingReceiveBadge = new BadgeNewView(getContext());
        pendingReceiveBadge.setBackground(9, Objects.requireNonNull(getActivity()).getColor(R.color.yellow_f8));
        pendingReceiveBadge.setTargetView(binding.pendingReceiveIcon);
        pendingServiceBadge = new BadgeNewView(getContext());
        pendingServiceBadge.setBackground(9, Objects.requireNonNull(getActivity()).getColor(R.color.yellow_f8));
        pendingServiceBadge.setTargetView(binding.pendingServiceIcon);
        pendingReviewBadge = new BadgeNewView(getContext());
        pendingReviewBadge.setBackground(9, Objects.requireNonNull(getActivity()).getColor(R.color.yellow_f8));
        pendingReviewBadge.setTargetView(binding.pendingReviewIcon);
    }

    @Override
    public void setPendingPayCount(int count) {
        // Only valid after initBadges, since before that this badge field is null. The three
        // setters below share that rule.
        pendingPayBadge.setBadgeCount(count);
    }

    @Override
    public void setPendingReceiveCount(int count) {
        pendingReceiveBadge.setBadgeCount(count);
    }

    @Override
    public void setPendingServiceCount(int count) {
        pendingServiceBadge.setBadgeCount(count);
    }

    @Override
    public void setPendingReviewCount(int count) {
        pendingReviewBadge.setBadgeCount(count);
    }

    @Override
    public void openShopCart() {
        // Same as the other open methods, but the context and target class go straight into the
        // Intent constructor.
        Intent intent = new Intent(getContext(), ShopCartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void openStoreUp() {
        Intent intent = new Intent(getContext(), MyStoreUpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void showBindHouseDialog() {
        // The dialog asks whether to bind a house now because the current community has none. Only
        // the positive button has a listener, and it leads to openSelectCity.
        MyAlertDialog myAlertDialog = new MyAlertDialog(Objects.requireNonNull(getActivity())).builder().setGone().setTitle("提示")
                .setMsg("当前小区尚未绑定房屋，是否现在绑定？")
                .setNegativeButton("否", null)
                .setPositiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSelectCity();
                    }
                });
        myAlertDialog.show();
    }

    @Override
    public void submitHouseChange(String houseId, String ownerUD, String mobile) {

        // Same reply handling as bindHouse. A successful data string goes to onHouseChanged.
        addRequest(ShopApi.changeHouse(houseId, ownerUD, mobile), new BaseObserver() {
            @Override
            protected void onSuccess(Object value) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(value));
                    boolean Result = jsonObject.getBoolean("Result");
                    String data = jsonObject.getString("data");
                    if(Result){
                        presenter.onHouseChanged(data.toString());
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
            protected void onFailure(Throwable t, boolean isNetWorkError, String resultMsg) {

            }
        });

    }

    @Override
    public void showCurrentHouse(String roomNo) {
        // A single-button dialog whose message is the room number supplied by the presenter.
        MyAlertDialog myAlertDialog = new MyAlertDialog(Objects.requireNonNull(getActivity())).builder()
                .setGone()
                .setTitle("当前房屋")
                .setMsg(roomNo)
                .setOnlyOneButton("确定", null);
        myAlertDialog.show();
    }

    /**
     * Set only through setCommunityId and read only by openHouseUser.
     */
    private String communityId;

    @Override
    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void openSelectCity() {
        Intent intent1 = new Intent();
        intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent1.setClass(getActivity(), SelectCityActivity.class);
        // The "isHouse" flag is passed to SelectCityActivity as true.
        intent1.putExtra("isHouse",true);
        // The request code must match the check in onActivityResult, otherwise the chosen
        // community is ignored.
        startActivityForResult(intent1,61447);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this page, so changes made in the activities opened from here
        // appear without any extra callback.
        presenter.refreshUserInfo();
        // With nobody logged in, the badges are zeroed so counts from an earlier session are not
        // left showing.
        if (userModel.getUser() == null) {
            pendingPayBadge.setBadgeCount(0);
            pendingReceiveBadge.setBadgeCount(0);
            pendingServiceBadge.setBadgeCount(0);
            pendingReviewBadge.setBadgeCount(0);
        }
    }

    @Override
    public void onDestroyView() {
        // Registered in onActivityCreated, which runs again each time the view is recreated.
        mainActivity.unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold. A cancelled selection or another request code leaves the
        // presenter untouched.
        if(resultCode == Activity.RESULT_OK && requestCode == 61447) {
            // The community chosen in SelectCityActivity comes back in the "CommunityId" extra and
            // is passed to the presenter.
            String communityId1 = data.getStringExtra("CommunityId");

            presenter.onCommunitySelected(communityId1);
        }
    }

    /**
     * A non-static inner class, so it can reach the fragment's presenter. Each delivery triggers
     * the same refresh that onResume performs.
     */
    public class MyBroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("UserFragment", "onResume");
            presenter.refreshUserInfo();
        }
    }
}
