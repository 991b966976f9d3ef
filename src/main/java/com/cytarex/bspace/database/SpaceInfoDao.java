/*
 * Singleton DAO over the draft-space table that finds and deletes by temp_kjid, overwrites rows by
 * temp_kjid and lists one user's drafts. As in the sibling DAOs, every method calls openDB first
 * and takes the table name from the entity's simple class name.
 */
package com.cytarex.bspace.database;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

public class SpaceInfoDao<T> extends BaseDao<T> {

    private static SpaceInfoDao mInstance;

    private SpaceInfoDao(Context context) {
        super(context);
    }

    public static SpaceInfoDao getInstance(Context context) {
        if (mInstance == null)
            mInstance = new SpaceInfoDao(context);
        return mInstance;
    }

    public List<T> findSpaceInfoById(String temp_kjid, Class<T> clazz) {
        openDB();
        String tableName = clazz.getName();
        tableName = tableName.substring(tableName.lastIndexOf(".") + 1);
        // Results are ordered by _id descending, so when several rows share one id the highest _id
        // comes first. The id is bound as is, without String.valueOf.
        String sql = "select * from " + tableName + " where temp_kjid = ? ";
        sql += " order by _id desc ";
        return queryData2Object(sql, new String[]{temp_kjid}, clazz);
    }

    public void deleteSpaceInfoById(String temp_kjid, Class<T> clazz) {
        openDB();
        String tableName = clazz.getName();
        tableName = tableName.substring(tableName.lastIndexOf(".") + 1);
        String whereClause = " temp_kjid = ? ";
        // The row count returned by delete is discarded, so callers cannot tell whether anything
        // matched.
        db.delete(tableName, whereClause, new String[]{String.valueOf(temp_kjid)});
    }

    public void updateSpaceInfoById(T entity, String temp_kjid) {
        openDB();
        ContentValues values = new ContentValues();
        String tableName = entity.getClass().getName();
        tableName = tableName.substring(tableName.lastIndexOf(".") + 1);
        object2ContentValues(values, entity);
        String whereClause = " temp_kjid = ? ";
        db.update(tableName, values, whereClause, new String[]{String.valueOf(temp_kjid)});
    }

    /**
     * 查询草稿空间信息列表
     */
    public List<T> querySpaceInfo(String uid, Class<T> clazz) {
        openDB();
        String tableName = clazz.getName();
        tableName = tableName.substring(tableName.lastIndexOf(".") + 1);
        // distinct * drops only rows that are equal in every column, and the list is sorted with
        // the largest update_time first.
        String sql = "select distinct * from " + tableName + " where uid = ? ";
        sql += " order by update_time desc ";
        return queryData2Object(sql, new String[]{uid}, clazz);
    }

}
