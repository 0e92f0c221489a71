/*
 * Runs the prepayment screen. It checks the selected community and the user's bound room, then
 * asks the view to load prestore history and fee subjects. It validates a chosen fee option plus
 * either an amount or a date range before handing off to payment or a list query. It builds the
 * fee-option list with a placeholder first entry and renders fee rows into the view. It sums
 * history amounts before display. Every check in this presenter reads the current user and binding
 * from the models at call time, so nothing about the room is cached between calls.
 */
package app.bill.presenter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import app.bill.contract.PrestoreContract;
import app.payment.view.PrestoreView;
import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.KeyValueBean;
import tw.solvetro.android.bean.Prestore;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

public class PrestorePresenter implements PrestoreContract {

    private PrestoreView view;
    private CommunityModel communityModel;
    private UserModel userModel;

    public PrestorePresenter(PrestoreView view){
        this.view = view;
        communityModel = new CommunityModelImpl();
        userModel = new UserModelImpl();
    }

    @Override
    public void loadInitialData() {
        // The adapter, listeners, list and refresh layout are set up before queryRoomBinding,
        // because its loads deliver results into them.
        view.initAdapter();
        view.initListeners();
        view.initRecyclerView();
        view.initRefreshLayout();
        // First load of the fee items and the prestore history; later loads follow the
        // NOTIFY_DATA broadcast.
        queryRoomBinding();
    }

    @Override
    public void queryRoomBinding() {
        // Each early exit calls finishRefresh so a running pull-to-refresh stops even when nothing
        // is loaded.
        CommunityBean communityBean = communityModel.getCommunity();
        if (null == communityBean){
            view.showMsg("请先选择小区!");
            view.finishRefresh();
            return;
        }

        String communityid = communityBean.getId();
        UserBean userBean = userModel.getUser();
        if (null == userBean){
            view.showMsg("异常操作!");
            view.finishRefresh();
            return;
        }
        BindCommunityBean bindCommunityBean = userBean.getCurrBindCommunityBean();
        if (null == bindCommunityBean){
            view.showMsg("请先选择房屋!");
            view.finishRefresh();
            return;
        }

        String roomId = bindCommunityBean.getRoomId();
        // Passes getCustId as is. Unlike submitPrestore, it does not fall back to the holder id.
        String custid = bindCommunityBean.getCustId();

        //获取预缴历史信息
        view.loadDeposits(custid, communityid, roomId);
        //预缴费项信息
        view.loadSubjects(custid, communityid, roomId);
    }

    @Override
    public void submitPrestore(Object o, String s, String isArrears) {

        // A null isArrears returns without any message.
        if (isArrears == null) {
            return;
        }
        if (isArrears.equals("1")) {
            view.showMsg("缴清欠费后才能进行预缴");
            return;
        } else {
            if (null == o){
                view.showMsg("请先选择费项!");
                return;
            }

            KeyValueBean keyValueBean = (KeyValueBean)o;
            if (null == keyValueBean){
                view.showMsg("请先选择费项!");
                return;
            }

            if (BaseUtils.isEmpty(keyValueBean.getValue())){
                view.showMsg("请先选择费项!");
                return;
            }

            if (BaseUtils.isEmpty(s)){
                view.showMsg("输入金额有误!");
                return;
            }

            // Drops the 元 unit from the amount text. "200元" and "200" both yield "200", which
            // becomes 200.0 below.
            String[] amountStr = s.split("元");
            // The option's value is sent as the category id and its key as the prestore object.
            String selectedCategoryId = keyValueBean.getValue();
            String selectedPrestoreObject = keyValueBean.getKey();
            String amount = amountStr[0];


            UserBean userBean = userModel.getUser();
            if (null == userBean){
                view.showMsg("数据异常!");
                return;
            }
            BindCommunityBean bindCommunityBean = userBean.getCurrBindCommunityBean();
            if (null == bindCommunityBean){
                view.showMsg("请先选择房屋!");
                return;
            }

            String custType = bindCommunityBean.getCustId();
            String curRoomId = bindCommunityBean.getRoomId();
            String custId;
            // An empty or "0" custId falls back to the holder id from the same binding.
            if (BaseUtils.isEmpty(custType) || custType.equals("0")){
                custId = bindCommunityBean.getCustHoldId();
            }else{
                custId = custType;
            }

            //进行网络请求，请求预缴
            view.startPayActivity(custId, curRoomId, selectedCategoryId, selectedPrestoreObject, Double.parseDouble(amount));
        }

    }

    @Override
    public void addFeeOptions(List<KeyValueBean> beens) {

        if (null == beens){
            beens = new ArrayList<>();
        }

        // The placeholder is inserted at index 0 of the given list, so a non-null caller list is
        // modified. submitPrestoreByDate rejects this same key text.
        KeyValueBean keyValueBean = new KeyValueBean();
        keyValueBean.setKey("请选择预缴费项");
        keyValueBean.setValue("物业管理费");
        beens.add(0, keyValueBean);

        //显示选择的费项
        view.showSubjects(beens);
    }

