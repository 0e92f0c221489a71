/*
 * Drives the advance-payment (prestore) screen. PrestorePresenter calls the view methods here,
 * which send API requests through addRequest, parse each BaseResponse with Gson and hand the
 * parsed lists or amounts back to the presenter. Fee subjects fill the spinner, deposit items are
 * rendered as views into listContainer, and history records fill the RecyclerView. The
 * btn_prec_pay button and pull-to-refresh both submit the selected subject with the begin and end
 * dates. A NOTIFY_DATA broadcast, received between onCreate and onDestroy, asks the presenter to
 * query the room binding again.
 */
package app.payment.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.List;

import app.adapter.PrestoreAdapter;
import app.adapter.SubjectAdapter;
import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.api.http.HttpStringCallback;
import app.bill.contract.PrestoreContract;
import app.bill.presenter.PrestorePresenter;
import app.payment.view.PrestoreView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.KeyValueBean;
import tw.solvetro.android.bean.Prestore;
import tw.solvetro.android.ui.PayMent.PayActivity;
import tw.solvetro.android.ui.PayMent.PayMentActivity;
import tw.solvetro.android.view.BaseFragment;
import tw.solvetro.android.view.DatePickDialogView;

/**
 * 预付款界面
 */
@ContentView(R.layout.fragment_current_advance_payment)
public class AdvancePaymentFragment extends BaseFragment implements PrestoreView {

    @ViewInject(R.id.spinner_prec_subject)
    private Spinner spinnerSubject;
    @ViewInject(R.id.et_prec_amount)
    private AppCompatEditText prepayAmountEdit;
    @ViewInject(R.id.ll_list)
    private LinearLayoutCompat listContainer;
    @ViewInject(R.id.et_begindate)
    private AppCompatEditText beginDateEdit;
    @ViewInject(R.id.et_enddate)
    private AppCompatEditText endDateEdit;
    @ViewInject(R.id.tv_prepay)
    private TextView prepayButton;
    /**
     * Spinner adapter created in initAdapter; showSubjects dereferences it, so initAdapter has to
     * run before any subjects are shown.
     */
    private SubjectAdapter adapter;
    private AdvanceRefreshReceiver receiver;
    private PrestoreContract presenter;
    private String custId;
    private String commId;
    private String costId;
    @ViewInject(R.id.tv_sum)
    private TextView totalText;
    @ViewInject(R.id.rv_view)
    private RecyclerView recyclerView;//历史预存款
    private PrestoreAdapter prestoreAdapter;
    @ViewInject(R.id.refresh)
    private MaterialRefreshLayout refreshLayout;
    /**
     * Last total handed to showTotalAmount, kept alongside the formatted text in totalText.
     */
    private float totalAmount;
    /**
     * Amount string from the arrears check or from requestCallback. It is null until one of them
     * succeeds and is passed as the third argument of submitPrestore.
     */
    private String amountText = null;

    /**
     * A pull issues the same date-ranged submit as the btn_prec_pay button, reading the spinner
     * selection and both date fields at the moment of the pull. The spinner only stops when
     * finishRefresh or endLoading is called.
     */
    MaterialRefreshListener refreshListener = new MaterialRefreshListener() {

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    presenter.submitPrestoreByDate((KeyValueBean) spinnerSubject.getSelectedItem()
                            ,beginDateEdit.getText().toString()
                            ,endDateEdit.getText().toString());



        }

