/*
 * Holds one cart line: the goods and merchant ids, prices, the group-buy data, the quantity, the
 * chosen specs, the coupon limits and whether the line is ticked. It is Serializable, and its List
 * field holds PropertyDetailBean, which is Serializable as well. So a whole line, ticked state
 * included, can travel in an Intent as long as the list object itself is serializable. No total is
 * worked out here.
 */
package tw.solvetro.android.bean.shop;

import java.io.Serializable;
import java.util.List;

/**
 * A goods item in the shopping cart. The cart hands the chosen items to the order form as an extra.
 */
public class ShopCartInfoBean implements Serializable {
    /**
     * The id of the cart entry, separate from ResourcesID, so one goods item can appear in several
     * entries.
     */
    private String Id; //购物车ID
    private String ResourcesID; //商品ID
    private String BussId; //商家ID
    private String BussName;
    /**
     * An int, unlike the String BussId, so the two ids cannot be compared with each other
     * directly.
     */
    private int CorpId;
    private String ResourcesName;
    private String Img;
    private double ResourcesSalePrice;
    private double ResourcesDisCountPrice;
    /**
     * A String flag; its accepted values are not fixed in this class, so check how callers compare
     * it.
     */
    private String IsGroupBuy;
    /**
     * Only meaningful when the line is a group buy; it is stored whether or not IsGroupBuy is set.
     */
    private double GroupPrice;
    /**
     * Stored as given, with no lower or upper bound here.
     */
    private int Quantity; //购买数量
    /**
     * The specs chosen for this line; null until set.
     */
    private List<PropertyDetailBean> Property; //所选规格
    /**
     * Two spellings count as yes, so a caller must test both, for example "1".equals(v) ||
     * "是".equals(v), or a valid value is missed.
     */
    private String IsSupportCoupon; //是否支持商品券，"1"/"是" 为支持
    /**
     * The most a coupon may take off this line; nothing here clamps it to the price.
     */
    private double MaximumCouponMoney; //最高抵扣金额
    /**
     * Local UI state, not server data. It is not transient, so the ticked state is serialized
     * along with the line.
     */
    private boolean isCheck; //是否勾选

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

    public int getCorpId() {
        return CorpId;
    }

    public void setCorpId(int corpId) {
        CorpId = corpId;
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

    public String getIsGroupBuy() {
        return IsGroupBuy;
    }

    public void setIsGroupBuy(String isGroupBuy) {
        IsGroupBuy = isGroupBuy;
    }

    public double getGroupPrice() {
        return GroupPrice;
    }

    public void setGroupPrice(double groupPrice) {
        GroupPrice = groupPrice;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public List<PropertyDetailBean> getProperty() {
        return Property;
    }

    public void setProperty(List<PropertyDetailBean> property) {
        Property = property;
    }

    public String getIsSupportCoupon() {
        return IsSupportCoupon;
    }

    public void setIsSupportCoupon(String isSupportCoupon) {
        IsSupportCoupon = isSupportCoupon;
    }

    public double getMaximumCouponMoney() {
        return MaximumCouponMoney;
    }

    public void setMaximumCouponMoney(double maximumCouponMoney) {
        MaximumCouponMoney = maximumCouponMoney;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
