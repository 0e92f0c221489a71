/*
 * Holds one community's ids, name, phone and location; accessors only read and write fields.
 */
package tw.solvetro.android.bean;

import java.io.Serializable;

/**
 * A community. It is passed between screens as a Serializable extra.
 */
public class CommunityBean implements Serializable {
    /**
     * Every field is a String or int, so the whole bean serializes without extra work when passed
     * as an extra.
     */
    private String Id;
    /**
     * Kept apart from Id; nothing here ties the two.
     */
    private String CommID;
    private String CommName;
    /**
     * An int, so a missing value reads as 0 rather than null.
     */
    private int CorpID;
    private String Tel; //物业电话
    /**
     * Province, City and Area are free text with no checks; each may be null.
     */
    private String Province;
    private String City;
    private String Area;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCommID() {
        return CommID;
    }

    public void setCommID(String commID) {
        CommID = commID;
    }

    public String getCommName() {
        return CommName;
    }

    public void setCommName(String commName) {
        CommName = commName;
    }

    public int getCorpID() {
        return CorpID;
    }

    public void setCorpID(int corpID) {
        CorpID = corpID;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }
}
