/*
 * Process-wide singleton that opens the housingb.db cache database once and keeps its
 * CacheDaoSession, and also stores a set of request settings plus a ParamsInterceptor set from
 * outside. The database opens in the private constructor, so the first getInstance() call does
 * disk work and needs BaseApplication.getInstance() to return a usable Context. The string
 * settings start null and each setter returns this so calls can be chained; no method here reads
 * them.
 */
package com.dordator.modelb.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.net.ParamsInterceptor;

/**
 * 用于管理GreenDao数据库的简易类
 */
public class HousingDbManager {

    /**
     * Created on the first getInstance() call.
     */
    private static HousingDbManager instance = null;

    private CacheDaoSession daoSession;

    /**
     * 全局请求公共参数
     */
    private String language;
    private String version;
    private String appId;
    private String token;
    private String userAgent;
    private String deviceId;
    private String channel;
    private String appSecret;
    private String host;
    private String source;
    private String clientType;
    private String currentVersion;
    private String wxAppId;
    private String serverUrl;
    private String urlParam;

    /**
     * null until setHttpClient is called.
     */
    private ParamsInterceptor httpClient;

    public ParamsInterceptor getHttpClient() {
        return httpClient;
    }

    public HousingDbManager setHttpClient(ParamsInterceptor httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    private HousingDbManager() {
        initDatabase();
    }

    public static HousingDbManager getInstance() {
        // The outer check skips the lock once the instance exists.
        if (instance == null) {
            synchronized (HousingDbManager.class) {
                // Checked again under the lock so two threads that both saw null don't each build
                // a manager and open the database twice.
                if (instance == null) {
                    instance = new HousingDbManager();
                }
            }
        }

        return instance;
    }

    public String getLanguage() {
        return language;
    }

    public HousingDbManager setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public HousingDbManager setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public HousingDbManager setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getToken() {
        return token;
    }

    public HousingDbManager setToken(String token) {
        this.token = token;
        return this;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public HousingDbManager setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public HousingDbManager setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public HousingDbManager setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public HousingDbManager setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public String getHost() {
        return host;
    }

    public HousingDbManager setHost(String host) {
        this.host = host;
        return this;
    }

    public String getSource() {
        return source;
    }

    public HousingDbManager setSource(String source) {
        this.source = source;
        return this;
    }

    public String getClientType() {
        return clientType;
    }

    public HousingDbManager setClientType(String clientType) {
        this.clientType = clientType;
        return this;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public HousingDbManager setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
        return this;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public HousingDbManager setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public HousingDbManager setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public String getUrlParam() {
        return urlParam;
    }

    public HousingDbManager setUrlParam(String urlParam) {
        this.urlParam = urlParam;
        return this;
    }

    private void initDatabase() {
        // DevOpenHelper drops and rebuilds the cache table when the schema version changes, which
        // empties it.
        CacheDaoMaster.DevOpenHelper helper = new CacheDaoMaster.DevOpenHelper(BaseApplication.getInstance(), "housingb.db");
        // Creates the file, or runs onUpgrade, on this call.
        SQLiteDatabase db = helper.getWritableDatabase();
        CacheDaoMaster daoMaster = new CacheDaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /**
     * Returns the same session on each call, built once in the constructor.
     */
    public CacheDaoSession getDaoSession() {
        return daoSession;
    }
}
