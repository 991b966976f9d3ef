/*
 * Maps HttpCacheEntity objects to a four-column table and back for greenDAO's generic AbstractDao.
 * Property ordinal n is bound as statement parameter n+1 and read from cursor column offset+n. The
 * Properties list, the CREATE TABLE text, both bindValues overloads and both readEntity methods
 * must therefore keep one column order. An entity with a null id counts as new, and after insert
 * the row id SQLite assigns is written back into it.
 */
package com.dordator.modelc.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dordator.modelc.dao.entity.HttpCacheEntity;

/**
 * DAO for table "HTTP_CACHE_ENTITY".
 * Cached HTTP answers and the common search conditions, keyed by url and params.
 */
public class HttpCacheDao extends AbstractDao<HttpCacheEntity, Long> {

    public static final String TABLENAME = "HTTP_CACHE_ENTITY";

    /**
     * Properties of entity HttpCacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is a primary key, so nothing in the schema stops two rows from having the same
         * Url and Params.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Params = new Property(2, String.class, "params", false, "PARAMS");
        public final static Property Response = new Property(3, String.class, "response", false, "RESPONSE");
    }


    public HttpCacheDao(DaoConfig config) {
        super(config);
    }

    public HttpCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so in SQLite it is the row id itself and is filled
        // automatically when left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"HTTP_CACHE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"PARAMS\" TEXT," + // 2: params
                "\"RESPONSE\" TEXT);"); // 3: response
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HTTP_CACHE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HttpCacheEntity entity) {
        // Clearing first matters because a compiled statement keeps its bindings between
        // executions. A null field is skipped below, and without this step it would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(3, params);
        }

        String response = entity.getResponse();
        if (response != null) {
            stmt.bindString(4, response);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, for the plain SQLiteStatement
     * type, so any change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HttpCacheEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(3, params);
        }

        String response = entity.getResponse();
        if (response != null) {
            stmt.bindString(4, response);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HttpCacheEntity readEntity(Cursor cursor, int offset) {
        HttpCacheEntity entity = new HttpCacheEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // params
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // response
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HttpCacheEntity entity, int offset) {
        // Overwrites every field of an existing object in place, nulls included, so a cached
        // entity can be refreshed without creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParams(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResponse(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(HttpCacheEntity entity, long rowId) {
        // rowId is the value SQLite assigned, which for this table is the _id column, so the
        // entity now matches its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HttpCacheEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HttpCacheEntity entity) {
        // A null id marks the entity as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because the entity has setters, which lets the base class write the insert
        // key back into it.
        return true;
    }

}
