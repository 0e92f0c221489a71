package tw.solvetro.android.bean;

/**
 * One line of an advance payment price calculation.
 */
public class Prestore {
    private String CostName; //费用名称
    private float Amount; //金额

    public String getCostName() {
        return CostName;
    }

    public void setCostName(String costName) {
        CostName = costName;
    }

    public float getAmount() {
        return Amount;
    }

    public void setAmount(float amount) {
        Amount = amount;
    }
}
