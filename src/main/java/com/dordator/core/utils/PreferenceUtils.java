/*
 * Reads and writes SharedPreferences values, either in a named preferences file or in the app's
 * default preferences, all resolved through getPreferences with the application instance from
 * BaseApplication. A null or empty file name selects the default preferences, so the file-based
 * methods also reach the default store when given no name. Every write opens an editor and calls
 * commit, which persists synchronously on the calling thread. Getters return the supplied default
 * when the key is absent.
 */
package com.dordator.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.log.Logger;

public class PreferenceUtils {

    // ///////////////////////////////////////指定sharedPreference文件的操作
    public static boolean getBooleanFromFile(String file, String key,
                                             boolean defaultValue) {
        SharedPreferences pre = getPreferences(file);
        // The null check returns the default if no preferences object was obtained. If a
        // non-boolean value is stored under the key, getBoolean throws ClassCastException.
        return pre == null ? defaultValue : pre.getBoolean(key, defaultValue);
    }

    public static float getFloatFromFile(String file, String key,
                                         float defaultValue) {
        SharedPreferences pre = getPreferences(file);
        return pre == null ? defaultValue : pre.getFloat(key, defaultValue);
    }

    public static int getIntFromFile(String file, String key, int defaultValue) {
        // Only the int getter catches exceptions, so a key holding a non-int value is logged and
        // answered with the default instead of throwing ClassCastException.
        try {
            SharedPreferences pre = getPreferences(file);
            return pre == null ? defaultValue : pre.getInt(key, defaultValue);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return defaultValue;
    }

    public static long getLongFromFile(String file, String key,
                                       long defaultValue) {
        SharedPreferences pre = getPreferences(file);
        return pre == null ? defaultValue : pre.getLong(key, defaultValue);
    }

    public static String getStringFromFile(String file, String key,
                                           String defaultValue) {
        SharedPreferences pre = getPreferences(file);
        return pre == null ? defaultValue : pre.getString(key, defaultValue);
    }

    public static void putBooleanToFile(String file, String key, boolean value) {
        SharedPreferences pre = getPreferences(file);
        // commit blocks the caller until the value is written, and its boolean result is ignored.
        // The file-based writers have no null check, unlike the getters.
        pre.edit().putBoolean(key, value).commit();
    }

    public static void putFloatToFile(String file, String key, float value) {
        SharedPreferences pre = getPreferences(file);
        pre.edit().putFloat(key, value).commit();
    }

    public static void putIntToFile(String file, String key, int value) {
        SharedPreferences pre = getPreferences(file);
        pre.edit().putInt(key, value).commit();
    }

    public static void putLongToFile(String file, String key, long value) {
        SharedPreferences pre = getPreferences(file);
        pre.edit().putLong(key, value).commit();
    }

    public static void putStringToFile(String file, String key, String value) {
        SharedPreferences pre = getPreferences(file);
        pre.edit().putString(key, value).commit();
    }

    public static void removeFromFile(String fileName, String key) {
        SharedPreferences sp = getPreferences(fileName);
        sp.edit().remove(key).commit();
    }

    public static void removeAllFromFile(String fileName, String[] defaultKeys) {
        // A null or empty key array returns before any preferences are opened or committed.
        if (defaultKeys == null || defaultKeys.length == 0) {
            return;
        }
        SharedPreferences sp = getPreferences(fileName);
        SharedPreferences.Editor edit = sp.edit();
        for (String string : defaultKeys) {
            // Null or empty keys are skipped, and all removals share one editor, so they are
            // written in a single commit.
            if (!TextUtils.isEmpty(string)) {
                edit.remove(string);
            }
        }
        edit.commit();
    }

    // ///////////////////////////////////////默认sharedPreference文件的操作
    public static boolean getBoolean(String key, boolean defaultValue) {
        // Matches the file-based getters called with a null file name, but without their null
        // check or exception handling.
        return getDefaultPreferences().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getDefaultPreferences().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getDefaultPreferences().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getDefaultPreferences().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getDefaultPreferences().getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getDefaultPreferences().edit().putBoolean(key, value).commit();
    }

    public static void putFloat(String key, float value) {
        getDefaultPreferences().edit().putFloat(key, value).commit();
    }

    public static void putInt(String key, int value) {
        getDefaultPreferences().edit().putInt(key, value).commit();
    }

    public static void putLong(String key, long value) {
        getDefaultPreferences().edit().putLong(key, value).commit();
    }

    public static void putString(String key, String value) {
        getDefaultPreferences().edit().putString(key, value).commit();
    }

    public static void remove(String key) {
        getDefaultPreferences().edit().remove(key).commit();
    }

    public static void removeAll(String[] defaultKeys) {
        Context context = BaseApplication.getInstance();
        if (defaultKeys == null || defaultKeys.length == 0) {
            return;
        }
        SharedPreferences.Editor edit = getDefaultPreferences().edit();
        for (String string : defaultKeys) {
            if (!TextUtils.isEmpty(string)) {
                edit.remove(string);
            }
        }
        edit.commit();
    }

    // ///////////////////////////////////////获取sharedPreference文件
    public static SharedPreferences getDefaultPreferences() {
        // Passing null takes the TextUtils.isEmpty branch in getPreferences.
        return getPreferences(null);
    }

    public static SharedPreferences getPreferences(String file) {
        Context context = BaseApplication.getInstance();
        // An empty or null name selects PreferenceManager's default preferences. Any other name
        // opens a file of that name in MODE_PRIVATE, which restricts access to this app.
        SharedPreferences sp = TextUtils.isEmpty(file) ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences(file, Context.MODE_PRIVATE);
        return sp;
    }

}
