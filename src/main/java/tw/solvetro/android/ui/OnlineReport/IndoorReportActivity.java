/*
 * Lists the top-level report categories and forwards the user's pick to the matching report form.
 * The "isPublic" launch extra chooses both the title and whether the next screen is the public
 * form or the indoor detail form. A ReportTypePresenter, created with this activity as its view,
 * calls back to set up the RecyclerView, fetch the categories and fill the adapter. Taps on an
 * item go to the presenter, which answers through toSubmitReport.
 */
package tw.solvetro.android.ui.OnlineReport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tellavel.cust.android.R;

import java.util.List;

import app.adapter.ReportTypeAdapter;
import app.api.ApiRequests;
import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;
import presenter.report.ReportTypePresenter;
import view.report.ReportTypeView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.bean.BaseResponse;
import tw.solvetro.android.bean.KeyValueBean;
import tw.solvetro.android.view.base.BaseActivity;

import app.api.callback.ApiCallback;

@ContentView(R.layout.layout_report_indoor)
public class IndoorReportActivity extends BaseActivity
        implements ReportTypeAdapter.ReportTypeListener, ReportTypeView {
    @ViewInject(R.id.rv_report_type)
    private RecyclerView reportTypeView;
    private ReportTypeAdapter typeAdapter;

    private TitleBarView titleBar;
    private ReportTypePresenter reportPresenter;
    /**
     * Read once from the launching intent and then reused in toSubmitReport; it stays false when
     * the extra is absent.
     */
    private boolean isPublic = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);

        Intent intent = getIntent();
        // A null intent, or one without the extra, falls back to the indoor title, the same as
        // isPublic being false.
        if (intent != null) {
            isPublic = intent.getBooleanExtra("isPublic", false);
            if (isPublic) {
                titleBar.showTitle(true, getString(R.string.online_report_public));
            } else {
                titleBar.showTitle(true, getString(R.string.online_report_indoor));
            }
        } else {
            titleBar.showTitle(true, getString(R.string.online_report_indoor));
        }



        // The presenter receives this activity as its view, and loadTypes starts the category
        // fetch that ends in setTypeList.
        reportPresenter = new app.report.presenter.ReportTypePresenter(this);
        reportPresenter.loadTypes();

    }

    @Event({R.id.iv_back})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back: finish();break;


        }
    }

    @Override
    public void toSubmitReport(KeyValueBean bean) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // isPublic selects the next screen. Both targets receive it and the chosen type under
        // "Key" and "Value".
        if (isPublic) {
            intent.setClass(IndoorReportActivity.this, PublicReportActivity.class);
        } else {
            intent.setClass(IndoorReportActivity.this, IndoorReportDetailActivity.class);
        }
        intent.putExtra("isPublic", isPublic);
        intent.putExtra("Key", bean.getKey());
        intent.putExtra("Value", bean.getValue());
        startActivity(intent);
        // This picker finishes once the next screen is started, so pressing back from the form
        // skips it.
        finish();
    }

    @Override
    public void initRecyclerTypeData(String userId) {
        // Categories are requested for the given user. The reply is a BaseResponse whose data is
        // turned into a string and parsed again as a KeyValueBean list. When the result flag is
        // false nothing is shown and no message appears. onStart and onFinish switch the progress
        // indicator around the request.
        addRequest(ApiRequests.getIncidentBigTypes(userId), new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleResponse((String) result);
            }

            protected void handleResponse(String sr) {
                BaseResponse base = new Gson().fromJson(sr, BaseResponse.class);
                if (base.isResult()) {
                    List<KeyValueBean> types = new Gson().fromJson(base.getData().toString(),
                            new TypeToken<List<KeyValueBean>>() {}.getType());
                    reportPresenter.showTypeList(types);
                }
            }

            @Override
            protected void onError(Throwable th, boolean isOnCallback, String rawStr) {
                showMsg(rawStr);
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
    public void setTypeList(List<KeyValueBean> types) {
        // typeAdapter exists only after initRecyclerTypeView, so that method has to run before any
        // list arrives here.
        typeAdapter.setTypes(types);
    }

    @Override
    public void initRecyclerTypeView() {
        reportTypeView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The activity is passed in as the item listener, so row taps come back through onClick
        // below.
        typeAdapter = new ReportTypeAdapter(this, this);
        reportTypeView.setHasFixedSize(true);
        reportTypeView.setAdapter(typeAdapter);
        reportTypeView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void onClick(KeyValueBean bean) {
        // The choice goes through the presenter instead of straight to toSubmitReport, so the
        // presenter decides what a selection triggers.
        reportPresenter.selectType(bean);
    }
}
