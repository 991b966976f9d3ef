/*
 * Forwards formatting of a timestamp string to AppUtils2.formatDate.
 */
package com.cytarex.bspace.util;

/**
 * 日期显示（时间戳转为年月日，同 AppUtils2.formatDate）
 */
public class DateUtils {

    public static String formatDate(String stamp) {
        return AppUtils2.formatDate(stamp);
    }
}
