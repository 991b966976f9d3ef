/*
 * Lazily created single DAO that selects the rows whose dis_sq_id equals the given id, naming the
 * table after the simple name of the passed class.
 */
package com.cytarex.bspace.database;

import android.content.Context;

import java.util.List;

public class CitySqInfoDao<CitySqInfo> extends BaseDao<CitySqInfo> {

    private static CitySqInfoDao mInstance;

    private CitySqInfoDao(Context ctx) {
        super(ctx);
    }


    public static CitySqInfoDao getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new CitySqInfoDao(ctx);
        }
        return mInstance;
    }

    public List<CitySqInfo> findCitySqInfoById(long dis_sq_id, Class<CitySqInfo> clazz) {
        openDB();
        String clsName = clazz.getName();
        // The text after the last dot of the class name is the table name; for example,
        // a.b.CitySqInfo gives CitySqInfo.
        String sql = "select * from " + clsName.substring(clsName.lastIndexOf(".") + 1) + " where dis_sq_id = ?";
        return queryData2Object(sql, new String[]{String.valueOf(dis_sq_id)}, clazz);
    }

}
