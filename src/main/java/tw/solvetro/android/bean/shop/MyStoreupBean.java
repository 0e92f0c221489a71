/*
 * Holds one favourited goods item: the favourite's own id, the goods id, the picture, the name,
 * the merchant, the price and when it was saved. All values are set from a reply and read back
 * unchanged.
 */
package tw.solvetro.android.bean.shop;

/**
 * A goods item the user has added to the favourites.
 */
public class MyStoreupBean {
    /**
     * The id of the favourite record itself, not of the goods item; use ResourcesID when the goods
     * item is meant.
     */
    private String Id; //收藏ID
    private String ResourcesID; //商品ID
    private String Img;
    private String ResourcesName;
    private String BussName;
    /**
     * A double, so it can show binary rounding, such as 0.1 + 0.2 giving 0.30000000000000004, if
     * it is summed before display.
     */
    private double ResourcesSalePrice;
    /**
     * Kept as text and never parsed or compared as a date.
     */
    private String ReceiptDate; //收藏时间

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getResourcesID() {
        return ResourcesID;
    }

    public void setResourcesID(String resourcesID) {
        ResourcesID = resourcesID;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getResourcesName() {
        return ResourcesName;
    }

    public void setResourcesName(String resourcesName) {
        ResourcesName = resourcesName;
    }

    public String getBussName() {
        return BussName;
    }

    public void setBussName(String bussName) {
        BussName = bussName;
    }

    public double getResourcesSalePrice() {
        return ResourcesSalePrice;
    }

    public void setResourcesSalePrice(double resourcesSalePrice) {
        ResourcesSalePrice = resourcesSalePrice;
    }

    public String getReceiptDate() {
        return ReceiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        ReceiptDate = receiptDate;
    }
}
