/*
 * Keeps a capped, ordered search history for each typeid. updateSearchHistoryInfo reads that
 * type's entries highest order_index first. It then either moves an existing name to the top by
 * raising its order_index, or inserts the new entry above the current highest, first deleting the
 * lowest when the list is full. All of this runs inside one transaction opened on the DAO's
 * database handle.
 */
package com.cytarex.bspace.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cytarex.bspace.entity.SearchHistoryInfo;
import com.cytarex.bspace.util.MessageUtils;

import java.util.List;

/**搜索历史业务类
 * @Title: SearchHistoryInfoBiz
 * @Package com.cytarex.bspace.database
 */
public  class SearchHistoryInfoBiz {

    private static final String TAG = "SearchHistoryInfoBiz";

    /**
     * Maximum number of entries kept per typeid; at this count the lowest order_index is removed
     * before a new name is inserted.
     */
    private static final int MAX_SAVE_NUM = 20;

    private Context mContext;

    public SearchHistoryInfoBiz(Context context) {
        this.mContext = context;
    }

    public List<SearchHistoryInfo> querySearchHistoryInfoByType(boolean isDesc, String typeId) {
        return SearchHistoryInfoDao.getInstance(mContext).querySearchHistoryInfoByType(isDesc,typeId, SearchHistoryInfo.class);
    }

    /**
     * Inserts the entry as given, so callers set order_index first.
     */
    private void saveSearchHistoryInfo(SearchHistoryInfo searchHistoryInfo) {
        SearchHistoryInfoDao.getInstance(mContext).insert(searchHistoryInfo);
        MessageUtils.logInfoWithTag(TAG, "保存 " +
                "历史信息 order_index " + searchHistoryInfo.getOrder_index() + ", name " + searchHistoryInfo.getName() + " 成功");
    }

    /**
     * listDb is sorted by order_index descending, so get(0) holds the highest value and the last
     * element the lowest. Example: with 20 entries numbered 5 to 24 and a new name, the row with 5
     * is deleted and the new entry is saved with 25. With more than 20 entries no branch saves
     * anything. Exceptions are logged and not rethrown, and endTransaction then rolls back because
     * setTransactionSuccessful was not reached.
     */
    public void updateSearchHistoryInfo(SearchHistoryInfo searchHistoryInfo) {
        SQLiteDatabase db = SearchHistoryInfoDao.getInstance(mContext).getDb();
        db.beginTransaction();
        try {
            String typeid = searchHistoryInfo.getTypeid();
            List<SearchHistoryInfo> listDb = querySearchHistoryInfoByType(true, typeid);
            if (listDb == null || listDb.size() == 0) {
                searchHistoryInfo.setOrder_index(0);
                saveSearchHistoryInfo(searchHistoryInfo);
            } else {
                //判断是否存在
                List<SearchHistoryInfo> list = SearchHistoryInfoDao.getInstance(mContext).findSearchHistoryInfoByName(searchHistoryInfo.getName(),typeid, SearchHistoryInfo.class);
                if (list != null && list.size() > 0) {
                    //存在从新赋值  //相同的名字只显示一次
                    searchHistoryInfo.setOrder_index(listDb.get(0).getOrder_index() + 1);
                    SearchHistoryInfoDao.getInstance(mContext).updateSearchHistoryInfoByName(typeid,searchHistoryInfo.getName(), searchHistoryInfo);
                } else {

                    if (listDb.size() < MAX_SAVE_NUM) {
                        //不超他  直接添加
                        searchHistoryInfo.setOrder_index(listDb.get(0).getOrder_index() + 1);
                        saveSearchHistoryInfo(searchHistoryInfo);
                    } else if (listDb.size() == MAX_SAVE_NUM) {
                        //超出个数,抛弃最早的一条纪录
                        SearchHistoryInfoDao.getInstance(mContext).deleteSearchHistoryInfoByOrder(typeid,"" + listDb.get(listDb.size() - 1).getOrder_index(), SearchHistoryInfo.class);
                        searchHistoryInfo.setOrder_index(listDb.get(0).getOrder_index() + 1);
                        saveSearchHistoryInfo(searchHistoryInfo);
                    }
                }
            }

            db.setTransactionSuccessful();
            MessageUtils.logInfoWithTag(TAG, "更新 " +
                    "历史信息 order_index " + searchHistoryInfo.getOrder_index() + ", name " + searchHistoryInfo.getName() + " 成功");
        } catch (Exception e) {
            MessageUtils.logInfoWithTag(TAG, "更新 " +
                    "历史信息 order_index " + searchHistoryInfo.getOrder_index() + ", name " + searchHistoryInfo.getName() + " 失败");
        } finally {
             db.endTransaction();
        }
    }
    public void deleteSearchHistoryInfoByType(String type) {
        SearchHistoryInfoDao.getInstance(mContext).deleteSearchHistoryInfoByType(type, SearchHistoryInfo.class);
    }

}
