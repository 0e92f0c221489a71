package tw.solvetro.android.bean.Accuse;

/**
 * A reason a post can be reported for, as listed by the report-type endpoint.
 */
public class AccuseBean {
    private int ID; //举报类型ID
    private String TypeName; //举报类型名称

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }
}
