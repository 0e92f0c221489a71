/*
 * Shows the fee pages of one house: a ViewPager holds four fragments beside a row of four tab
 * texts, where a tab click moves the pager and each page change recolours the tabs. The house
 * comes from the user's houses bound in the current community; choosing one, at start or from the
 * dialog, saves it on the stored user, shows its name and broadcasts NOTIFY_DATA half a second
 * later. getCustid and getCommid read the saved house and the current community on each call, so
 * they follow the last saved choice.
 */
package tw.solvetro.android.ui.PayMent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.view.View;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FragmentTabAdapter;
import app.payment.fragment.AdvancePaymentFragment;
import app.payment.fragment.CurrentFeesFragment;
import app.payment.fragment.MonthBillFragment;
import app.payment.fragment.PaymentHistoryFragment;
import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.BaseItemDialog;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 在线缴费: hosts the current fees, advance payment, monthly bill and payment history pages for the
 * house chosen at the top. Choosing another house sends the NOTIFY_DATA broadcast so the pages
 * reload for it.
 */
@ContentView(R.layout.activity_payment)
public class PayMentActivity extends BaseActivity {

    /**
     * The same action text is sent by PayResultActivity after a fee payment succeeds, so receivers
     * of it reload both after a house change and after a payment.
     */
    private static final String ACTION_NOTIFY_DATA = "tw.solvetro.android.NOTIFY_DATA";

    @ViewInject(R.id.tv_house)
    private TextView houseText;
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.tv_current_fees)
    private TextView currentFeesTab;
    @ViewInject(R.id.tv_advance_payment)
    private TextView advancePaymentTab;
    @ViewInject(R.id.tv_month_bill)
    private TextView monthBillTab;
    @ViewInject(R.id.tv_payment_history)
    private TextView paymentHistoryTab;

    private TitleBarView titleBar;
    private UserModel userModel;
    private CommunityModel communityModel;
    /**
     * Same order as the fragments, so tabs[i] belongs to page i.
     */
    private TextView[] tabs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userModel = new UserModelImpl();
        communityModel = new CommunityModelImpl();
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, "在线缴费");
        titleBar.showReTry(false);
        // Pages are built before the house is chosen, so they exist when chooseHouse's delayed
        // broadcast goes out.
        initPages();
        initHouse();
    }

    private void initPages() {
        tabs = new TextView[]{currentFeesTab, advancePaymentTab, monthBillTab, paymentHistoryTab};
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CurrentFeesFragment());
        fragments.add(new AdvancePaymentFragment());
        fragments.add(new MonthBillFragment());
        fragments.add(new PaymentHistoryFragment());
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), viewPager, fragments));
        // A limit equal to the page count keeps all four fragments alive, so pages not on screen
        // still reload on NOTIFY_DATA.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The page listener does not fire for the first page, so the first tab is coloured here.
        selectTab(0);
    }

    /**
     * Keeps the user's current house if it belongs to the current community, otherwise takes the
     * first bound house there.
     */
    private void initHouse() {
        UserBean user = userModel.getUser();
        CommunityBean community = communityModel.getCommunity();
        if (user == null || community == null) {
            houseText.setText("请选择");
            return;
        }
        List<BindCommunityBean> houses = user.getBindCommunity(community);
        BindCommunityBean current = user.getCurrBindCommunityBean();
        if (houses == null || houses.size() == 0) {
            // Without a bound house in this community the current house on the user object is
            // cleared.
            user.setCurrBindCommunityBean(null);
            houseText.setText("请选择");
            return;
        }
        // Example: a saved house of community A while the current community is B is replaced by
        // B's first house; a saved house of B is kept.
        if (current == null || !community.getId().equals(current.getCommunityId())) {
            current = houses.get(0);
        }
        // Runs even when the house is unchanged, so opening with a house always sends one
        // NOTIFY_DATA.
        chooseHouse(current);
    }

    private void chooseHouse(BindCommunityBean house) {
        UserBean user = userModel.getUser();
        if (user != null) {
            // The choice is written back through the model, so it is still the current house the
            // next time the user is loaded.
            user.setCurrBindCommunityBean(house);
            userModel.saveOrUpdate(user);
        }
        // Community name and room sign are joined without a separator.
        houseText.setText(house.getCommName() + house.getRoomSign());
        // The pages register their receivers when they are created, so the broadcast waits a
        // moment for them.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(new Intent(ACTION_NOTIFY_DATA));
            }
        }, 500);
    }

    @Event({R.id.iv_back, R.id.rl_house, R.id.tv_current_fees, R.id.tv_advance_payment, R.id.tv_month_bill, R.id.tv_payment_history})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_house:
                showHouseList();
                break;
            case R.id.tv_current_fees:
                // Jumps without animation; onPageSelected still fires and recolours the tabs.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tv_advance_payment:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.tv_month_bill:
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.tv_payment_history:
                viewPager.setCurrentItem(3, false);
                break;
        }
    }

    /**
     * Without a user or community the tap does nothing; without bound houses a message asks the
     * user to bind one first.
     */
    private void showHouseList() {
        UserBean user = userModel.getUser();
        CommunityBean community = communityModel.getCommunity();
        if (user == null || community == null) {
            return;
        }
        List<BindCommunityBean> houses = user.getBindCommunity(community);
        if (houses == null || houses.size() == 0) {
            showMsg("请先绑定房屋");
            return;
        }
        new BaseItemDialog(this, new BaseItemDialog.OnChoiceLintener() {
            @Override
            public void onChoice(Object obj) {
                // The dialog hands back the chosen BindCommunityBean, which goes through the same
                // save and broadcast as the start-up choice.
                chooseHouse((BindCommunityBean) obj);
            }
        }).setSingleChoiceItems(houses, "RoomSign").show();
    }

    private void selectTab(int position) {
        // The selected tab gets shop_type_color and every other tab black.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == position ? R.color.shop_type_color : R.color.black));
        }
    }

    /**
     * Customer id of the current house; a house without its own customer (empty or "0") uses the
     * holder's id.
     */
    public String getCustid() {
        UserBean user = userModel.getUser();
        BindCommunityBean house = user == null ? null : user.getCurrBindCommunityBean();
        if (house == null) {
            return "";
        }
        String custId = house.getCustId();
        // Example: custId "0" or empty gives getCustHoldId(), while "1024" is returned as it is;
        // with no current house the result is "".
        return BaseUtils.isEmpty(custId) || custId.equals("0") ? house.getCustHoldId() : custId;
    }

    /**
     * Id of the current community.
     */
    public String getCommid() {
        CommunityBean community = communityModel.getCommunity();
        // "" when no community is stored.
        return community == null ? "" : community.getId();
    }
}
