/*
 * Every getSession call goes back to SessionHolder, so subclasses hold no session of their own.
 */
package com.dordator.modelc.dao;

/**
 * Base class that hands subclasses the single session of housingc.db owned by SessionHolder.
 */
public class SessionProvider {

    protected DaoSession getSession() {
        return SessionHolder.getInstance().getDaoSession();
    }

}
