/*
 * Gives one session access to the HTTP_CACHE table: it copies the DaoConfig registered by
 * CacheDaoMaster, sets that copy's identity scope, builds HttpCacheDao on it and registers the DAO
 * for CacheRecord.
 */
package com.dordator.modelb.dao;

import com.dordator.modelb.dao.cache.CacheRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO session: 提供对表的访问
 */
public class CacheDaoSession extends AbstractDaoSession {

    private final DaoConfig HttpCacheDaoConfig;

    private final HttpCacheDao httpCacheDao;

    public CacheDaoSession(Database db, IdentityScopeType type, Map<Class<? extends
            AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // clone() gives each session its own config and identity scope, so sessions never share
        // cached entities.
        HttpCacheDaoConfig = daoConfigMap.get(HttpCacheDao.class).clone();
        HttpCacheDaoConfig.initIdentityScope(type);

        httpCacheDao = new HttpCacheDao(HttpCacheDaoConfig, this);

        registerDao(CacheRecord.class, httpCacheDao);
    }

    public void clearIdentityScope() {

        // Drops only the cached entity objects; table rows stay.
        HttpCacheDaoConfig.clearIdentityScope();

    }

    public HttpCacheDao getHttpCacheDao() {
        return httpCacheDao;
    }


}
