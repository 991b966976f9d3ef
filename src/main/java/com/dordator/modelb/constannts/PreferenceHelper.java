/*
 * Reads and writes single values in the app's default SharedPreferences file and names the keys
 * kept there. Every method looks up the default preferences from the given Context on each call.
 * Each put uses commit(), which writes synchronously and blocks the calling thread until the write
 * ends, and clearPreferences removes every key in that file, not only the ones named here.
 */
package com.dordator.modelb.constannts;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    /**
     * Key names for the default file; they are all distinct, since two fields with the same text
     * would read and overwrite one entry.
     */
    public static final String AUCTION_HELP_KEY = "auctionHelp";
    public static final String TAOKE_KEY = "taoke";
    /**
     * kjid信息
     */
    public static final String KJID_KEY = "KJID";

    public static final String ON_KEY = "ON";

    public static final String YXID_KEY = "yxid";
    public static final String WTID_KEY = "wtid";
    public static final String YXID_PIC_KEY = "yxid_pic";
    public static final String YXID_NAME_KEY = "yxid_name";

    /**
     * 渠道
     */
    public static final String CHANNEL_KEY = "CHANNEL";

    /**
     * 个推id
     */
    public static final String GT_CID_KEY = "gt_cid";

    /**
     * 竞价统计数
     */
    public static final String BIDS_COUNT_KEY = "BIDSCOUNT";

    public static final String CODE_KEY = "CODE";

    public static final String TIMER_SERVICE_KEY = "TIMERSERVICE";

    public static final String BD_TAG_KEY = "BDTAG";

    public static final String DOWNLOADED_APK_KEY = "DOWNLOADEDAPK";

    public static final String APK_SIZE_KEY = "APKSIZE";
    public static final String FORCE_QUIT_SHOWING_KEY = "FORCE_QUIT_SHOWING";

    public static final String IS_WELCOME_KEY = "ISWELCOME";
    /**
     * The welcome and first-url flags are the strings "1" and "0", so they match only values
     * written with putString and read with getString.
     */
    public static final String IS_WELCOME_VALUE = "1";

    public static final String FIRST_URL_KEY = "FIRST_URL";
    public static final String FIRST_URL_VALUE = "0";

    public static final String DEFAULT_CITY_KEY = "defaultCity";

    public static final String HTTP_SCHEME_KEY = "httpScheme";

    public static final String EGG_KEY = "egg";

    public static final String LAST_ACCOUNT_KEY = "lastAccount";

    public static final String DEBUG_KEY = "DEBUG";

    public static final String NOTIFY_TYPE_KEY = "notifyType";

    public static final String INVITE_KEY = "invite";


    //<editor-fold desc="Class methods">

    public static String getString(Context context, String key, String defValue) {
        // Returns defValue when the key is absent; if the key holds another type,
        // SharedPreferences throws ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // Each put opens its own editor and commits at once, so separate puts are separate disk
        // writes.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static void clearPreferences(Context context) {
        // clear() only marks the editor; nothing is removed until commit() runs.
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
        ed.clear();
        ed.commit();
    }
    //</editor-fold>
}
