/*
 * Stand-in for the Aliyun player-view demo module's time formatter (the module is in no public
 * registry): milliseconds as mm:ss, or hh:mm:ss from one hour on.
 */
package com.aliyun.vodplayerview.utils;

import java.util.Locale;

public final class TimeFormater {

    private TimeFormater() {
    }

    public static String formatMs(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
