package tw.solvetro.android.bean.Lease;

import java.io.Serializable;

/**
 * A tag of a rented or sold room.
 */
public class LeaseMarkBean implements Serializable {
    private String Id;
    private String Name; //标签名称

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
