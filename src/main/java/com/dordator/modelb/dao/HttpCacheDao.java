/*
 * Maps CacheRecord objects to rows of the HTTP_CACHE table for greenDAO: it defines four columns,
 * creates and drops the table, binds a record's fields into statements and reads rows back from a
 * cursor. Columns are _id, URL_KEY, PARAMS and VALUE, and the Properties ordinals 0 to 3, the
 * 1-based bind indexes and the cursor offsets must all keep that same order. The record's url maps
 * to URL_KEY and its response to VALUE.
 */
package com.dordator.modelb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordator.modelb.dao.cache.CacheRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HttpCacheDao extends AbstractDao<CacheRecord, Long> {

    public static final String TABLENAME = "HTTP_CACHE";

    /**
     * Properties of entity CacheRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is the primary key; greenDAO uses it to find a row for update, delete and its
         * identity scope.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UrlKey = new Property(1, String.class, "urlKey", false, "URL_KEY");
        public final static Property Params = new Property(2, String.class, "params", false, "PARAMS");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
    }

    public HttpCacheDao(DaoConfig config) {
        super(config);
    }

    public HttpCacheDao(DaoConfig config, CacheDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ever-growing ids that are not reused after a delete.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL_KEY\" TEXT," + // 1: urlKey
                "\"PARAMS\" TEXT," + // 2: params
                "\"VALUE\" TEXT);"); // 3: value
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheRecord entity) {
        // Statements are reused across entities; clearing first makes a null field bind as SQL
        // NULL instead of keeping the previous record's value.
        stmt.clearBindings();

        Long id = entity.getCacheId();
        // A null id leaves _id unbound, so SQLite assigns the next id on insert.
        if (id != null) {
            // Bind indexes are 1-based: column 0 binds at 1, column 3 at 4.
            stmt.bindLong(1, id);
        }

        String urlKey = entity.getUrl();
        if (urlKey != null) {
            stmt.bindString(2, urlKey);
        }

        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(3, params);
        }

        String value = entity.getResponse();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheRecord entity) {
        // Same binding as the DatabaseStatement version above, for Android's SQLiteStatement; both
        // must stay identical.
        stmt.clearBindings();

        Long id = entity.getCacheId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String urlKey = entity.getUrl();
        if (urlKey != null) {
            stmt.bindString(2, urlKey);
        }

        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(3, params);
        }

        String value = entity.getResponse();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: 0 for a plain select,
        // later when columns of another table come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CacheRecord readEntity(Cursor cursor, int offset) {
        // Builds the record in column order; NULL columns become null, never 0 or an empty string.
        return new CacheRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // urlKey
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // params
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // value
        );
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CacheRecord entity, int offset) {
        // Refreshes an existing object in place instead of creating a new one.
        entity.setCacheId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // id
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)); // urlKey
        entity.setParams(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)); // params
        entity.setResponse(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)); // value
    }

    @Override
    protected final Long updateKeyAfterInsert(CacheRecord entity, long rowId) {
        // Writes the row id SQLite assigned back onto the object, so a later update or delete of
        // that object finds its row.
        entity.setCacheId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CacheRecord entity) {
        return entity != null ? entity.getCacheId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(CacheRecord entity) {
        // Unlike getKey, this reads from entity without a null check, so a null entity throws
        // NullPointerException.
        return entity.getCacheId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true lets update() write to existing rows.
        return true;
    }

}
