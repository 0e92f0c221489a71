/*
 * Holds one shop product record: identifiers and codes, unit and price data, release scheduling,
 * and the group-buy, subsidy, recommendation and push settings. It also carries coupon limits,
 * payment options and stock. Only the retail and discount prices are doubles. Every other field,
 * including flags, dates, the group-buy price, the coupon cap and the stock count, is kept as a
 * String exactly as supplied. Each field has a plain getter and setter with no validation, parsing
 * or defaulting, so callers must convert and compare the text themselves.
 */
package tw.solvetro.android.bean.shop;

public class GoodShopBean {
    /**
     * The product's key, held as a String, so two ids compare correctly only with equals.
     */
    private String ResourcesID;//商品ID
    private String BussId; //companyid
    private String ResourcesTypeID;//商品类型ID
    private String ResourcesName;//商品名称
    private String ResourcesSimple;//商品简介
    private String ResourcesIndex;//商品编码
    private String ResourcesBarCode;//商品条码
    private String ResourcesCode;//商品代码
    private String ResourcesUnit;//商品单位
    /**
     * This per-pack count is text, so it must be parsed before it can be multiplied against a
     * price.
     */
    private String ResourcesCount;//单位数量（几个一件）
    private String ResourcesPriceUnit;//价格单位
    /**
     * A double, so sums of prices can pick up binary rounding error, and an unset price reads as
     * 0.0.
     */
    private double ResourcesSalePrice;//商品零售价
    /**
     * Like the retail price, this is a double that defaults to 0.0, so 0.0 cannot be told apart
     * from a discount that was never set.
     */
    private double ResourcesDisCountPrice;//商品折扣价
    /**
     * The release flag is a String, so callers compare text rather than a boolean.
     */
    private String IsRelease;//是否发布
    /**
     * The schedule codes are stored as digit strings, so compare against "2" rather than the
     * number 2.
     */
    private String ScheduleType;//发布周期类型：0降价10%；1立即发布；2每月第1天发布；3每月15号发布；4每双月第1天发布；5每双月15号发布
    private String IsStopRelease;//是否停止发布
    private String Remark;//备注
    private String ReleaseAdContent;//广告内容
    private String IsGroupBuy;//是否团购
    /**
     * Unlike the two double prices, the group-buy price is a String and must be parsed before any
     * arithmetic or comparison with them.
     */
    private String GroupBuyPrice;//团购价
    /**
     * The start and end dates are kept as raw strings, and nothing here checks that the start
     * comes before the end.
     */
    private String GroupBuyStartDate;//团购开始时间
    private String GroupBuyEndDate;//团购结束时间
    /**
     * This field and PaymentMethod both describe payment but use different code sets, so a value
     * from one must not be read with the other's meanings.
     */
    private String PaymentType;//支付方式:0微信支付;1物业缴费;2储值卡支付;3在线支付;4积分支付;5现金支付;6POS机;7线上抽奖;8线下抽奖
    private String CreateDate;//添加时间
    /**
     * The subsidy flag holds "0" or "1" as text, per the note.
     */
    private String IsBp;//是否补贴是否补贴商品 0否1是
    private String BpSetDate;//补贴设置时间 注意:补贴与商品同步,补贴时间为开始补贴时间也为创建时间
    private String IsRecommend;//是否推荐商品 0否1是
    private String RecommendSetDate;//商品推荐设置时间注意:推荐与商品同步,推荐时间为开始推荐时间也为创建时间
    private String IsPush;//是否为推送商品 0否 1是
    private String PushContent;//推送内容 根据popue类型设置内容
    private String Img;//图片存放路径
    private String IsDelete;//是否删除，0否1是
    private String IsSupportCoupon;//是否支持商品券 0否1是
    /**
     * The coupon cap is a String, so it has to be parsed before it can be compared with a price.
     */
    private String MaximumCouponMoney;//最高抵扣金额
    /**
     * Its codes overlap the digits of PaymentType but mean different things, so keep the two
     * fields apart.
     */
    private String PaymentMethod;//支付方式 0微信支付 1源付通支付 2都启用
    /**
     * The stock level is a String, so any decrement means parsing it, changing it and writing the
     * text back through setQuantity.
     */
    private String Quantity;//商品库存数量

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

    public String getResourcesTypeID() {
        return ResourcesTypeID;
    }

