/*
 * Lazily created single holder of the xUtils database settings, with helpers that save, read and
 * delete the cached one-key door devices. Each helper opens the manager through getDB and catches
 * DbException itself, printing the trace instead of passing it on.
 */
package tw.solvetro.android.utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import tw.solvetro.android.bean.Opendoor.HKOpenBean;

/**
 * xUtils数据库（门禁卡OpenBean、一键开门设备HKOpenBean）
 */
public class DbDaoUtils {

    private static final String DB_NAME = "tellavel.db";
    private static final int DB_VERSION = 1;

    private static DbDaoUtils instance;

    private final DbManager.DaoConfig daoConfig;

    private DbDaoUtils() {
        daoConfig = new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbVersion(DB_VERSION)
                .setAllowTransaction(true);
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized DbDaoUtils getInstance() {
        if (instance == null) {
            instance = new DbDaoUtils();
        }
        return instance;
    }

    /**
     * Unlike the helpers, it passes DbException on, so callers using the manager directly must
     * handle it.
     */
    public DbManager getDB() throws DbException {
        return x.getDb(daoConfig);
    }

    public void saveHkOpenBean(HKOpenBean bean) {
        try {
            getDB().save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 全部缓存的一键开门设备，没有时为空列表
     */
    public List<HKOpenBean> getHKOpenList() {
        List<HKOpenBean> list = null;
        try {
            list = getDB().selector(HKOpenBean.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A failed query and a null result from findAll both give a new empty list, so callers can
        // loop without a null check.
        return list == null ? new ArrayList<HKOpenBean>() : list;
    }

    public void deletHKOpenList() {
        try {
            // Deletes every row of the HKOpenBean table; a failure is only printed.
            getDB().delete(HKOpenBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
