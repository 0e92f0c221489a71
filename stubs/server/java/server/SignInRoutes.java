// Sign-in services' stand-in, no part of the backend: WeChat's sign-in server (sns/oauth2/access_token, sns/userinfo)
// and QQ's (user/get_user_info), which the login screen asks at its WX_API_URL and QQ_API_URL settings. They answer
// in those services' own form, from what they are given: a WeChat code stands for the WeChat user who gave it (the
// same app and code give the same openid), an access token is the one issued for its openid, and the profile
// (nickname, gender) is derived from the openid. Errors come as WeChat's errcode/errmsg and QQ's ret/msg.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

final class SignInRoutes extends Routes {

    SignInRoutes(Store db) {
        super(db);
    }

    @Override
    void register(Map<String, Server.Route> r) {
        r.put("access_token", q -> {
            if (blank(q.s("appid")) || blank(q.s("secret")) || blank(q.s("code"))
                    || !q.s("grant_type").equals("authorization_code")) {
                return obj("errcode", 40029, "errmsg", "invalid code");
            }
            String openid = "o" + digest(q.s("appid") + "/" + q.s("code")).substring(0, 27);
            return obj("access_token", token(openid), "expires_in", 7200, "refresh_token", digest("refresh/" + openid),
                    "openid", openid, "scope", "snsapi_userinfo", "unionid", "u" + openid.substring(1));
        });
        r.put("userinfo", q -> {
            String openid = q.s("openid");
            if (blank(openid) || !q.s("access_token").equals(token(openid))) {
                return obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
            }
            return obj("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4), "sex", sex(openid),
                    "province", "", "city", "", "country", "", "headimgurl", "", "unionid", "u" + openid.substring(1));
        });
        r.put("get_user_info", q -> {
            String openid = q.s("openid");
            if (blank(q.s("oauth_consumer_key")) || blank(openid) || !q.s("access_token").equals(token(openid))) {
                return obj("ret", 100016, "msg", "access token check failed");
            }
            return obj("ret", 0, "msg", "", "nickname", "QQ用户" + openid.substring(openid.length() - 4),
                    "gender", sex(openid) == 1 ? "男" : "女", "figureurl_qq_1", "", "figureurl_qq_2", "");
        });
    }

    /** The access token issued for an openid. */
    static String token(String openid) {
        return digest("token/" + openid);
    }

    /** 1 (male) or 2 (female), from the openid. */
    private static int sex(String openid) {
        return openid.charAt(openid.length() - 1) % 2 + 1;
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
