/*
 * Wraps each server endpoint in a static method that names it and lists its arguments as
 * alternating key and value for ApiClient.post or upload. Nothing is sent until the returned
 * Observable is subscribed. The keys on the wire are the string literals written here, so renaming
 * a Java parameter changes nothing, but editing a literal changes the request. Only uploadBbsFiles
 * and uploadIncidentFiles send multipart bodies.
 */
package app.api;

import java.util.List;

import io.reactivex.Observable;

import static app.api.ApiClient.post;
import static app.api.ApiClient.upload;

/**
 * 社区、缴费、报事、邻里、租售及旧版商城接口。每个方法 POST &lt;SERVICE_URL&gt;&lt;方法名&gt;，
 * 参数以参数名为表单键；Observable 发出一次响应正文 {"Result": bool, "data": ...}，
 * Result=false 时 data 为给用户看的提示。
 */
public class ApiRequests {

    /**
     * Every member is static, so an instance carries no state.
     */
    public ApiRequests() {
    }

    /** 评论帖子或资讯，data 为提示文字 */
    public static Observable<String> addComment(String userId, String content, String postId, int postType, String atUserId) {
        // postType goes out as decimal text; a null atUserId is still sent, as an empty atUserId
        // value.
        return post("addComment", "userId", userId, "content", content, "postId", postId, "postType", postType, "atUserId", atUserId);
    }

    /** 回复评论，data 为提示文字 */
    public static Observable<String> addReplyComment(String userId, String content, String commentId) {
        // content is URL-encoded with the rest, so spaces or "&" in the text reach the server
        // intact.
        return post("addReplyComment", "userId", userId, "content", content, "commentId", commentId);
    }

    /** 评论点赞(1)或取消(0)，data 为点赞数 */
    public static Observable<String> agreeComment(String userId, String commentId, int agree) {
        // agree is sent as "1" or "0" through String.valueOf.
        return post("agreeComment", "userId", userId, "commentId", commentId, "agree", agree);
    }

    /** 帖子点赞(1)或取消(0) */
    public static Observable<String> agreeInfo(String userId, String postId, int agree) {
        // Uses the key postId, while agreeInfoStatic sends the same kind of call with infoId.
        return post("agreeInfo", "userId", userId, "postId", postId, "agree", agree);
    }

    /** 资讯点赞(1)或取消(0)，data 为提示文字 */
    public static Observable<String> agreeInfoStatic(String userId, String infoId, int agree) {
        // Differs from agreeInfo in both endpoint and key name (infoId).
        return post("agreeInfoStatic", "userId", userId, "infoId", infoId, "agree", agree);
    }

    /** 列表中的帖子点赞(1)或取消(0) */
    public static Observable<String> agreePost(String userId, String postId, int agree) {
        // Same keys as agreeInfo; only the endpoint name differs.
        return post("agreePost", "userId", userId, "postId", postId, "agree", agree);
    }

    /** 银联 token，返回 {"state","result","message"}（无 Result 信封） */
    public static Observable<String> applyToken() {
        // No fields, so the body is empty with length 0.
        return post("applyToken");
    }

    /** 预缴金额计算，data 为 Prestore 列表 */
    public static Observable<String> calcAdvancePrice(String custId, String commId, String roomId, String costId, String beginDate, String endDate) {
        // All six values are strings; a null date is sent as an empty value.
        return post("calcAdvancePrice", "custId", custId, "commId", commId, "roomId", roomId, "costId", costId, "beginDate", beginDate, "endDate", endDate);
    }

    /** 欠费总额，data 为金额文字 */
    public static Observable<String> checkArrears(String custId, String commId) {
        // Two fields only: custId and commId.
        return post("checkArrears", "custId", custId, "commId", commId);
    }

    /** 小区支付配置，data 为 PermissionBean 列表 */
    public static Observable<String> checkRegisterPayInfo(String communityId) {
        // Uses the key communityId, where neighbouring fee calls use commId.
        return post("checkRegisterPayInfo", "communityId", communityId);
    }

    /** 清空购物车 */
    public static Observable<String> clearShoppingCar(String userId) {
        // A single field: userId.
        return post("clearShoppingCar", "userId", userId);
    }

