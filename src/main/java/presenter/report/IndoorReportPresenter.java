/*
 * Contract for the presenter of the indoor report screen. On this screen a user picks a bound
 * community and house, chooses a report subject, drags photo items, and submits the report with a
 * contact phone, content and extra text. The presenter also receives activity results and the
 * launching intent.
 */
package presenter.report;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import app.adapter.PhotoGridAdapter;

import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.ReportSubjectBean;

public interface IndoorReportPresenter {
    void start();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void handleIntent(Intent intent);

    void startDrag(RecyclerView.ViewHolder holder);

    void bindSubjectItem(RecyclerView.ViewHolder holder, int position);

    void showMsg(String msg);

    void submitReport(String humanId, String phoneNum, String contexts, String other);

    void showSubjectList(List<ReportSubjectBean> list);

    void onSubjectSelected(PhotoGridAdapter.PhotoViewHolder holder, int pos);

    void selectCommunity(BindCommunityBean community);

    void loadSubjects();

    void setHouseName(String current);

    void setSubjectList(List<ReportSubjectBean> list);
}
