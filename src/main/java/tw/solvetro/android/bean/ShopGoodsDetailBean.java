/*
 * Holds everything the goods detail view needs for one item: the item's id and name, its merchant
 * and that merchant's phone, images, two prices, unit and spec groups. Each value is set once from
 * a reply and read through its getter; no getter derives or checks anything. Callers must split
 * Img themselves and must handle a null Property list when an item has no spec groups.
 */
package tw.solvetro.android.bean;

import java.util.List;

/**
 * The details of one goods item (web goods detail).
 */
public class ShopGoodsDetailBean {
    private String ResourcesID;
    private String BussId;
    private String BussName;
    private String BussMobileTel;
    private String ResourcesName;
    /**
     * All images come as one text, so the caller splits it on commas to get the list:
     * "a.jpg,b.jpg" gives two images, and a value with no comma gives one.
     */
    private String Img; //图片，以逗号分隔
    /**
     * The list price; the discounted price below is a separate field, and nothing here keeps
     * either one below the other.
     */
    private double ResourcesSalePrice;
    private double ResourcesDisCountPrice;
    /**
     * A String, not a number, so it is stored as it was set, for example with a unit or range in
     * it, and must be parsed before any arithmetic.
     */
    private String ResourcesCount; //单位数量
    private String ResourcesUnit; //商品单位
    /**
     * Null unless set, and the class never replaces null with an empty list.
     */
    private List<PropertyBean> Property; //规格组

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

    public String getBussName() {
        return BussName;
    }

    public void setBussName(String bussName) {
        BussName = bussName;
    }

    public String getBussMobileTel() {
        return BussMobileTel;
    }

    public void setBussMobileTel(String bussMobileTel) {
        BussMobileTel = bussMobileTel;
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

    public String getResourcesCount() {
        return ResourcesCount;
    }

    public void setResourcesCount(String resourcesCount) {
        ResourcesCount = resourcesCount;
    }

    public String getResourcesUnit() {
        return ResourcesUnit;
    }

    public void setResourcesUnit(String resourcesUnit) {
        ResourcesUnit = resourcesUnit;
    }

    public List<PropertyBean> getProperty() {
        return Property;
    }

    public void setProperty(List<PropertyBean> property) {
        Property = property;
    }
}
