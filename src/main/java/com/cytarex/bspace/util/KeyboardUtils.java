/*
 * Stateless statics in several groups. Keyboard control goes through InputMethodManager. Address
 * building funnels every variant into getImageUrl, with serverRoot deriving the root from
 * AppConstants.apiBaseUrl. The rest cover path trimming, precompiled regex checks for contact
 * input, network checks through ConnectivityManager, and device and package version reads.
 */
package com.cytarex.bspace.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.VolleyError;
import com.cytarex.bspace.config.AppConstants;

import java.util.regex.Pattern;

/**
 * 软键盘、图片地址、输入校验和版本信息的工具方法
 */
public final class KeyboardUtils {

    /**
     * Eleven digits, the first of them 1.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * A letter followed by 5 to 19 letters, digits, hyphens or underscores, so 6 to 20 characters
     * in all.
     */
    private static final Pattern WECHAT = Pattern.compile("^[a-zA-Z][-_a-zA-Z0-9]{5,19}$");
    /**
     * 5 to 11 digits with no leading zero.
     */
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");

    private KeyboardUtils() {
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view supplies a window token when nothing has focus, so the keyboard can
            // still be hidden.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     */
    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the keyboard's state, so it hides a keyboard that is already
            // showing.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public static void showSoftInput(View view, Activity activity) {
        // Focus comes first because showSoftInput acts on the view that currently takes input.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The server's address root (scheme and host of the API base), e.g. {@code http://www.service.example/}.
     */
    private static String serverRoot() {
        String base = AppConstants.apiBaseUrl;
        int start = base.indexOf("://");
        int slash = start < 0 ? -1 : base.indexOf('/', start + 3);
        return (slash < 0 ? base : base.substring(0, slash)) + "/";
    }

    /**
     * 图片地址: the server sends paths relative to its root; a full address (http/https) stays as
     * it is, an empty one gives "".
     */
    public static String getImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // A leading slash is dropped so the root's own slash is not doubled: /img/a.jpg becomes
        // the root followed by img/a.jpg.
        return serverRoot() + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * 原图地址: the address the server's picurl stands for (it has no size variant here), in the
     * same form as {@link #getImageUrl(String)}.
     */
    public static String toOriginalUrl(String url) {
        return getImageUrl(url);
    }

    /**
     * 服务器文件地址转为图片列表所用的地址
     */
    public static String urlToLocalPath(String url) {
        return getImageUrl(url);
    }

    public static Uri getImageUri(String url) {
        return Uri.parse(getImageUrl(url));
    }

    /**
     * 网页地址, for a WebView: a relative path is put on the server root.
     */
    public static StringBuilder buildUrl(String url) {
        return new StringBuilder(getImageUrl(url));
    }

    /**
     * 文件名: the last segment of a path or address.
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // With no slash, lastIndexOf gives -1 and the whole path is returned; a trailing slash
        // gives an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The last {@code segments} segments of a path, e.g. trimPath("/a/b/c", 2) = "b/c".
     */
    public static String trimPath(String path, int segments) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // A trailing slash is ignored. Walking back one slash per segment, /a/b/c with 2 stops at
        // index 2 and returns b/c. If the slashes run out first, the whole path without its
        // trailing slash comes back, and a leading slash is dropped.
        int end = path.endsWith("/") ? path.length() - 1 : path.length();
        int start = end;
        for (int i = 0; i < segments && start > 0; i++) {
            start = path.lastIndexOf('/', start - 1);
            if (start < 0) {
                return path.substring(0, end);
            }
        }
        return path.substring(start + 1, end);
    }

    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isWechat(String text) {
        return text != null && WECHAT.matcher(text).matches();
    }

    public static boolean isQq(String text) {
        return text != null && QQ.matcher(text).matches();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Connected means there is an active network that reports a connection; a missing system
        // service counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected active network of the Wi-Fi type counts; mobile data returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 是否加载网络图片: only while a network is connected.
     */
    public static boolean canLoadImage(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Shows a request error under the given view.
     */
    public static void showError(VolleyError error, View view) {
        // A null error or one without a message shows the fixed text instead.
        String message = error == null || TextUtils.isEmpty(error.getMessage()) ? "网络请求失败" : error.getMessage();
        MessageUtils.showErrorSnackbar(view, message);
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is treated as no info, so getVersionCode gives 0 and
            // getVersionName an empty string.
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }
}
