/*
 * Lazily created single DAO that looks up city rows by cityid or by cityname. It takes the table
 * name from the simple name of the passed class and leaves query mapping to BaseDao.
 */
package com.cytarex.bspace.database;

import android.content.Context;

import java.util.List;

public class CityInfoDao<CityInfo> extends BaseDao<CityInfo> {

    private static CityInfoDao mInstance;

    private CityInfoDao(Context ctx) {
        super(ctx);
    }

    public static CityInfoDao getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new CityInfoDao(ctx);
        }
        return mInstance;
    }

    public List<CityInfo> findCityInfoById(String cityid, Class<CityInfo> clazz) {
        openDB();
        String clsName = clazz.getName();
        String sql = "select * from " + clsName.substring(clsName.lastIndexOf(".") + 1) + " where cityid = ? ";
        return queryData2Object(sql, new String[]{cityid}, clazz);
    }

    /**
     * The name must match exactly, so a partial or differently spelled name selects no rows, while
     * every row with that exact name is selected.
     */
    public List<CityInfo> findCityInfoByName(String cityname, Class<CityInfo> clazz) {
        openDB();
        String clsName = clazz.getName();
        String sql = "select * from " + clsName.substring(clsName.lastIndexOf(".") + 1) + " where cityname = ?";
        return queryData2Object(sql, new String[]{cityname}, clazz);
    }

}
