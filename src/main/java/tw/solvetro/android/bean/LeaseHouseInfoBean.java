/*
 * Holds one house for rent or sale in the older lease screens, with its listing, layout, building
 * and contact details. Unlike the newer detail bean, it keeps the rent and the sale price in two
 * separate fields, so BussType decides which one is meaningful and the other is usually left at 0.
 * It implements Serializable so the whole bean can be written out and passed between screens;
 * every field is a String or a float, both of which serialize.
 */
package tw.solvetro.android.bean;

import java.io.Serializable;

/**
 * A house offered for rent or sale (old lease module).
 */
public class LeaseHouseInfoBean implements Serializable {
    private String Id;
    private String Title;
    private String RegisterDate; //发布时间
    private String BussType; //租售类型
    private String HouseType; //户型
    private String CommName;
    /**
     * One comma-separated string of images; splitting "a.jpg,b.jpg" on commas gives two entries,
     * and a null value means no images.
     */
    private String Img; //图片，以逗号分隔
    /**
     * The only contact number on this bean; the class does not check its format.
     */
    private String SalesMobile; //联系电话
    private String Floor;
    private String Orientation; //朝向
    private String BuildingAge; //房龄
    private String Renovation; //装修
    private String BuildingType; //建筑类型
    private String UseProperty; //产权
    private String Description;
    /**
     * A float, which keeps only about seven significant digits. Rents of a few thousand are stored
     * exactly to the cent range, but see Amount for large values.
     */
    private float Rent; //租金
    /**
     * A float sale price loses cents at large sizes: 1234567.89 is stored as 1234567.875, because
     * floats near 1.2 million are spaced 0.125 apart, so the value should not be used for exact
     * money sums.
     */
    private float Amount; //售价
    /**
     * A float area with the same precision limit as the prices; nothing here converts units.
     */
    private float BuildArea; //建筑面积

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

    public String getRegisterDate() {
        return RegisterDate;
    }

    public void setRegisterDate(String registerDate) {
        RegisterDate = registerDate;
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

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getSalesMobile() {
        return SalesMobile;
    }

    public void setSalesMobile(String salesMobile) {
        SalesMobile = salesMobile;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public String getOrientation() {
        return Orientation;
    }

    public void setOrientation(String orientation) {
        Orientation = orientation;
    }

    public String getBuildingAge() {
        return BuildingAge;
    }

    public void setBuildingAge(String buildingAge) {
        BuildingAge = buildingAge;
    }

    public String getRenovation() {
        return Renovation;
    }

    public void setRenovation(String renovation) {
        Renovation = renovation;
    }

    public String getBuildingType() {
        return BuildingType;
    }

    public void setBuildingType(String buildingType) {
        BuildingType = buildingType;
    }

    public String getUseProperty() {
        return UseProperty;
    }

    public void setUseProperty(String useProperty) {
        UseProperty = useProperty;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public float getRent() {
        return Rent;
    }

    public void setRent(float rent) {
        Rent = rent;
    }

    public float getAmount() {
        return Amount;
    }

    public void setAmount(float amount) {
        Amount = amount;
    }

    public float getBuildArea() {
        return BuildArea;
    }

    public void setBuildArea(float buildArea) {
        BuildArea = buildArea;
    }
}
