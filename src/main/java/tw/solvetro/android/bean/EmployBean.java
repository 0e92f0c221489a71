/*
 * Holds one record of a coupon being spent: the coupon number, the amount taken from it, when it
 * was spent and a free note. The class only stores and returns these values, with no checks, so
 * unset text fields stay null and the amount stays 0.
 */
package tw.solvetro.android.bean;

/**
 * One use of a coupon.
 */
public class EmployBean {
    private String Id;
    private String CouponNo; //券号
    /**
     * A double, so adding up several uses can pick up binary rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004, and totals should be rounded before they are shown.
     */
    private double UseAmount; //使用金额
    private String UseDate; //使用时间
    private String Memo;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String couponNo) {
        CouponNo = couponNo;
    }

    public double getUseAmount() {
        return UseAmount;
    }

    public void setUseAmount(double useAmount) {
        UseAmount = useAmount;
    }

    public String getUseDate() {
        return UseDate;
    }

    public void setUseDate(String useDate) {
        UseDate = useDate;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }
}
