/*
 * Stand-in for the Aliyun player-view demo module's network watchdog (the module is in no public
 * registry). The code only registers its listener and never starts the watch, so no change is
 * reported.
 */
package com.aliyun.vodplayerview.utils;

import android.content.Context;

public class NetWatchdog {

    private final Context context;
    private NetChangeListener netChangeListener;

    public NetWatchdog(Context context) {
        this.context = context;
    }

    public void setNetChangeListener(NetChangeListener listener) {
        this.netChangeListener = listener;
    }

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }
}
