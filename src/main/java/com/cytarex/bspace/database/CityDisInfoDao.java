/*
 * Lazily created single DAO that returns the rows whose city_dis_id matches, reading from the
 * table named after the simple name of the passed class.
 */
package com.cytarex.bspace.database;

import android.content.Context;

import java.util.List;

public class CityDisInfoDao<CityDisInfo> extends BaseDao<CityDisInfo> {

    private static CityDisInfoDao mInstance;

    private CityDisInfoDao(Context ctx) {
        super(ctx);
    }

    public static CityDisInfoDao getInstance(Context ctx){
        if (mInstance == null){
            mInstance = new CityDisInfoDao(ctx);
        }
        return mInstance;
    }

    public List<CityDisInfo> findCityDisInfoById(long city_dis_id, Class<CityDisInfo> clazz) {
        openDB();
        String clsName = clazz.getName();
        // Example: a class named x.y.CityDisInfo gives the table CityDisInfo; the long id is bound
        // as text.
        String sql = "select * from " + clsName.substring(clsName.lastIndexOf(".") + 1) + " where city_dis_id = ?";
        return queryData2Object(sql,new String[]{String.valueOf(city_dis_id)},clazz);
    }

}
