/*
 * Turns the incident detail JSON into screen state for the work-order view and routes its button
 * and phone clicks. init checks the logged-in user and the "incidentId" extra, keeps the id and
 * the user's mobile, then asks the view to load the detail, and the view passes the response text
 * to setDetail. setDetail parses it, fills the texts, images and schedule rows, then derives a
 * stage from 0 to 5 that lights the progress markers and decides whether the rating block is
 * hidden, editable or read-only. onSettingClick picks rating or closing from the button label, and
 * submitSuccess reloads the detail with the stored id and mobile.
 */
package tw.solvetro.android.ui.RepairDetail;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.Allwork.RepairDetailBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.onlineReport.ScheduleBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Work order detail: shows the incident, its progress (受理, 派单, 处理, 完成, 评价) and, once the
 * work is finished, the rating form; a rated order can then be closed.
 */
public class RepairDetailPresenter implements RepairDetailContract.Presenter {

    /**
     * The button text doubles as the action switch: setDetail writes one of these labels and
     * onSettingClick compares the label it gets back against them, so both sides stay in step as
     * long as they use these constants.
     */
    static final String LABEL_EVALUATE = "提交评价";
    static final String LABEL_CLOSE = "关闭工单";

    private RepairDetailContract.View2 view;
    private UserModel userModel;
    /**
     * Set by init only when a user exists and the id is non-empty; onSettingClick and
     * submitSuccess reuse them for every later request.
     */
    private String incidentId;
    private String mobile;

    public RepairDetailPresenter(RepairDetailContract.View2 view) {
        this.view = view;
        userModel = new UserModelImpl();
    }

    @Override
    public void init(Intent intent) {
        // Listeners, list and rating bar are wired before the checks, so they are set up even when
        // the screen exits straight away.
        view.initListener();
        view.initRecycleview();
        view.initRatingbar();
        incidentId = intent.getStringExtra(RepairDetailActivity.IncidentId);
        UserBean user = userModel.getUser();
        // The user check runs first, so a logged-out user gets the login message even when the id
        // is also missing.
        if (user == null) {
            view.showMsg("请先登录");
            view.exit();
            return;
        }
        if (BaseUtils.isEmpty(incidentId)) {
            view.showMsg("数据异常!");
            view.exit();
            return;
        }
        mobile = user.getMobile();
        // The presenter resumes in setDetail once the view delivers the response text.
        view.incidentDetail(incidentId, mobile, view.getAppName());
    }

    @Override
    public void setDetail(String json) {
        RepairDetailBean bean;
        // Gson throws on malformed JSON and returns null for null or empty text; both cases end in
        // the same message and leave every view field untouched.
        try {
            bean = new Gson().fromJson(json, RepairDetailBean.class);
        } catch (Exception e) {
            bean = null;
        }
        if (bean == null) {
            view.showMsg("数据异常!");
            return;
        }
        // Only the fallback avatar is set here; no head image URL is passed to the view.
        view.setCivheadErro(R.mipmap.my_head);
        view.setTvUserNameText(text(bean.getCustName()));
        // Community and room names are joined with no separator; a missing part adds nothing.
        view.seTvSideText(text(bean.getCommName()) + text(bean.getRoomName()));
        view.setTvTaskCodeText("工单编号：" + text(bean.getIncidentNum()));
        view.setTvState(text(bean.getState()));
        view.setTvStateTime(text(bean.getIncidentDate()));
        view.setTvContentText(text(bean.getIncidentContent()));
        // The image field is a comma-joined list; split drops blank entries, so "a.jpg, ,b.jpg"
        // gives two names.
        view.setImageList(split(bean.getIncidentImgs()));
        view.setList(schedule(bean));

        // A step's marker lights once its stage is reached, but the line after it turns primary
        // only when the next stage is reached: at stage 3 accept, assign and handle are lit,
        // accept and assign lines are primary and the handle line stays grey.
        int stage = stage(bean);
        int reached = R.mipmap.group_select;
        int open = R.mipmap.group_unselect;
        view.initAcceptImage(stage >= 1 ? reached : open);
        view.initAcceptColor(stage >= 2 ? R.color.colorPrimary : R.color.hr);
        view.initAssignImage(stage >= 2 ? reached : open);
        view.initAssignColor(stage >= 3 ? R.color.colorPrimary : R.color.hr);
        view.initHandleImage(stage >= 3 ? reached : open);
        view.initHandleColor(stage >= 4 ? R.color.colorPrimary : R.color.hr);
        view.initCompleteImage(stage >= 4 ? reached : open);
        view.initCompleteColor(stage >= 5 ? R.color.colorPrimary : R.color.hr);
        view.initAssessImage(stage >= 5 ? reached : open);

        // Stage 0 to 3 hides the rating block, stage 4 offers an empty editable rating with the
        // evaluate label, and stage 5 shows the stored score read-only.
        if (stage < 4) {
            // Nothing to rate before the work is finished.
            view.llScoreVisible(View.GONE);
        } else if (stage == 4) {
            view.llScoreVisible(View.VISIBLE);
            view.rbStart(0);
            view.rbisIndicator(false);
            view.edAppraiseVisible(View.VISIBLE);
            view.edAppraiseEnable(true);
            view.setEdAppraiseText("");
            view.tvSettingVisible(View.VISIBLE);
            view.tvSettingText(LABEL_EVALUATE);
        } else {
            view.llScoreVisible(View.VISIBLE);
            // A score that cannot be parsed shows as 0 stars; "4.5" shows four and a half.
            view.rbStart(stars(bean.getServiceQuality()));
            view.rbisIndicator(true);
            view.edAppraiseEnable(false);
            view.edAppraiseVisible(View.GONE);
            // Only this exact state text hides the button; other states that stage() counts as
            // finished keep the close button.
            if ("已关闭".equals(bean.getState())) {
                view.tvSettingVisible(View.GONE);
            } else {
                view.tvSettingVisible(View.VISIBLE);
                view.tvSettingText(LABEL_CLOSE);
            }
        }
    }

