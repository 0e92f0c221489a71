/*
 * Holds one JD parcel: its waybill number and its track entries. Each OrderTrack entry carries a
 * time, a status title, a description and an operator. A split order comes as several such
 * parcels, each with its own list.
 */
package tw.solvetro.android.bean.shop;

import java.util.List;

/**
 * JD tracking of one parcel. A JD order split into parcels comes as a list of these.
 */
public class JDExpressBean {
    private String WaybillCode; //运单号
    /**
     * Java keeps type names and field names apart, so this field can share its name with the
     * nested class it holds. It is null until set.
     */
    private List<OrderTrack> OrderTrack; //物流轨迹

    public String getWaybillCode() {
        return WaybillCode;
    }

    public void setWaybillCode(String waybillCode) {
        WaybillCode = waybillCode;
    }

    public List<OrderTrack> getOrderTrack() {
        return OrderTrack;
    }

    public void setOrderTrack(List<OrderTrack> orderTrack) {
        OrderTrack = orderTrack;
    }

    /**
     * Static, so entries can be built without an enclosing JDExpressBean.
     */
    public static class OrderTrack {
        /**
         * Kept as text and never parsed, so entries are not reordered by time here.
         */
        private String OpeTime; //时间
        private String OpeTitle; //状态
        private String OpeRemark; //描述
        private String OpeName; //操作人

        public String getOpeTime() {
            return OpeTime;
        }

        public void setOpeTime(String opeTime) {
            OpeTime = opeTime;
        }

        public String getOpeTitle() {
            return OpeTitle;
        }

        public void setOpeTitle(String opeTitle) {
            OpeTitle = opeTitle;
        }

        public String getOpeRemark() {
            return OpeRemark;
        }

        public void setOpeRemark(String opeRemark) {
            OpeRemark = opeRemark;
        }

        public String getOpeName() {
            return OpeName;
        }

        public void setOpeName(String opeName) {
            OpeName = opeName;
        }
    }
}
