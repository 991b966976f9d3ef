/*
 * Stand-in for the Aliyun player-view demo module's network watchdog (the module is in no public
 * registry). Between startWatch and stopWatch it listens for connectivity broadcasts and tells its
 * listener when the active network moves from Wi-Fi to mobile data, back, or goes away.
 */
package com.aliyun.vodplayerview.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWatchdog {

    private final Context context;
    private NetChangeListener netChangeListener;
    private BroadcastReceiver receiver;
    private int lastType = -1;

    public NetWatchdog(Context context) {
        this.context = context;
    }

    public void setNetChangeListener(NetChangeListener listener) {
        this.netChangeListener = listener;
    }

    public void startWatch() {
        if (receiver != null) {
            return;
        }
        lastType = activeType();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int type = activeType();
                if (netChangeListener != null && type != lastType) {
                    if (type == -1) {
                        netChangeListener.onNetDisconnected();
                    } else if (lastType == ConnectivityManager.TYPE_WIFI && type == ConnectivityManager.TYPE_MOBILE) {
                        netChangeListener.onWifiTo4G();
                    } else if (lastType == ConnectivityManager.TYPE_MOBILE && type == ConnectivityManager.TYPE_WIFI) {
                        netChangeListener.on4GToWifi();
                    }
                }
                lastType = type;
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopWatch() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private int activeType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }
}