    @Override
    public void onSettingClick(float rating, String buttonLabel, String comment) {
        // The rating is cut to whole stars before sending, so 3.5 is sent as "3"; 0 or less never
        // reaches the view, and a label matching neither constant does nothing.
        if (LABEL_EVALUATE.equals(buttonLabel)) {
            if (rating <= 0) {
                view.showMsg("请选择评分");
                return;
            }
            view.submit(incidentId, mobile, String.valueOf((int) rating), comment);
        } else if (LABEL_CLOSE.equals(buttonLabel)) {
            view.closeIncident(incidentId, mobile);
        }
    }

    @Override
    public void submitSuccess(String msg) {
        // Reloading runs setDetail again, which switches to the read-only form with the close
        // label once the reply carries a service quality value.
        view.showMsg(msg);
        view.incidentDetail(incidentId, mobile, view.getAppName());
    }

    @Override
    public void dial(String phone) {
        view.callPhone(phone);
    }

    @Override
    public void onImageClick(String[] phones) {
        // No numbers shows a message, one goes straight to the confirmation, several open a
        // chooser whose pick returns through onPhoneSelected.
        if (phones == null || phones.length == 0) {
            view.showMsg("暂无联系电话");
        } else if (phones.length == 1) {
            view.hintDialog(phones[0]);
        } else {
            view.showPhoneDialog(phones);
        }
    }

    @Override
    public void onPhoneSelected(String phone) {
        view.hintDialog(phone);
    }

    /**
     * 0 reported, 1 accepted, 2 dispatched, 3 being handled, 4 finished, 5 rated. Taken from the
     * state text and raised by the step dates that are already filled in.
     */
    private int stage(RepairDetailBean bean) {
        // Keywords are tested from the furthest step down, so a text containing both "处理" and "完成"
        // counts as 4; "受理" counts only when "待" is absent.
        String state = text(bean.getState());
        int stage = 0;
        if (state.contains("完成") || state.contains("完结") || state.contains("关闭")) {
            stage = 4;
        } else if (state.contains("处理") || state.contains("接单") || state.contains("到达")) {
            stage = 3;
        } else if (state.contains("派单")) {
            stage = 2;
        } else if (state.contains("受理") && !state.contains("待")) {
            stage = 1;
        }
        // Dates can only raise the stage: state "派单" (2) with a receiving date gives 3, while a
        // higher state value is kept by max.
        if (!BaseUtils.isEmpty(bean.getMainEndDate())) {
            stage = Math.max(stage, 4);
        } else if (!BaseUtils.isEmpty(bean.getReceivingDate()) || !BaseUtils.isEmpty(bean.getArriveData())) {
            stage = Math.max(stage, 3);
        } else if (!BaseUtils.isEmpty(bean.getDispDate())) {
            stage = Math.max(stage, 2);
        }
        // Stage 5 needs a finished stage and a non-empty service quality; a quality without a
        // finish leaves the stage unchanged.
        if (stage >= 4 && !BaseUtils.isEmpty(bean.getServiceQuality())) {
            stage = 5;
        }
        return stage;
    }

    /**
     * One row per step that has happened, in order: reported, dispatched, received, arrived,
     * finished.
     */
    private List<ScheduleBean> schedule(RepairDetailBean bean) {
        // Steps with an empty date are skipped, so the list holds zero to five rows; receiving and
        // arriving both show the handler's name and phone.
        List<ScheduleBean> list = new ArrayList<>();
        addStep(list, "报事", bean.getIncidentDate(), bean.getCustName(), bean.getPhone());
        addStep(list, "派单", bean.getDispDate(), bean.getDispMan(), bean.getDispManMobileTel());
        addStep(list, "接单", bean.getReceivingDate(), bean.getDealMan(), bean.getDealManMobileTel());
        addStep(list, "到达", bean.getArriveData(), bean.getDealMan(), bean.getDealManMobileTel());
        addStep(list, "完成", bean.getMainEndDate(), bean.getFinishUser(), bean.getFinishUserMobileTel());
        return list;
    }

    private void addStep(List<ScheduleBean> list, String title, String date, String name, String mobile) {
        if (BaseUtils.isEmpty(date)) {
            return;
        }
        ScheduleBean step = new ScheduleBean();
        step.setTitle(title);
        step.setDate(date);
        step.setName(text(name));
        step.setMobile(text(mobile));
        list.add(step);
    }

    /**
     * Returns an empty array, not null, when nothing is usable.
     */
    private static String[] split(String joined) {
        List<String> parts = new ArrayList<>();
        if (!BaseUtils.isEmpty(joined)) {
            for (String part : joined.split(",")) {
                if (!BaseUtils.isEmpty(part.trim())) {
                    parts.add(part.trim());
                }
            }
        }
        return parts.toArray(new String[0]);
    }

    private static float stars(String quality) {
        try {
            // Null input makes trim throw, which is caught, so null and unparsable text both give
            // 0.
            return Float.parseFloat(quality.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String text(String s) {
        // Turning null into empty text keeps the word "null" out of concatenated labels.
        return s == null ? "" : s;
    }
}
