/*
 * Shows the report entry screen and hands its button taps to the presenter, which answers through
 * the ReportEntryView callbacks implemented here. toPublicReport and toIndoorReport open the same
 * type-list screen with different isPublic flags, toReportHistory opens the history, and the set
 * callbacks fill the two labels and the property phone. @ContentView and @ViewInject bind the
 * layout and the three text fields, and @Event sends the five clicks to click. The phone row can
 * only dial after setCommunityTel has stored a number.
 */
package tw.solvetro.android.ui.OnlineReport;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import tellavel.cust.android.R;

import app.report.presenter.ReportEntrancePresenter;
import app.ui.contract.TitleBarView;
import app.ui.presenter.TitleBarPresenter;
import presenter.report.ReportPageLifecycle;
import view.report.ReportEntryView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.base.BaseActivity;

/**
 * 在线报事 entry: public-area report, indoor repair, report history and the property's phone.
 * The presenter's lifecycle-named methods are its actions (onResume opens the public report,
 * onPause the indoor report, onDestroy the history), so they are bound to the buttons rather than
 * to this activity's lifecycle.
 */
@ContentView(R.layout.activity_online_report)
public class OnlineReportActivity extends BaseActivity implements ReportEntryView {

    @ViewInject(R.id.tv_repoor)
    private TextView publicText;
    @ViewInject(R.id.tv_door)
    private TextView indoorText;
    @ViewInject(R.id.tv_tel)
    private TextView telText;

    /**
     * Held through its lifecycle-named interface; the concrete ReportEntrancePresenter is created
     * in onCreate.
     */
    private ReportPageLifecycle presenter;
    private TitleBarView titleBar;
    /**
     * Stays null until the presenter calls setCommunityTel; the phone row checks it on every tap.
     */
    private String communityTel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new TitleBarPresenter(this);
        titleBar.setStyle(1);
        titleBar.showBack(true);
        titleBar.showTitle(true, "在线报事");
        titleBar.showReTry(false);
        presenter = new ReportEntrancePresenter(this);
        presenter.onCreate();
    }

    @Event({R.id.iv_back, R.id.rl_public, R.id.rl_indoor, R.id.rl_history, R.id.rl_tel})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_public:
                presenter.onResume();
                break;
            case R.id.rl_indoor:
                presenter.onPause();
                break;
            case R.id.rl_history:
                presenter.onDestroy();
                break;
            case R.id.rl_tel:
                if (BaseUtils.isEmpty(communityTel)) {
                    showMsg("暂无物业电话");
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + communityTel)));
                }
                break;
        }
    }

    @Override
    public void toPublicReport() {
        openTypeList(true);
    }

    @Override
    public void toIndoorReport() {
        openTypeList(false);
    }

    private void openTypeList(boolean isPublic) {
        Intent intent = new Intent();
        // SINGLE_TOP reuses the target activity if it is already on top instead of stacking a
        // second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, IndoorReportActivity.class);
        // IndoorReportActivity serves both flows, and the isPublic extra tells it which one to
        // show.
        intent.putExtra("isPublic", isPublic);
        startActivity(intent);
    }

    @Override
    public void toReportHistory() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, ReportHistoryActivity.class);
        startActivity(intent);
    }

    @Override
    public void setTvRepoorText(String text) {
        publicText.setText(text);
    }

    @Override
    public void setTvDoorText(String text) {
        indoorText.setText(text);
    }

    @Override
    public void setCommunityTel(String tel) {
        communityTel = tel;
        // Shows 暂无 when there is no number, while communityTel keeps the empty value, so tapping
        // the row gives the 暂无物业电话 message.
        telText.setText(BaseUtils.isEmpty(tel) ? "暂无" : tel);
    }
}