    public void setResourcesTypeID(String resourcesTypeID) {
        ResourcesTypeID = resourcesTypeID;
    }

    public String getResourcesName() {
        return ResourcesName;
    }

    public void setResourcesName(String resourcesName) {
        ResourcesName = resourcesName;
    }

    public String getResourcesSimple() {
        return ResourcesSimple;
    }

    public void setResourcesSimple(String resourcesSimple) {
        ResourcesSimple = resourcesSimple;
    }

    public String getResourcesIndex() {
        return ResourcesIndex;
    }

    public void setResourcesIndex(String resourcesIndex) {
        ResourcesIndex = resourcesIndex;
    }

    public String getResourcesBarCode() {
        return ResourcesBarCode;
    }

    public void setResourcesBarCode(String resourcesBarCode) {
        ResourcesBarCode = resourcesBarCode;
    }

    public String getResourcesCode() {
        return ResourcesCode;
    }

    public void setResourcesCode(String resourcesCode) {
        ResourcesCode = resourcesCode;
    }

    public String getResourcesUnit() {
        return ResourcesUnit;
    }

    public void setResourcesUnit(String resourcesUnit) {
        ResourcesUnit = resourcesUnit;
    }

    public String getResourcesCount() {
        return ResourcesCount;
    }

    public void setResourcesCount(String resourcesCount) {
        ResourcesCount = resourcesCount;
    }

    public String getResourcesPriceUnit() {
        return ResourcesPriceUnit;
    }

    public void setResourcesPriceUnit(String resourcesPriceUnit) {
        ResourcesPriceUnit = resourcesPriceUnit;
    }

    /**
     * Returns the stored double as it is, which is 0.0 if the price was never set.
     */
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

    public String getIsRelease() {
        return IsRelease;
    }

    public void setIsRelease(String isRelease) {
        IsRelease = isRelease;
    }

    public String getScheduleType() {
        return ScheduleType;
    }

    public void setScheduleType(String scheduleType) {
        ScheduleType = scheduleType;
    }

    public String getIsStopRelease() {
        return IsStopRelease;
    }

    public void setIsStopRelease(String isStopRelease) {
        IsStopRelease = isStopRelease;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getReleaseAdContent() {
        return ReleaseAdContent;
    }

    public void setReleaseAdContent(String releaseAdContent) {
        ReleaseAdContent = releaseAdContent;
    }

    public String getIsGroupBuy() {
        return IsGroupBuy;
    }

    public void setIsGroupBuy(String isGroupBuy) {
        IsGroupBuy = isGroupBuy;
    }

    /**
     * Returns the raw text, which may be null if the price was never set.
     */
    public String getGroupBuyPrice() {
        return GroupBuyPrice;
    }

    public void setGroupBuyPrice(String groupBuyPrice) {
        GroupBuyPrice = groupBuyPrice;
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

    /**
     * Returns the code string as it is; mapping it to a payment kind is left to the caller.
     */
    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getIsBp() {
        return IsBp;
    }

    public void setIsBp(String isBp) {
        IsBp = isBp;
    }

    public String getBpSetDate() {
        return BpSetDate;
    }

    public void setBpSetDate(String bpSetDate) {
        BpSetDate = bpSetDate;
    }

    public String getIsRecommend() {
        return IsRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        IsRecommend = isRecommend;
    }

    public String getRecommendSetDate() {
        return RecommendSetDate;
    }

    public void setRecommendSetDate(String recommendSetDate) {
        RecommendSetDate = recommendSetDate;
    }

    public String getIsPush() {
        return IsPush;
    }

    public void setIsPush(String isPush) {
        IsPush = isPush;
    }

    public String getPushContent() {
        return PushContent;
    }

    public void setPushContent(String pushContent) {
        PushContent = pushContent;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String isDelete) {
        IsDelete = isDelete;
    }

    public String getIsSupportCoupon() {
        return IsSupportCoupon;
    }

    public void setIsSupportCoupon(String isSupportCoupon) {
        IsSupportCoupon = isSupportCoupon;
    }

    public String getMaximumCouponMoney() {
        return MaximumCouponMoney;
    }

    public void setMaximumCouponMoney(String maximumCouponMoney) {
        MaximumCouponMoney = maximumCouponMoney;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    /**
     * Returns the stock as text, possibly null, so guard against null before parsing it.
     */
    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }
}
