/*
 * Shows unpaid property fees grouped in an animated expandable list, with a select-all header row,
 * a total line and pull-to-refresh, all driven by PayFeesPresenter. queryFees fetches the arrears
 * list, parses it into PayMentFeesBean items and hands them to the presenter, and showFees fills
 * the adapter. Selection changes in FeesAdapter come back through onFeesChanged to the presenter.
 * The pay button asks the presenter to submit, which leads to navigateToPay. A NOTIFY_DATA
 * broadcast or a pull reloads the room info.
 */
package app.payment.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.List;

import app.adapter.FeesAdapter;
import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.bill.contract.PayFeesContract;
import app.bill.presenter.PayFeesPresenter;
import app.bill.view.PayFeesView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.PayMentFeesBean;
import tw.solvetro.android.ui.PayMent.PayActivity;
import tw.solvetro.android.view.AnimatedExpandableListView;
import tw.solvetro.android.view.BaseFragment;

/**
 * 当前物业费Fragment
 */
@ContentView(R.layout.fragment_current_fees)
public class CurrentFeesFragment extends BaseFragment implements FeesAdapter.FeesChangeListener,PayFeesView{

    @ViewInject(R.id.tv_cost)
    private AppCompatTextView totalCostText; //合计
    @ViewInject(R.id.rl_no_content)
    private RelativeLayout emptyView;       //无数据是显示的空布局
    @ViewInject(R.id.eplv_fees)
    private AnimatedExpandableListView feesListView;    //物业费的列表试图
    /**
     * Select-all row inflated in setupRecycler; setPayBarVisibility toggles it, so it is null
     * until setupRecycler has run.
     */
    private View headerView;
    
    private AppCompatCheckBox selectAllCheckBox;
    
    @ViewInject(R.id.refresh)
    private MaterialRefreshLayout refreshLayout;
    //adapter
    private FeesAdapter adapter;
    
    //注册广播以接受异步通知;
    private FeesRefreshReceiver refreshReceiver;

