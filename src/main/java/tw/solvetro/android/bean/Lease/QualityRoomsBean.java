/*
 * Holds the short form of a room that one row of a lease list needs: title, first image source,
 * type, layout, community, price, area and publish date. It only stores and returns values. As in
 * the detail bean, UnitPrice is read as a rent or a sale price according to BussType, and the
 * class does not interpret either field.
 */
package tw.solvetro.android.bean.Lease;

/**
 * A room shown in the lease lists.
 */
public class QualityRoomsBean {
    private String Id;
    private String Title;
    /**
     * All images come as one comma-separated string. A list row usually shows only the part before
     * the first comma, for example "a.jpg" from "a.jpg,b.jpg".
     */
    private String Img; //图片，以逗号分隔
    private String BussType; //租售类型
    private String HouseType; //户型
    private String CommName;
    /**
     * The same double holds a rent or a sale price. The class does not say which, so BussType must
     * be checked before a unit is attached.
     */
    private double UnitPrice; //租金或售价
    /**
     * A double area, shown next to the price; nothing here relates the two, for example as a price
     * per unit of area.
     */
    private double RLArea; //面积
    private String PubDate;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getBussType() {
        return BussType;
    }

    public void setBussType(String bussType) {
        BussType = bussType;
    }

    public String getHouseType() {
        return HouseType;
    }

    public void setHouseType(String houseType) {
        HouseType = houseType;
    }

    public String getCommName() {
        return CommName;
    }

    public void setCommName(String commName) {
        CommName = commName;
    }

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        UnitPrice = unitPrice;
    }

    public double getRLArea() {
        return RLArea;
    }

    public void setRLArea(double RLArea) {
        this.RLArea = RLArea;
    }

    public String getPubDate() {
        return PubDate;
    }

    public void setPubDate(String pubDate) {
        PubDate = pubDate;
    }
}
