/*
 * Holds one HousesBeanDao bound to this session's own copy of the config that DaoMaster
 * registered. Because of that copy, the identity scope chosen for the session, and its clearing,
 * do not reach other sessions.
 */
package tellavel.cust.android.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import tw.solvetro.android.bean.House.HousesBean;

/**
 * Session of DAOs, in the form greenDAO generates.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig housesBeanDaoConfig;

    private final HousesBeanDao housesBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that initIdentityScope and clear act on this session only.
        housesBeanDaoConfig = daoConfigMap.get(HousesBeanDao.class).clone();
        housesBeanDaoConfig.initIdentityScope(type);

        housesBeanDao = new HousesBeanDao(housesBeanDaoConfig, this);

        // Registers the DAO under its entity class, so the base session's generic entity calls can
        // find it.
        registerDao(HousesBean.class, housesBeanDao);
    }

    public void clear() {
        // Drops the cached entities; later loads read fresh from the database.
        housesBeanDaoConfig.clearIdentityScope();
    }

    public HousesBeanDao getHousesBeanDao() {
        return housesBeanDao;
    }

}
