/*
 * Holds one shared copy of the pending image upload, meaning its record id and its group names.
 * update() reloads both from preferences whenever a caller needs the latest values.
 */
package com.cytarex.bspace.util;

import com.dordator.core.base.BaseApplication;

/**
 * 待补传图片：报备保存后，没有图片的分组名（yxid_name，逗号分隔）和记录 id（yxid_pic）存在偏好里；
 * update() 重新读取这条待补传记录。
 */
public class PendingUploadManager {

    /**
     * Built eagerly when the class loads, so getInstance() always returns this same object and
     * every caller sees the fields written by the last update().
     */
    private static final PendingUploadManager INSTANCE = new PendingUploadManager();

    private String pendingId = "";
    private String[] pendingNames = new String[0];

    public static PendingUploadManager getInstance() {
        return INSTANCE;
    }

    private PendingUploadManager() {
    }

    public void update() {
        // An absent id is read as the given default, so pendingId starts out as that default and
        // is never assigned null by this call.
        pendingId = PreferenceUtil.getString(BaseApplication.getInstance(), PreferenceUtil.KEY_IM_PIC, "");
        String names = PreferenceUtil.getString(BaseApplication.getInstance(), PreferenceUtil.KEY_IM_NAME, "");
        // A null or empty stored value gives an empty array rather than one blank name. Otherwise
        // the names are split on commas, so "a,b" gives ["a","b"], and because String.split drops
        // trailing empty strings, "a,b," also gives two names.
        pendingNames = names == null || names.length() == 0 ? new String[0] : names.split(",");
    }
}