    private PayFeesContract presenter;
    /**
     * A pull reloads the room info, the same call the broadcast receiver makes.
     */
    MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            presenter.loadRoomInfo();

        }

        @Override
        public void onfinish() {
            super.onfinish();
        }
    };


    /**
     * Returning true consumes the click, so the list's default instant expand or collapse does not
     * also run; the animated versions toggle the group instead.
     */
    ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            if(feesListView.isGroupExpanded(groupPosition)){
                feesListView.collapseGroupWithAnimation(groupPosition);
            }else {
                feesListView.expandGroupWithAnimation(groupPosition);
            }
            return true;
        }
    };
    ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // The adapter takes the child index first and the group index second.
            adapter.toggleContent(childPosition,groupPosition);
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshReceiver = new FeesRefreshReceiver();
        getContext().getApplicationContext().registerReceiver(refreshReceiver,new IntentFilter("tw.solvetro.android.NOTIFY_DATA"));
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return x.view().inject(this,inflater,container);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new PayFeesPresenter(this);
        presenter.initPage();
    }

    /**
     * Attaches the pull-to-refresh listener; before this runs, a pull does not reach loadRoomInfo.
     */
    @Override
    public void clearSelection() {
        refreshLayout.setSunStyle(true);
        refreshLayout.setMaterialRefreshListener(refreshListener);
    }

    /**
     * Only stops the refresh animation.
     */
    @Override
    public void showRoomRequired() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showProgress() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void setPayBarVisibility(int visibility) {
        headerView.setVisibility(visibility);
    }

    @Override
    public void setSelectAllChecked(boolean checked) {
        selectAllCheckBox.setChecked(checked);
    }

    /**
     * Creates the FeesAdapter with this fragment as its change listener. setupRecycler hands this
     * field to the list and showFees uses it, so this must run before both.
     */
    @Override
    public void hideProgress() {
        adapter = new FeesAdapter(getContext(),this);

    }


    //  点击事件
    @Event({R.id.btn_pay})
    private void click(View view){
        switch (view.getId()){
            case R.id.btn_pay:
                presenter.submitPayment();
                break;
        }
    }

    @Override
    public void setupRecycler() {
        feesListView.setGroupIndicator(null);//去掉自带箭头
        feesListView.setOnGroupClickListener(groupClickListener);
        feesListView.setOnChildClickListener(childClickListener);

        // 头布局
        LayoutInflater inflater = LayoutInflater.from(getContext());
        headerView = inflater.inflate(R.layout.item_group_item_fees,null);
        selectAllCheckBox = (AppCompatCheckBox) headerView.findViewById(R.id.cb_item_select);
        // A click listener fires only on user taps, so setSelectAllChecked can change the box from
        // code without calling selectAll again. isChecked already holds the new state when onClick
        // runs.
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.selectAll(selectAllCheckBox.isChecked());
            }
        });

        AppCompatTextView temp = (AppCompatTextView) headerView.findViewById(R.id.tv_item_cost_name);
        temp.setText("全选");
        // The header is added before setAdapter; older Android ListView versions reject
        // addHeaderView once an adapter is set.
        feesListView.addHeaderView(headerView);
        feesListView.setAdapter(adapter);
    }

    @Override
    public void queryFees(String custId,String commId,String costId) {
        addRequest(ApiRequests.getArrearsList(custId,commId,costId),new ApiCallback(){
            @Override
            protected void onSuccess(Object o) {
                handleResponse((String) o);
            }

            protected void handleResponse(String result) {
                BaseResponse response = new Gson().fromJson(result,BaseResponse.class);
                // Only a true result reaches the presenter. With false nothing is passed on, and
                // onError is empty, so neither case shows a message.
                if (response.isResult()){

                    List<PayMentFeesBean> fees = new Gson().fromJson(response.getData().toString(),new TypeToken<List<PayMentFeesBean>>(){}.getType());
                    presenter.setUnpaidFeeList(fees);
                }
            }

            @Override
            protected void onFinish() {
                presenter.returnToCaller();
            }

            @Override
            protected void onStart() {

            }

            @Override
            protected void onError(Throwable throwable, boolean b, String message) {

            }
        });
    }

    @Override
    public void showFees(List<PayMentFeesBean> fees) {
        // A null or empty list shows the empty layout, but the list is still passed to setFees
        // below.
        if(fees == null || fees.size() == 0 ){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
        adapter.setFees(fees);
        // Every fee starts selected and every group expanded. getGroupCount is read after setFees,
        // so it counts the new groups.
        adapter.selectAll(true);
        for (int i = 0;i<adapter.getGroupCount();i++){
            feesListView.expandGroup(i);//展开
        }
    }

    /**
     * custId is sent as RoomID, costId as FeesID and feesId as CustID. No CostID extra is set, and
     * the subject text is fixed.
     */
    @Override
    public void navigateToPay(double totalPrice,String custId,String costId,String feesId) {
        Intent intent = new Intent();
        intent.setClass(getActivity(),PayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("Amount",totalPrice);
        Log.e("amount", totalPrice +"" );
        intent.putExtra("RoomID",custId);

        intent.putExtra("FeesID",costId);
        intent.putExtra("CustID",feesId);
        intent.putExtra("Subject","物业管理综合费用缴纳");
        startActivity(intent);
    }

    @Override
    public void showTotals(double totalPrice, double depositPrice) {
        // Shows the amount left after deposits followed by the deposit itself; for example,
        // totalPrice 300 and depositPrice 50 format as 250 and 50.
        totalCostText.setText(String.format(getString(R.string.online_payment_pay_money_all),totalPrice-depositPrice,depositPrice));
    }

    @Override
    public void onFeesChanged(List<PayMentFeesBean> selectedFees) {
        // Each change reported by the adapter passes its selectedFees list straight to the
        // presenter.
        presenter.setFeeList(selectedFees);
    }

    // 广播接收器
    /**
     * 刷新广播接收器
     */
    class FeesRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Same reload as a pull-to-refresh.
            presenter.loadRoomInfo();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if(refreshReceiver != null){
            getContext().getApplicationContext().unregisterReceiver(refreshReceiver);
        }
    }

}
