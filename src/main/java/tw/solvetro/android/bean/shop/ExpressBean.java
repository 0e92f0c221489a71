/*
 * Holds the tracking of one parcel: the courier code, the tracking number, the state and a list of
 * Trace entries. Each Trace carries a time, a description and a remark. Nothing is sorted or
 * parsed here, so entries stay in the order they were set.
 */
package tw.solvetro.android.bean.shop;

import java.util.List;

/**
 * Courier tracking of one parcel.
 */
public class ExpressBean {
    private String ShipperCode; //快递公司编码
    private String LogisticCode; //快递单号
    /**
     * A String, so a caller must compare against "3" and not against the int 3; values other than
     * the listed codes are stored as given.
     */
    private String State; //2 运输中 3 已签收 4 问题件
    /**
     * Null until set; a caller must guard against null before looping over the traces.
     */
    private List<Trace> Traces; //物流轨迹

    public String getShipperCode() {
        return ShipperCode;
    }

    public void setShipperCode(String shipperCode) {
        ShipperCode = shipperCode;
    }

    public String getLogisticCode() {
        return LogisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        LogisticCode = logisticCode;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public List<Trace> getTraces() {
        return Traces;
    }

    public void setTraces(List<Trace> traces) {
        Traces = traces;
    }

    /**
     * Static, so a Trace can be created on its own, with no ExpressBean instance around it.
     */
    public static class Trace {
        private String AcceptTime; //时间
        private String AcceptStation; //描述
        private String Remark;

        public String getAcceptTime() {
            return AcceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            AcceptTime = acceptTime;
        }

        public String getAcceptStation() {
            return AcceptStation;
        }

        public void setAcceptStation(String acceptStation) {
            AcceptStation = acceptStation;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }
    }
}
