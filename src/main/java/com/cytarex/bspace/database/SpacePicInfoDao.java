/*
 * Singleton DAO for draft-space photos that selects, deletes and overwrites rows sharing one
 * temp_kjid, in the table named by the entity's simple class name.
 */
package com.cytarex.bspace.database;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

public class SpacePicInfoDao<T> extends BaseDao<T> {

    private static SpacePicInfoDao mInstance;

    private SpacePicInfoDao(Context context) {
        super(context);
    }

    public static SpacePicInfoDao getInstance(Context context) {
        if (mInstance == null)
            mInstance = new SpacePicInfoDao(context);
        return mInstance;
    }

    public List<T> findSpacePicInfoById(String temp_kjid, Class<T> clazz) {
        openDB();
        String tableName = clazz.getName();
        tableName = tableName.substring(tableName.lastIndexOf(".") + 1);
        // Results are sorted by ascending _id. String.valueOf turns a null id into the literal
        // text "null", which then matches only rows holding that text.
        String sql = "select * from " + tableName + " where temp_kjid = ? order by _id ";
        return queryData2Object(sql, new String[]{String.valueOf(temp_kjid)}, clazz);
    }

    public int deleteSpacePicInfoById(String temp_kjid, Class<T> clazz) {
        openDB();
        String tableName = clazz.getName();
        tableName = tableName.substring(tableName.lastIndexOf(".") + 1);
        String whereClause = " temp_kjid = ? ";
        // Returns how many rows were removed, which is 0 when none match, so updateSpacePicInfo
        // can run for a space that has no photos stored yet.
        return db.delete(tableName, whereClause, new String[]{String.valueOf(temp_kjid)});
    }

    public void updateSpacePicInfoById(T entity, String temp_kjid) {
        openDB();
        ContentValues values = new ContentValues();
        String tableName = entity.getClass().getName();
        tableName = tableName.substring(tableName.lastIndexOf(".") + 1);
        object2ContentValues(values, entity);
        String whereClause = " temp_kjid = ? ";
        db.update(tableName, values, whereClause, new String[]{String.valueOf(temp_kjid)});
    }
}
