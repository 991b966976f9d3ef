/*
 * Stand-in for the Aliyun VOD player SDK's logger (the SDK is in no public registry): writes to the
 * Android log.
 */
package com.alivc.player;

import android.util.Log;

public final class VcPlayerLog {

    private VcPlayerLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
