/*
 * Builds xUtils RequestParams objects for a set of server methods but sends nothing itself. Each
 * public builder names a server method and lists alternating key and value arguments. The private
 * get or post turns those into one RequestParams whose URL is ApiClient.serviceUrl() plus the
 * method name, with the pairs added as query-string or form-body fields. Shared instances of
 * ApiUrls and of the nested AddressApi are created lazily by the two synchronized static getters,
 * which both lock on the ApiUrls class.
 */
package app.api;

import org.xutils.http.RequestParams;

/**
 * xUtils 请求参数：地址为 &lt;SERVICE_URL&gt;&lt;方法名&gt;，参数以参数名为键，
 * GET 接口放在查询串里，POST 接口放在表单里。配合 HttpStringCallback 使用。
 */
public class ApiUrls {

    /**
     * Set on the first getInstance call; the constructor is public, so callers can still create
     * separate instances directly.
     */
    private static ApiUrls instance;
    private static AddressApi addressApi;

    public ApiUrls() {
    }

    /**
     * Synchronized on the ApiUrls class, so two threads calling it first at the same time get the
     * same object; getAddressApi takes the same lock.
     */
    public static synchronized ApiUrls getInstance() {
        if (instance == null) {
            instance = new ApiUrls();
        }
        return instance;
    }

    public static synchronized AddressApi getAddressApi() {
        if (addressApi == null) {
            addressApi = new AddressApi();
        }
        return addressApi;
    }

    /**
     * fields must alternate a String key and its value. An odd count throws
     * ArrayIndexOutOfBoundsException at fields[i + 1], and a non-String key throws
     * ClassCastException. Values pass through String.valueOf(Object), so an int becomes decimal
     * text and a null value becomes the text "null".
     */
    private static RequestParams get(String method, Object... fields) {
        RequestParams params = new RequestParams(ApiClient.serviceUrl() + method);
        for (int i = 0; i < fields.length; i += 2) {
            params.addQueryStringParameter((String) fields[i], String.valueOf(fields[i + 1]));
        }
        return params;
    }

    /**
     * Same pairing rules as get, but the pairs go into the request body and the URL carries only
     * the method name.
     */
    private static RequestParams post(String method, Object... fields) {
        RequestParams params = new RequestParams(ApiClient.serviceUrl() + method);
        for (int i = 0; i < fields.length; i += 2) {
            params.addBodyParameter((String) fields[i], String.valueOf(fields[i + 1]));
        }
        return params;
    }

    /** 小区的楼栋，data 为 BindBuildBean 列表 */
    public RequestParams getBuildUrl(String communityId) {
        return get("getBuildUrl", "communityId", communityId);
    }

    /** 城市列表，data 为 CityBean 列表 */
    public RequestParams getCityListUrl(String packageName) {
        return get("getCityListUrl", "packageName", packageName);
    }

    /** 有小区的城市，data 为 CityBean 列表 */
    public RequestParams getCityUrl(String packageName) {
        return get("getCityUrl", "packageName", packageName);
    }

    /** 城市的小区，data 为 CommunityBean 列表 */
    public RequestParams getCommunityListUrl(String cityName, String packageName) {
        return get("getCommunityListUrl", "cityName", cityName, "packageName", packageName);
    }

    /** 城市的小区，data 为 CommunityBean 列表 */
    public RequestParams getCommunityUrl(String city, String packageName) {
        return get("getCommunityUrl", "city", city, "packageName", packageName);
    }

    /** 小区通知分页，data 为 NotifyInfoBean 列表 */
    public RequestParams getNotifyInfoUrl(String communityId, int pageIndex, int pageSize, int noticeType) {
        // Traced: getNotifyInfoUrl("c1", 1, 20, 0) gives fields of length 8. The loop runs for i =
        // 0, 2, 4 and 6 and adds communityId=c1, pageIndex=1, pageSize=20 and noticeType=0 to the
        // query of serviceUrl() + "getNotifyInfoUrl".
        return get("getNotifyInfoUrl", "communityId", communityId, "pageIndex", pageIndex,
                "pageSize", pageSize, "noticeType", noticeType);
    }

