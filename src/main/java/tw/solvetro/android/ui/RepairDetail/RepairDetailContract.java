package tw.solvetro.android.ui.RepairDetail;

import android.content.Intent;

import java.util.List;

import tw.solvetro.android.bean.onlineReport.ScheduleBean;

/**
 * Repair work order (incident) detail: what the screen shows and requests, and what its presenter
 * decides.
 */
public interface RepairDetailContract {

    interface View2 {
        void initListener();

        void initRecycleview();

        void initRatingbar();

        /**
         * Loads the incident; the data text goes back to Presenter.setDetail.
         */
        void incidentDetail(String incidentId, String mobileno, String websitekey);

        void setTvUserNameText(String user);

        void setTvTaskCodeText(String code);

        void setTvState(String status);

        void setTvStateTime(String createOn);

        void llScoreVisible(int visibility);

        void setTvContentText(String body);

        void setImageList(String[] strings);

        String getAppName();

        void setCivhead(String url);

        void setCivheadErro(int resId);

        void seTvSideText(String creator);

        void setList(List<ScheduleBean> list);

        void tvSettingVisible(int visibility);

        void rbStart(float numStart);

        void rbisIndicator(boolean isIndicator);

        /**
         * Sends the rating (ts, whole stars as text) and the comment; success goes to
         * Presenter.submitSuccess.
         */
        void submit(String incidentId, String mobileNo, String ts, String comments);

        void tvSettingText(String s);

        void closeIncident(String incidentId, String mobileNo);

        void showPhoneDialog(String[] phones);

        void hintDialog(String phone);

        void edAppraiseEnable(boolean state);

        void edAppraiseVisible(int state);

        void setEdAppraiseText(String text);

        void callPhone(String phone);

        void exit();

        void initAcceptImage(int resId);

        void initAcceptColor(int resId);

        void initAssignImage(int resId);

        void initAssignColor(int resId);

        void initHandleImage(int resId);

        void initHandleColor(int resId);

        void initCompleteImage(int resId);

        void initCompleteColor(int resId);

        void initAssessImage(int resId);

        void showMsg(String msg);
    }

    interface Presenter {
        /**
         * Reads the incident id (extra "incidentId") and loads the detail.
         */
        void init(Intent intent);

        /**
         * The button label decides the action: rate the finished work, or close the rated order.
         */
        void onSettingClick(float rating, String buttonLabel, String comment);

        void setDetail(String json);

        void submitSuccess(String msg);

        void dial(String phone);

        /**
         * The phone numbers of a schedule step.
         */
        void onImageClick(String[] avatars);

        void onPhoneSelected(String phone);
    }
}
