package tw.solvetro.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.x;

import jp.LoginConstants;
import tw.solvetro.android.bean.OpenBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.impl.OpenModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

/**
 * 会话状态，保存在SharedPreferences中，重启后仍然有效
 */
public class AppSession {

    private static final String PREFS_NAME = "AppSession";
    private static final String KEY_BIND_COMMUNITY = "BindCommunity";
    private static final String KEY_ALIAS_BOUND = "AliasBound";
    private static final String KEY_COMM_ID = "CommId";
    private static final String KEY_LAST_MOBILE = "LastMobile";
    private static final String KEY_VCODE_EXPIRE_TIME = "VCodeExpireTime";
    private static final String KEY_USER = "User";

    private static AppSession instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private UserBean user;

    private AppSession(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession(x.app());
        }
        return instance;
    }

    public boolean isLogin() {
        return prefs.getBoolean(LoginConstants.IS_LOGIN, false);
    }

    /**
     * Set to true by a successful login and back to false when the user is deleted on logout.
     */
    public void setLogin(boolean login) {
        prefs.edit().putBoolean(LoginConstants.IS_LOGIN, login).apply();
    }

    /**
     * 当前选择的小区是否为用户已绑定的小区
     */
    public boolean isBindCommunity() {
        return prefs.getBoolean(KEY_BIND_COMMUNITY, false);
    }

    public void setBindCommunity(boolean bindCommunity) {
        prefs.edit().putBoolean(KEY_BIND_COMMUNITY, bindCommunity).apply();
    }

    /**
     * 用户是否绑定了房屋：保存的用户带有至少一条绑定记录
     */
    public boolean isBindHouse() {
        UserBean user = new UserModelImpl().getUser();
        return user != null && !BaseUtils.isEmpty(user.getBindCommunitys());
    }


    /**
     * 当前是否有可用网络
     */
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) x.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 手机号是否已作为JPush别名绑定（setAliasBound记录的结果）
     */
    public boolean isMobileBound() {
        return prefs.getBoolean(KEY_ALIAS_BOUND, false);
    }

    /**
     * JPush别名绑定的结果
     */
    public void setAliasBound(boolean aliasBound) {
        prefs.edit().putBoolean(KEY_ALIAS_BOUND, aliasBound).apply();
    }

    /**
     * 门禁人员编号：取缓存的门禁卡列表中第一张卡的编号，没有时为空字符串。
     * The door-card cache is cleared when another community is chosen, so the code always
     * belongs to the current community.
     */
    public String getPersonCode() {
        List<OpenBean> openBeans = OpenModelImpl.getInstance().loadOpenList();
        if (openBeans == null || openBeans.size() == 0 || openBeans.get(0).getPersonCode() == null) {
            return "";
        }
        return openBeans.get(0).getPersonCode();
    }

    public String getCommId() {
        return prefs.getString(KEY_COMM_ID, "");
    }

    /**
     * 存储小区ID
     */
    public void setCommId(String commId) {
        prefs.edit().putString(KEY_COMM_ID, commId).apply();
    }

    public String getLastMobile() {
        return prefs.getString(KEY_LAST_MOBILE, "");
    }

    /**
     * 最近一次获取验证码的手机号
     */
    public void setLastMobile(String mobile) {
        prefs.edit().putString(KEY_LAST_MOBILE, mobile).apply();
    }

    public long getVCodeExpireTime() {
        return prefs.getLong(KEY_VCODE_EXPIRE_TIME, 0L);
    }

    /**
     * 再次获取验证码的时间（毫秒时间戳），0表示可以立即获取
     */
    public void setVCodeExpireTime(long expireTime) {
        prefs.edit().putLong(KEY_VCODE_EXPIRE_TIME, expireTime).apply();
    }

    /**
     * The logged-in user: one object while the process lives, read once from what was stored, so what the
     * screens set on it (the chosen house) is there when they read it again.
     */
    public UserBean getUser() {
        if (user == null) {
            user = getObject(KEY_USER, UserBean.class);
        }
        return user;
    }

    /**
     * Replaces the user and stores it; null clears it.
     */
    public void setUser(UserBean user) {
        this.user = user;
        putObject(KEY_USER, user);
    }

    /**
     * Reads an object the models stored as JSON; null when nothing is stored under the key.
     */
    public <T> T getObject(String key, Type type) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    /**
     * Stores an object as JSON under the key; null removes the key.
     */
    public void putObject(String key, Object value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, gson.toJson(value)).apply();
        }
    }
}
