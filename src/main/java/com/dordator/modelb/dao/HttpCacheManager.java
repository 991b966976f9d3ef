/*
 * Stores HTTP responses in the HTTP_CACHE table, keyed by url and params, through the DAO of the
 * session HousingDbManager holds. saveCache first trims the url's rows, then updates the row
 * matching url and params or inserts a new one; queryCache looks a row up by exact url and params.
 */
package com.dordator.modelb.dao;

import com.dordator.modelb.dao.cache.CacheRecord;

import java.util.List;

public class HttpCacheManager extends SessionProvider {

    private static HttpCacheManager instance = null;

    /**
     * Not final. trimCache leaves at most this many rows per url before saveCache adds one, so
     * with five rows and new params a url reaches six.
     */
    private static int MAX_CACHE_COUNT = 5;

    private HttpCacheManager() {
    }

    public static HttpCacheManager getInstance() {
        if (instance == null) {
            synchronized (HttpCacheManager.class) {
                if (instance == null) {
                    instance = new HttpCacheManager();
                }
            }
        }

        return instance;
    }

    private HttpCacheDao getHttpCacheDao() {
        return getDaoSession().getHttpCacheDao();
    }

    public CacheRecord queryCache(String url, String params) {
        // unique() returns null when nothing matches and throws if more than one row matches;
        // saveCache keeps one row per url and params pair.
        return getHttpCacheDao()
                .queryBuilder()
                .where(HttpCacheDao.Properties.UrlKey.eq(url))
                .where(HttpCacheDao.Properties.Params.eq(params))
                .unique();
    }

    public void saveCache(String url, String params, String response) {
        // Trimming runs before the lookup, so the matching row may itself be deleted first, and
        // then a new row is inserted instead.
        trimCache(url);
        CacheRecord cacheRecord = queryCache(url, params);
        if (cacheRecord != null) {
            // store the new response on the existing record
            cacheRecord.setResponse(response);
            updateCache(cacheRecord);
        } else {
            // A null id lets SQLite assign the key, which HttpCacheDao then sets on the object.
            CacheRecord newCacheRecord = new CacheRecord(null, url, params, response);
            getHttpCacheDao().insertOrReplace(newCacheRecord);
        }
    }

    public void updateCache(CacheRecord cacheRecord) {
        getHttpCacheDao().update(cacheRecord);
    }

    public void deleteCache(CacheRecord cacheRecord) {
        getHttpCacheDao().delete(cacheRecord);
    }

    public void clearCache() {
        getHttpCacheDao().deleteAll();
    }

    public void trimCache(String url) {
        List<CacheRecord> cacheList = getHttpCacheDao()
                .queryBuilder()
                .where(HttpCacheDao.Properties.UrlKey.eq(url))
                .list();
        if (cacheList != null && cacheList.size() > 0) {
            // The query has no ORDER BY, so remove(0) deletes whichever row came first; with 7
            // rows the loop runs twice and leaves 5.
            while (cacheList.size() > MAX_CACHE_COUNT) {
                CacheRecord cacheRecord = cacheList.remove(0);
                deleteCache(cacheRecord);
            }
        }
    }

}
