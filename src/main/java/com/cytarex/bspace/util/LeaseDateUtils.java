/*
 * Passes a lease's end and start dates, or a project to open, straight on to AppUtils2, so that
 * callers here need no other helper.
 */
package com.cytarex.bspace.util;

import android.app.Activity;

import java.util.Date;

/**
 * 租期：两个日期相差的月数；打开上属/相关项目详情
 */
public class LeaseDateUtils {

    public static int monthsBetween(Date endDate, Date startDate) {
        return AppUtils2.monthsBetween(endDate, startDate);
    }

    public static void openProjectDetail(Activity activity, String projectId, int typeId) {
        // The int type id becomes its decimal string, for example 3 becomes "3", because the
        // detail opener takes the type as text.
        AppUtils2.openHouseDetail(activity, projectId, typeId + "");
    }
}
