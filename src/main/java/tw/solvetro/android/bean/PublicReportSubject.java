package tw.solvetro.android.bean;

/**
 * A subject for reporting a problem in a public area.
 */
public class PublicReportSubject {
    private String TypeID; //类别ID
    private String TypeName; //类别名称
    private int DealLimit; //处理时限

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String typeID) {
        TypeID = typeID;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public int getDealLimit() {
        return DealLimit;
    }

    public void setDealLimit(int dealLimit) {
        DealLimit = dealLimit;
    }
}
