/*
 * Stand-in for SmartRefreshLayout 1.0.4's DensityUtil, written from the app's calls (dp2px).
 */
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    /** dp to pixels with the screen density, rounded. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
