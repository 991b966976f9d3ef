/*
 * Two static helpers: one splits a comma-separated string into its pieces, and one reads a string
 * value from the app's manifest meta-data.
 */
package com.cytarex.bspace.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    /**
     * Returns null, not an empty list, for null or empty input. Empty pieces are kept and nothing
     * is trimmed: "a,,b" gives ["a", "", "b"] and "a," gives ["a", ""].
     */
    public static List<String> splitByComma(String strTag) {
        List<String> list = null;
        if (strTag != null && !strTag.equals("")) {
            list = new ArrayList<String>();
            int index = strTag.indexOf(',');
            while (index != -1) {
                list.add(strTag.substring(0, index));
                strTag = strTag.substring(index + 1);
                index = strTag.indexOf(',');
            }
            list.add(strTag);
        }
        return list;
    }

    /**
     * Returns null for a null argument, when the app has no meta-data block, when the key is
     * absent, and when the package lookup throws NameNotFoundException.
     */
    public static String getMetaDataString(Context context, String key) {
        if(context == null || key == null) {
            return null;
        }

        String value = null;
        try {
            ApplicationInfo appi = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = null;
            if (appi != null) {
                metaData = appi.metaData;
            }
            if(metaData != null) {
                value = metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            value = null;
        }

        return value;
    }
}
