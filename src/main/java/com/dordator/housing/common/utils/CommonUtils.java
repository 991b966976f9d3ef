/*
 * Static helpers that build full image URLs, show short toasts, create the APK download folder,
 * take a decoded file name from a URL and put an http prefix on links. The only shared value is
 * BASE_IMAGE_URL, built once when the class loads.
 */
package com.dordator.housing.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.dordator.core.base.AppSettings;
import com.dordator.core.log.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 此类为工具类，请通过静态方法直接调用
 */
public class CommonUtils {

    /**
     * Prefix added to relative image paths (on the server of the setting app.server when it is set).
     */
    public static final String BASE_IMAGE_URL = AppSettings.get("app.server", "http://image.sample-host.example") + "/image/public/uploads/";

    /**
     * 生成图片完整路径，自动适配传入相对地址或完整地址
     */
    public static String toAbsoluteImageUrl(String photoUrl) {
        // Null and empty input both give an empty string, not the bare prefix.
        if (TextUtils.isEmpty(photoUrl)) {
            photoUrl = "";
        } else {
            // Only a string that already contains BASE_IMAGE_URL is returned as is, so "a/b.jpg"
            // becomes BASE_IMAGE_URL + "a/b.jpg", and so does any full URL on another host.
            if (!photoUrl.contains(BASE_IMAGE_URL)) {
                photoUrl = BASE_IMAGE_URL + photoUrl;
            }
        }
        return photoUrl;
    }

    public static void showToast(Context context, String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    public static void showToastResource(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取apk下载缓存文件夹，并创建
     */
    public static String getApkDirectory() {
        // Built from the external storage root; mkdirs also creates any missing parent folders.
        String dirPath = Environment.getExternalStorageDirectory() + "/kjjapk";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * 获取下载的文件名
     */
    public static String decodeFileName(String url) {
        // With no '/' in the URL, lastIndexOf gives -1, the start index is 0, and the whole string
        // is kept; "x/a%20b.apk" gives "a%20b.apk" here.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        try {
            // Percent escapes are read as GBK bytes and '+' turns into a space, so "a%20b.apk"
            // becomes "a b.apk"; if the charset is unsupported, the undecoded name is returned.
            fileName = URLDecoder.decode(fileName, "GBK");
        } catch (UnsupportedEncodingException e) {
            Logger.logException(e);
        }
        return fileName;
    }

    /**
     * 确保链接含有http://前缀，若存在则不处理
     */
    public static String ensureHttpPrefix(String url) {
        if (url == null) {
            return null;
        }
        if (url.contains("http://") || url.contains("https://")) {

        } else {
            return "http://" + url;
        }
        return url;
    }
}
