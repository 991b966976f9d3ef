/*
 * Singleton DAO that lists the subway stations belonging to one line, matched by the numeric
 * subway_line_id.
 */
package com.cytarex.bspace.database;

import android.content.Context;

import java.util.List;

public class SubwayStationInfoDao<T> extends BaseDao<T> {

    private static SubwayStationInfoDao mInstance;

    private SubwayStationInfoDao(Context context) {
        super(context);
    }

    public static SubwayStationInfoDao getInstance(Context context) {
        if (mInstance == null)
            mInstance = new SubwayStationInfoDao(context);
        return mInstance;
    }

    public List<T> findSubwayStationInfoById(long subway_line_id, Class<T> clazz) {
        openDB();
        String tableName = clazz.getName();
        tableName = tableName.substring(tableName.lastIndexOf(".") + 1);
        String sql = "select * from " + tableName + " where subway_line_id = ?";
        // The long id is bound as its decimal text, so 12 becomes "12", and SQLite's column
        // affinity decides how that compares to stored values. No ORDER BY is applied.
        return queryData2Object(sql, new String[]{String.valueOf(subway_line_id)}, clazz);
    }

}
