package tw.solvetro.android.bean;

/**
 * A goods type used to filter the merchant list.
 */
public class ShopTypeBean {
    private String ResourcesTypeID; //商品类型ID
    private String ResourcesTypeName; //商品类型名称

    public String getResourcesTypeID() {
        return ResourcesTypeID;
    }

    public void setResourcesTypeID(String resourcesTypeID) {
        ResourcesTypeID = resourcesTypeID;
    }

    public String getResourcesTypeName() {
        return ResourcesTypeName;
    }

    public void setResourcesTypeName(String resourcesTypeName) {
        ResourcesTypeName = resourcesTypeName;
    }
}