        @Override
        public void onfinish() {
            super.onfinish();
        }
    };


    /**
     * On success the returned string becomes the amount and is submitted with the selected subject
     * and the current total text; on failure only the message is shown.
     */
    HttpStringCallback<String> requestCallback = new HttpStringCallback<String>() {

        @Override
        protected void doSuccess(String result) {
            super.doSuccess(result);
            amountText = result;
            Object selectedItem = spinnerSubject.getSelectedItem();
            presenter.submitPrestore(selectedItem, totalText.getText().toString(),
                    amountText);
        }

        @Override
        protected void doFailure(String msg) {
            super.doFailure(msg);
            showMsg(msg);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册刷新广播接收器
        receiver = new AdvanceRefreshReceiver();
        // The receiver is registered on the application context, so onDestroy must unregister it
        // from that same context. Its onReceive uses presenter, which is only assigned in
        // initData.
        getContext().getApplicationContext().registerReceiver(receiver,new IntentFilter("tw.solvetro.android.NOTIFY_DATA"));
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return x.view().inject(this,inflater,container);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is created after the views are injected, and every later call into
        // presenter depends on this having run.
        presenter =  new PrestorePresenter(this);
        presenter.loadInitialData();
    }

    /**
     * Only btn_prec_pay and tv_prepay are handled; any other id falls through the switch with no
     * effect. The pay branch casts the selection to KeyValueBean and sends the date strings
     * exactly as the pickers left them.
     */
    @Event({R.id.btn_prec_pay,R.id.tv_prepay,2131689813})
    private void click(View view) {
        switch (view.getId()){
            case R.id.btn_prec_pay:
                presenter.submitPrestoreByDate((KeyValueBean) spinnerSubject.getSelectedItem()
                        ,beginDateEdit.getText().toString()
                        ,endDateEdit.getText().toString());
                break;
            case R.id.tv_prepay:
                presenter.refreshPrestoreHistory();
                break;
        }
    }

    @Override
    public void initRefreshLayout() {
        refreshLayout.setSunStyle(true);
        refreshLayout.setMaterialRefreshListener(refreshListener);
    }

    @Override
    public void initListeners() {
        beginDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialogView dialogView = new DatePickDialogView(getActivity());
                // Both date fields use the pattern "yyyy年M月dd日", so the dates submitted by the pay
                // button and by the refresh are strings in that form. The picker is given the
                // field itself.
                dialogView.dateTimePicKDialog(beginDateEdit,true,false,"yyyy年M月dd日").show();
            }
        });
        endDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialogView dialogView = new DatePickDialogView(getActivity());
                dialogView.dateTimePicKDialog(endDateEdit,true,false,"yyyy年M月dd日").show();
            }
        });
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * Builds the PayActivity intent: costId goes under RoomID, paymentNumber under CostID, FeesID
     * is left empty, and custId and subject go under their own keys. SINGLE_TOP reuses a
     * PayActivity already at the top of the task instead of stacking another one.
     */
    @Override
    public void startPayActivity(String custId, String costId, String paymentNumber, String subject, double amount) {

        Intent intent = new Intent();
        intent.setClass(getActivity(),PayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("Amount",amount);
        intent.putExtra("RoomID",costId);

        intent.putExtra("CostID",paymentNumber);
        intent.putExtra("FeesID","");
        intent.putExtra("CustID",custId);
        intent.putExtra("Subject",subject);

        startActivity(intent);
    }

    @Override
    public void initAdapter() {
        //初始化adapter
        adapter = new SubjectAdapter(getContext());
    }

    @Override
    public void loadSubjects(String custId, String commId, String costId) {
        // Every path ends in addFeeOptions. It receives the parsed subject list when result is
        // true, and null when the server reports false or the request errors.
        addRequest(ApiRequests.getPrecCost(custId,commId,costId),new ApiCallback(){
            @Override
            protected void onSuccess(Object o) {
                handleResponse((String) o);
            }

            protected void handleResponse(String result) {
                BaseResponse response = new Gson().fromJson(result,BaseResponse.class);

                if(response.isResult()){
                    // Gson first reads data as a generic object; it is turned back into text with
                    // toString and parsed again as List<KeyValueBean>. The TypeToken keeps the
                    // element type that a plain class literal would lose.
                    List<KeyValueBean> dataList = new Gson().fromJson(response.getData().toString(),new TypeToken<List<KeyValueBean>>(){}.getType());
                    presenter.addFeeOptions(dataList);
                }else {
                    presenter.addFeeOptions(null);
                }
            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected void onStart() {

            }

            @Override
            protected void onError(Throwable throwable, boolean b, String message) {
                presenter.addFeeOptions(null);
            }
        });
    }

    @Override
    public void showSubjects(List<KeyValueBean> dataList) {
        // The list is set before the adapter is attached, so the spinner reads the new items when
        // the adapter is attached.
        adapter.setList(dataList);
        spinnerSubject.setAdapter(adapter);
    }

    @Override
    public void addItemView(View view) {
        listContainer.addView(view);
    }

    @Override
    public void showSubjectLayout() {

        // Clearing first keeps repeated calls from stacking several subject layouts in the
        // container.
        listContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View subjectView = inflater.inflate(R.layout.include_prec_subject,null);
        listContainer.addView(subjectView);
    }

    @Override
    public void loadPayAmount() {
        // Casting getActivity() requires this fragment to be hosted by PayMentActivity. The ids
        // read here are stored in the custId and commId fields.
        custId = ((PayMentActivity)getActivity()).getCustid();
        commId = ((PayMentActivity)getActivity()).getCommid();
        addRequest(ApiRequests.checkArrears(custId,commId),new ApiCallback(){

            @Override
            protected void onSuccess(Object o) {
                handleResponse((String) o);
            }

            protected void handleResponse(String result) {
                BaseResponse response = new Gson().fromJson(result,BaseResponse.class);
                // With a false result nothing is submitted and no message appears; only a request
                // error reaches showMsg.
                if(response.isResult()){
                    amountText = response.getData().toString();
                    // getSelectedItem is null when the spinner has no selection, and that null is
                    // passed on to submitPrestore as is.
                    Object selectedItem = spinnerSubject.getSelectedItem();
                    presenter.submitPrestore(selectedItem, totalText.getText().toString(),
                            amountText);
                }
            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected void onStart() {

            }

            @Override
            protected void onError(Throwable throwable, boolean b, String message) {
                showMsg(message);
            }
        });
    }

    @Override
    public void loadPrestoreList(String custId, String commId, String costId, String paymentNumber, String payId, String amount) {
        addRequest(ApiRequests.calcAdvancePrice(custId,commId,costId,paymentNumber,payId,amount),new ApiCallback(){
            @Override
            protected void onSuccess(Object o) {
                handleResponse((String) o);
            }

            protected void handleResponse(String result) {
                BaseResponse response = new Gson().fromJson(result,BaseResponse.class);
                if(response.isResult()){
                    List<Prestore> prestoreList = new Gson().fromJson(response.getData().toString(),new TypeToken<List<Prestore>>(){}.getType());
                    presenter.showPrestoreHistory(prestoreList);
                }
            }

            // Hides the progress indicator shown in onStart and stops both the refresh and
            // load-more animations, so the pull ends whatever the response contained.
            @Override
            protected void onFinish() {
                ((PayMentActivity)getActivity()).setProgressVisible(false);
                endLoading();
            }

            @Override
            protected void onStart() {
                ((PayMentActivity)getActivity()).setProgressVisible(true);
            }

            @Override
            protected void onError(Throwable throwable, boolean b, String message) {
                showMsg(message);
            }
        });
    }

    /**
     * Once a total is known, the deposit item container is hidden and the total is formatted with
     * the online_payment_pay_money string resource.
     */
    @Override
    public void showTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
        listContainer.setVisibility(View.GONE);
        totalText.setText(String.format(getString(R.string.online_payment_pay_money),totalAmount));
    }

    @Override
    public void initRecyclerView() {
        prestoreAdapter = new PrestoreAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(prestoreAdapter);
    }

    @Override
    public void showPrestoreList(List<Prestore> dataList) {
        prestoreAdapter.setList(dataList);

    }

    @Override
    public void endLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
    }

    @Override
    public void autoRefreshLayout() {
        refreshLayout.autoRefresh();
    }

    /**
     * On a true result the deposit items are parsed and handed, with this fragment's context, to
     * renderFeeItems after showLoading. hideLoading sits in onFinish rather than in the success
     * branch.
     */
    @Override
    public void loadDeposits(String custId, String commId, String costId) {

        addRequest(ApiRequests.getAdvanceList(custId,commId,costId),new ApiCallback(){
            @Override
            protected void onSuccess(Object o) {
                handleResponse((String) o);
            }

            protected void handleResponse(String result) {
                BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
                if(response.isResult()){
                    List<KeyValueBean> dataList = new Gson().fromJson(response.getData().toString(),new TypeToken<List<KeyValueBean>>(){}.getType());
                    presenter.showLoading();
                    presenter.renderFeeItems(getContext(),dataList);
                }
            }

            @Override
            protected void onFinish() {
                presenter.hideLoading();
            }

            @Override
            protected void onStart() {

            }

            @Override
            protected void onError(Throwable throwable, boolean b, String message) {
                showMsg(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Android throws IllegalArgumentException when a receiver that was never registered is
        // unregistered. The null check skips the call when no receiver was created.
        if(receiver != null){
            getContext().getApplicationContext().unregisterReceiver(receiver);
        }
    }

    /**
     * 刷新广播接收器
     */
    class AdvanceRefreshReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context,Intent intent) {
            // Any "tw.solvetro.android.NOTIFY_DATA" broadcast restarts the load from the room binding
            // query.
            presenter.queryRoomBinding();
        }
    }

}
