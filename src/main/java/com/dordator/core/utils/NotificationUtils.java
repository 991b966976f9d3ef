/*
 * Checks by reflection whether the app may post notifications, and opens the system settings
 * screen. The check reads AppOpsManager's OP_POST_NOTIFICATION constant and calls checkOpNoThrow
 * with it, the app's uid and its package name, finding both members by the names held in the two
 * constants.
 */
package com.dordator.core.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 推送通知处理
 */
public class NotificationUtils {

    /**
     * Member names looked up by reflection on AppOpsManager; if either cannot be found,
     * isNotificationEnabled returns false.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION_FIELD = "OP_POST_NOTIFICATION";

    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW,
                    Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_FIELD);
            // The field is static, so the argument passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // True only for MODE_ALLOWED; any of the caught reflective failures is printed and
            // falls through to false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return false;
    }

    protected void openNotificationSettings(Context context, int requestCode) {
        // Launches the general system settings screen through startActivity, so no result comes
        // back to the caller.
        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
