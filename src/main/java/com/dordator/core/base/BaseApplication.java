/*
 * Starts the app once per process. It stores itself as the shared instance, then fills the request
 * globals of the housing and session model clients from the settings and the package version.
 * After that it starts the request queue and sets the router's link scheme. The instance is set
 * first, so code run during start-up can already reach it.
 */
package com.dordator.core.base;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dordator.modelb.dao.HousingDbManager;
import com.dordator.modelc.dao.SessionHolder;

import com.cytarex.bspace.http.queue.RequestManager;

/**
 * The application: the app-wide context that the code reaches through {@link #getInstance()},
 * and the start-up work the code expects before its first screen.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * Null until onCreate has run.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initModelClients();
        // bspace: the Volley queue every ApiRequest goes through
        RequestManager.initialize(this);

        // housing: the router builds <scheme>://host/path links (login, main screen)
        com.dordator.housing.common.router.RouterBuilder.setScheme("bspace");
    }

    /**
     * modelb/modelc request globals: the API host (setting app.server, without the scheme), the
     * common form fields source/clienttype/version, the app version the update check compares and
     * the H5 pages on that host. modelc's client reads them from SessionHolder under other names:
     * userId = host, nickname = source, avatarUrl = clienttype, phone = version.
     */
    private void initModelClients() {
        String host = AppSettings.get("app.server", "www.service.example").replaceFirst("^https?://", "").replaceFirst("/+$", "");
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An empty PackageInfo keeps start-up going; its versionName is null and its
            // versionCode 0, so the current version sent becomes "0".
            packageInfo = new PackageInfo();
        }
        HousingDbManager.getInstance().setHttpClient(new com.dordator.modelb.api.net.CommonParams())
                .setHost(host).setSource("android").setClientType("android").setVersion(packageInfo.versionName)
                .setCurrentVersion(String.valueOf(packageInfo.versionCode)).setWxAppId("YOUR_WECHAT_APP_ID")
                .setServerUrl("http://" + host + "/index/Brochure/detail/id/").setUrlParam("http://" + host + "/index/Space/rentBand/");
        SessionHolder.getInstance().setHttpClient(new com.dordator.modelc.api.network.CommonParams())
                .setUserId(host).setNickname("android").setAvatarUrl("android").setPhone(packageInfo.versionName);
    }
}
