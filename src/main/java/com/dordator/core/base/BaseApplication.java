package com.dordator.core.base;

import android.app.Application;

/**
 * The application: the app-wide context that the code reaches through {@link #getInstance()},
 * and the start-up work the code expects before its first screen.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // housing: the router builds <scheme>://host/path links (login, main screen)
        com.dordator.housing.common.router.RouterBuilder.setScheme("bspace");
    }
}
