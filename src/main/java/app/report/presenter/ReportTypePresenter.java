/*
 * Presents the report type list. loadTypes prepares the list and requests the types for the
 * current community, showTypeList hands the results to the view, and selectType moves on to
 * submission with the chosen type.
 */
package app.report.presenter;

import java.util.ArrayList;
import java.util.List;

import view.report.ReportTypeView;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.KeyValueBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;

public class ReportTypePresenter implements presenter.report.ReportTypePresenter{
    private ReportTypeView view;
    private CommunityModel communityModel;

    public ReportTypePresenter(ReportTypeView view) {
        this.view = view;

        communityModel = new CommunityModelImpl();
    }

    @Override
    public void loadTypes() {
        view.initRecyclerTypeView();
        CommunityBean community = communityModel.getCommunity();
        // Without a community the list is set up but no types are requested.
        if (community!=null){
            view.initRecyclerTypeData(community.getId());
        }
    }

    @Override
    public void selectType(KeyValueBean type) {
        // A null type is ignored rather than forwarded.
        if (type!= null){
            view.toSubmitReport(type);
        }
    }

    @Override
    public void showTypeList(List<KeyValueBean> list) {
        // A null result is shown as an empty list.
        if (list == null){
            list = new ArrayList<>();
        }
        view.setTypeList(list);
    }
}
