/*
 * Stores the logged-in user's profile and token in the private preferences file c_user_info. Each
 * setter writes one key through PreferenceUtils and returns this, so calls can be chained, for
 * example setUid(uid).setToken(token). Each getter reads the same key with a default. clear
 * empties the file through SharedPreferences, and deletePrefsFile removes the XML file from disk.
 * All access goes through getInstance, which binds to BaseApplication.
 */
package com.dordator.modelc.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.PreferenceUtils;

import java.io.File;

/**
 * 用户信息偏好存储请求工具
 */
public class UserPrefs {

    private static final String TAG = "PreferUserUtils";

    /**
     * The file name shared by every accessor, clear and deletePrefsFile. Changing it orphans data
     * saved under the old name.
     */
    private static final String PREFS_NAME = "c_user_info";

    public static final String KEY_UID = "UID";
    public static final String KEY_MOBILE = "MOBILE";
    public static final String KEY_AVATAR = "AVATAR";
    public static final String KEY_SEX = "SEX";
    public static final String KEY_REALNAME = "REALNAME";
    public static final String KEY_COMPANY = "COMPANY";
    public static final String KEY_USER_PHONE = "USER_PHONE";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_TOKEN_EXPIRE = "token_expire";

    private Context context;
    private static volatile UserPrefs instance;

    /**
     * The instance holds only the application context and keeps no cached values, so every read
     * goes to preferences.
     */
    public static UserPrefs getInstance() {
        if (instance == null) {
            synchronized (UserPrefs.class) {
                instance = new UserPrefs(BaseApplication.getInstance());
            }
        }

        return instance;
    }

    private UserPrefs(Context context) {
        this.context = context;
    }

    /**
     * commit writes synchronously, so the keys are gone from disk when this returns.
     */
    public void clear() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (settings != null) {
            settings.edit().clear().commit();
        }
    }

    /**
     * The path is built by hand as /data/data/<package>/shared_prefs/c_user_info.xml. Deleting the
     * file does not touch values already loaded in this process; clear is what empties those.
     */
    public void deletePrefsFile() {
        File sharedFile = new File("/data/data/" + BaseApplication.getInstance().getPackageName().toString() + "/shared_prefs", PREFS_NAME + ".xml");
        if (sharedFile.exists()) {
            sharedFile.delete();
        }
    }

    public UserPrefs setUid(String uid) {
        PreferenceUtils.putStringToFile(PREFS_NAME, KEY_UID, uid);
        return this;
    }

    public String getUid() {
        // An unset uid reads as "0", while the other string getters default to "".
        return PreferenceUtils.getStringFromFile(PREFS_NAME, KEY_UID, "0");
    }

    public UserPrefs setMobile(String mobile) {
        PreferenceUtils.putStringToFile(PREFS_NAME, KEY_MOBILE, mobile);
        return this;
    }

    public String getMobile() {
        return PreferenceUtils.getStringFromFile(PREFS_NAME, KEY_MOBILE, "");
    }

    public UserPrefs setAvatar(String avatar) {
        PreferenceUtils.putStringToFile(PREFS_NAME, KEY_AVATAR, avatar);
        return this;
    }

    public String getAvatar() {
        return PreferenceUtils.getStringFromFile(PREFS_NAME, KEY_AVATAR, "");
    }

    public UserPrefs setSex(String sex) {
        PreferenceUtils.putStringToFile(PREFS_NAME, KEY_SEX, sex);
        return this;
    }

    public String getSex() {
        return PreferenceUtils.getStringFromFile(PREFS_NAME, KEY_SEX, "");

    }

    public UserPrefs setRealName(String realName) {
        PreferenceUtils.putStringToFile(PREFS_NAME, KEY_REALNAME, realName);
        return this;
    }

    public String getRealName() {
        return PreferenceUtils.getStringFromFile(PREFS_NAME, KEY_REALNAME, "");
    }

    public UserPrefs setCompany(String company) {
        PreferenceUtils.putStringToFile(PREFS_NAME, KEY_COMPANY, company);
        return this;
    }

    public String getCompany() {
        return PreferenceUtils.getStringFromFile(PREFS_NAME, KEY_COMPANY, "");
    }

    public UserPrefs setUserPhone(String userPhone) {
        PreferenceUtils.putStringToFile(PREFS_NAME, KEY_USER_PHONE, userPhone);
        return this;
    }

    public String getUserPhone() {
        return PreferenceUtils.getStringFromFile(PREFS_NAME, KEY_USER_PHONE, "");
    }

    public UserPrefs setToken(String token) {
        PreferenceUtils.putStringToFile(PREFS_NAME, KEY_TOKEN, token);
        return this;
    }

    public String getToken() {
        return PreferenceUtils.getStringFromFile(PREFS_NAME, KEY_TOKEN, "");
    }

    /**
     * expire is stored as a long under token_expire; this class does no unit conversion.
     */
    public UserPrefs setTokenExpire(long expire) {
        PreferenceUtils.putLongToFile(PREFS_NAME, KEY_TOKEN_EXPIRE, expire);
        return this;
    }

    public long getTokenExpire() {
        // Returns 0 when no expiry has been saved.
        return PreferenceUtils.getLongFromFile(PREFS_NAME, KEY_TOKEN_EXPIRE, 0L);
    }
}
