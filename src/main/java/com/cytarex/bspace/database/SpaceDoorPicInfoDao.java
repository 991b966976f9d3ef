/*
 * Reads, deletes and overwrites floor-plan photo rows that share one temp_kjid, through a single
 * process-wide instance built on BaseDao. Each method calls openDB before using the inherited db.
 * Each derives the table name from the entity class and binds the id as a parameter rather than
 * splicing it into the SQL.
 */
package com.cytarex.bspace.database;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

public class SpaceDoorPicInfoDao<T> extends BaseDao<T> {

    private static SpaceDoorPicInfoDao mInstance;

    private SpaceDoorPicInfoDao(Context context) {
        super(context);
    }

    /**
     * Creates the shared instance lazily, so the Context passed on the first call is the one kept
     * and later Contexts are ignored.
     */
    public static SpaceDoorPicInfoDao getInstance(Context context) {
        if (mInstance == null)
            mInstance = new SpaceDoorPicInfoDao(context);
        return mInstance;
    }

    public List<T> findSpaceDoorPicInfoById(String temp_kjid, Class<T> clazz) {
        openDB();
        String tableName = clazz.getName();
        // Keeps the text after the last dot, so com.cytarex.bspace.entity.SpaceDoorPicInfo becomes
        // SpaceDoorPicInfo; a name with no dot stays whole because -1 + 1 is 0.
        tableName = tableName.substring(tableName.lastIndexOf(".") + 1);
        String sql = "select * from " + tableName + " where temp_kjid = ? order by _id ";
        return queryData2Object(sql, new String[]{String.valueOf(temp_kjid)}, clazz);
    }

    public int deleteSpaceDoorPicInfoById(String temp_kjid, Class<T> clazz) {
        openDB();
        String tableName = clazz.getName();
        tableName = tableName.substring(tableName.lastIndexOf(".") + 1);
        String whereClause = " temp_kjid = ? ";
        // Returns how many rows were removed, which is 0 when none match.
        return db.delete(tableName, whereClause, new String[]{String.valueOf(temp_kjid)});
    }

    public void updateSpaceDoorPicInfoById(T entity, String temp_kjid) {
        openDB();
        ContentValues values = new ContentValues();
        String tableName = entity.getClass().getName();
        tableName = tableName.substring(tableName.lastIndexOf(".") + 1);
        object2ContentValues(values, entity);
        String whereClause = " temp_kjid = ? ";
        db.update(tableName, values, whereClause, new String[]{String.valueOf(temp_kjid)});
    }

}
