/*
 * Wraps each server method used by the shop, user-center, house-listing and work-order screens as
 * a one-line static call. Most go through ApiClient.post, and image upload goes through
 * ApiClient.upload. Each method passes the server method name first, then its arguments as
 * alternating key and value pairs in the order written. The class keeps no state, so calls need no
 * instance and can be made in any order. Each call returns the Observable that ApiClient produces,
 * and callers parse the String body themselves.
 */
package app.api;

import java.util.List;

import io.reactivex.Observable;

import static app.api.ApiClient.post;
import static app.api.ApiClient.upload;

/**
 * 商城、用户中心、房源发布及工单接口。每个方法 POST &lt;SERVICE_URL&gt;&lt;方法名&gt;，
 * 参数以参数名为表单键；Observable 发出一次响应正文 {"Result": bool, "data": ...}，
 * Result=false 时 data 为给用户看的提示。
 */
public class ShopApi {

    /**
     * Every member is static, so no call needs this constructor.
     */
    public ShopApi() {
    }

    /** 申请退款，data 为提示文字 */
    public static Observable<String> applyReturn(String orderId, String reason, String amount, String description) {
        // amount is a String here, so any formatting of the refund figure is up to the caller.
        return post("applyReturn", "orderId", orderId, "reason", reason, "amount", amount, "description", description);
    }

    /** 绑定房屋，data 为提示文字 */
    public static Observable<String> bindHouse(String username, String phone, String smscode) {
        return post("bindHouse", "username", username, "phone", phone, "smscode", smscode);
    }

    /** 切换当前房屋，data 为提示文字 */
    public static Observable<String> changeHouse(String houseId, String ownerUD, String mobile) {
        // The key is spelled ownerUD exactly as written; changing the string changes the form
        // field name that is sent.
        return post("changeHouse", "houseId", houseId, "ownerUD", ownerUD, "mobile", mobile);
    }

    /** 修改购物车数量 */
    public static Observable<String> changeShopCartBuyCount(String userId, String resourcesId, int count) {
        // count is the only numeric field; userId and resourcesId together pick the cart line.
        return post("changeShopCartBuyCount", "userId", userId, "resourcesId", resourcesId, "count", count);
    }

    /** 清空购物车 */
    public static Observable<String> cleanShopCart(String userId) {
        return post("cleanShopCart", "userId", userId);
    }

    /** 关闭报事 */
    public static Observable<String> closeIncident(String incidentId, String mobileNo) {
        // closeIncident, getIncidentDetail and submit all identify the incident by incidentId
        // together with mobileNo.
        return post("closeIncident", "incidentId", incidentId, "mobileNo", mobileNo);
    }

    /** 确认收货 */
    public static Observable<String> confirmGoods(String orderId) {
        return post("confirmGoods", "orderId", orderId);
    }

    /** 确认收货（订单列表） */
    public static Observable<String> confirmOrder(String id) {
        // confirmGoods sends the order as orderId, while this method sends it as id; they are
        // separate server methods and their keys are not interchangeable.
        return post("confirmOrder", "id", id);
    }

    /** 取消或删除订单 */
    public static Observable<String> delOrder(String id, int orderStatus) {
        // delOrder sends id with an int orderStatus, while deleteOrder sends orderId with an int
        // issmall; the two do not share keys.
        return post("delOrder", "id", id, "orderStatus", orderStatus);
    }

    /** 删除收货地址 */
    public static Observable<String> delShopAddress(String addressId) {
        // Keyed by addressId, as is setDefaultShopAddress, whereas ApiUrls.AddressApi uses id for
        // its delete and default-address calls to other server methods.
        return post("delShopAddress", "addressId", addressId);
    }

    /** 删除购物车中的一件商品 */
    public static Observable<String> delSingleShopCart(String userId, String resourcesId) {
        return post("delSingleShopCart", "userId", userId, "resourcesId", resourcesId);
    }

    /** 删除订单 */
    public static Observable<String> deleteOrder(String orderId, int issmall) {
        return post("deleteOrder", "orderId", orderId, "issmall", issmall);
    }

