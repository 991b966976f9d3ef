/*
 * Keeps one process-wide holder for the greenDAO session and for the logged-in user's details,
 * which live only in memory. The database file is opened writable when getInstance first builds
 * the holder, so that first call does disk work. Setters return the holder so calls can be
 * chained, for example setUserId(id).setToken(token).
 */
package com.dordator.modelc.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.net.ParamsInterceptor;

/**
 * 存储数据库以及一些临时变量
 */

public class SessionHolder {

    private static SessionHolder instance = null;

    private DaoSession daoSession;

    /**
     * HttpClient拦截器实例
     */
    private ParamsInterceptor httpClient;

    // 用户登陆信息实体
    private String userId;
    private String token;
    private String phone;
    private String avatarUrl;
    private String nickname;

    public ParamsInterceptor getHttpClient() {
        return httpClient;
    }

    public SessionHolder setHttpClient(ParamsInterceptor httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public SessionHolder setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public SessionHolder setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public SessionHolder setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    private SessionHolder() {
        // The database is opened in the constructor, so getDaoSession returns the session built
        // here for the whole life of the holder.
        initDb();
    }

    public static SessionHolder getInstance() {
        if (instance == null) {
            synchronized (SessionHolder.class) {
                if (instance == null) {
                    instance = new SessionHolder();
                }
            }
        }
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public SessionHolder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getToken() {
        return token;
    }

    public SessionHolder setToken(String token) {
        this.token = token;
        return this;
    }

    private void initDb() {
        // BaseApplication's instance must already exist, because it serves as the Context for the
        // database helper.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(BaseApplication.getInstance(), "housingc.db");
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);

        // One session is created here and reused, and its DAOs all work on this one writable
        // database.
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
