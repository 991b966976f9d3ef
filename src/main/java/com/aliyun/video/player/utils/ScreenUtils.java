/*
 * Screen and geometry helpers for the player: display size in pixels, left or right half hit
 * tests, orientation queries, fixed aspect-ratio size conversions, and toggling fullscreen window
 * flags. The size and half-screen methods cast the Context to Activity, so they throw
 * ClassCastException for any other context.
 */
package com.aliyun.video.player.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return  dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }



    /**
     * Integer halving: with a width of 1080 the midpoint is 540. x = 540 is in neither half;
     * isInLeftHalf uses the same midpoint with a strict less-than.
     */
    public static boolean isInRightHalf(Context context, int x) {
        if (x > getScreenWidth(context) * 1 / 2) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isInLeftHalf(Context context, int x) {
        if (x < getScreenWidth(context) * 1 / 2) {
            return true;
        } else {
            return false;
        }
    }



    public static boolean isLandscape(Context context) {
        // Any orientation other than landscape, including undefined, counts as not landscape.
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return true;
            case Configuration.ORIENTATION_PORTRAIT:
            default:
                return false;
        }
    }

    public static  int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * A 1.6 ratio, truncated: a height of 500 gives 800, and a width of 1000 gives 625 in
     * heightFromWidth.
     */
    public static int widthFromHeight(int height) {
        return (int) (height*1.6);
    }

    public static int heightFromWidth(int width) {
        return (int) (width/1.6);
    }

    /**
     * Multiplying before dividing keeps precision, so 1920 gives 1080. Very large widths overflow
     * int.
     */
    public static int heightFor16x9(int width) {
        return width*9/16;
    }

    /**
     * For example, 700 gives 200 and 100 gives 28, truncated.
     */
    public static int scaleByTwoSevenths(int height) {
        return height*2/7;
    }

    /**
     * The fullscreen flag and the no-limits layout flag are always set or cleared together, so the
     * window can also draw past the system bars while fullscreen.
     */
    public static void setFullscreen(Activity activity ,boolean isFullScreen) {
        if (isFullScreen) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

    }
}
