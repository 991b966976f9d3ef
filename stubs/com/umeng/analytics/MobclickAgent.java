/*
 * Stand-in for Umeng analytics' MobclickAgent (the SDK is not served by any registry): the
 * session, page and event calls the app makes. There is no analytics service here: nothing is
 * recorded, sent or shown.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Every method has an empty body in this stub, unlike Umeng's MobclickAgent, which records and
 * uploads analytics.
 */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }
}
