/*
 * Plain holder for one coupon: number, name, balance and validity, with accessors that only copy
 * values.
 */
package tw.solvetro.android.bean;

/**
 * A coupon of the user with its balance.
 */
public class CouponBean {
    private String Id;
    private String CouponNo; //券号
    private String CouponName;
    /**
     * Held as a double, so values like 0.1 are stored approximately; round when showing or adding
     * them.
     */
    private double CouponBalance; //余额
    /**
     * Kept as text and never parsed here; any expiry check needs its own parsing.
     */
    private String ValidDate; //有效期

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

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String couponName) {
        CouponName = couponName;
    }

    public double getCouponBalance() {
        return CouponBalance;
    }

    public void setCouponBalance(double couponBalance) {
        CouponBalance = couponBalance;
    }

    public String getValidDate() {
        return ValidDate;
    }

    public void setValidDate(String validDate) {
        ValidDate = validDate;
    }
}
