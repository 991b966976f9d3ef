/*
 * Sets up the greenDAO database that holds the single HTTP_CACHE table: it creates or drops that
 * table through HttpCacheDao, registers that DAO and hands out CacheDaoSession objects.
 * SCHEMA_VERSION goes to the Android open helper, which calls onCreate for a new file and
 * onUpgrade when the stored version is older. DevOpenHelper's upgrade drops the table and rebuilds
 * it, so every cached row is lost on a version change.
 */
package com.dordator.modelb.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * DAO master for DAO (green DAO) classes (intended as singleton)
 *确保DAO对象和数据库架构版本之间的连接(只有变更数据库结构是才更新版本号)
 */
public class CacheDaoMaster extends AbstractDaoMaster {
    // 模式版本，用于数据库迁移
    public static final int SCHEMA_VERSION = 2;
    // 创建底层数据库表
    public static void createAllTables(Database db, boolean ifNotExists) {

        HttpCacheDao.createTable(db, ifNotExists);
    }
    // 删除底层数据库表
    public static void dropAllTables(Database db, boolean ifExists) {

        HttpCacheDao.dropTable(db, ifExists);
    }

    public static CacheDaoSession openSession(Context context, String databaseName) {
        // Each call builds a new helper, connection and master; only the session is returned.
        DevOpenHelper helper = new DevOpenHelper(context, databaseName);
        Database db = helper.getWritableDb();
        CacheDaoMaster daoMaster = new CacheDaoMaster(db);
        return daoMaster.newSession();
    }

    public static abstract class CacheOpenHelper extends DatabaseOpenHelper {

        public CacheOpenHelper(Context context, String name) {

            super(context, name, SCHEMA_VERSION);
        }

        public CacheOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory
                factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here: on a new file the table can't exist yet, and onUpgrade drops
            // it before calling this.
            createAllTables(db, false);
        }
    }
    // 数据库表升级
    public static class DevOpenHelper extends CacheOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion
                    + " by dropping all tables");
            // ifExists is true so an upgrade still runs when the old file has no such table.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public CacheDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public CacheDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering puts HttpCacheDao's DaoConfig into daoConfigMap; CacheDaoSession's
        // constructor reads it from there and would fail with no entry.
        registerDaoClass(HttpCacheDao.class);
    }

    @Override
    public CacheDaoSession newSession() {
        // Session scope: within one session, entities loaded by key are cached, so the same row
        // read twice yields the same object.
        return new CacheDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public CacheDaoSession newSession(IdentityScopeType type) {
        return new CacheDaoSession(db, type, daoConfigMap);
    }
}
