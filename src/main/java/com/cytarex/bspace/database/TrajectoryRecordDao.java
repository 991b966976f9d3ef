/*
 * Singleton DAO for recorded track points that lists them by uid and finds or deletes them by an
 * exact pair of date and time strings.
 */
package com.cytarex.bspace.database;

import android.content.Context;

import java.util.List;

public class TrajectoryRecordDao<T> extends BaseDao<T> {

    private static TrajectoryRecordDao mInstance;

    private TrajectoryRecordDao(Context context) {
        super(context);
    }

    public static TrajectoryRecordDao getInstance(Context context) {
        if (mInstance == null)
            mInstance = new TrajectoryRecordDao(context);
        return mInstance;
    }

    /**
     * Returns every point for the user with no ORDER BY; TrajectoryRecordInfoBiz turns an empty
     * result into null.
     */
    public List<T> findTrajectoryRecordByUid(String uid, Class<T> clazz) {
        openDB();
        String tableName = clazz.getName();
        tableName = tableName.substring(tableName.lastIndexOf(".") + 1);
        String sql = "select * from " + tableName + " where uid = ?";
        return queryData2Object(sql, new String[]{String.valueOf(uid)}, clazz);
    }

    public List<T> findTrajectoryRecordByDate(String date, String time, Class<T> clazz) {
        openDB();
        String tableName = clazz.getName();
        tableName = tableName.substring(tableName.lastIndexOf(".") + 1);
        // Both columns are matched by string equality, so date and time must be in the same format
        // as the stored values; uid is not part of the key.
        String sql = "select * from " + tableName + " where date = ? and time = ?";
        return queryData2Object(sql, new String[]{date, time}, clazz);
    }

    public int deleteTrajectoryRecordByDate(String date, String time, Class<T> clazz) {
        openDB();
        String tableName = clazz.getName();
        tableName = tableName.substring(tableName.lastIndexOf(".") + 1);
        String whereClause = " date = ? and time = ? ";
        // Removes every row with that date and time, for any uid, and returns the count.
        return db.delete(tableName, whereClause, new String[]{date, time});
    }

}
