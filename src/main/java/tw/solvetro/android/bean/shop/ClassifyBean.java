package tw.solvetro.android.bean.shop;

/**
 * A goods category. The order form reuses it for delivery time slots.
 */
public class ClassifyBean {
    private String ResourcesTypeID; //分类ID
    private String ResourcesTypeName; //分类名称
    private String Img; //分类图片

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

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }
}
