/*
 * Singleton DAO that lists subway lines for one city by matching the cityid column, in the table
 * named after the entity's simple class name.
 */
package com.cytarex.bspace.database;

import android.content.Context;

import java.util.List;

public class SubwayLineInfoDao<T> extends BaseDao<T> {

    private static SubwayLineInfoDao mInstance;

    private SubwayLineInfoDao(Context context) {
        super(context);
    }

    public static SubwayLineInfoDao getInstance(Context context) {
        if (mInstance == null)
            mInstance = new SubwayLineInfoDao(context);
        return mInstance;
    }

    public List<T> findSubwayLineInfoByCityId(String cityid, Class<T> clazz) {
        openDB();
        String tableName = clazz.getName();
        tableName = tableName.substring(tableName.lastIndexOf(".") + 1);
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        String sql = "select * from " + tableName + " where cityid = ?";
        return queryData2Object(sql, new String[]{cityid}, clazz);
    }

}
