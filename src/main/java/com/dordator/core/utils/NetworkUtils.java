/*
 * Answers whether the device has a connected active network, and of which kind, from
 * ConnectivityManager's active NetworkInfo. Every method goes through activeNetwork, which yields
 * null for a null context or a missing service, and null reads as no connection.
 */
package com.dordator.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the device's active network connection.
 */
public class NetworkUtils {

    /** {@link #getNetworkType(Context)}: no connection. */
    public static final int TYPE_NONE = -1;
    /** {@link #getNetworkType(Context)}: a mobile (metered) connection. */
    public static final int TYPE_MOBILE = 0;
    /** {@link #getNetworkType(Context)}: Wi-Fi or another unmetered connection. */
    public static final int TYPE_WIFI = 1;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        // Same answer as isNetworkAvailable.
        return isNetworkAvailable(context);
    }

    /** {@link #TYPE_NONE}, {@link #TYPE_MOBILE} or {@link #TYPE_WIFI}. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected counts as none.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Every connected type other than mobile, such as Ethernet or Bluetooth, is reported as
        // TYPE_WIFI.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? TYPE_MOBILE : TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