    /** 物业缴费下单（feesId 为逗号分隔的费用 ID，预存时为空；costId 为预存费项，缴当前费用时为空），data 为订单号 */
    public static Observable<String> createFeesOrder(String custId, String roomId, String feesId, String costId, double amount, String subject) {
        // amount is a double turned into text, so 128.5 goes as "128.5" and 100 as "100.0". A null
        // feesId or costId is sent empty, which the server cannot tell apart from "".
        return post("createFeesOrder", "custId", custId, "roomId", roomId, "feesId", feesId, "costId", costId, "amount", amount, "subject", subject);
    }

    /** 临时开门钥匙（有效期 yyyyMMddHHmmss），data 为分享文字 */
    public static Observable<String> createMKey(String commId, String mobile, String keyId, String validTime) {
        // validTime is passed through as given; no date formatting happens here.
        return post("createMKey", "commId", commId, "mobile", mobile, "keyId", keyId, "validTime", validTime);
    }

    /** 删除自己发的聊吧帖子 */
    public static Observable<String> deleteChatBarInfo(String id, String userId) {
        // Sends the post under the key "id", not postId.
        return post("deleteChatBarInfo", "id", id, "userId", userId);
    }

    /** 删除自己发的圈子帖子 */
    public static Observable<String> deleteCircleInfo(String id, String userId) {
        // Same "id" and "userId" keys as deleteChatBarInfo, with a different endpoint.
        return post("deleteCircleInfo", "id", id, "userId", userId);
    }

    /** 删除自己的评论 */
    public static Observable<String> deleteComment(String commentId, String userId, int type) {
        // type is an int sent as decimal text next to the two ids.
        return post("deleteComment", "commentId", commentId, "userId", userId, "type", type);
    }

    /** 删除自己发的跳蚤帖子 */
    public static Observable<String> deleteSecondHandMarketInfo(String id, String userId) {
        // Same key layout as the other delete calls.
        return post("deleteSecondHandMarketInfo", "id", id, "userId", userId);
    }

    /** 删除购物车中的一件商品 */
    public static Observable<String> deleteShoppingCarItem(String userId, String goodsId) {
        // Sends the owner and the goods id; nothing else identifies the cart row.
        return post("deleteShoppingCarItem", "userId", userId, "goodsId", goodsId);
    }

    /** 评价报事，data 为提示文字 */
    public static Observable<String> evaluateIncident(String communityId, String incidentId, String serviceQuality, String comments) {
        // serviceQuality is a String here, so the caller decides its text form.
        return post("evaluateIncident", "communityId", communityId, "incidentId", incidentId, "serviceQuality", serviceQuality, "comments", comments);
    }

    /** 可预缴的费项，data 为 KeyValueBean 列表 */
    public static Observable<String> getAdvanceList(String custId, String commId, String roomId) {
        // Same three keys as getPrecCost; only the endpoint name differs.
        return post("getAdvanceList", "custId", custId, "commId", commId, "roomId", roomId);
    }

    /** 小区公告，data 为 NotifyInfoBean 列表 */
    public static Observable<String> getAnnouncements(String communityId, int noticeType, String userId) {
        // noticeType goes out as decimal text.
        return post("getAnnouncements", "communityId", communityId, "noticeType", noticeType, "userId", userId);
    }

    /** 未缴费用按月分组，data 为 PayMentFeesBean 列表 */
    public static Observable<String> getArrearsList(String communityId, String custId, String roomId) {
        // Argument order is communityId, custId, roomId, unlike getBillList, which takes custId
        // first.
        return post("getArrearsList", "communityId", communityId, "custId", custId, "roomId", roomId);
    }

    /** 月账单，data 为 MonthBillBean 列表 */
    public static Observable<String> getBillList(String custId, String communityId, String roomId, String startDate, String endDate) {
        // Uses the keys startDate and endDate, where getHistoricalPaymentList uses beginDate.
        return post("getBillList", "custId", custId, "communityId", communityId, "roomId", roomId, "startDate", startDate, "endDate", endDate);
    }

    /** 手机号绑定的房屋，data 为 BindCommunityBean 列表 */
    public static Observable<String> getBindList(String communityId, String mobile) {
        // The mobile number alone, with the community, selects the houses.
        return post("getBindList", "communityId", communityId, "mobile", mobile);
    }

