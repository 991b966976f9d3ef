/*
 * Stand-in for BaronZ88 Router's Router, written from the app's calls: injectParams(activity) runs the
 * screen's generated <Activity>_RouterInjecting class (its constructor takes the activity and fills the
 * fields from the launching intent's link). A screen without one is left as it is.
 */
package com.baronzhang.android.router;

import android.app.Activity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class Router {

    private Router() {
    }

    public static void injectParams(Activity activity) {
        for (Class<?> type = activity.getClass(); type != null && type != Activity.class; type = type.getSuperclass()) {
            Class<?> injector;
            try {
                injector = Class.forName(type.getName() + "_RouterInjecting", true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                Constructor<?> constructor = injector.getConstructor(type);
                constructor.newInstance(activity);
                return;
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException("Unable to inject params for " + activity.getClass().getName(), cause);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to inject params for " + activity.getClass().getName(), e);
            }
        }
    }
}
