/*
 * Caches HTTP responses in a greenDAO table keyed by url and params, with one shared instance
 * reached through getInstance. save first trims the rows stored for a url. It then either rewrites
 * the response of the row that matches url and params, or inserts a new row. find reads that same
 * pair back, and every call fetches the DAO afresh from the inherited session through getDao.
 */
package com.dordator.modelc.dao;

import com.dordator.modelc.dao.entity.HttpCacheEntity;

import java.util.List;

/**
 * http数据缓存管理类
 */

public class HttpCacheManager extends SessionProvider {

    /**
     * Number of rows per url that trimEntries keeps before save adds its row, so a url can hold
     * MAX_ENTRIES plus one rows after a save with new params.
     */
    private static int MAX_ENTRIES = 5;

    private static HttpCacheManager instance = null;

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

    private HttpCacheDao getDao() {
        return getSession().getHttpCacheDao();
    }

    public void update(HttpCacheEntity httpCacheEntity) {
        getDao().update(httpCacheEntity);
    }

    public void delete(HttpCacheEntity httpCacheEntity) {
        getDao().delete(httpCacheEntity);
    }

    public void deleteAll() {
        getDao().deleteAll();
    }

    public void trimEntries(String url) { // 以 url 为检索依据
        List<HttpCacheEntity> list = getDao().queryBuilder().where(HttpCacheDao.Properties.Url.eq(url)).list();
        if (list != null && list.size() > 0) {
            // Removes rows from the front of the list in the order the query returned them, which
            // sets no sort, until MAX_ENTRIES remain; with seven rows for a url, the first two are
            // deleted.
            while (list.size() > MAX_ENTRIES) {
                delete(list.remove(0));
            }
        }
    }

    public void clear() {
        getDao().deleteAll();
    }

    public HttpCacheEntity find(String url, String params) {
        return getDao().queryBuilder().where(HttpCacheDao.Properties.Url.eq(url)).where(HttpCacheDao.Properties.Params.eq(params)).unique();
    }

    public void save(String url, String params, String response) {
        trimEntries(url);
        HttpCacheEntity httpCacheEntity = find(url, params);
        if (httpCacheEntity != null) {
            httpCacheEntity.setResponse(response);
            update(httpCacheEntity);
        } else {
            // The null id lets the database assign a new key to the row.
            getDao().insertOrReplace(new HttpCacheEntity(null, url, params, response));
        }
    }
}
