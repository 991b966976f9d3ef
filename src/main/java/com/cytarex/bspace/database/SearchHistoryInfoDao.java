/*
 * Lazily created single DAO over the search history table, which is named after the simple class
 * name of the entity class passed in or of the entity object. It finds, updates and deletes rows
 * by name, typeid and order_index, and lists a type's rows ordered by order_index, binding every
 * value as a query argument.
 */
package com.cytarex.bspace.database;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

public class SearchHistoryInfoDao<SearchHistoryInfo> extends BaseDao<SearchHistoryInfo> {

    private static SearchHistoryInfoDao mInstance;

    private SearchHistoryInfoDao(Context ctx) {
        super(ctx);
    }

    public static SearchHistoryInfoDao getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new SearchHistoryInfoDao(ctx);
        }
        return mInstance;
    }

    public List<SearchHistoryInfo> findSearchHistoryInfoByName(String up_name,String typeid, Class<SearchHistoryInfo> clazz) {
        openDB();
        String clsName = clazz.getName();
        String sql = "select * from " + clsName.substring(clsName.lastIndexOf(".") + 1) + " where name = ? and typeid = ? ";
        return queryData2Object(sql, new String[]{up_name,typeid}, clazz);
    }

    /**
     * Removes every entry of the given typeid; String.valueOf turns a null type into the text
     * null.
     */
    public void deleteSearchHistoryInfoByType(String type,Class<SearchHistoryInfo> clazz) {
        openDB();
        String clsName =  clazz.getName();
        clsName =  clsName.substring(clsName.lastIndexOf(".") + 1);
        db.delete(clsName, " typeid = ? ", new String[]{String.valueOf(type)});
    }
    public void deleteSearchHistoryInfoByOrder(String typeid,String order_index ,Class<SearchHistoryInfo> clazz) {
        openDB();
        String clsName =  clazz.getName();
        clsName =  clsName.substring(clsName.lastIndexOf(".") + 1);
        // order_index arrives as text, but because the column has INTEGER affinity, SQLite
        // converts "5" to 5 before comparing, so the row still matches.
        db.delete(clsName, " order_index = ? and typeid = ? ", new String[]{order_index,typeid});
    }

    /*更新历史信息*/
    public void updateSearchHistoryInfoByName(String typeid,String up_name,SearchHistoryInfo searchHistoryInfo) {
        // Changes every row whose typeid and name match, using values built from the object, and
        // takes the table name from the object's runtime class instead of a Class argument.
        openDB();
        ContentValues cv = new ContentValues();
        String clsName = searchHistoryInfo.getClass().getName();
        clsName =  clsName.substring(clsName.lastIndexOf(".") + 1);
        object2ContentValues(cv, searchHistoryInfo);
        db.update(clsName, cv, " typeid = ? and name = ? ", new String[]{typeid,up_name});
    }

    /*按类型获取历史信息*/
    public List<SearchHistoryInfo> querySearchHistoryInfoByType(boolean isDesc,String typeId,Class<SearchHistoryInfo> clazz) {
        openDB();
        String clsName = clazz.getName();
        clsName =  clsName.substring(clsName.lastIndexOf(".") + 1);
        // With isDesc true the highest order_index comes first, which is the order
        // updateSearchHistoryInfo relies on.
        String sql = "select * from " + clsName + " where typeid = ? ";
        if(isDesc){
            sql += " order by order_index desc ";
        }else{
            sql += " order by order_index ";
        }
        return queryData2Object(sql, new String[]{typeId}, clazz);
    }
    public List<SearchHistoryInfo> findSearchHistoryInfoMaxOrder(String typeid,Class<SearchHistoryInfo> clazz) {
        openDB();
        String clsName = clazz.getName();
        // limit 1 after the descending sort yields at most the row with the largest order_index
        // for this typeid.
        String sql = "select * from " + clsName.substring(clsName.lastIndexOf(".") + 1) + " where typeid = ? order by order_index desc limit 1 ";
        return queryData2Object(sql, new String[]{typeid}, clazz);
    }

}
