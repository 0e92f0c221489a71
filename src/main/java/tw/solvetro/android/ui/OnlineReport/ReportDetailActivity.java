/*
 * Shows one report and lets the user act on it, with the activity as the view and a presenter
 * doing the work. onCreate sets up the title bar, builds the presenter with this activity as its
 * view and hands it the launching Intent; the report's fields and the visibility of each section
 * come in through the ReportDetailView setters. Taps on urge, submit and a photo are forwarded to
 * the presenter. The two server calls, urgentProces and submit, both run through ReportCallback,
 * so progress and refused or failed answers are handled there and only accepted data reaches this
 * class.
 */
package tw.solvetro.android.ui.OnlineReport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import tellavel.cust.android.R;

import java.util.List;

import app.adapter.GridSpaceDecoration;
import app.adapter.PhotoGridAdapter;
import app.api.ApiRequests;
import app.report.presenter.ReportDetailPresenter;
import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;
import presenter.report.ReportImagePresenter;
import view.report.ReportDetailView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.bean.ReportHistoryBean;
import tw.solvetro.android.ui.Helper.PictureViewActivity;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 报事详情 of one report from the history (Serializable extra "ReportHistoryBean"): type, time,
 * state, room, content and photos; a report still open can be hurried, and a finished indoor
 * report shows its cost and can be rated once.
 */