    @Override
    public void renderFeeItems(Context context, List<KeyValueBean> beens) {
        // A null or empty list renders a single 暂无 row instead of nothing.
        if (null == beens || beens.size() == 0){
            beens = new ArrayList<>();
            KeyValueBean keyValueBean = new KeyValueBean();
            keyValueBean.setKey("暂无");
            keyValueBean.setValue("暂无");
            beens.add(keyValueBean);
        }
        for (KeyValueBean bean:beens){
            // One row is inflated per option. Because no parent is given, the row's layout
            // parameters come from whatever addItemView attaches it to.
            View paymentItem = LayoutInflater.from(context).inflate(R.layout.include_prec_subject_item, null);

            AppCompatTextView subject = (AppCompatTextView) paymentItem.findViewById(R.id.tv_subject);
            AppCompatTextView subjectValue = (AppCompatTextView) paymentItem.findViewById(R.id.tv_subject_value);

            subject.setText(bean.getKey());
            // A numeric value such as "12.5" is formatted with the online_payment_pay_money
            // string. A non-numeric value such as 暂无 fails to parse and is shown as raw text.
            try {
                double amount = Double.parseDouble(bean.getValue());
                subjectValue.setText(String.format(context.getString(R.string.online_payment_pay_money), amount));
            }catch (Exception e){
                subjectValue.setText(bean.getValue());
            }

            view.addItemView(paymentItem);
        }
    }

    @Override
    public void showLoading() {
        // Loading here means showing the subject layout rather than a spinner.
        view.showSubjectLayout();
    }

    @Override
    public void hideLoading() {
        view.finishRefresh();
    }

    @Override
    public void showPrestoreDetail() {
        view.autoRefreshLayout();
    }

    @Override
    public void refreshPrestoreHistory() {
        view.loadPayAmount();
    }

    @Override
    public void submitPrestoreByDate(KeyValueBean feeSelected, String startSelected, String endSelected) {
        // Each failed check shows a message and calls endLoading so the loading state opened by
        // the caller is closed.
        UserBean userBean = userModel.getUser();
        if (null == userBean){
            view.showMsg("数据异常!");
            view.endLoading();
            return;
        }
        BindCommunityBean bindCommunityBean = userBean.getCurrBindCommunityBean();
        if (null == bindCommunityBean){
            view.showMsg("请选择预房屋");
            view.endLoading();
            return;
        }
        if (null == feeSelected){
            view.showMsg("请选择预缴费项");
            view.endLoading();
            return;
        }

        if (BaseUtils.isEmpty(feeSelected.getKey())){
            view.showMsg("请选择预缴费项");
            view.endLoading();
            return;
        }

        // Rejects the placeholder inserted by addFeeOptions.
        if (feeSelected.getKey().equals("请选择预缴费项")){
            view.showMsg("请选择预缴费项");
            view.endLoading();
            return;
        }

        if (BaseUtils.isEmpty(startSelected)){
            view.showMsg("请选择开始日期");
            view.endLoading();
            return;
        }

        if (BaseUtils.isEmpty(endSelected)){
            view.showMsg("请选择结束日期");
            view.endLoading();
            return;
        }

        String beginDate = startSelected;
        String endDate = endSelected;

        // "yyyy年M月dd日" -> "yyyy-M-dd"
        try {
            // If a date lacks 年 or 月, split returns one element, indexing [1] throws, and the
            // catch reports 数据异常.
            String[] subBegin = beginDate.split("年");
            String[] beginMonthDay = subBegin[1].split("月");
            beginDate = subBegin[0] + "-" + beginMonthDay[0] + "-" + beginMonthDay[1].split("日")[0];

            String[] subEnd = endDate.split("年");
            String[] endMonthDay = subEnd[1].split("月");
            endDate = subEnd[0] + "-" + endMonthDay[0] + "-" + endMonthDay[1].split("日")[0];
        }catch (Exception e){
            view.showMsg("数据异常");
            view.endLoading();
            return;
        }
        // The ids come from the binding itself, including getCommunityId and getCustId without the
        // holder fallback. They are not read from the community model.
        view.loadPrestoreList(bindCommunityBean.getCustId(), bindCommunityBean.getCommunityId(), bindCommunityBean.getRoomId(), feeSelected.getValue(), beginDate, endDate);
    }


    @Override
    public void showPrestoreHistory(List<Prestore> response) {

        if (null == response){
            response = new ArrayList<>();
        }

        // The sum runs before the null placeholder is inserted below, so the loop never reads it.
        // A null response yields a total of 0 and a list holding only that null.
        float totalAmouont = 0f;

        //计算金额
        for (Prestore prestore:response){
            totalAmouont = totalAmouont + prestore.getAmount();
        }

        //显示总金额
        view.showTotalAmount(totalAmouont);
        // Index 0 of the list passed in becomes null. Whatever renders showPrestoreList must accept
        // a null first item.
        response.add(0, null);

        view.showPrestoreList(response);
    }


}
