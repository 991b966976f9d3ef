/*
 * Maps SmartSearchInfo objects to a seventeen-column table and back for greenDAO's AbstractDao.
 * Property ordinal n is bound as statement parameter n+1 and read from cursor column offset+n. For
 * example, place3Name is ordinal 11, bound at 12 and read at offset+11, so every list here keeps
 * one column order. String fields may be NULL in the table, while int and long fields are NOT NULL
 * and always stored. The row id SQLite assigns on insert is written back into the entity.
 */
package com.dordator.modelc.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dordator.modelc.api.home.pojo.SmartSearchInfo;

/**
 * DAO for table "SMART_SEARCH_INFO".
 * Search history of the smart search.
 */
public class SmartSearchInfoDao extends AbstractDao<SmartSearchInfo, Long> {

    public static final String TABLENAME = "SMART_SEARCH_INFO";

    /**
     * Properties of entity SmartSearchInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, with the fourth argument true, marks Id as the primary key and maps it to the
         * _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        /**
         * Primitive fields are declared with int.class or long.class here and get matching NOT
         * NULL columns, so none of them can hold NULL.
         */
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property TypeId = new Property(5, int.class, "typeId", false, "TYPE_ID");
        public final static Property DataTypeId = new Property(6, int.class, "dataTypeId", false, "DATA_TYPE_ID");
        public final static Property Lat = new Property(7, String.class, "lat", false, "LAT");
        public final static Property Lng = new Property(8, String.class, "lng", false, "LNG");
        public final static Property ProjectId = new Property(9, int.class, "projectId", false, "PROJECT_ID");
        public final static Property Place3id = new Property(10, int.class, "place3id", false, "PLACE3ID");
        public final static Property Place3Name = new Property(11, String.class, "place3Name", false, "PLACE3_NAME");
        public final static Property AreaGrade = new Property(12, int.class, "areaGrade", false, "AREA_GRADE");
        public final static Property Level = new Property(13, int.class, "level", false, "LEVEL");
        public final static Property Count = new Property(14, int.class, "count", false, "COUNT");
        public final static Property Code = new Property(15, String.class, "code", false, "CODE");
        /**
         * UpdateTime is the only long-typed property, and it is bound and read as long so values
         * beyond int range survive.
         */
        public final static Property UpdateTime = new Property(16, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public SmartSearchInfoDao(DaoConfig config) {
        super(config);
    }

    public SmartSearchInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing. With false, SQLite
        // raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which is the SQLite row id, and it is filled automatically
        // when the insert leaves it unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"SMART_SEARCH_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"NAME\" TEXT," + // 2: name
                "\"ADDRESS\" TEXT," + // 3: address
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 5: typeId
                "\"DATA_TYPE_ID\" INTEGER NOT NULL ," + // 6: dataTypeId
                "\"LAT\" TEXT," + // 7: lat
                "\"LNG\" TEXT," + // 8: lng
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 9: projectId
                "\"PLACE3ID\" INTEGER NOT NULL ," + // 10: place3id
                "\"PLACE3_NAME\" TEXT," + // 11: place3Name
                "\"AREA_GRADE\" INTEGER NOT NULL ," + // 12: areaGrade
                "\"LEVEL\" INTEGER NOT NULL ," + // 13: level
                "\"COUNT\" INTEGER NOT NULL ," + // 14: count
                "\"CODE\" TEXT," + // 15: code
                "\"UPDATE_TIME\" INTEGER NOT NULL);"); // 16: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error, and DevOpenHelper passes
        // true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMART_SEARCH_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SmartSearchInfo entity) {
        // Clearing first keeps a skipped null field from carrying the previous entity's value,
        // since a compiled statement keeps its bindings between executions.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so SQLite picks the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        // Int fields are bound unconditionally, and an unset field stores 0, which satisfies the
        // NOT NULL column.
        stmt.bindLong(5, entity.getType());

