/*
 * Stand-in for the Aliyun player-view demo module's screen helper (the module is in no public
 * registry): the screen width in pixels.
 */
package com.aliyun.vodplayerview.utils;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
