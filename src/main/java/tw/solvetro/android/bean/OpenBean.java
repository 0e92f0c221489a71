package tw.solvetro.android.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A door the user's card opens. The list is also stored on the device, so it shows before the
 * next load finishes.
 */
@Table(name = "OpenBean")
public class OpenBean {

    @Column(autoGen = true, isId = true, name = "dbid") private int dbid;

    @Column(name = "DoorId") private String DoorId;         //门ID
    @Column(name = "CardId") private String CardId;         //卡号
    @Column(name = "PersonCode") private String PersonCode; //人员编号
    @Column(name = "DoorName") private String DoorName;     //门名

    public int getDbid() {
        return dbid;
    }

    public void setDbid(int dbid) {
        this.dbid = dbid;
    }

    public String getDoorId() {
        return DoorId;
    }

    public void setDoorId(String doorId) {
        DoorId = doorId;
    }

    public String getCardId() {
        return CardId;
    }

    public void setCardId(String cardId) {
        CardId = cardId;
    }

    public String getPersonCode() {
        return PersonCode;
    }

    public void setPersonCode(String personCode) {
        PersonCode = personCode;
    }

    public String getDoorName() {
        return DoorName;
    }

    public void setDoorName(String doorName) {
        DoorName = doorName;
    }
}
