/*
 * Carries every detail of one room offered for rent or sale, from price and area to the contact
 * person and the image list. Because it implements Serializable, a filled bean can be written out
 * whole and handed to another screen. Fields are set and read one by one, with no checks or
 * derived values, so how a field is read depends on another field: whether UnitPrice is a rent or
 * a total price depends on BussType. Unset text fields stay null and numbers stay 0.
 */
package tw.solvetro.android.bean.Lease;

import java.io.Serializable;
import java.util.List;

/**
 * The details of one room for rent or sale; it is also handed to the edit screens.
 */
public class LeaseHouseDetailBean implements Serializable {
    private String Id;
    private String Title;
    /**
     * The check is a substring test on this text: "出租" contains 租 and counts as a rental, while
     * "出售" does not and counts as a sale, which also decides how UnitPrice and RentType are read.
     */
    private String BussType; //租售类型，含“租”为出租
    private String RentType; //整租或合租，出租房源才有
    /**
     * One field serves both cases. With BussType "出租" a value of 3000 is a rent, and with "出售" the
     * same field holds the total price, so the unit shown next to it has to come from BussType.
     */
    private double UnitPrice; //租金或总价
    /**
     * A double with no unit conversion here; the value is shown as it is stored.
     */
    private double RLArea; //面积
    private String PubDate;
    private String CommunityId;
    private String CommName;
    private String Address;
    private String HouseType;
    private String Orientation;
    private String Floor;
    private String Renovation;
    private String Lift; //电梯
    private String UseType; //用途
    private String ValidTime; //交房时间
    private String BuildAge; //房龄
    /**
     * Serializing the bean also writes this list and each LeaseMarkBean in it. If the list object
     * is of a List class that is not Serializable, writing the bean fails with
     * NotSerializableException.
     */
    private List<LeaseMarkBean> Tags;
    private String RoomRemark;
    private String LinkName;
    private String LinkPhone;
    /**
     * Holds one string, not a list. For example, "a.jpg,b.jpg" splits on commas into two image
     * names, and a null value means no images were set.
     */
    private String Img; //图片，以逗号分隔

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

    public String getBussType() {
        return BussType;
    }

    public void setBussType(String bussType) {
        BussType = bussType;
    }

    public String getRentType() {
        return RentType;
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

    public String getCommunityId() {
        return CommunityId;
    }

    public void setCommunityId(String communityId) {
        CommunityId = communityId;
    }

    public String getCommName() {
        return CommName;
    }

    public void setCommName(String commName) {
        CommName = commName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getHouseType() {
        return HouseType;
    }

    public void setHouseType(String houseType) {
        HouseType = houseType;
    }

    public String getOrientation() {
        return Orientation;
    }

    public void setOrientation(String orientation) {
        Orientation = orientation;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public String getRenovation() {
        return Renovation;
    }

    public void setRenovation(String renovation) {
        Renovation = renovation;
    }

    public String getLift() {
        return Lift;
    }

    public void setLift(String lift) {
        Lift = lift;
    }

    public String getUseType() {
        return UseType;
    }

    public void setUseType(String useType) {
        UseType = useType;
    }

    public String getValidTime() {
        return ValidTime;
    }

    public void setValidTime(String validTime) {
        ValidTime = validTime;
    }

    public String getBuildAge() {
        return BuildAge;
    }

    public void setBuildAge(String buildAge) {
        BuildAge = buildAge;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes tags changes
     * this bean.
     */
    public List<LeaseMarkBean> getTags() {
        return Tags;
    }

    public void setTags(List<LeaseMarkBean> tags) {
        Tags = tags;
    }

    public String getRoomRemark() {
        return RoomRemark;
    }

    public void setRoomRemark(String roomRemark) {
        RoomRemark = roomRemark;
    }

    public String getLinkName() {
        return LinkName;
    }

    public void setLinkName(String linkName) {
        LinkName = linkName;
    }

    public String getLinkPhone() {
        return LinkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        LinkPhone = linkPhone;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }
}
