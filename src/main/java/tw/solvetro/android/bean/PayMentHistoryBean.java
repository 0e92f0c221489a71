/*
 * Describes one finished payment: the total paid, when, and the charges it covered, grouped under
 * titles in a two-level structure. HistoryDetail holds one titled group, and SubjectDetail holds
 * each charge line in it. The class only stores what it is given and does no summing, so the total
 * and the lines are separate values that the class does not reconcile.
 */
package tw.solvetro.android.bean;

import java.util.List;

/**
 * A payment the user made, with the charges it covered grouped by title.
 */
public class PayMentHistoryBean {
    /**
     * Text, unlike ChargeAmount, which is a double; to compare it with the lines, parse it first.
     * For example, lines of 120.5 and 30 sum to 150.5, which matches a BillsAmount of "150.50"
     * only after parsing.
     */
    private String BillsAmount; //缴费金额
    private String BillsDate; //缴费时间
    private List<HistoryDetail> Data; //缴费明细

    public String getBillsAmount() {
        return BillsAmount;
    }

    public void setBillsAmount(String billsAmount) {
        BillsAmount = billsAmount;
    }

    public String getBillsDate() {
        return BillsDate;
    }

    public void setBillsDate(String billsDate) {
        BillsDate = billsDate;
    }

    public List<HistoryDetail> getData() {
        return Data;
    }

    public void setData(List<HistoryDetail> data) {
        Data = data;
    }

    /**
     * One titled group inside the payment; its Content list may be null if nothing was set.
     */
    public static class HistoryDetail {
        private String Title; //分组名称
        private List<SubjectDetail> Content;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public List<SubjectDetail> getContent() {
            return Content;
        }

        public void setContent(List<SubjectDetail> content) {
            Content = content;
        }
    }

    /**
     * One charge line; BillType is kept as text and is not interpreted here.
     */
    public static class SubjectDetail {
        private String CostName; //费用名称
        private double ChargeAmount; //金额
        private String BillType; //票据类型

        public String getCostName() {
            return CostName;
        }

        public void setCostName(String costName) {
            CostName = costName;
        }

        public double getChargeAmount() {
            return ChargeAmount;
        }

        public void setChargeAmount(double chargeAmount) {
            ChargeAmount = chargeAmount;
        }

        public String getBillType() {
            return BillType;
        }

        public void setBillType(String billType) {
            BillType = billType;
        }
    }
}
