/*
 * Forwards to AppUtils2.showIdentityDialog with the activity and type unchanged.
 */
package com.cytarex.bspace.util;

import android.app.Activity;

/**
 * 去认证：弹出公司/个人实名认证选择框
 */
public class AuthenHelper {

    public static void startAuthen(Activity activity, int type) {
        AppUtils2.showIdentityDialog(activity, type);
    }
}