    /** 聊吧帖子正文，data 为文字 */
    public static Observable<String> getChatBarInfoContent(String userId, String postId) {
        // Key is postId, though the endpoint name speaks of info content.
        return post("getChatBarInfoContent", "userId", userId, "postId", postId);
    }

    /** 聊吧帖子列表，data 为 NeighbourBean 列表 */
    public static Observable<String> getChatList(String communityId, String userId, int pageIndex, int pageSize) {
        // Takes pageIndex before pageSize; both are ints, so a swap at the call site is not
        // caught.
        return post("getChatList", "communityId", communityId, "userId", userId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** 圈子帖子正文，data 为文字 */
    public static Observable<String> getCircleInfoContent(String userId, String postId) {
        // Same keys as getChatBarInfoContent on a different endpoint.
        return post("getCircleInfoContent", "userId", userId, "postId", postId);
    }

    /** 圈子帖子列表，data 为 NeighbourBean 列表 */
    public static Observable<String> getCircleList(String communityId, String userId, String typeId, int pageSize, int pageIndex) {
        // Takes pageSize before pageIndex, the reverse of getChatList.
        return post("getCircleList", "communityId", communityId, "userId", userId, "typeId", typeId, "pageSize", pageSize, "pageIndex", pageIndex);
    }

    /** 小区最新圈子帖子，data 为 NeighbourBean 列表 */
    public static Observable<String> getCirclePosts(String communityId) {
        // Only the community id is sent; there is no paging here.
        return post("getCirclePosts", "communityId", communityId);
    }

    /** 圈子分类，data 为 NeighbourBean 列表（ID, CircleName, TypeID） */
    public static Observable<String> getCircleTypes(int corpId) {
        // corpId is an int, sent as decimal text.
        return post("getCircleTypes", "corpId", corpId);
    }

    /** 城市列表，data 为 CityBean 列表 */
    public static Observable<String> getCityList(String packageName) {
        // The package name is the only field.
        return post("getCityList", "packageName", packageName);
    }

    /** 评论的回复，data 为 ReviewsBean 列表 */
    public static Observable<String> getCommentFollowList(String commentId, int pageSize, int pageIndex) {
        // pageSize comes before pageIndex in the arguments.
        return post("getCommentFollowList", "commentId", commentId, "pageSize", pageSize, "pageIndex", pageIndex);
    }

    /** 帖子评论，data 为 ReviewsBean 列表，另有 CommentCount */
    public static Observable<String> getCommentList(String userId, String postId, int postType, int pageSize, int pageIndex) {
        // postType and both paging values are ints sent as text.
        return post("getCommentList", "userId", userId, "postId", postId, "postType", postType, "pageSize", pageSize, "pageIndex", pageIndex);
    }

    /** 城市的小区，data 为 CommunityBean 列表 */
    public static Observable<String> getCommunityList(String cityName, String packageName) {
        // cityName is URL-encoded like any value, so non-ASCII names go as UTF-8 percent escapes.
        return post("getCommunityList", "cityName", cityName, "packageName", packageName);
    }

    /** 小区通知，data 为 NotifyInfoBean 列表 */
    public static Observable<String> getCommunityNotificationList(String communityId, int pageIndex, int pageSize, int noticeType, String userId) {
        // Five fields, with pageIndex before pageSize.
        return post("getCommunityNotificationList", "communityId", communityId, "pageIndex", pageIndex, "pageSize", pageSize, "noticeType", noticeType, "userId", userId);
    }

    /** 物业电话，data 为 PhoneBean 列表 */
    public static Observable<String> getCommunityServiceTel(String communityId, String roomId) {
        // roomId goes along with the community id.
        return post("getCommunityServiceTel", "communityId", communityId, "roomId", roomId);
    }

    /** 可用优惠券，data 为 CouponBean 列表 */
    public static Observable<String> getCouponBalanceList(String customerId, int pageIndex) {
        // Only pageIndex is sent; no page size is passed.
        return post("getCouponBalanceList", "customerId", customerId, "pageIndex", pageIndex);
    }

    /** 优惠券使用记录，data 为 EmployBean 列表 */
    public static Observable<String> getCouponUsedHistoryList(String customerId, int pageIndex) {
        // Same two keys as getCouponBalanceList.
        return post("getCouponUsedHistoryList", "customerId", customerId, "pageIndex", pageIndex);
    }

    /** 门禁卡，data 为 OpenBean 列表 */
    public static Observable<String> getDoorCardList(String commId, String mobile) {
        // Uses the key commId with the mobile number.
        return post("getDoorCardList", "commId", commId, "mobile", mobile);
    }

    /** 物业缴费的支付宝支付参数，data 为 AliPayInfoBean 列表 */
    public static Observable<String> getFeesAliPayInfo(String orderNo) {
        // The order number is the only field; the same key serves the other fee payment calls.
        return post("getFeesAliPayInfo", "orderNo", orderNo);
    }

    /** 物业缴费订单是否已支付，未支付时 Result=false */
    public static Observable<String> getFeesPayStatus(String orderNo) {
        // Same single orderNo field as the payment info calls.
        return post("getFeesPayStatus", "orderNo", orderNo);
    }

    /** 物业缴费的微信支付参数，data 为 WxPayInfoBean 列表 */
    public static Observable<String> getFeesWchatPayInfo(String orderNo) {
        // Same request shape as getFeesAliPayInfo, on its own endpoint.
        return post("getFeesWchatPayInfo", "orderNo", orderNo);
    }

    /** 缴费记录，data 为 PayMentHistoryBean 列表 */
    public static Observable<String> getHistoricalPaymentList(String custId, String communityId, String roomId, String beginDate, String endDate) {
        // Uses beginDate as the key for the start of the range.
        return post("getHistoricalPaymentList", "custId", custId, "communityId", communityId, "roomId", roomId, "beginDate", beginDate, "endDate", endDate);
    }

    /** 首页推荐商品，data 为 GoodShopBean 列表 */
    public static Observable<String> getHomePageRecommendGoods(String communityId) {
        // One field: communityId.
        return post("getHomePageRecommendGoods", "communityId", communityId);
    }

    /** 报事大类，data 为 KeyValueBean 列表 */
    public static Observable<String> getIncidentBigTypes(String communityId) {
        // One field: communityId.
        return post("getIncidentBigTypes", "communityId", communityId);
    }

    /** 报事小类，data 为 ReportSubjectBean 列表 */
    public static Observable<String> getIncidentSmallTypes(String parentId, String userId) {
        // parentId and userId only; no community id is sent.
        return post("getIncidentSmallTypes", "parentId", parentId, "userId", userId);
    }

    /** 室内报事记录，data 为 ReportHistoryBean 列表 */
    public static Observable<String> getIndoorReportHistory(String commId, String custId, int pageIndex, int pageSize) {
        // Key commId, with pageIndex before pageSize.
        return post("getIndoorReportHistory", "commId", commId, "custId", custId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** 资讯统计，data 为 CommentBean */
    public static Observable<String> getInfoStatistics(String userId, String infoId) {
        // The info id is sent under the key infoId.
        return post("getInfoStatistics", "userId", userId, "infoId", infoId);
    }

    /** 用户可开的蓝牙门，data 为 HKOpenBean 列表 */
    public static Observable<String> getKeyDoors(String userId, String communityId) {
        // userId comes before communityId.
        return post("getKeyDoors", "userId", userId, "communityId", communityId);
    }

    /** 访客密码（有效期 yyyy-MM-dd HH:mm:ss），data 为分享文字 */
    public static Observable<String> getKeyPassword(String deviceAddress, String userId, String expireTime) {
        // expireTime is passed through unformatted.
        return post("getKeyPassword", "deviceAddress", deviceAddress, "userId", userId, "expireTime", expireTime);
    }

    /** 租售房源，data 为 LeaseHouseInfoBean 列表 */
    public static Observable<String> getLeaseHouseList(String packageName, String bussType, String cityName, String communityId, String houseType, int minPrice, int maxPrice, int pageIndex, int pageSize) {
        // Nine fields. minPrice and maxPrice are ints and are always sent, so 0 goes as "0"
        // instead of being left out.
        return post("getLeaseHouseList", "packageName", packageName, "bussType", bussType, "cityName", cityName, "communityId", communityId, "houseType", houseType, "minPrice", minPrice, "maxPrice", maxPrice, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** 跳蚤帖子列表，data 为 NeighbourBean 列表 */
    public static Observable<String> getMarketList(String communityId, String userId, String typeId, int pageSize, int pageIndex, int minPrice, int maxPrice) {
        // Paging order is pageSize then pageIndex, followed by the two int price bounds.
        return post("getMarketList", "communityId", communityId, "userId", userId, "typeId", typeId, "pageSize", pageSize, "pageIndex", pageIndex, "minPrice", minPrice, "maxPrice", maxPrice);
    }

    /** 小区最新跳蚤帖子，data 为 NeighbourBean 列表 */
    public static Observable<String> getMarketPosts(String communityId) {
        // One field: communityId.
        return post("getMarketPosts", "communityId", communityId);
    }

    /** 跳蚤分类，data 为 NeighbourBean 列表（ID, MarketName, TypeID） */
    public static Observable<String> getMarketTypes(int corpId) {
        // corpId is an int, sent as decimal text.
        return post("getMarketTypes", "corpId", corpId);
    }

    /** 我发的聊吧帖子，data 为 NeighbourBean 列表 */
    public static Observable<String> getMyPubChatBarList(String userId, int pageIndex, int pageSize) {
        // pageIndex comes before pageSize here.
        return post("getMyPubChatBarList", "userId", userId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** 我发的圈子帖子，data 为 NeighbourBean 列表 */
    public static Observable<String> getMyPubCircleList(String userId, int pageSize, int pageIndex) {
        // pageSize comes before pageIndex, unlike getMyPubChatBarList.
        return post("getMyPubCircleList", "userId", userId, "pageSize", pageSize, "pageIndex", pageIndex);
    }

    /** 我发的跳蚤帖子，data 为 NeighbourBean 列表 */
    public static Observable<String> getMyPubSecondHandMarketList(String userId, int pageSize, int pageIndex) {
        // Same paging order as getMyPubCircleList.
        return post("getMyPubSecondHandMarketList", "userId", userId, "pageSize", pageSize, "pageIndex", pageIndex);
    }

    /** 首页轮播，data 为 BannerInfoBean 列表 */
    public static Observable<String> getNoticeDeskTopInfo(String communityId) {
        // One field: communityId.
        return post("getNoticeDeskTopInfo", "communityId", communityId);
    }

    /** 预缴费项，data 为 KeyValueBean 列表 */
    public static Observable<String> getPrecCost(String custId, String commId, String roomId) {
        // Same keys as getAdvanceList; only the endpoint differs.
        return post("getPrecCost", "custId", custId, "commId", commId, "roomId", roomId);
    }

    /** 物业建议及回复，data 为 AikaReplyBean 列表 */
    public static Observable<String> getProposalInfoList(String commId, String houseId, String contact) {
        // The same commId, houseId and contact keys as submitUserProposal, without content.
        return post("getProposalInfoList", "commId", commId, "houseId", houseId, "contact", contact);
    }

    /** 公区报事记录，data 为 ReportHistoryBean 列表 */
    public static Observable<String> getPublicReportHistory(String commId, String custId, String mobile, int pageIndex, int pageSize) {
        // Sends the mobile number as well as custId.
        return post("getPublicReportHistory", "commId", commId, "custId", custId, "mobile", mobile, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** 公区报事类别，data 为 PublicReportSubject 列表 */
    public static Observable<String> getPublicReportSubjects(String communityId) {
        // One field: communityId.
        return post("getPublicReportSubjects", "communityId", communityId);
    }

    /** 公区报事区域，data 为 AreaBean 列表 */
    public static Observable<String> getReportAreas(String communityId) {
        // One field: communityId.
        return post("getReportAreas", "communityId", communityId);
    }

    /** 举报原因，data 为 AccuseBean 列表 */
    public static Observable<String> getReportTypes(String communityId) {
        // One field: communityId.
        return post("getReportTypes", "communityId", communityId);
    }

    /** 商品详情，data 为 ShopGoodsDetailBean 列表 */
    public static Observable<String> getResourcesDetailsModel(String goodsId) {
        // One field: goodsId.
        return post("getResourcesDetailsModel", "goodsId", goodsId);
    }

    /** 跳蚤帖子详情，data 为 MarketDetailsBean */
    public static Observable<String> getSecondHandMarketDetail(String userId, String postId) {
        // userId comes before postId.
        return post("getSecondHandMarketDetail", "userId", userId, "postId", postId);
    }

    /** 我的房源发布及委托记录，data 为 LeaseHouseInfoBean 列表 */
    public static Observable<String> getSendHistory(String custId, int pageIndex, int pageSize) {
        // Key custId, with pageIndex before pageSize.
        return post("getSendHistory", "custId", custId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** 购物车，data 为 ShopCartInfoBean 列表 */
    public static Observable<String> getShoppingCar(String userId) {
        // One field: userId.
        return post("getShoppingCar", "userId", userId);
    }

    /** 访客二维码，data 为二维码内容 */
    public static Observable<String> getVisitorQrCode(String commId, String mobile, String personCode) {
        // personCode is passed as given along with commId and mobile.
        return post("getVisitorQrCode", "commId", commId, "mobile", mobile, "personCode", personCode);
    }

    /** 商品评价，data 为评价 JSON */
    public static Observable<String> insertCommodityEvaluation(String data) {
        // The whole JSON text is a single form value, URL-encoded as one string.
        return post("insertCommodityEvaluation", "data", data);
    }

    /** 提交报事，data 为提示文字 */
    public static Observable<String> insertIncidentPhone(String communityId, String custId, String content, String roomId, String contactPhone, String expectTime, String imageUrls, String contactName) {
        // Eight fields. imageUrls is one form value, so several addresses must already be joined
        // into one string.
        return post("insertIncidentPhone", "communityId", communityId, "custId", custId, "content", content, "roomId", roomId, "contactPhone", contactPhone, "expectTime", expectTime, "imageUrls", imageUrls, "contactName", contactName);
    }

    /** 提交公区报事，data 为提示文字 */
    public static Observable<String> insertPublicIncident(String communityId, String custId, String content, String regionalId, String typeId, String contactPhone, String imageUrls, String contactName) {
        // Same shape as insertIncidentPhone, with regionalId and typeId in place of roomId and
        // expectTime.
        return post("insertPublicIncident", "communityId", communityId, "custId", custId, "content", content, "regionalId", regionalId, "typeId", typeId, "contactPhone", contactPhone, "imageUrls", imageUrls, "contactName", contactName);
    }

    /** 车辆上锁(1)或解锁(0) */
    public static Observable<String> lockCar(String carSign, int lock) {
        // lock is an int sent as "1" or "0".
        return post("lockCar", "carSign", carSign, "lock", lock);
    }

    /** 账号（手机号）密码登录，data 为 UserBean */
    public static Observable<String> login(String account, String password) {
        // The password goes as an ordinary form field in the request body.
        return post("login", "account", account, "password", password);
    }

    /** 远程开门 */
    public static Observable<String> openDoor(String doorId, String cardId) {
        // Two fields: doorId and cardId.
        return post("openDoor", "doorId", doorId, "cardId", cardId);
    }

    /** 用户车辆及锁车状态，data 为 PreventBean 列表 */
    public static Observable<String> preventCarLock(String mobile, String communityId) {
        // The mobile number comes before communityId.
        return post("preventCarLock", "mobile", mobile, "communityId", communityId);
    }

    /** 保存用户资料 */
    public static Observable<String> saveBindUserInfo(String mobile, String nickName, String sex, String email, String birthday) {
        // This overload sends no userPic key at all, which differs from sending an empty one.
        return post("saveBindUserInfo", "mobile", mobile, "nickName", nickName, "sex", sex, "email", email, "birthday", birthday);
    }

    /** 保存用户资料及头像地址 */
    public static Observable<String> saveBindUserInfo(String mobile, String nickName, String sex, String email, String birthday, String userPic) {
        // Same as the five-argument form, with userPic added last.
        return post("saveBindUserInfo", "mobile", mobile, "nickName", nickName, "sex", sex, "email", email, "birthday", birthday, "userPic", userPic);
    }

    /** 发布聊吧帖子，infoId 非空时修改该帖子 */
    public static Observable<String> saveChatBarInfo(String infoId, String communityId, String title, String content, String images, String userId) {
        // A null infoId is sent as an empty value.
        return post("saveChatBarInfo", "infoId", infoId, "communityId", communityId, "title", title, "content", content, "images", images, "userId", userId);
    }

    /** 发布圈子帖子，infoId 非空时修改该帖子 */
    public static Observable<String> saveCircleInfo(String infoId, String communityId, String title, String content, String images, String userId, String typeId) {
        // Same as saveChatBarInfo, with typeId added at the end.
        return post("saveCircleInfo", "infoId", infoId, "communityId", communityId, "title", title, "content", content, "images", images, "userId", userId, "typeId", typeId);
    }

    /** 举报帖子 */
    public static Observable<String> saveReport(String infoId, int type, String userId, int reportType, String content, String files) {
        // files here is a plain text field in a form body, not a multipart file part.
        return post("saveReport", "infoId", infoId, "type", type, "userId", userId, "reportType", reportType, "content", content, "files", files);
    }

    /** 发布跳蚤帖子，infoId 非空时修改该帖子 */
    public static Observable<String> saveSecondHandMarketInfo(String infoId, String communityId, String title, String content, String images, String userId, String price, String originalPrice, String linkPhone, String quality, String typeId) {
        // Eleven fields; price and originalPrice are Strings, so no number formatting happens
        // here.
        return post("saveSecondHandMarketInfo", "infoId", infoId, "communityId", communityId, "title", title, "content", content, "images", images, "userId", userId, "price", price, "originalPrice", originalPrice, "linkPhone", linkPhone, "quality", quality, "typeId", typeId);
    }

    /** 收藏商品，data 为提示文字 */
    public static Observable<String> setResourcesCollection(String userId, String goodsId, String bussId) {
        // Three ids: userId, goodsId and bussId.
        return post("setResourcesCollection", "userId", userId, "goodsId", goodsId, "bussId", bussId);
    }

    /** 加入购物车，data 为提示文字 */
    public static Observable<String> setShoppingCar(String goodsId, String bussId, String userId, String specIds, int corpId) {
        // corpId is the only int, sent as decimal text.
        return post("setShoppingCar", "goodsId", goodsId, "bussId", bussId, "userId", userId, "specIds", specIds, "corpId", corpId);
    }

    /** 委托租售/转让房屋，data 为提示文字 */
    public static Observable<String> submitEntrust(String communityId, String userId, String entrustType, String name, String sex, String city, String address, String phone, String remark) {
        // Nine string fields, all URL-encoded.
        return post("submitEntrust", "communityId", communityId, "userId", userId, "entrustType", entrustType, "name", name, "sex", sex, "city", city, "address", address, "phone", phone, "remark", remark);
    }

    /** 提交物业建议，data 为提示文字 */
    public static Observable<String> submitUserProposal(String commId, String houseId, String contact, String content) {
        // The same commId, houseId and contact keys that getProposalInfoList queries, plus
        // content.
        return post("submitUserProposal", "commId", commId, "houseId", houseId, "contact", contact, "content", content);
    }

    /** 按第三方账号登录（thirdPartyType 为 "wx" 时 thirdPartyId 为微信 openid，"qq" 时为 QQ openid），data 为 UserBean；未注册时 Result=false */
    public static Observable<String> thirdPartyLogin(String thirdPartyId, String thirdPartyType) {
        // Both values are passed through as given.
        return post("thirdPartyLogin", "thirdPartyId", thirdPartyId, "thirdPartyType", thirdPartyType);
    }

    /** 修改购物车数量 */
    public static Observable<String> updateShoppingCarNum(String userId, String goodsId, int num) {
        // num is an int sent as decimal text.
        return post("updateShoppingCarNum", "userId", userId, "goodsId", goodsId, "num", num);
    }

    /** 上传帖子图片，data 为逗号分隔的图片地址 */
    public static Observable<String> uploadBbsFiles(String communityId, int type, List<String> paths) {
        // Sent as multipart: communityId and type go as text parts first, then one "files" part
        // per path.
        return upload("uploadBbsFiles", paths, "communityId", communityId, "type", type);
    }

    /** 上传报事图片，data 为逗号分隔的图片地址 */
    public static Observable<String> uploadIncidentFiles(String communityId, List<String> paths) {
        // Multipart with communityId as the only text part before the files.
        return upload("uploadIncidentFiles", paths, "communityId", communityId);
    }

    /** 催办报事，data 为提示文字 */
    public static Observable<String> urgeIncident(String incidentId, String communityId) {
        // The last form call; incidentId comes before communityId.
        return post("urgeIncident", "incidentId", incidentId, "communityId", communityId);
    }
}
