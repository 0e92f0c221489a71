/*
 * Holds one line item of a shop order as a serializable bean. It carries the product's identity,
 * name and image, its quantity and amounts, the voucher and coupon deductions, group-buy and price
 * fields, a list of property details, and evaluation data (text, rating, remote and local images).
 * Every member is a plain getter or setter with no checks or derived values, so any arithmetic on
 * these amounts happens in callers.
 */
package tw.solvetro.android.bean.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable lets the whole bean travel through Java serialization, for example as an Intent
 * extra. Every field type, including PropertyDetailBean inside Property, must also be
 * serializable, or writing the bean fails at runtime.
 */
public class ShopOrderItemBean implements Serializable {
    private String RpdCode;

    private String ResourcesID;
    private String ResourcesName;
    private String Img;
    private String evalContent;
    /**
     * The evaluation images are kept here as a single String, separate from localImageList, which
     * holds a List.
     */
    private String evalImages;
    /**
     * Starts as an empty ArrayList, so callers can add paths without a null check.
     * setLocalImageList can still replace it with null.
     */
    private List<String> localImageList = new ArrayList<>();  //本地图片
    /**
     * Defaults to 0 until set, the same as the numeric fields below.
     */
    private float rating;
    private int Quantity;
    private double DetailAmount;
    private double OffsetMoney; //商品代金券抵扣金额
    private double OffsetMoney2; //商品优惠券抵扣金额
    private String RpdMemo; //优惠券描述
    /**
     * Group-buy is flagged by a String rather than a boolean, so callers compare its text value,
     * and it is null until set.
     */
    private String IsGroupBuy;
    private double GroupPrice;
    private double ResourcesSalePrice;
    private double ResourcesDisCountPrice;
    /**
     * Coupon support is likewise a String flag that is null until set.
     */
    private String IsSupportCoupon;
    private double MaximumCouponMoney;
    /**
     * Unlike localImageList this list has no default, so it stays null until setProperty is
     * called.
     */
    private List<PropertyDetailBean> Property;
    private double UnitPrice;
    /**
     * The group-buy start and end dates are stored as raw Strings and are never parsed here.
     */
    private String GroupBuyStartDate;
    private String GroupBuyEndDate;

    public String getResourcesID() {
        return ResourcesID;
    }

    public void setResourcesID(String resourcesID) {
        ResourcesID = resourcesID;
    }

    public double getOffsetMoney2() {
        return OffsetMoney2;
    }

    public void setOffsetMoney2(double offsetMoney2) {
        OffsetMoney2 = offsetMoney2;
    }

    public String getRpdMemo() {
        return RpdMemo;
    }

    public void setRpdMemo(String rpdMemo) {
        RpdMemo = rpdMemo;
    }

    public double getOffsetMoney() {
        return OffsetMoney;
    }

    public void setOffsetMoney(double offsetMoney) {
        OffsetMoney = offsetMoney;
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

    public String getRpdCode() {
        return RpdCode;
    }

    public void setRpdCode(String rpdCode) {
        RpdCode = rpdCode;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public double getDetailAmount() {
        return DetailAmount;
    }

    public void setDetailAmount(double detailAmount) {
        DetailAmount = detailAmount;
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

    public String getEvalContent() {
        return evalContent;
    }

    public void setEvalContent(String evalContent) {
        this.evalContent = evalContent;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getEvalImages() {
        return evalImages;
    }

    public void setEvalImages(String evalImages) {
        this.evalImages = evalImages;
    }

    public List<PropertyDetailBean> getProperty() {
        return Property;
    }

    public void setProperty(List<PropertyDetailBean> property) {
        Property = property;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this bean.
     */
    public List<String> getLocalImageList() {
        return localImageList;
    }

    /**
     * Replaces the list reference outright, discarding the default empty list.
     */
    public void setLocalImageList(List<String> localImageList) {
        this.localImageList = localImageList;
    }

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getGroupBuyStartDate() {
        return GroupBuyStartDate;
    }

    public void setGroupBuyStartDate(String groupBuyStartDate) {
        GroupBuyStartDate = groupBuyStartDate;
    }

    public String getGroupBuyEndDate() {
        return GroupBuyEndDate;
    }

    public void setGroupBuyEndDate(String groupBuyEndDate) {
        GroupBuyEndDate = groupBuyEndDate;
    }
}
