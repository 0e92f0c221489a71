package tw.solvetro.android.bean;

/**
 * One charge of a monthly bill. DueAmount comes as text and is parsed by callers.
 */
public class MonthBillBean {
    private String CostName; //费用名称
    private String DueAmount; //应收金额，文本
    private String FeesDueDate; //应收日期

    public String getCostName() {
        return CostName;
    }

    public void setCostName(String costName) {
        CostName = costName;
    }

    public String getDueAmount() {
        return DueAmount;
    }

    public void setDueAmount(String dueAmount) {
        DueAmount = dueAmount;
    }

    public String getFeesDueDate() {
        return FeesDueDate;
    }

    public void setFeesDueDate(String feesDueDate) {
        FeesDueDate = feesDueDate;
    }
}
