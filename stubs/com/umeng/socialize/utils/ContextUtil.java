/*
 * Stand-in for Umeng Share's ContextUtil (the SDK is not served by any registry): the app's
 * context as the SDK keeps it, set by UMShareAPI.get; before that, the running application.
 */
package com.umeng.socialize.utils;

import android.content.Context;

public final class ContextUtil {

    private static Context context;

    private ContextUtil() {
    }

    public static void setContext(Context context) {
        ContextUtil.context = context;
    }

    public static Context getContext() {
        return context != null ? context : currentApplication();
    }

    public static String getPackageName() {
        Context current = getContext();
        return current == null ? null : current.getPackageName();
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
