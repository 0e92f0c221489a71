/*
 * Drives the unpaid-fees screen: resolves the bound room and customer, asks the view to fetch
 * fees, and totals and validates the user's selection before handing a net amount and charge ids
 * to the pay screen. loadRoomInfo stores roomId and custId, and setFeeList stores feeList.
 * submitPayment reads all three, so both must have run first or it passes nulls or stops with a
 * message. Totals are recomputed from each content item's isSelect flag every time setFeeList is
 * called.
 */
package app.bill.presenter;

import android.view.View;

import tellavel.cust.android.R;

import java.util.List;

import org.xutils.x;

import app.bill.contract.PayFeesContract;
import app.bill.view.PayFeesView;
import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.PayMentFeesBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

public class PayFeesPresenter implements PayFeesContract {
    private PayFeesView view;
    /**
     * Holds the last list given to setFeeList. submitPayment sums its selected content items.
     */
    private List<PayMentFeesBean> feeList;
    private String roomId;
    /**
     * Whether every content item in feeList is selected. It drives the select-all checkbox.
     */
    private boolean allSelected;
    private String custId;
    private UserModel userModel;
    private CommunityModel communityModel;

    public PayFeesPresenter(PayFeesView view) {
        this.view = view;
        userModel = new UserModelImpl();
        communityModel = new CommunityModelImpl();
    }

    @Override
    public void initPage() {
        // Totals start at zero and the pay bar stays hidden until setUnpaidFeeList reports at
        // least one fee.
        view.showTotals(0.00, 0.00);
        view.hideProgress();
        view.clearSelection();
        view.setupRecycler();
        view.setPayBarVisibility(View.GONE);
    }

    @Override
    public void setFeeList(List<PayMentFeesBean> response) {
        this.feeList = response;
        // Starts as true and becomes false at the first unselected item, so a list with no content
        // items leaves select-all checked.
        allSelected = true;

        double totalAmount = 0.00;
        double totalWaivAmount = 0.00;
        for (PayMentFeesBean fees:response){
            for (PayMentFeesBean.Content content:fees.getContent()){
                if (content.isSelect()){
                    totalAmount = totalAmount + content.getDueAmount();
                    totalWaivAmount = totalWaivAmount + content.getWaivAmount();
                }else{
                    allSelected = false;
                }
            }
        }

        view.setSelectAllChecked(allSelected);

        view.showTotals(totalAmount, totalWaivAmount);
    }

    @Override
    public void setUnpaidFeeList(List<PayMentFeesBean> response) {
        if (null == response || response.size() == 0){
            view.showMsg("暂无未缴项目！");
            view.setPayBarVisibility(View.GONE);
        }else{
            view.setPayBarVisibility(View.VISIBLE);
        }
        // Data setting
        view.showFees(response);
    }

    @Override
    public void submitPayment() {
        if (feeList == null || feeList.size() == 0) {
            view.showMsg("没有选择缴费的项目哦！");
            return;
        }

        // Unless the VERSION_TYPE string resource is "zdyl", the last group in feeList must exist
        // and be selected at group level. The message shown treats it as the earliest arrears.
        if (!"zdyl".equals(x.app().getString(R.string.VERSION_TYPE))) {
            if (feeList.get(feeList.size() - 1) == null || !feeList.get(feeList.size() - 1).isSelect()) {
                view.showMsg("必须从最早一笔欠费开始缴费");
                return;
            }
        }

        // Each selected id is followed by a comma. Ids 7 and 9 give "7,9,", and the final
        // substring drops the trailing comma to pass "7,9".
        StringBuffer paysChargeIdstr = new StringBuffer("");
        double totalAmount = 0;
        double totalWaivAmount = 0;
        for (PayMentFeesBean fees:feeList){
            for (PayMentFeesBean.Content content : fees.getContent()){
                if (!content.isSelect())
                    continue;
                totalAmount = totalAmount + content.getDueAmount();
                totalWaivAmount = totalWaivAmount + content.getWaivAmount();
                paysChargeIdstr.append(content.getFeesID());
                paysChargeIdstr.append(",");
            }
        }

        String paysChargeIds = paysChargeIdstr.toString();
        paysChargeIds = paysChargeIds.trim();
        // The builder stays empty when no content item is selected, even if some groups are.
        if (BaseUtils.isEmpty(paysChargeIds)){
            view.showMsg("没有选择缴费的项目哦！");
            return;
        }

        //缴费金额不正确
        if (totalAmount - totalWaivAmount <= 0){
            view.showMsg("缴费金额不正确！");
            return;
        }
        //提交缴费
        view.navigateToPay(totalAmount - totalWaivAmount, roomId,
                paysChargeIds.substring(0, paysChargeIds.length() - 1),
                custId);
    }

    @Override
    public void loadRoomInfo() {
        UserBean userBean = userModel.getUser();
        if (null == userBean){
            view.showMsg("异常操作!");
            view.showRoomRequired();
            return;
        }

        CommunityBean communityBean = communityModel.getCommunity();
        if (null == communityBean) {
            view.showMsg("请先选择小区!");
            view.showRoomRequired();
            return;
        }

        BindCommunityBean bindCommunityBean = userBean.getCurrBindCommunityBean();
        if (null == bindCommunityBean) {
            view.showMsg("请先选择房屋!");
            view.showRoomRequired();
            return;
        }

        // These values are kept in fields for submitPayment, which sends them along with the
        // selection.
        custId = bindCommunityBean.getCustId();
        roomId = bindCommunityBean.getRoomId();
        // An empty or "0" custId falls back to the holder id from the same binding.
        if (BaseUtils.isEmpty(custId) || custId.equals("0")){
            custId = bindCommunityBean.getCustHoldId();
        }
        //加载费项信息
        view.queryFees(communityBean.getId(), custId, roomId);
    }

    @Override
    public void returnToCaller() {
        // Sends the user back to the room-required state, the same view call used when the room
        // info is missing.
        view.showRoomRequired();
    }

    @Override
    public void showLoading() {
        view.showProgress();
    }
}
