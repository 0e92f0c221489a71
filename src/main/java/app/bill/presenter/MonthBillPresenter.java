/*
 * Turns a month picked as text into a bill-detail navigation for the current community, bound room
 * and customer, then formats whatever bills come back. queryMonth checks the selected community,
 * the user and the bound room in that order, and stops with a message at the first one missing. It
 * parses the year and month into fields that showMonthBills later reads for its title. queryMonth
 * should therefore succeed before showMonthBills runs; otherwise the title shows 0年0月.
 */
package app.bill.presenter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.bill.contract.MonthBillContract;
import app.bill.view.MonthBillView;
import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.MonthBillBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.DateUtils;

public class MonthBillPresenter implements MonthBillContract {

    /**
     * year and month are written only by a successful parse in queryMonth and are read by
     * showMonthBills to build the title.
     */
    private int year;
    private int month;
    private MonthBillView view;
    private UserModel userModel;
    private CommunityModel communityModel;

    public MonthBillPresenter(MonthBillView view) {
        this.view = view;
        userModel = new UserModelImpl();
        communityModel = new CommunityModelImpl();
    }

    @Override
    public void initPage() {
        view.resetView();
        view.showProgress();
    }

    @Override
    public void queryMonth(String selectedMonth) {

        CommunityBean communityBean = communityModel.getCommunity();
        if (null == communityBean){
            view.showMsg("请先选择小区!");
            return;
        }

        UserBean userBean = userModel.getUser();
        if (null == userBean){
            view.showMsg("异常操作!");
            return;
        }

        BindCommunityBean bindCommunityBean = userBean.getCurrBindCommunityBean();
        if (null == bindCommunityBean){
            view.showMsg("请先选择房屋!");
            return;
        }

        String custId = bindCommunityBean.getCustId();
        // A custId that is empty or "0" means no direct customer id, so the holder id from the
        // same binding is used instead.
        if (BaseUtils.isEmpty(custId) || custId.equals("0")){
            custId = bindCommunityBean.getCustHoldId();
        }
        String roomId = bindCommunityBean.getRoomId();
        // selectedMonth must contain 年 followed by 月. The year is the text before 年, and the month
        // is the text between 年 and 月.
        String curYear = selectedMonth.substring(0, selectedMonth.indexOf("年"));
        if (BaseUtils.isEmpty(curYear)){
            view.showMsg("数据异常!");
            return;
        }
        String curMonth = selectedMonth.substring(selectedMonth.indexOf("年") + 1, selectedMonth.indexOf("月"));
        // Parse failures land in the catch below and leave the year and month from the previous
        // successful query in place.
        try{
            year = Integer.parseInt(curYear);
            month = Integer.parseInt(curMonth);
            String startDate = DateUtils.getDate(year, month, 5);
            String endDate = DateUtils.getDate(year, month, 6);
            view.navigateToBillDetail(custId, communityBean.getId(), roomId, startDate, endDate);
        }catch (Exception e){
            view.showMsg("数据异常!");
        }
    }

    @Override
    public void showMonthBills(List<MonthBillBean> beens) {
        // A null list is treated like an empty one, so showBills always receives a non-null list.
        if (null == beens){
            beens = new ArrayList<>();
        }

        if (beens.size() == 0){
            view.setEmptyVisibility(View.GONE);
            view.showMsg("没有查询到相关的账单!");
        }else{
            // The total is a float sum of dueAmount strings. For example, "10.5", "x" and "4" give
            // 14.5 with illegalCount 1, so the reference-only note appears.
            float totalAmount = 0f;
            int illegalCount = 0;
            for (MonthBillBean billBean:beens){
                try {
                    totalAmount = totalAmount + Float.parseFloat(billBean.getDueAmount());
                }catch (Exception e){
                    illegalCount++;
                }
            }
            if (illegalCount>0){
                view.showMsg("总金额仅作参考");
            }
            view.setEmptyVisibility(View.VISIBLE);
            // With year 12, month 3 and a total of 14.5, the title reads 12年3月（14.5元）.
            view.showMonthTitle(year + "年" + month + "月（" + totalAmount + "元）");
        }

        view.showBills(beens);
    }
}
