package tw.solvetro.android.bean;

/**
 * A room of a building, offered when binding a room. The server sends every room of the
 * building; callers keep the ones whose UnitSNum is the chosen unit.
 */
public class BindRoomBean {
    private String RoomID; //房间ID
    private String RoomSign; //房间序号
    private int UnitSNum; //单元序号

    public String getRoomID() {
        return RoomID;
    }

    public void setRoomID(String roomID) {
        RoomID = roomID;
    }

    public String getRoomSign() {
        return RoomSign;
    }

    public void setRoomSign(String roomSign) {
        RoomSign = roomSign;
    }

    public int getUnitSNum() {
        return UnitSNum;
    }

    public void setUnitSNum(int unitSNum) {
        UnitSNum = unitSNum;
    }
}
