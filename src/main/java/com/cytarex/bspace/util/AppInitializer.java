/*
 * An eagerly created singleton whose initialize, also reachable through init, sets up
 * RequestManager with the application object taken from BaseApplication.
 */
package com.cytarex.bspace.util;

import com.cytarex.bspace.http.queue.RequestManager;
import com.dordator.core.base.BaseApplication;

/**
 * 启动时的初始化：LancherActivity 在闪屏时调用 initialize()，保证第一个请求之前网络请求队列已经建立；
 * init() 是同一件事（重复调用不会重建）。
 */
public class AppInitializer {

    private static final AppInitializer INSTANCE = new AppInitializer();

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    private AppInitializer() {
    }

    public void initialize() {
        RequestManager.initialize(BaseApplication.getInstance());
    }

    public void init() {
        initialize();
    }
}
