/*
 * Stores the signed-in account's id, mobile, avatar, sex, real name and company as key-value pairs
 * in the preferences file named by PREFS_NAME, with AccountField names as the keys. Reads and
 * writes go through PreferenceUtils with that file name, while clear and deleteFile act on the
 * file directly. Setters return the instance for chaining, and getters pass 0 or an empty string
 * as the default.
 */
package com.dordator.spaceagent.operation.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.PreferenceUtils;

import java.io.File;

/**
 * @description 跟用户相关的信息
 */
public class PreferUserUtils {
    /**
     * Name of the preferences file; deleteFile appends .xml to it to find the file on disk.
     */
    private static final String PREFS_NAME = "user_info"; // 存放用户信息
    private Context context;
    private static volatile PreferUserUtils instance;
    private static final String TAG = "PreferUserUtils";

    public static PreferUserUtils getInstance() {
        if (instance == null) {
            synchronized (PreferUserUtils.class) {
                // Uses the application-wide context from BaseApplication, so the instance does not
                // depend on any caller's context.
                instance = new PreferUserUtils(BaseApplication.getInstance());
            }
        }
        return instance;
    }

    private PreferUserUtils(Context context) {
        this.context = context;
    }

    /**
     * Each constant's name() is the stored key, so renaming a constant leaves values saved under
     * the old name unread.
     */
    public enum AccountField {

        /**
         * 账号Id
         */
        UID,
        /**
         * 手机号
         */
        MOBILE,
        /**
         * 头像
         */
        AVATAR,
        /**
         * 性别
         */
        SEX,
        /**
         * 真实姓名
         */
        REALNAME,
        /**
         * 公司名称
         */
        COMPANY,
        公司名称
    }

    /**
     * 清空用户数据
     */
    public void clear() {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously; the emptied file stays on disk, and only deleteFile removes
        // the file itself.
        if (preferences != null)
            preferences.edit().clear().commit();
    }

    /**
     * 删除账户文件
     */
    public void deleteFile() {
        // Builds the path to the preferences xml file by hand; clear empties the same file
        // through the SharedPreferences API.
        File accountInfoFile = new File("/data/data/" + com.umeng.socialize.utils.ContextUtil.getPackageName().toString() + "/shared_prefs", PREFS_NAME + ".xml");
        // Nothing happens when the file is absent, for instance after an earlier deleteFile.
        if (accountInfoFile.exists()) {
            accountInfoFile.delete();
        }
    }


    /**
     * 账号Id
     */
    public PreferUserUtils setUid(int uid) {
        PreferenceUtils.putIntToFile(PREFS_NAME, AccountField.UID.name(), uid);
        return this;
    }

    public int getUid() {
        // 0 is the default handed to PreferenceUtils for the id.
        return PreferenceUtils.getIntFromFile(PREFS_NAME, AccountField.UID.name(), 0);
    }

    /**
     * 用户手机号
     */
    public PreferUserUtils setMobile(String mobile) {
        PreferenceUtils.putStringToFile(PREFS_NAME, AccountField.MOBILE.name(), mobile);
        return this;
    }

    public String getMobile() {
        // Like the other string getters, this passes an empty string as the default.
        return PreferenceUtils.getStringFromFile(PREFS_NAME, AccountField.MOBILE.name(), "");
    }

    /**
     * 头像地址
     */
    public PreferUserUtils setAvatar(String avatarUrl) {
        PreferenceUtils.putStringToFile(PREFS_NAME, AccountField.AVATAR.name(), avatarUrl);
        return this;
    }

    public String getAvatar() {
        return PreferenceUtils.getStringFromFile(PREFS_NAME, AccountField.AVATAR.name(), "");
    }

    public PreferUserUtils setSex(String sex) {
        PreferenceUtils.putStringToFile(PREFS_NAME, AccountField.SEX.name(), sex);
        return this;
    }

    public String getSex() {
        return PreferenceUtils.getStringFromFile(PREFS_NAME, AccountField.SEX.name(), "");
    }

    /**
     * 真实姓名
     */
    public PreferUserUtils setRealName(String realName) {
        PreferenceUtils.putStringToFile(PREFS_NAME, AccountField.REALNAME.name(), realName);
        return this;
    }

    public String getRealName() {
        return PreferenceUtils.getStringFromFile(PREFS_NAME, AccountField.REALNAME.name(), "");
    }

    /**
     * 公司名称
     */
    public PreferUserUtils setCompany(String companyName) {
        PreferenceUtils.putStringToFile(PREFS_NAME, AccountField.COMPANY.name(), companyName);
        return this;
    }


    public String getCompany() {
        return PreferenceUtils.getStringFromFile(PREFS_NAME, AccountField.COMPANY.name(), "");
    }
}
