/*
 * Plain holder for one bound house, naming the customer, community and room; its accessors only
 * read and write fields.
 */
package tw.solvetro.android.bean;

/**
 * A house the user has bound. When CustId is empty or "0", callers use CustHoldId instead.
 */
public class BindCommunityBean {
    private String CustId; //客户ID
    /**
     * Must stay filled even when CustId looks valid, since it is the only customer id callers have
     * when CustId is empty or "0".
     */
    private String CustHoldId; //户主客户ID
    private String CustName;
    /**
     * CommunityId and CommName are separate copies; changing one does not update the other.
     */
    private String CommunityId;
    private String CommName;
    /**
     * RoomId identifies the room, while RoomSign is only its sequence label.
     */
    private String RoomId;
    private String RoomSign; //房间序号

    public String getCustId() {
        return CustId;
    }

    public void setCustId(String custId) {
        CustId = custId;
    }

    public String getCustHoldId() {
        return CustHoldId;
    }

    public void setCustHoldId(String custHoldId) {
        CustHoldId = custHoldId;
    }

    public String getCustName() {
        return CustName;
    }

    public void setCustName(String custName) {
        CustName = custName;
    }

    public String getCommunityId() {
        return CommunityId;
    }

    public void setCommunityId(String communityId) {
        CommunityId = communityId;
    }

    public String getCommName() {
        return CommName;
    }

    public void setCommName(String commName) {
        CommName = commName;
    }

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String roomId) {
        RoomId = roomId;
    }

    public String getRoomSign() {
        return RoomSign;
    }

    public void setRoomSign(String roomSign) {
        RoomSign = roomSign;
    }
}
