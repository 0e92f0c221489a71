/*
 * Contract for the presenter of the public-area report screen. Like the indoor one, it handles
 * community selection, photo dragging, subject loading and submission. It also loads and selects
 * areas, and its submitReport takes an area ID and no extra-text field.
 */
package presenter.report;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import app.adapter.PhotoGridAdapter;

import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.PublicReportSubject;
import tw.solvetro.android.bean.report.AreaBean;

public interface PublicReportPresenter {
    void start();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void handleIntent(Intent intent);

    void startDrag(RecyclerView.ViewHolder holder);

    void bindSubjectItem(RecyclerView.ViewHolder holder, int position);

    void showMsg(String msg);

    void submitReport(String areaId, String phoneNum, String contexts);

    void showSubjectList(List<PublicReportSubject> subjects);

    void onSubjectSelected(PhotoGridAdapter.PhotoViewHolder holder, int pos);

    void selectCommunity(BindCommunityBean community);

    void selectSubject(PublicReportSubject subject);

    void selectArea(AreaBean areaBean);

    void loadSubjects();

    void setHouseName(String current);

    void showAreaList(List<AreaBean> areaBeans);

    void loadAreas();
}
