/*
 * Screen operations for a single report's detail page. They fill in type, date, state, content,
 * amount, room sign and photos, and they toggle sections and a three-level rating. They also
 * submit with root, order, community and phone values and run an urgent action that takes a phone
 * number and content.
 */
package view.report;

import java.util.List;

import tw.solvetro.android.bean.ReportHistoryBean;

public interface ReportDetailView {
    void setReportType(String reportType);

    void setReportDate(String reportDate);

    void setReportState(ReportHistoryBean reportHistoryBean);

    void setEnableReportcomments(boolean enableReportcomments);

    void setReportcomments(String reportcomments);

    void initRecyclerView(List<String> urls);

    /**
     * Visibility setters on this view take an int, not a boolean.
     */
    void setSubmitVisible(int isVisible);

    void toImageView(String url);

    void setReportContent(String reportContent);

    void dataErr(String msg);

    void submit(String rootId, String orderNo, String commId, String phone);

    void setGreatRadioButtonSelect(boolean selected);

    void setGoodRadioButtonSelect(boolean selected);

    void setBadRadioButtonSelect(boolean selected);

    void showMsg(String msg);

    void setLLToastVisible(int visible);

    void setLLIndoorControlVisible(int visible);

    void setReportAmount(float amount);

    void setReportRoomSign(String roomSign);

    void setLLRoomSignVisible(int visible);

    void setLlReportImageVisible(int visible);

    void urgentProces(String tel, String content);
}
