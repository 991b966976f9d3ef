/*
 * Builds one working set of DAOs from the configs DaoMaster registered. Each config is cloned,
 * given its own identity scope and handed to a new DAO, which is then registered under its entity
 * class. Cloning keeps this session's cached objects apart from those of any other session built
 * from the same map.
 */
package com.dordator.modelc.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dordator.modelc.api.home.pojo.SmartSearchInfo;
import com.dordator.modelc.dao.entity.HttpCacheEntity;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig httpCacheDaoConfig;
    private final DaoConfig smartSearchInfoDaoConfig;

    private final HttpCacheDao httpCacheDao;
    private final SmartSearchInfoDao smartSearchInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Configs must be prepared before the DAOs are built, since each DAO takes its config in
        // its constructor.
        httpCacheDaoConfig = daoConfigMap.get(HttpCacheDao.class).clone();
        httpCacheDaoConfig.initIdentityScope(type);

        smartSearchInfoDaoConfig = daoConfigMap.get(SmartSearchInfoDao.class).clone();
        smartSearchInfoDaoConfig.initIdentityScope(type);

        httpCacheDao = new HttpCacheDao(httpCacheDaoConfig, this);
        smartSearchInfoDao = new SmartSearchInfoDao(smartSearchInfoDaoConfig, this);

        registerDao(HttpCacheEntity.class, httpCacheDao);
        registerDao(SmartSearchInfo.class, smartSearchInfoDao);
    }

    /**
     * Empties only the identity caches. Rows stay in the database, and later loads read them
     * afresh.
     */
    public void clear() {
        httpCacheDaoConfig.clearIdentityScope();
        smartSearchInfoDaoConfig.clearIdentityScope();
    }

    public HttpCacheDao getHttpCacheDao() {
        return httpCacheDao;
    }

    public SmartSearchInfoDao getSmartSearchInfoDao() {
        return smartSearchInfoDao;
    }

}
