package com.dordator.core.base;

import android.app.Application;

import com.cytarex.bspace.http.queue.RequestManager;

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
        // bspace: the Volley queue every ApiRequest goes through
        RequestManager.initialize(this);
    }
}
