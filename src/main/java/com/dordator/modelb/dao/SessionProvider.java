/*
 * Gives subclasses the cache database session HousingDbManager holds.
 */
package com.dordator.modelb.dao;

public class SessionProvider {

    protected CacheDaoSession getDaoSession() {
        return HousingDbManager.getInstance().getDaoSession();
    }

}
