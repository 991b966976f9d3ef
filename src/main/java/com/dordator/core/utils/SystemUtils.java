/*
 * Helpers that show and hide the soft keyboard through InputMethodManager, choose a cache
 * directory and check whether a package is installed. The keyboard methods differ in which window
 * token or view they use: the focused view, a given view, or the activity's decor view. Each one
 * fetches the input method service from the passed context on every call.
 */
package com.dordator.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class SystemUtils {

    public static void hideSoftInput(Activity mContext) {

        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether the input method is active at all. With no
        // focused view, nothing is hidden.
        if (imm.isActive()) {
            View currentFocus = mContext.getCurrentFocus();
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param mContext
     * @param view
     */
    public static void hideSoftInputView(Activity mContext, View view) {

        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isActive() && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 从activity的根容器上隐藏软键盘
     *
     * @param mContext
     */
    public static void hideSoftInputFromDecor(Activity mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // The decor view's token belongs to the whole window, so this hides the keyboard even
            // when no view has focus.
            imm.hideSoftInputFromWindow(mContext.getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Activity mContext) {
        // 显示软键盘
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View currentFocus = mContext.getCurrentFocus();
            if (currentFocus != null) {
                imm.showSoftInput(currentFocus, 0);
            }
        }
    }

    /**
     * The field is made focusable in touch mode before requestFocus, because requestFocus is
     * refused otherwise. showSoftInput is called even if focus was not granted.
     */
    public static void focusAndShowInput(EditText input,Context context){
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
            input.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(input, 0);
    }

    /**
     * 获取缓存路径
     * @param context
     * @return
     */
    public static String getCacheDirPath(Context context) {
        // Prefers the external cache directory. getExternalCacheDir returns null when shared
        // storage is unavailable, and the internal cache path is used then.
        return context.getExternalCacheDir() == null ? context.getCacheDir().getPath() : context.getExternalCacheDir().getPath();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {


        // Lists the packages visible to this app and checks for an exact name match. On Android 11
        // and later, visibility depends on manifest queries, so a package this app cannot see
        // reports false.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }

        return pName.contains(packageName) ? true : false;

    }
}