@ContentView(R.layout.activity_report_detail)
public class ReportDetailActivity extends BaseActivity
        implements PhotoGridAdapter.PhotoActionListener, ReportDetailView {

    @ViewInject(R.id.tv_report_type)
    private TextView typeText;
    @ViewInject(R.id.tv_report_date)
    private TextView dateText;
    @ViewInject(R.id.tv_report_state)
    private TextView stateText;
    @ViewInject(R.id.ll_room_sign)
    private View roomSignLayout;
    @ViewInject(R.id.tv_room_sign)
    private TextView roomSignText;
    @ViewInject(R.id.tv_report_content)
    private TextView contentText;
    @ViewInject(R.id.ll_report_image)
    private View imageLayout;
    @ViewInject(R.id.rv_image)
    private RecyclerView imageView;
    @ViewInject(R.id.ll_toast)
    private View urgeLayout;
    @ViewInject(R.id.ll_indoor_control)
    private View indoorControlLayout;
    @ViewInject(R.id.tv_amount)
    private TextView amountText;
    @ViewInject(R.id.rb_great)
    private RadioButton greatButton;
    @ViewInject(R.id.rb_good)
    private RadioButton goodButton;
    @ViewInject(R.id.rb_bad)
    private RadioButton badButton;
    @ViewInject(R.id.et_comments)
    private EditText commentsEdit;
    @ViewInject(R.id.btn_submit)
    private View submitButton;

    private TitleBarView titleBar;
    /**
     * Receives every user action; it is created in onCreate, so no click or callback may arrive
     * before that.
     */
    private ReportImagePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, "报事详情");
        titleBar.showReTry(false);
        presenter = new ReportDetailPresenter(this);
        // All shown data comes from the launching Intent, handed over only here; a recreated
        // activity runs this again with the same Intent.
        presenter.handleIntent(getIntent());
    }

    /**
     * xUtils binds the three view ids to this method by reflection, which is why it may stay
     * private; the taps are told apart by view id.
     */
    @Event({R.id.iv_back, R.id.btn_urgent, R.id.btn_submit})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_urgent:
                presenter.start();
                break;
            case R.id.btn_submit:
                // The rating sent is the checked button's label text, or "" when none is checked;
                // no check is made here that one was chosen.
                presenter.renameImage(checkedEvaluate(), commentsEdit.getText().toString());
                break;
        }
    }

    /**
     * The text of the checked rating button, or "" when none is checked.
     */
    private String checkedEvaluate() {
        // Tested in the fixed order great, good, bad, and the first checked button wins.
        if (greatButton.isChecked()) {
            return greatButton.getText().toString();
        } else if (goodButton.isChecked()) {
            return goodButton.getText().toString();
        } else if (badButton.isChecked()) {
            return badButton.getText().toString();
        }
        return "";
    }

    @Override
    public void setReportType(String reportType) {
        typeText.setText(reportType);
    }

    @Override
    public void setReportDate(String reportDate) {
        dateText.setText(reportDate);
    }

    @Override
    public void setReportState(ReportHistoryBean reportHistoryBean) {
        stateText.setText(reportHistoryBean.getState());
    }

    @Override
    public void setEnableReportcomments(boolean enable) {
        // Enables or disables the comment box and all three rating buttons together; the submit
        // button is handled separately by setSubmitVisible.
        commentsEdit.setEnabled(enable);
        greatButton.setEnabled(enable);
        goodButton.setEnabled(enable);
        badButton.setEnabled(enable);
    }

    @Override
    public void setReportcomments(String comments) {
        commentsEdit.setText(comments);
    }

    @Override
    public void initRecyclerView(List<String> urls) {
        // No starting list; the activity is both the context and the photo listener, so taps come
        // back to onImageClick and onDel.
        PhotoGridAdapter adapter = new PhotoGridAdapter(this, null, this);
        // Only the report's own photos: no add tile and nothing to delete.
        adapter.setShowAddButton(false);
        adapter.setShowDelete(false);
        imageView.setNestedScrollingEnabled(false);
        // Three photos per row, spaced by GridSpaceDecoration.
        imageView.setLayoutManager(new GridLayoutManager(this, 3));
        imageView.setItemAnimator(new DefaultItemAnimator());
        imageView.addItemDecoration(new GridSpaceDecoration(this));
        imageView.setAdapter(adapter);
        adapter.setImages(urls);
    }

    @Override
    public void onImageClick(PhotoGridAdapter.PhotoViewHolder holder, int position) {
        presenter.onImageSelected(holder, position);
    }

    /**
     * Left empty; the delete control is hidden in initRecyclerView.
     */
    @Override
    public void onDel(PhotoGridAdapter.PhotoViewHolder holder, int position) {
    }

    @Override
    public void setSubmitVisible(int isVisible) {
        // Takes a View visibility constant (VISIBLE, INVISIBLE or GONE), not a flag; the other
        // set...Visible methods take the same.
        submitButton.setVisibility(isVisible);
    }

    @Override
    public void toImageView(String url) {
        Intent intent = new Intent();
        intent.setClass(this, PictureViewActivity.class);
        // SINGLE_TOP reuses a picture viewer already at the top of the stack instead of starting a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(PictureViewActivity.PATH, url);
        startActivity(intent);
    }

    @Override
    public void setReportContent(String reportContent) {
        contentText.setText(reportContent);
    }

    @Override
    public void dataErr(String msg) {
        showMsg(msg);
        // The screen closes after the message, since there is no report to show.
        finish();
    }

    /**
     * The presenter passes the community, the report id, the rating and the comment, in that
     * order.
     */
    @Override
    public void submit(String communityId, String incidentId, String evaluate, String comments) {
        // ReportCallback shows the progress and any refused or failed answer itself; only an
        // accepted answer's data reaches onData.
        addRequest(ApiRequests.evaluateIncident(communityId, incidentId, evaluate, comments), new ReportCallback(this) {
            @Override
            protected void onData(String data) {
                // Shows the server's text and closes the rated report.
                presenter.selectImage(data);
            }
        });
    }

    @Override
    public void setGreatRadioButtonSelect(boolean selected) {
        greatButton.setChecked(selected);
    }

    @Override
    public void setGoodRadioButtonSelect(boolean selected) {
        goodButton.setChecked(selected);
    }

    @Override
    public void setBadRadioButtonSelect(boolean selected) {
        badButton.setChecked(selected);
    }

    @Override
    public void setLLToastVisible(int visible) {
        urgeLayout.setVisibility(visible);
    }

    @Override
    public void setLLIndoorControlVisible(int visible) {
        indoorControlLayout.setVisibility(visible);
    }

    @Override
    public void setReportAmount(float amount) {
        // Formats with two decimals using the device's default locale; for example 12.5f shows as
        // 费用：12.50元.
        amountText.setText(String.format("费用：%.2f元", amount));
    }

    @Override
    public void setReportRoomSign(String roomSign) {
        roomSignText.setText(roomSign);
    }

    @Override
    public void setLLRoomSignVisible(int visible) {
        roomSignLayout.setVisibility(visible);
    }

    @Override
    public void setLlReportImageVisible(int visible) {
        imageLayout.setVisibility(visible);
    }

    /**
     * The presenter passes the report id and the community id, in that order.
     */
    @Override
    public void urgentProces(String incidentId, String communityId) {
        // Argument order here is report then community, the reverse of evaluateIncident.
        addRequest(ApiRequests.urgeIncident(incidentId, communityId), new ReportCallback(this) {
            @Override
            protected void onData(String data) {
                // Accepted or not, the server's text is shown.
                showMsg(data);
            }
        });
    }
}
