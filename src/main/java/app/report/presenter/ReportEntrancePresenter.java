/*
 * Presents the report entry screen through the page lifecycle hooks. It holds the view and a
 * community model, and reads the current community each time onCreate runs.
 */
package app.report.presenter;

import tellavel.cust.android.R;

import org.xutils.x;

import presenter.report.ReportPageLifecycle;
import view.report.ReportEntryView;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;

public class ReportEntrancePresenter implements ReportPageLifecycle {
    private ReportEntryView view;
    private CommunityModel communityModel;

    public ReportEntrancePresenter(ReportEntryView view) {
        this.view = view;

        communityModel = new CommunityModelImpl();
    }

    @Override
    public void onCreate() {
        // Only the build whose VERSION_TYPE string resource is "yinda" replaces the two headline
        // texts; other builds keep the view's own text.
        if (x.app().getString(R.string.VERSION_TYPE).equals("yinda")){
            view.setTvRepoorText("公共区域、公共设施有任何问题，您可以在这儿告诉我们");
            view.setTvDoorText("为您提供专业贴心的服务");
        }
        CommunityBean community = communityModel.getCommunity();
        // Without a stored community the phone field is left as the view set it.
        if (community != null){
            view.setCommunityTel(community.getTel());
        }
    }

    @Override
    public void onResume() {

        view.toPublicReport();
    }

    @Override
    public void onPause() {
        view.toIndoorReport();
    }

    @Override
    public void onDestroy() {
        view.toReportHistory();
    }


}