    /** 用户的开门钥匙参数，data 为 ZdylOpenDoorKeyBean 列表 */
    public RequestParams getOpenDoorKeyParams(String uid, String tokenKey) {
        return get("getOpenDoorKeyParams", "uid", uid, "tokenKey", tokenKey);
    }

    /** 各状态订单数，data 为 OrderCountBean 列表 */
    public RequestParams getOrderCountUrl(String userId) {
        return get("getOrderCountUrl", "userId", userId);
    }

    /** 撤防/布防 */
    public RequestParams getPreventUrl(String code, String parameter) {
        return get("getPreventUrl", "code", code, "parameter", parameter);
    }

    /** 建议的回复，data 为 AikaReplyBean 列表 */
    public RequestParams getReplyDetailUrl(String id, String userId) {
        return get("getReplyDetailUrl", "id", id, "userId", userId);
    }

    /** 楼栋的房间，data 为 BindRoomBean 列表 */
    public RequestParams getRoomUrl(String communityId, String buildSNum) {
        return get("getRoomUrl", "communityId", communityId, "buildSNum", buildSNum);
    }

    /** 给回复打分，data 为提示文字 */
    public RequestParams getSubmitRatingUrl(String id, int ratings, String userId) {
        // Unlike the other get-prefixed builders around it, this one uses post, so id, ratings and
        // userId go in the body; ratings is sent as decimal text.
        return post("getSubmitRatingUrl", "id", id, "ratings", ratings, "userId", userId);
    }

    /** 为用户绑定房间，mobile 须为房间登记的业主手机号，data 为提示文字 */
    public RequestParams getSubmitUrl(String communityId, String buildId, String unitId, String roomId, String mobile,
                                      String userId) {
        // Built with get, so all six values, mobile and userId included, end up in the URL query
        // string.
        return get("getSubmitUrl", "communityId", communityId, "buildId", buildId, "unitId", unitId, "roomId", roomId,
                "mobile", mobile, "userId", userId);
    }

    /** 手机号的用户信息，data 为 UserBean 列表 */
    public RequestParams getUserInfoUrl(String mobile) {
        return get("getUserInfoUrl", "mobile", mobile);
    }

    /** 发送注册验证码 */
    public RequestParams getVCode(String mobile) {
        return post("getVCode", "mobile", mobile);
    }

    /** 注册，data 为提示文字 */
    public RequestParams regist(String mobile, String vcode, String rawPwd, String pwd, String refereeColonel,
                                String qqToken, String wxOpenid) {
        // All seven pairs go into the form body. A null argument is still sent as the text "null"
        // rather than being left out.
        return post("regist", "mobile", mobile, "vcode", vcode, "rawPwd", rawPwd, "pwd", pwd,
                "refereeColonel", refereeColonel, "qqToken", qqToken, "wxOpenid", wxOpenid);
    }

    /** 旧版商城的收货地址 */
    public static class AddressApi {

        public AddressApi() {
        }

        /** 用户的收货地址，data 为 ShopAddressBean 列表 */
        public RequestParams getAddressList(String userId) {
            // AddressApi is a static nested class, so it can call the enclosing class's private
            // get and post. getAddressList is the only one here that uses get; the other four use
            // post.
            return get("getAddressList", "userId", userId);
        }

        public RequestParams deleteAddress(String id) {
            return post("deleteAddress", "id", id);
        }

        public RequestParams setDefaultAddress(String id) {
            return post("setDefaultAddress", "id", id);
        }

        /** 给用户 userId 新增地址 */
        public RequestParams saveAddress(String userId, String name, String phone, String address) {
            return post("saveAddress", "userId", userId, "name", name, "phone", phone, "address", address);
        }

        /** 修改地址 id */
        public RequestParams updateAddress(String id, String name, String phone, String address) {
            return post("updateAddress", "id", id, "name", name, "phone", phone, "address", address);
        }
    }
}