        stmt.bindLong(6, entity.getTypeId());

        stmt.bindLong(7, entity.getDataTypeId());

        // lat and lng are stored as TEXT strings, not numbers, so they come back exactly as set,
        // and a null leaves the column NULL.
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(8, lat);
        }

        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(9, lng);
        }

        // projectId and place3id follow lng at parameters 10 and 11, matching ordinals 9 and 10.
        stmt.bindLong(10, entity.getProjectId());

        stmt.bindLong(11, entity.getPlace3id());

        String place3Name = entity.getPlace3Name();
        if (place3Name != null) {
            stmt.bindString(12, place3Name);
        }

        stmt.bindLong(13, entity.getAreaGrade());

        stmt.bindLong(14, entity.getLevel());

        stmt.bindLong(15, entity.getCount());

        // code is bound at 16 from ordinal 15. A null leaves it NULL, unlike count just before it,
        // which always stores a number.
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(16, code);
        }

        // Index 17 is ordinal 16 plus one, the last column.
        stmt.bindLong(17, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SmartSearchInfo entity) {
        // Mirrors the DatabaseStatement overload exactly, for the plain SQLiteStatement type, so a
        // change to one needs the same change in the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        stmt.bindLong(5, entity.getType());

        stmt.bindLong(6, entity.getTypeId());

        stmt.bindLong(7, entity.getDataTypeId());

        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(8, lat);
        }

        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(9, lng);
        }

        stmt.bindLong(10, entity.getProjectId());

        stmt.bindLong(11, entity.getPlace3id());

        String place3Name = entity.getPlace3Name();
        if (place3Name != null) {
            stmt.bindString(12, place3Name);
        }

        stmt.bindLong(13, entity.getAreaGrade());

        stmt.bindLong(14, entity.getLevel());

        stmt.bindLong(15, entity.getCount());

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(16, code);
        }

        stmt.bindLong(17, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id column at the given offset. The offset may be nonzero when this
        // table's columns follow another table's in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SmartSearchInfo readEntity(Cursor cursor, int offset) {
        // Text columns are null-checked because they may be NULL. The int and long columns are NOT
        // NULL, so they are read directly.
        SmartSearchInfo entity = new SmartSearchInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5), // typeId
            cursor.getInt(offset + 6), // dataTypeId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lat
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lng
            cursor.getInt(offset + 9), // projectId
            cursor.getInt(offset + 10), // place3id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // place3Name
            cursor.getInt(offset + 12), // areaGrade
            cursor.getInt(offset + 13), // level
            cursor.getInt(offset + 14), // count
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // code
            cursor.getLong(offset + 16) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SmartSearchInfo entity, int offset) {
        // Overwrites every field of an existing object in place from the same column positions, so
        // a cached entity can be refreshed without creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Int columns go straight into the setters. Their ordinals 4 to 6 follow address and
        // precede lat.
        entity.setType(cursor.getInt(offset + 4));
        entity.setTypeId(cursor.getInt(offset + 5));
        entity.setDataTypeId(cursor.getInt(offset + 6));
        entity.setLat(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLng(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProjectId(cursor.getInt(offset + 9));
        entity.setPlace3id(cursor.getInt(offset + 10));
        entity.setPlace3Name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAreaGrade(cursor.getInt(offset + 12));
        entity.setLevel(cursor.getInt(offset + 13));
        entity.setCount(cursor.getInt(offset + 14));
        entity.setCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUpdateTime(cursor.getLong(offset + 16));
     }

    @Override
    protected final Long updateKeyAfterInsert(SmartSearchInfo entity, long rowId) {
        // The SQLite row id is the _id value here, so writing it back lets later updates and
        // deletes find this row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SmartSearchInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SmartSearchInfo entity) {
        // A null id marks an entity as never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because every field has a setter, and the base class checks this before
        // writing the insert key back.
        return true;
    }

}
