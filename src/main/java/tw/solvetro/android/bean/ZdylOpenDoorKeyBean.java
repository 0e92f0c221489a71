/*
 * Holds one door key: its record id, key number, lock name and the user, KsId and lock ids. All
 * values are kept as Strings exactly as set, and the class does not check that they belong
 * together.
 */
package tw.solvetro.android.bean;

/**
 * A door key of the Miaodou lock system; UserID, Pid, KsId and LockId make the virtual key.
 */
public class ZdylOpenDoorKeyBean {
    /**
     * A record id kept apart from Pid, the key number, so the two must not be swapped when
     * building a key.
     */
    private String ID;
    private String Pid; //钥匙编号
    private String LockName; //门锁名称
    private String UserID;
    private String KsId;
    private String LockId;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPid() {
        return Pid;
    }

    public void setPid(String pid) {
        Pid = pid;
    }

    public String getLockName() {
        return LockName;
    }

    public void setLockName(String lockName) {
        LockName = lockName;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getKsId() {
        return KsId;
    }

    public void setKsId(String ksId) {
        KsId = ksId;
    }

    public String getLockId() {
        return LockId;
    }

    public void setLockId(String lockId) {
        LockId = lockId;
    }
}
