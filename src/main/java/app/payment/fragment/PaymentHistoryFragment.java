/*
 * Shows a payment history list filtered by a begin date and an end date picked in two text fields.
 * The search button and pull-to-refresh both pass the current field text to a
 * PaymentHistoryPresenter. loadPaymentHistory issues the network request, parses the JSON reply
 * with Gson and hands the list to the presenter's showHistory. This view's own showHistory fills
 * the adapter. The presenter is created in initData and must exist before any refresh or search
 * fires, since both dereference it.
 */
package app.payment.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.PaymentHistoryAdapter;
import app.api.ApiRequests;
import app.bill.contract.PaymentHistoryContract;
import app.bill.presenter.PaymentHistoryPresenter;
import app.api.callback.ApiCallback;
import app.payment.view.PaymentHistoryView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.PayMentHistoryBean;
import tw.solvetro.android.ui.PayMent.PayMentActivity;
import tw.solvetro.android.utils.DateUtils;
import tw.solvetro.android.view.BaseFragment;
import tw.solvetro.android.view.DatePickDialogView;

/**
 * The layout is supplied through the xUtils ContentView annotation, and the ViewInject fields are
 * filled by the inject call in initView.
 */
@ContentView(R.layout.fragment_payment_history)
public class PaymentHistoryFragment extends BaseFragment implements PaymentHistoryView {

    @ViewInject(R.id.et_begindate) private AppCompatEditText beginDateEdit;
    @ViewInject(R.id.et_enddate) private AppCompatEditText endDateEdit;
    @ViewInject(R.id.btn_search) private AppCompatButton searchButton;
    @ViewInject(R.id.listview) private RecyclerView listView;
    @ViewInject(R.id.refresh) private MaterialRefreshLayout refreshLayout;

    private PaymentHistoryAdapter historyAdapter;

    /**
     * Refreshing re-reads both date fields at the moment of the pull, so edits made since the last
     * search are used. The other two callbacks only defer to the base listener.
     */
    MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
            PaymentHistoryFragment.this.presenter.queryHistory(PaymentHistoryFragment.this.beginDateEdit.getText().toString()
                    , PaymentHistoryFragment.this.endDateEdit.getText().toString());
        }

        @Override
        public void onfinish() {
            super.onfinish();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
        }
    };

    private PaymentHistoryContract presenter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // xUtils injection fills every ViewInject field and binds the Event handler. None of those
        // fields may be used before this returns.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is stored before initPage so that any callbacks it makes into this view
        // can already reach it.
        presenter = new PaymentHistoryPresenter(this);
        presenter.initPage();
    }

    @Override
    public void initDateFields() {
        // Both fields start with DateUtils.getTime in the same yyyy年M月dd日 pattern the pickers
        // write back, so the text passed to queryHistory keeps one format.
        beginDateEdit.setText(DateUtils.getTime("yyyy年M月dd日"));
        beginDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickDialogView(getActivity()).dateTimePicKDialog(beginDateEdit,true,false, "yyyy年M月dd日").show();
            }
        });

        endDateEdit.setText(DateUtils.getTime("yyyy年M月dd日"));
        endDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickDialogView(getActivity()).dateTimePicKDialog(endDateEdit,true,false, "yyyy年M月dd日").show();
            }
        });
    }

    @Override
    public void initRecyclerView() {
        historyAdapter = new PaymentHistoryAdapter(getContext());
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // setHasFixedSize tells RecyclerView that content changes do not resize the list itself,
        // which lets it skip those layout passes.
        listView.setHasFixedSize(true);
        listView.setAdapter(historyAdapter);
    }

    @Override
    public void initRefreshLayout() {
        refreshLayout.setSunStyle(true);
        refreshLayout.setMaterialRefreshListener(refreshListener);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void loadPaymentHistory(String custID, String communityId, String roomId, String begindate, String enddate) {
        // Requests go through the fragment's addRequest. The callback below reports progress to
        // the host activity and ends the refresh.
        addRequest(ApiRequests.getHistoricalPaymentList(custID, communityId, roomId, begindate, enddate),
                new ApiCallback() {
                    @Override
                    protected void onSuccess(Object reponse) {
                        parseResponse((String)reponse);
                    }

                    protected void parseResponse(String reponse) {
                        // A reply whose result flag is false shows nothing and raises no message.
                        // Only the progress and refresh are cleared in onFinish.
                        BaseResponse response = new Gson().fromJson(reponse, BaseResponse.class);
                        if (response.isResult()){
                            // The data payload is turned back into a string and parsed again with
                            // a TypeToken to get a typed list.
                            List<PayMentHistoryBean> result = new Gson().fromJson(response.getData().toString(), new TypeToken<List<PayMentHistoryBean>>() {
                            }.getType());
                            PaymentHistoryFragment.this.presenter.showHistory(result);
                        }
                    }

                    @Override
                    protected void onError(Throwable ex, boolean isOnCallback, String msg) {
                        showMsg(msg);
                    }

                    @Override
                    protected void onStart() {
                        ((PayMentActivity) getActivity()).setProgressVisible(true);
                    }

                    @Override
                    protected void onFinish() {
                        ((PayMentActivity) getActivity()).setProgressVisible(false);
                        // Ending the refresh here stops the pull-to-refresh spinner once the
                        // request has finished, whether it succeeded or not.
                        finishRefresh();
                    }
                });
    }

    @Override
    public void showHistory(List<PayMentHistoryBean> beans) {
        historyAdapter.setHistory(beans);
    }

    @Event(R.id.btn_search)
    private void click(View v){
        // The Event annotation binds only btn_search, so the switch never reaches the default
        // branch from this binding.
        switch (v.getId()){
            case R.id.btn_search:
                presenter.queryHistory(beginDateEdit.getText().toString(), endDateEdit.getText().toString());
                break;
            default:break;
        }
    }
}
