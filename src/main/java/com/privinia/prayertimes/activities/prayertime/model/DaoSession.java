/*
 * Builds one session over a database that owns a PrayerTimeDao and a SpecialDateDao, each with its
 * own copy of the shared DAO configuration and an identity scope of the requested type. The DAOs
 * are registered by entity class, so the greenDAO base session can route generic entity calls to
 * the matching DAO.
 */
package com.privinia.prayertimes.activities.prayertime.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig prayerTimeDaoConfig;
    private final DaoConfig specialDateDaoConfig;

    private final PrayerTimeDao prayerTimeDao;
    private final SpecialDateDao specialDateDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the map's shared config untouched, so each session gets its own identity
        // scope. If the map has no entry for PrayerTimeDao.class, get returns null and this line
        // throws NullPointerException.
        prayerTimeDaoConfig = daoConfigMap.get(PrayerTimeDao.class).clone();
        prayerTimeDaoConfig.initIdentityScope(type);

        specialDateDaoConfig = daoConfigMap.get(SpecialDateDao.class).clone();
        specialDateDaoConfig.initIdentityScope(type);

        prayerTimeDao = new PrayerTimeDao(prayerTimeDaoConfig, this);
        specialDateDao = new SpecialDateDao(specialDateDaoConfig, this);

        registerDao(PrayerTime.class, prayerTimeDao);
        registerDao(SpecialDate.class, specialDateDao);
    }
    
    /**
     * Empties both identity scopes, so later loads read rows anew instead of returning cached
     * entity objects.
     */
    public void clear() {
        prayerTimeDaoConfig.clearIdentityScope();
        specialDateDaoConfig.clearIdentityScope();
    }

    public PrayerTimeDao getPrayerTimeDao() {
        return prayerTimeDao;
    }

    public SpecialDateDao getSpecialDateDao() {
        return specialDateDao;
    }

}
