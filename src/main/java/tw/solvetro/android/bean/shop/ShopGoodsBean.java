/*
 * Holds the short form of a goods item used in grids: the goods and merchant ids, the name, the
 * images and two prices. It is the element type of the SecondCategoriesGoodsBean lists.
 */
package tw.solvetro.android.bean.shop;

/**
 * A goods item as shown in the shop grids.
 */
public class ShopGoodsBean {
    private String ResourcesID; //商品ID
    private String BussId; //商家ID
    private String ResourcesName;
    /**
     * All images in one text; a caller splits it on commas, so "a.jpg,b.jpg" yields two entries.
     */
    private String Img; //图片，以逗号分隔
    /**
     * The list price.
     */
    private double ResourcesSalePrice; //零售价
    /**
     * The discount price. Both prices are doubles, and nothing here keeps the discount price below
     * the list price.
     */
    private double ResourcesDisCountPrice; //折扣价

    public String getResourcesID() {
        return ResourcesID;
    }

    public void setResourcesID(String resourcesID) {
        ResourcesID = resourcesID;
    }

    public String getBussId() {
        return BussId;
    }

    public void setBussId(String bussId) {
        BussId = bussId;
    }

    public String getResourcesName() {
        return ResourcesName;
    }

    public void setResourcesName(String resourcesName) {
        ResourcesName = resourcesName;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public double getResourcesSalePrice() {
        return ResourcesSalePrice;
    }

    public void setResourcesSalePrice(double resourcesSalePrice) {
        ResourcesSalePrice = resourcesSalePrice;
    }

    public double getResourcesDisCountPrice() {
        return ResourcesDisCountPrice;
    }

    public void setResourcesDisCountPrice(double resourcesDisCountPrice) {
        ResourcesDisCountPrice = resourcesDisCountPrice;
    }
}
