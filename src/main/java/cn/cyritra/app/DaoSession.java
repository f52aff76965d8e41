/*
 * Gives one DAO per entity type over a shared database, with the identity scope the caller chose.
 * The constructor clones each registered config and starts its identity cache with that scope,
 * builds the five DAOs on those copies, and registers each under its entity class so the base
 * session's generic insert, update, delete and load calls reach the right DAO. clear empties all
 * five caches at once.
 */
package cn.cyritra.app;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig userTripPointDaoConfig;
    private final DaoConfig walkOrderDaoConfig;
    private final DaoConfig walkVehicleDaoConfig;
    private final DaoConfig batchDestinationDaoConfig;

    private final UserDao userDao;
    private final UserTripPointDao userTripPointDao;
    private final WalkOrderDao walkOrderDao;
    private final WalkVehicleDao walkVehicleDao;
    private final BatchDestinationDao batchDestinationDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions made by the same
        // DaoMaster; if UserDao was not registered there, get returns null and the clone call
        // throws.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userTripPointDaoConfig = daoConfigMap.get(UserTripPointDao.class).clone();
        userTripPointDaoConfig.initIdentityScope(type);

        walkOrderDaoConfig = daoConfigMap.get(WalkOrderDao.class).clone();
        walkOrderDaoConfig.initIdentityScope(type);

        walkVehicleDaoConfig = daoConfigMap.get(WalkVehicleDao.class).clone();
        walkVehicleDaoConfig.initIdentityScope(type);

        batchDestinationDaoConfig = daoConfigMap.get(BatchDestinationDao.class).clone();
        batchDestinationDaoConfig.initIdentityScope(type);

        userDao = new UserDao(userDaoConfig, this);
        userTripPointDao = new UserTripPointDao(userTripPointDaoConfig, this);
        walkOrderDao = new WalkOrderDao(walkOrderDaoConfig, this);
        walkVehicleDao = new WalkVehicleDao(walkVehicleDaoConfig, this);
        batchDestinationDao = new BatchDestinationDao(batchDestinationDaoConfig, this);

        // Maps the entity class to its DAO; a generic session call given a User finds its DAO
        // here.
        registerDao(User.class, userDao);
        registerDao(UserTripPoint.class, userTripPointDao);
        registerDao(WalkOrder.class, walkOrderDao);
        registerDao(WalkVehicle.class, walkVehicleDao);
        registerDao(BatchDestination.class, batchDestinationDao);
    }

    /**
     * Afterwards, loads read fresh objects from the database instead of returning instances cached
     * before the call; the rows themselves are untouched.
     */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        userTripPointDaoConfig.getIdentityScope().clear();
        walkOrderDaoConfig.getIdentityScope().clear();
        walkVehicleDaoConfig.getIdentityScope().clear();
        batchDestinationDaoConfig.getIdentityScope().clear();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public UserTripPointDao getUserTripPointDao() {
        return userTripPointDao;
    }

    public WalkOrderDao getWalkOrderDao() {
        return walkOrderDao;
    }

    public WalkVehicleDao getWalkVehicleDao() {
        return walkVehicleDao;
    }

    public BatchDestinationDao getBatchDestinationDao() {
        return batchDestinationDao;
    }

}
