/*
 * Reads and writes single values in the app's default SharedPreferences and defines key names and
 * numeric codes used with them. Each helper fetches the default preferences from the given Context
 * on every call, and each write commits at once, so it blocks the calling thread until the value
 * is stored. Keys are not bound to types: a key stored with one type and read with another type's
 * getter throws ClassCastException inside SharedPreferences.
 */
package com.cytarex.bspace.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtil {

    /**
     * Codes run 0x0a and 0x0b, then skip 0x0c and continue 0x0d through 0x14; each value is
     * distinct so a result handler can tell them apart.
     */
    public static final int REQUEST_CODE_A = 0X0a;
    public static final int REQUEST_CODE_B = 0X0b;
    public static final int REQUEST_CODE_C = 0X0d;
    public static final int REQUEST_CODE_D = 0X0e;
    public static final int REQUEST_CODE_E = 0X0f;
    public static final int REQUEST_CODE_F = 0X10;
    public static final int REQUEST_CODE_G = 0X11;
    public static final int REQUEST_CODE_H = 0X12;
    public static final int REQUEST_CODE_I = 0X13;
    public static final int REQUEST_CODE_J = 0X14;
    /**
     * These strings are the names stored on disk; renaming any of them loses values already saved
     * under the old name.
     */
    public static final String KEY_DEFAULT_CITY = "defaultCity";//默认城市
    public static final String KEY_HTTP_SCHEME = "httpScheme";
    public static final String KEY_EGG = "egg";
    public static final String KEY_LAST_ACCOUNT = "lastAccount";
    public static final String KEY_DEBUG = "DEBUG";
    public static final String KEY_NOTIFY_TYPE = "notifyType";
    public static final String KEY_USER_ID = "KJID";
    public static final String KEY_ON = "ON";
    public static final String KEY_IM_ID = "yxid";
    public static final String KEY_IM_ID_WT = "wtid";
    public static final String KEY_IM_PIC = "yxid_pic";
    public static final String KEY_IM_NAME = "yxid_name";
    public static final String KEY_CHANNEL = "CHANNEL";

    public static final String KEY_PUSH_CLIENT_ID = "gt_cid";//个推客户端id
    public static final String KEY_BIDS_COUNT = "BIDSCOUNT";
    public static final String KEY_CODE = "CODE";
    public static final String KEY_TIMER_SERVICE = "TIMERSERVICE";
    public static final String KEY_BD_TAG = "BDTAG";
    public static final String KEY_DOWNLOADED_APK = "DOWNLOADEDAPK";
    public static final String KEY_APK_SIZE = "APKSIZE";
    public static final String KEY_FORCE_QUIT_SHOWING = "FORCE_QUIT_SHOWING";
    public static final String KEY_IS_WELCOME = "ISWELCOME";
    /**
     * String flag values, so they pair with getString and putString and must be compared with
     * equals, not read through getBoolean.
     */
    public static final String VALUE_ONE = "1";
    public static final String KEY_FIRST_URL = "FIRST_URL";
    public static final String VALUE_ZERO = "0";
    /**
     * Plain numeric type codes; 7 and 8 are not defined.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_9 = 9;

    /**
     * Returns defaultVal when the key is absent.
     */
    public static String getString(Context context, String key, String defaultVal) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return mSharedPreferences.getString(key, defaultVal);
    }

    public static void putString(Context context, String key, String val) {
        // commit writes synchronously and its boolean success result is discarded, so a failed
        // write goes unnoticed.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, val).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean val) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, val).commit();
    }

    public static void putInt(Context context, String key, int val) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, val).commit();
    }

    public static void putLong(Context context, String key, long val) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, val).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return mSharedPreferences.getInt(key, defValue);
    }

    /**
     * The default is an int widened to long, so callers can only supply defaults within int range.
     */
    public static long getLong(Context context, String key, int defValue) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return mSharedPreferences.getLong(key, defValue);
    }

    /**
     * Removes every key in the default preferences file, not only the keys named in this class.
     */
    public static void clearAll(Context context) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
}
