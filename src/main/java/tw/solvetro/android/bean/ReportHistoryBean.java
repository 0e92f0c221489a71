/*
 * Holds one report the user filed, as the history list shows it: when and where, the community,
 * building and room, the text, the state, any fee, the user's rating and comment, and the images.
 * It implements Serializable, so a row can be passed whole to a detail screen; every field is a
 * String or a float. The class only stores values; State is text and is not mapped to steps here.
 */
package tw.solvetro.android.bean;

import java.io.Serializable;

/**
 * A report (报事) the user made, as listed in the report history.
 */
public class ReportHistoryBean implements Serializable {
    private String IncidentID; //报事ID
    private String IncidentDate; //报事时间
    private String IncidentPlace; //报事位置
    private String CommName;
    /**
     * Together with CommName and RoomSign, this gives the location in three parts, each shown as
     * stored.
     */
    private String BuildSNum;
    private String RoomSign;
    private String IncidentContent; //报事内容
    /**
     * Free text, so code that branches on it has to match the exact strings the data uses.
     */
    private String State; //状态
    /**
     * A float fee; 0 can mean either no charge or nothing set, since the class keeps no separate
     * flag.
     */
    private float DueAmount; //费用
    /**
     * Empty or null until the user rates the report, together with CustComments.
     */
    private String ServiceQuality; //服务评价
    private String CustComments; //客户意见
    /**
     * One comma-separated string, for example "p1.jpg,p2.jpg" gives two images; null means none.
     */
    private String IncidentImgs; //报事图片，以逗号分隔

    public String getIncidentID() {
        return IncidentID;
    }

    public void setIncidentID(String incidentID) {
        IncidentID = incidentID;
    }

    public String getIncidentDate() {
        return IncidentDate;
    }

    public void setIncidentDate(String incidentDate) {
        IncidentDate = incidentDate;
    }

    public String getIncidentPlace() {
        return IncidentPlace;
    }

    public void setIncidentPlace(String incidentPlace) {
        IncidentPlace = incidentPlace;
    }

    public String getCommName() {
        return CommName;
    }

    public void setCommName(String commName) {
        CommName = commName;
    }

    public String getBuildSNum() {
        return BuildSNum;
    }

    public void setBuildSNum(String buildSNum) {
        BuildSNum = buildSNum;
    }

    public String getRoomSign() {
        return RoomSign;
    }

    public void setRoomSign(String roomSign) {
        RoomSign = roomSign;
    }

    public String getIncidentContent() {
        return IncidentContent;
    }

    public void setIncidentContent(String incidentContent) {
        IncidentContent = incidentContent;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public float getDueAmount() {
        return DueAmount;
    }

    public void setDueAmount(float dueAmount) {
        DueAmount = dueAmount;
    }

    public String getServiceQuality() {
        return ServiceQuality;
    }

    public void setServiceQuality(String serviceQuality) {
        ServiceQuality = serviceQuality;
    }

    public String getCustComments() {
        return CustComments;
    }

    public void setCustComments(String custComments) {
        CustComments = custComments;
    }

    public String getIncidentImgs() {
        return IncidentImgs;
    }

    public void setIncidentImgs(String incidentImgs) {
        IncidentImgs = incidentImgs;
    }
}
