/*
 * Groups a user's unpaid charges under titles, with each charge in the nested Content class. A
 * group and each of its charges carry their own isSelect flag, which the device sets and which
 * starts as false. The flags are independent fields: setting a group's flag does not change its
 * charges, and checking every charge does not set the group's flag, so code that ticks a group
 * must also walk its Content list. The bean and its charges are Serializable so a selection can be
 * handed to another screen.
 */
package tw.solvetro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of unpaid charges. The select flags are set on the device, not sent by the server.
 */
public class PayMentFeesBean implements Serializable {
    private String Title; //分组名称
    /**
     * The field and the nested class share the name Content. Java keeps field and type names
     * apart, so List<Content> here means the nested class below.
     */
    private List<Content> Content; //费用明细
    /**
     * A device-side flag that starts as false, since the value is not sent by the server.
     */
    private boolean isSelect; //是否选中

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public List<Content> getContent() {
        return Content;
    }

    public void setContent(List<Content> content) {
        Content = content;
    }

    /**
     * One charge; FeesID is the value that identifies it, while CostName is only its label.
     */
    public static class Content implements Serializable {
        private String FeesID; //费用ID
        private String CostName; //费用名称
        /**
         * Both amounts are doubles, so sums over many ticked charges can gather rounding, for
         * example 0.1 + 0.2 = 0.30000000000000004, and should be rounded before they are shown or
         * sent.
         */
        private double DueAmount; //应收金额
        private double WaivAmount; //减免金额
        private boolean isSelect; //是否选中

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * The setter is an overload of isSelect taking a boolean and returning nothing; there is
         * no setSelect, so code calls isSelect(true) or isSelect(false).
         */
        public void isSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public String getFeesID() {
            return FeesID;
        }

        public void setFeesID(String feesID) {
            FeesID = feesID;
        }

        public String getCostName() {
            return CostName;
        }

        public void setCostName(String costName) {
            CostName = costName;
        }

        public double getDueAmount() {
            return DueAmount;
        }

        public void setDueAmount(double dueAmount) {
            DueAmount = dueAmount;
        }

        public double getWaivAmount() {
            return WaivAmount;
        }

        public void setWaivAmount(double waivAmount) {
            WaivAmount = waivAmount;
        }
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Sets only the group flag and leaves each Content item's flag as it was.
     */
    public void isSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
