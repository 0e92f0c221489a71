package tw.solvetro.android.app;

import android.app.Application;

import org.xutils.x;

import cn.jpush.android.api.JPushInterface;
import tellavel.cust.android.greendao.DaoMaster;

/**
 * 应用入口：初始化xUtils与推送，并提供全局的Application与greenDAO数据库
 */
public class App extends Application {

    private static final String DB_NAME = "houses.db";

    private static App instance;
    private static DaoMaster daoMaster;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // x.app()/x.http()/x.view()/x.task() are used everywhere, so xUtils starts first.
        x.Ext.init(this);
        JPushInterface.init(this);
    }

    public static App getApplication() {
        return instance;
    }

    /**
     * The database is opened on first use; HousesBeanModel takes a new session from it each time.
     */
    public static synchronized DaoMaster getDBManager() {
        if (daoMaster == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(instance, DB_NAME);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }
}
