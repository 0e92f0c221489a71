/*
 * Lets the user pick a month and lists that month's bills through MonthBillPresenter. resetView
 * fills the date field with the current month and opens a month picker on tap, and the search
 * button passes the field's text to queryMonth. navigateToBillDetail fetches the bill list, parses
 * it into MonthBillBean items and returns them to the presenter, while showBills and
 * showMonthTitle update the list and its title.
 */
package app.payment.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.List;

import app.adapter.MonthBillAdapter;
import app.api.ApiRequests;
import app.api.callback.ApiCallback;
import app.bill.contract.MonthBillContract;
import app.bill.presenter.MonthBillPresenter;
import app.bill.view.MonthBillView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.MonthBillBean;
import tw.solvetro.android.ui.PayMent.PayMentActivity;
import tw.solvetro.android.utils.DateUtils;
import tw.solvetro.android.view.BaseFragment;
import tw.solvetro.android.view.DatePickDialogView;

/**
 *
 * 月度账单界面视图片段Fragment
 */
@ContentView(R.layout.fragment_month_bill)
public class MonthBillFragment extends BaseFragment implements MonthBillView {

    @ViewInject(R.id.et_date)
    private AppCompatEditText dateEdit;
    @ViewInject(R.id.btn_search)
    private AppCompatButton searchButton;
    @ViewInject(R.id.tv_bill_title)
    private AppCompatTextView titleText;
    @ViewInject(R.id.listview)
    private ListViewCompat billListView;
    /**
     * Created in showProgress; showBills dereferences it, so showProgress must run first.
     */
    private MonthBillAdapter adapter;
    private MonthBillContract presenter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return x.view().inject(this,inflater,container);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new MonthBillPresenter(this);
        presenter.initPage();
    }

    @Event(R.id.btn_search)
    private void click(View view){
        switch (view.getId()){
            case R.id.btn_search:
                // The query sends the text as displayed, in the "yyyy年M月" form that resetView and
                // the picker both produce.
                presenter.queryMonth(dateEdit.getText().toString());
                break;
        }
    }
    @Override
    public void resetView() {
        // The initial value uses the picker's pattern, so a search made before any pick sends the
        // current month in the same format.
        dateEdit.setText(DateUtils.getTime("yyyy年M月"));
        dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialogView dialogView = new DatePickDialogView(getActivity());
                dialogView.dateTimePicKDialog(dateEdit,false,false,"yyyy年M月").show();
            }
        });
    }

    @Override
    public void showProgress() {
        // A header row from item_bill is added before setAdapter, and the adapter field is
        // assigned here for later use by showBills.
        adapter = new MonthBillAdapter(getContext());
        //头布局
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View headerView = inflater.inflate(R.layout.item_bill,null);
        billListView.addHeaderView(headerView);
        billListView.setAdapter(adapter);
    }

    @Override
    public void navigateToBillDetail(String custId,String custCode,String dateType,String finaType,String name) {
        addRequest(ApiRequests.getBillList(custId,custCode,dateType,finaType,name),new ApiCallback(){
            @Override
            protected void onSuccess(Object o) {
                handleResponse((String) o);
            }

            protected void handleResponse(String result) {
                BaseResponse response = new Gson().fromJson(result,BaseResponse.class);
                // With a false result the presenter is not called, so the list keeps its previous
                // rows.
                if(response.isResult()){
                    List<MonthBillBean> billList = new Gson().fromJson(response.getData().toString(),new TypeToken<List<MonthBillBean>>(){}.getType());
                    presenter.showMonthBills(billList);

                }
            }

            // Casting getActivity() requires hosting by PayMentActivity, whose progress indicator
            // is shown in onStart and hidden here.
            @Override
            protected void onFinish() {
                ((PayMentActivity)getActivity()).setProgressVisible(false);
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

    @Override
    public void showBills(List<MonthBillBean> billList) {
        adapter.setList(billList);
    }

    @Override
    public void showMonthTitle(String monthTitle) {
        titleText.setText(monthTitle);
    }

    @Override
    public void setEmptyVisibility(int visibility) {
        // Only the title's visibility changes; the list itself is left as is.
        titleText.setVisibility(visibility);
    }
}