    /** 取消收藏 */
    public static Observable<String> deleteStoreUp(String id) {
        return post("deleteStoreUp", "id", id);
    }

    /** 通联支付宝支付参数（未开通时 Result=false） */
    public static Observable<String> getAliPayAllinInfo(String orderNo) {
        // Like getAliPayInfo and getWchatPayInfo, this sends only the order number;
        // getWchatPayAllinInfo is the payment call that sends many fields.
        return post("getAliPayAllinInfo", "orderNo", orderNo);
    }

    /** 支付宝支付参数（未开通时 Result=false） */
    public static Observable<String> getAliPayInfo(String orderNo) {
        return post("getAliPayInfo", "orderNo", orderNo);
    }

    /** 我的工单，data 为 AllWorkBean 列表，另有 PageCount */
    public static Observable<String> getAllWorkList(String userId, String storeId, int pageIndex, int pageSize) {
        // Paging is by pageIndex and pageSize, and whether counting starts at 0 or 1 is decided by
        // the caller, not here.
        return post("getAllWorkList", "userId", userId, "storeId", storeId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** 商城/租售轮播（小区 ID 或城市名），data 为 BannerInfoBean 列表 */
    public static Observable<String> getBanners(String communityId) {
        // Whatever string is passed, a community ID or a city name, goes out under the single key
        // communityId.
        return post("getBanners", "communityId", communityId);
    }

    /** 商家支付配置，data 为 PermissionBean 列表 */
    public static Observable<String> getBussPermission(String client) {
        return post("getBussPermission", "client", client);
    }

    /** 频道商品，data 为 ShopGoodsBean 列表 */
    public static Observable<String> getChannelGoods(String channelId, int pageIndex, int pageSize) {
        return post("getChannelGoods", "channelId", channelId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** 商城频道，data 为 ShopChannelBean 列表 */
    public static Observable<String> getChannels(String communityId) {
        return post("getChannels", "communityId", communityId);
    }

    /** 城市列表，data 为 CityBean 列表 */
    public static Observable<String> getCityList(String packageName) {
        // Sends the same packageName key as ApiUrls.getCityListUrl, but to a differently named
        // server method and as a form field through ApiClient rather than as an xUtils query.
        return post("getCityList", "packageName", packageName);
    }

    /** 省市区的小区，data 为 CommunityBean 列表 */
    public static Observable<String> getCommunities(String province, String city, String area) {
        // province, city and area are all passed through as text with no checks.
        return post("getCommunities", "province", province, "city", city, "area", area);
    }

    /** 小区信息，data 为 CommunityBean */
    public static Observable<String> getCommunityInfo(String communityId, String userId, String city) {
        return post("getCommunityInfo", "communityId", communityId, "userId", userId, "city", city);
    }

    /** 城市的小区，data 为 CommunityBean 列表 */
    public static Observable<String> getCommunityList(String cityId, String packageName) {
        // Looks communities up by cityId, whereas ApiUrls.getCommunityListUrl sends cityName to
        // another server method.
        return post("getCommunityList", "cityId", cityId, "packageName", packageName);
    }

    /** 默认收货地址，data 为 ShopAddressBean 列表 */
    public static Observable<String> getDefaultShopAddress(String userId) {
        // getDefaultShopAddress and getShopAddress both take only userId and differ only in the
        // server method name.
        return post("getDefaultShopAddress", "userId", userId);
    }

    /** 配送费，data 为金额文字 */
    public static Observable<String> getDeliverFees(String shopId, String addressId) {
        return post("getDeliverFees", "shopId", shopId, "addressId", addressId);
    }

    /** 配送方式编码，data 为字符串列表 */
    public static Observable<String> getDeliverTypeList(String shopId) {
        return post("getDeliverTypeList", "shopId", shopId);
    }

    /** 物流信息，data 为 ExpressBean 或 JDExpressBean 列表 */
    public static Observable<String> getExpressInfo(String expressName, String courierNumber, String orderId) {
        // expressName, courierNumber and orderId are always sent together in this order.
        return post("getExpressInfo", "expressName", expressName, "courierNumber", courierNumber, "orderId", orderId);
    }

    /** 商品评价，data 为 ShopEvaluationBean 列表 */
    public static Observable<String> getGoodEvaluationList(String goodsId, int pageIndex, int pageSize) {
        return post("getGoodEvaluationList", "goodsId", goodsId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** 小区商品，data 为 ShopGoodsBean 列表 */
    public static Observable<String> getGoods(String communityId, int pageIndex, int pageSize) {
        return post("getGoods", "communityId", communityId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** 用户绑定的房屋，data 为 HousesBean 列表 */
    public static Observable<String> getHouseInfo(String userId) {
        return post("getHouseInfo", "userId", userId);
    }

    /** 报事详情，data 为 RepairDetailBean */
    public static Observable<String> getIncidentDetail(String incidentId, String mobileNo, String websiteKey) {
        return post("getIncidentDetail", "incidentId", incidentId, "mobileNo", mobileNo, "websiteKey", websiteKey);
    }

    /** 房源详情，data 为 LeaseHouseDetailBean */
    public static Observable<String> getLeaseHouseDetail(String id) {
        return post("getLeaseHouseDetail", "id", id);
    }

    /** 房源列表，data 为 QualityRoomsBean 列表 */
    public static Observable<String> getLeaseHouseList(String city, String area, String type, String amount, String sortType, String searchContent, int pageIndex, int pageSize) {
        // Eight pairs are sent: six String filters, then two int paging values. Because the six
        // filters are all Strings, swapped arguments still compile, so callers must keep the order
        // city, area, type, amount, sortType, searchContent.
        return post("getLeaseHouseList", "city", city, "area", area, "type", type, "amount", amount, "sortType", sortType, "searchContent", searchContent, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** 优质房源，data 为 QualityRoomsBean 列表 */
    public static Observable<String> getLeaseRooms(String communityId, int type, int pageIndex, int pageSize) {
        // getLeaseRooms and getMoreLeaseRooms take identical arguments and differ only in the
        // server method name.
        return post("getLeaseRooms", "communityId", communityId, "type", type, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** 分类商品，data 为 ShopGoodsBean 列表 */
    public static Observable<String> getMoreGoodsList(String shopId, String typeId, String secondTypeId, int pageIndex, int pageSize) {
        // shopId, typeId and secondTypeId are all Strings, so only their position tells them
        // apart.
        return post("getMoreGoodsList", "shopId", shopId, "typeId", typeId, "secondTypeId", secondTypeId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** 推荐房源，data 为 QualityRoomsBean 列表 */
    public static Observable<String> getMoreLeaseRooms(String communityId, int type, int pageIndex, int pageSize) {
        return post("getMoreLeaseRooms", "communityId", communityId, "type", type, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** 推荐商品，data 为 ShopGoodsBean 列表 */
    public static Observable<String> getMoreRecommendGoodsList(String shopId, int pageIndex, int pageSize) {
        return post("getMoreRecommendGoodsList", "shopId", shopId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** 订单详情，data 为 ShopOrderBean */
    public static Observable<String> getOrderDetail(String orderId) {
        return post("getOrderDetail", "orderId", orderId);
    }

    /** 待支付订单，data 为 ShopOrderBean */
    public static Observable<String> getOrderDetail(String orderNo, String couponNo) {
        // Overload of getOrderDetail: the one-argument form sends orderId, and this two-argument
        // form sends orderNo and couponNo to the same server method name.
        return post("getOrderDetail", "orderNo", orderNo, "couponNo", couponNo);
    }

    /** 订单列表，data 为 ShopOrderBean 列表 */
    public static Observable<String> getOrderList(String userId, int pageIndex, int pageSize, String orderNo, String orderStatus, String openid, String productId) {
        // All seven pairs are always sent; empty filters are not dropped here.
        return post("getOrderList", "userId", userId, "pageIndex", pageIndex, "pageSize", pageSize, "orderNo", orderNo, "orderStatus", orderStatus, "openid", openid, "productId", productId);
    }

    /** 支付结果，Result=true 表示已支付 */
    public static Observable<String> getPayFruit(String orderNo, String payTime) {
        // payTime is a caller-supplied String and is not formatted here.
        return post("getPayFruit", "orderNo", orderNo, "payTime", payTime);
    }

    /** 优质房源，data 为 QualityRoomsBean 列表 */
    public static Observable<String> getQualityRooms(String name, int pageSize, int pageIndex, int id) {
        // pageSize comes before pageIndex here, unlike most paging methods in this class, and both
        // are ints, so swapped arguments still compile. Traced: getQualityRooms("n", 10, 1, 5)
        // sends name=n, pageSize=10, pageIndex=1, id=5.
        return post("getQualityRooms", "name", name, "pageSize", pageSize, "pageIndex", pageIndex, "id", id);
    }

    /** 按标签推荐的房源，data 为 QualityRoomsBean 列表 */
    public static Observable<String> getRecommendRooms(String tagName, int pageSize, int pageIndex, int id) {
        // Uses the same argument order as getQualityRooms, with tagName in place of name.
        return post("getRecommendRooms", "tagName", tagName, "pageSize", pageSize, "pageIndex", pageIndex, "id", id);
    }

    /** 退款进度，data 为 ReturnInfoBean 列表 */
    public static Observable<String> getReturnInfoList(String orderId) {
        return post("getReturnInfoList", "orderId", orderId);
    }

    /** 二级分类商品，data 为 SecondCategoriesGoodsBean 列表 */
    public static Observable<String> getSecondCategoriesGoodsList(String id, String secondClassifyId) {
        return post("getSecondCategoriesGoodsList", "id", id, "secondClassifyId", secondClassifyId);
    }

    /** 自提地址，data 为文字 */
    public static Observable<String> getSelfRaisingAddress(String shopId) {
        return post("getSelfRaisingAddress", "shopId", shopId);
    }

    /** 客服电话，data 为号码 */
    public static Observable<String> getServicePhone() {
        // Passes only the method name, so the form carries no fields.
        return post("getServicePhone");
    }

    /** 收货地址，data 为 ShopAddressBean 列表 */
    public static Observable<String> getShopAddress(String userId) {
        return post("getShopAddress", "userId", userId);
    }

    /** 购物车，data 为 ShopCartInfoBean 列表 */
    public static Observable<String> getShopCartData(String userId) {
        return post("getShopCartData", "userId", userId);
    }

    /** 商家分类，data 为 ClassifyBean 列表 */
    public static Observable<String> getShopClassify(String id) {
        return post("getShopClassify", "id", id);
    }

    /** 店铺评价，data 为 ShopEvaluationBean 列表 */
    public static Observable<String> getStoreEvaluation(String storeId, int pageIndex, int pageSize) {
        return post("getStoreEvaluation", "storeId", storeId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** 店铺商品，data 为 ShopGoodsBean 列表 */
    public static Observable<String> getStoreGoods(String storeId, int pageIndex, int pageSize) {
        return post("getStoreGoods", "storeId", storeId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** 店铺信息，data 为 ShopHomeContaceBean */
    public static Observable<String> getStoreInfo(String storeId) {
        return post("getStoreInfo", "storeId", storeId);
    }

    /** 我的收藏，data 为 MyStoreupBean 列表 */
    public static Observable<String> getStoreUpList(String customerID, int pageIndex) {
        // Only pageIndex is given and no pageSize is sent; the key keeps the capitalised spelling
        // customerID.
        return post("getStoreUpList", "customerID", customerID, "pageIndex", pageIndex);
    }

    /** 房源标签，data 为 LeaseMarkBean 列表 */
    public static Observable<String> getTagSetting(String type, String cityCode) {
        return post("getTagSetting", "type", type, "cityCode", cityCode);
    }

    /** 用户信息，data 为 UserBean */
    public static Observable<String> getUserInfo(String userId) {
        return post("getUserInfo", "userId", userId);
    }

    /** 通联微信支付参数（未开通时 Result=false） */
    public static Observable<String> getWchatPayAllinInfo(String appId, String platFormId, String noncestr, String openid, String orderNo, String packageValue, String signType, int paySign, int timestamp, int payment) {
        // Ten pairs in the same order as the Java parameters. paySign, timestamp and payment are
        // ints, and the other seven are Strings.
        return post("getWchatPayAllinInfo", "appId", appId, "platFormId", platFormId, "noncestr", noncestr, "openid", openid, "orderNo", orderNo, "packageValue", packageValue, "signType", signType, "paySign", paySign, "timestamp", timestamp, "payment", payment);
    }

    /** 微信支付参数（未开通时 Result=false） */
    public static Observable<String> getWchatPayInfo(String orderNo) {
        return post("getWchatPayInfo", "orderNo", orderNo);
    }

    /** 店内搜索商品，data 为 ShopGoodsBean 列表 */
    public static Observable<String> searchGoods(String shopId, String key, int pageIndex, int pageSize) {
        return post("searchGoods", "shopId", shopId, "key", key, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** 设为默认收货地址 */
    public static Observable<String> setDefaultShopAddress(String addressId) {
        return post("setDefaultShopAddress", "addressId", addressId);
    }

    /** 报事评价 */
    public static Observable<String> submit(String incidentId, String mobileNo, String ts, String comments) {
        // ts and comments are passed as given; the incident is identified the same way as in
        // closeIncident.
        return post("submit", "incidentId", incidentId, "mobileNo", mobileNo, "ts", ts, "comments", comments);
    }

    /** 发布出租房源 */
    public static Observable<String> submitLease(String uid, String area, String title, String lng, String lat, String address, String type, String state, String houseType, String sitting, String toilet, String kitchen, String houseArea, String description, int flag, int verifyType, String baseStatus, String orientation, String floor, String lift, String renovation, String useNature, String deedPic) {
        // Rental form with 23 parameters, including uid and deedPic. It and the 24-parameter sale
        // overload below post to the same method name, so only the set of fields tells them apart;
        // Java picks the overload by argument count.
        return post("submitLease", "uid", uid, "area", area, "title", title, "lng", lng, "lat", lat, "address", address, "type", type, "state", state, "houseType", houseType, "sitting", sitting, "toilet", toilet, "kitchen", kitchen, "houseArea", houseArea, "description", description, "flag", flag, "verifyType", verifyType, "baseStatus", baseStatus, "orientation", orientation, "floor", floor, "lift", lift, "renovation", renovation, "useNature", useNature, "deedPic", deedPic);
    }

    /** 发布出售房源 */
    public static Observable<String> submitLease(String title, String address, String area, String houseType, String orientation, String floor, String lift, String renovation, String buildAge, String inHouseDate, String useNature, String amount, String communityName, int dealType, int cashPay, String contactorName, String contactorPhone, String contactInfo, String pointsInTags, String photo, String longitude, String latitude, String province, String city) {
        // Sale form with no uid. It uses longitude and latitude as keys where the rental form uses
        // lng and lat.
        return post("submitLease", "title", title, "address", address, "area", area, "houseType", houseType, "orientation", orientation, "floor", floor, "lift", lift, "renovation", renovation, "buildAge", buildAge, "inHouseDate", inHouseDate, "useNature", useNature, "amount", amount, "communityName", communityName, "dealType", dealType, "cashPay", cashPay, "contactorName", contactorName, "contactorPhone", contactorPhone, "contactInfo", contactInfo, "pointsInTags", pointsInTags, "photo", photo, "longitude", longitude, "latitude", latitude, "province", province, "city", city);
    }

    /** 发布车位：leaseType 出租/出售，amount 按表单单位（租金 元/月，售价 万元），gender 1 先生 0 女士，photo 图片地址逗号分隔 */
    public static Observable<String> submitParkingLot(String uid, String communityId, String leaseType, String floor, String area, String amount, int gender, String photo) {
        // gender is the only int. amount stays a String, so the unit the caller chose for
        // leaseType passes through unchanged.
        return post("submitParkingLot", "uid", uid, "communityId", communityId, "leaseType", leaseType, "floor", floor, "area", area, "amount", amount, "gender", gender, "photo", photo);
    }

    /** 修改出租房源 */
    public static Observable<String> updateLease(String uid, String area, String id, String title, String lng, String lat, String address, String type, String state, String houseType, String sitting, String toilet, String kitchen, String houseArea, String description, int flag, int verifyType, String baseStatus, String orientation, String floor, String lift, String renovation, String useNature, String deedPic) {
        // Same fields as the rental submitLease plus id, which is placed third, between area and
        // title.
        return post("updateLease", "uid", uid, "area", area, "id", id, "title", title, "lng", lng, "lat", lat, "address", address, "type", type, "state", state, "houseType", houseType, "sitting", sitting, "toilet", toilet, "kitchen", kitchen, "houseArea", houseArea, "description", description, "flag", flag, "verifyType", verifyType, "baseStatus", baseStatus, "orientation", orientation, "floor", floor, "lift", lift, "renovation", renovation, "useNature", useNature, "deedPic", deedPic);
    }

    /** 修改出售房源 */
    public static Observable<String> updateLease(String id, String title, String address, String area, String houseType, String orientation, String floor, String lift, String renovation, String buildAge, String inHouseDate, String useNature, String amount, String communityName, int dealType, int cashPay, String contactorName, String contactorPhone, String contactInfo, String pointsInTags, String photo, String longitude, String latitude, String province, String city) {
        // Same fields as the sale submitLease with id first, giving 25 parameters, one more than
        // the sale submit.
        return post("updateLease", "id", id, "title", title, "address", address, "area", area, "houseType", houseType, "orientation", orientation, "floor", floor, "lift", lift, "renovation", renovation, "buildAge", buildAge, "inHouseDate", inHouseDate, "useNature", useNature, "amount", amount, "communityName", communityName, "dealType", dealType, "cashPay", cashPay, "contactorName", contactorName, "contactorPhone", contactorPhone, "contactInfo", contactInfo, "pointsInTags", pointsInTags, "photo", photo, "longitude", longitude, "latitude", latitude, "province", province, "city", city);
    }

    /** 上传房源图片，data 为逗号分隔的图片地址 */
    public static Observable<String> uploadImage(String folder, int type, List<String> paths) {
        // Goes through ApiClient.upload. paths is a separate list argument placed before the
        // folder and type pairs, not part of the key/value list.
        return upload("uploadImage", paths, "folder", folder, "type", type);
    }

    /** 验证房屋信息 */
    public static Observable<String> verifyRoomInfo(String communityId, String lastCommunityId, String customerID, String roomsign, String amount, String cityID) {
        // Six Strings; customerID and cityID keep their capitals as keys, and lastCommunityId is
        // sent alongside communityId.
        return post("verifyRoomInfo", "communityId", communityId, "lastCommunityId", lastCommunityId, "customerID", customerID, "roomsign", roomsign, "amount", amount, "cityID", cityID);
    }

    /** 下单，data 为 {"Id","OrderId"} */
    public static Observable<String> submitOrder(String IDs, String bussId, String corpName, String remark, String userName, String address, String mobile, String couponId, String deliverType, int shopId, int mode, String deliverTime, String shopAddressId, double amountPoint) {
        // Fourteen pairs of mixed types: shopId and mode are ints, amountPoint is a double and the
        // rest are Strings. The ids go out under the exact capitalised key IDs.
        return post("submitOrder", "IDs", IDs, "bussId", bussId, "corpName", corpName, "remark", remark, "userName", userName, "address", address, "mobile", mobile, "couponId", couponId, "deliverType", deliverType, "shopId", shopId, "mode", mode, "deliverTime", deliverTime, "shopAddressId", shopAddressId, "amountPoint", amountPoint);
    }
}
