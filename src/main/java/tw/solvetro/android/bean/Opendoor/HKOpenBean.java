package tw.solvetro.android.bean.Opendoor;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "HKOpenBean")
public class HKOpenBean {

    /**
     * Because autoGen is true, the database assigns this key when a row is inserted, so callers
     * normally leave it unset on new beans.
     */
    @Column(autoGen = true, isId = true, name = "dbid") private int dbid;

    public int getDbid() {
        return dbid;
    }

    public void setDbid(int dbid) {
        this.dbid = dbid;
    }

    @Column(name = "DoorName") private String DoorName;        //门名
    /**
     * The annotation string, not the field name, picks the stored column, so editing that string
     * makes the bean point at a different column than the rows already saved.
     */
    @Column(name = "DeviceAddRess") private String DeviceAddRess;  //物理地址
    @Column(name = "CommID") private String CommID;       //门编号
    /**
     * Kept as a plain int code; nothing in the setter checks that the value is one of the codes
     * noted beside it.
     */
    @Column(name = "DoorType") private int DoorType;       //门ID  0为人体 返回设备 ；  1 单向门禁； 2 封门 ；3  双向门禁；   4 视频门禁
    public String getDoorName() {
        return DoorName;
    }

    public void setDoorName(String doorName) {
        DoorName = doorName;
    }

    public String getDeviceAddRess() {
        return DeviceAddRess;
    }

    public void setDeviceAddRess(String deviceAddRess) {
        DeviceAddRess = deviceAddRess;
    }

    public String getCommID() {
        return CommID;
    }

    public void setCommID(String commID) {
        CommID = commID;
    }

    public int getDoorType() {
        return DoorType;
    }

    public void setDoorType(int doorType) {
        DoorType = doorType;
    }
}
