/*
 * Validates the inputs of a payment history query and forwards them to the view's
 * loadPaymentHistory. queryHistory checks the community, the user, the bound house and both dates
 * in that order. Every early exit shows a message and calls finishRefresh, so the refresh
 * indicator always stops. Dates arrive in the Chinese display form and are converted before the
 * request. showHistory turns a null result into an empty list before handing it on.
 */
package app.bill.presenter;

import java.util.ArrayList;
import java.util.List;

import app.bill.contract.PaymentHistoryContract;
import app.payment.view.PaymentHistoryView;
import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.PayMentHistoryBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Payment history logic: queries the payments of the current bound house between two dates.
 */
public class PaymentHistoryPresenter implements PaymentHistoryContract {

    private PaymentHistoryView view;
    private UserModel userModel;
    private CommunityModel communityModel;

    public PaymentHistoryPresenter(PaymentHistoryView view) {
        this.view = view;
        userModel = new UserModelImpl();
        communityModel = new CommunityModelImpl();
    }

    @Override
    public void initPage() {
        view.initDateFields();
        view.initRecyclerView();
        view.initRefreshLayout();
    }

    @Override
    public void queryHistory(String begindate, String enddate) {
        CommunityBean communityBean = communityModel.getCommunity();
        if (null == communityBean) {
            view.showMsg("请先选择小区!");
            view.finishRefresh();
            return;
        }
        UserBean userBean = userModel.getUser();
        if (null == userBean) {
            view.showMsg("异常操作!");
            view.finishRefresh();
            return;
        }
        BindCommunityBean bindCommunityBean = userBean.getCurrBindCommunityBean();
        if (null == bindCommunityBean) {
            view.showMsg("请先选择房屋!");
            view.finishRefresh();
            return;
        }
        // Dates are checked here only for emptiness; their format is checked by the conversion
        // below.
        if (BaseUtils.isEmpty(begindate) || BaseUtils.isEmpty(enddate)) {
            view.showMsg("请选择查询日期");
            view.finishRefresh();
            return;
        }
        // An empty or "0" customer id means the holder id is used, as in the other bill pages.
        String custId = bindCommunityBean.getCustId();
        if (BaseUtils.isEmpty(custId) || custId.equals("0")) {
            custId = bindCommunityBean.getCustHoldId();
        }
        String begin;
        String end;
        // A date missing 年 or 月 makes the index after split throw ArrayIndexOutOfBoundsException,
        // which this catch turns into a "数据异常" message instead of a crash.
        try {
            begin = toRequestDate(begindate);
            end = toRequestDate(enddate);
        } catch (Exception e) {
            view.showMsg("数据异常");
            view.finishRefresh();
            return;
        }
        view.loadPaymentHistory(custId, communityBean.getId(), bindCommunityBean.getRoomId(), begin, end);
    }

    /**
     * "yyyy年M月dd日" -> "yyyy-M-dd", keeping the digits as typed.
     */
    private String toRequestDate(String date) {
        String[] yearRest = date.split("年");
        String[] monthDay = yearRest[1].split("月");
        // Joins the year part, the text between 年 and 月, and the text before 日 with dashes;
        // nothing is padded or checked, so a one-digit month stays one digit.
        return yearRest[0] + "-" + monthDay[0] + "-" + monthDay[1].split("日")[0];
    }

    @Override
    public void showHistory(List<PayMentHistoryBean> beans) {
        if (beans == null) {
            beans = new ArrayList<>();
        }
        // After the notice, the empty list still goes to the view, so the view always receives a
        // non-null list.
        if (beans.size() == 0) {
            view.showMsg("没有查询到缴费记录");
        }
        view.showHistory(beans);
    }

    @Override
    public void stopRefresh() {
        view.finishRefresh();
    }
}
