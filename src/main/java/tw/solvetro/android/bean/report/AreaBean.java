/*
 * Describes one region record: its id, community id, number, place, name, memo and a deletion
 * marker. The id is stored as a long but read back as a String, so the getter and setter for it
 * take different types. Every other field is a plain String, passed through without checks.
 */
package tw.solvetro.android.bean.report;

public class AreaBean {
    /**
     * Set through setRegionalID(long) but exposed as text by getRegionalID, so code that needs the
     * numeric id has to parse the string.
     */
    private long RegionalID;
    private String CommID;
    private String RegionalNum;
    private String RegionalPlace;
    private String RegionalName;
    private String RegionalMemo;
    /**
     * The deletion marker is text, not a boolean, so callers must compare strings to decide
     * whether a region is deleted.
     */
    private String IsDelete;

    /**
     * Converts with String.valueOf, so the result is never null and an unset id reads as "0". For
     * example, 42 becomes "42".
     */
    public String getRegionalID() {
        return String.valueOf(RegionalID);
    }

    public void setRegionalID(long regionalID) {
        RegionalID = regionalID;
    }

    public String getCommID() {
        return CommID;
    }

    public void setCommID(String commID) {
        CommID = commID;
    }

    public String getRegionalNum() {
        return RegionalNum;
    }

    public void setRegionalNum(String regionalNum) {
        RegionalNum = regionalNum;
    }

    public String getRegionalPlace() {
        return RegionalPlace;
    }

    public void setRegionalPlace(String regionalPlace) {
        RegionalPlace = regionalPlace;
    }

    public String getRegionalName() {
        return RegionalName;
    }

    public void setRegionalName(String regionalName) {
        RegionalName = regionalName;
    }

    public String getRegionalMemo() {
        return RegionalMemo;
    }

    public void setRegionalMemo(String regionalMemo) {
        RegionalMemo = regionalMemo;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String isDelete) {
        IsDelete = isDelete;
    }
}
