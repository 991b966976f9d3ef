/*
 * Static helpers that, during activity teardown, use reflection to null out references that
 * framework singletons keep to a finished activity or its views, and that tear down a WebView.
 * Each reflective step catches and prints its own exceptions, so a missing class or field on a
 * given device never reaches the caller.
 */
package com.aliyun.video.player.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import java.lang.reflect.Field;

/**
 * 内存泄露工具类
 *
 */
public class MemoryLeakUtils {

    /**
     * 清理InputMethodManager的内存泄露
     *
     * @param context 上下文
     */
    public static void clearInputMethodReferences(Context context) {
        if (context == null) {
            return;
        }

        // The manager is looked up through the application context, which reaches the same system
        // service whatever context is passed in.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        String[] mMembers = new String[]{
                "mCurRootView",
                "mServedView",
                "mNextServedView"
        };
        // A field name that does not exist on this platform throws NoSuchFieldException; the catch
        // below prints it and the loop moves on to the next name.
        for (String mMember : mMembers) {
            try {
                Field f = inputMethodManager.getClass().getDeclaredField(mMember);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                Object obj_get = f.get(inputMethodManager);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    // Only a view whose context is the same object as the one being destroyed is
                    // cleared. The first view found belonging to another context ends the loop, so
                    // the names after it are left untouched.
                    if (v_get.getContext() == context) {
                        f.set(inputMethodManager, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
            }
        }
    }

    /**
     * 清理GestureBoostManager持有的Activity引用
     *
     * @param activity 待释放的Activity
     */
    public static void clearGestureBoostContext(Activity activity) {
        // If the class is not present on the device, ClassNotFoundException is printed and nothing
        // else happens.
        try {
            Class<?> clazz = Class.forName("android.gestureboost.GestureBoostManager");
            Field manager = clazz.getDeclaredField("sGestureBoostManager");
            manager.setAccessible(true);
            // The field is static, so the argument passed to get is ignored and the shared
            // instance is returned.
            Object gestureBoostManager = manager.get(clazz);
            Field context = clazz.getDeclaredField("mContext");
            context.setAccessible(true);
            // The reference is compared by identity, so it is cleared only when it points to
            // exactly this activity.
            if (context.get(gestureBoostManager) == activity) {
                context.set(gestureBoostManager, null);
            }
        } catch (ClassNotFoundException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        } catch (NoSuchFieldException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        } catch (Throwable throwable) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
        }
    }

    /**
     * destroy webView
     */
    public static void destroyWebView(WebView webView) {
        // The view is detached from its parent before it is destroyed. The cast assumes that the
        // parent is a ViewGroup.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }

        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearView();
        webView.removeAllViews();
        try {
            // Any exception thrown by destroy is swallowed, so this call never fails toward the
            // caller.
            webView.destroy();
        } catch (Throwable ignore) {
        }
    }

}
