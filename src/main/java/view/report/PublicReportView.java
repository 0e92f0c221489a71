/*
 * Screen operations the public report presenter drives: subject, area and image lists, house
 * selection, image picking and preview, mobile prefill, navigation to history, and uploading
 * images and report content.
 */
package view.report;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.PublicReportSubject;
import tw.solvetro.android.bean.report.AreaBean;

public interface PublicReportView {
    void startDrag(RecyclerView.ViewHolder viewHolder);

    void initRecyclerView(List<String> urls);

    void setCurrHouseName(String name);

    void setSubjectList(List<PublicReportSubject> subjects);

    void showMsg(String msg);

    void setTvName(String name);

    void toSelectImage(ArrayList<String> selectImageUrlList);

    void toImageView(String url);

    void setImageList(List<String> imageUrlList);

    void uploadImage(String uuid, List<String> imageUrlList);

    /**
     * Unlike the indoor view, the order starts with area and subject names and ends with district,
     * community and user IDs, so callers must match it exactly.
     */
    void uploadContent(String areaName, String subjectName, String context, String mobile, String districtID, String communityID, String userID);

    void showHouseList(List<BindCommunityBean> bindCommunityBeanList);

    void getAlerDialog();

    void setTitle(String title);

    void setAreaList(List<AreaBean> areaList);

    void getArea(String text);

    void setvAreaText(String s);

    void initMobile(String mobile);

    void initPublicSubject(String id);

    void initPublicSubjectView();

    void toReportHistory();
}
