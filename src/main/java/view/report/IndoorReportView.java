/*
 * Screen operations the indoor report presenter drives: subject and image lists, house selection,
 * image picking and preview, navigation to history, uploading images under a given ID and
 * uploading the report content.
 */
package view.report;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.ReportSubjectBean;

public interface IndoorReportView {
    void startDrag(RecyclerView.ViewHolder viewHolder);

    void initRecyclerSubjectView();

    void setSubjectList(List<ReportSubjectBean> subjects);

    void showMsg(String msg);

    void setTitle(String name);

    void setTvName(String name);

    void setCurrHouseName(String name);

    void toSelectImage(ArrayList<String> urls);

    void initRecyclerView(List<String> urls);

    void toImageView(String url);

    void setImageList(List<String> urls);

    void uploadImage(String uuid, List<String> list);

    /**
     * Content goes as separate strings in this order: phone, person ID, root ID, community ID,
     * subject ID and name, text, then extra text.
     */
    void uploadContent(String phoneNum, String humanId, String rootId, String commId, String subjectId, String subjectName, String context, String other);

    void showHouseList(List<BindCommunityBean> bindCommunityBeanList);

    void getAlerDialog();

    void initEtTime(String time);

    void seEtMobile(String mobile);

    void initRecyclerSubjectData(String rootId, String commId);

    void toReportHistory();
}
