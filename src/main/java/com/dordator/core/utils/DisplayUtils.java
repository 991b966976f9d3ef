/*
 * Converts between dp, sp and pixels, reads display metrics and the status bar height, and applies
 * size, color and bold spans to parts of text shown in a TextView. Every method is static and
 * reads metrics or resources from the Context passed in, so results follow that context's
 * configuration.
 */
package com.dordator.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

public class DisplayUtils {
    /**
     * This float overload rounds to nearest by adding 0.5 before truncating, while the int
     * overload below truncates: at density 2.75, dpToPx(ctx, 10f) gives 28 but dpToPx(ctx, 10)
     * picks the int overload and gives 27, both from 27.5.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * 获取屏幕宽度 屏幕高度
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        // The context must provide the window service; outMetrics is filled from the default
        // display.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    /**
     * 将dp转为px
     */
    public static int dpToPx(Context context, int dpValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue, context
                        .getResources().getDisplayMetrics());
    }


    /**
     * 将sp转为px
     */
    public static int spToPx(Context context, int spValue) {
        // SP units scale by the user's font size setting as well as density, so the result can
        // differ from dpToPx for the same number; any fraction is truncated.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, spValue, context
                        .getResources().getDisplayMetrics());
    }

    /**
     * 获取dp值
     */
    public static int pxToDp(Context context, int pxValue) {
        // This divides by density, the scale dpToPx multiplies by: 28px at density 2.75 -> 10dp.
        float density = context.getResources().getDisplayMetrics().density;
        float dp = pxValue / density;
        return Math.round(dp);
    }


    /**
     * @param content 要处理的文字
     * @param size    大小（像素）
     * @param start   开始位置
     * @param end     结束位置
     * @param color   颜色
     */
    public static void applyTextStyle(TextView content, int size, int start, int end, int color) {
        // Blank or whitespace-only text returns with the view unchanged. The text is rebuilt from
        // its plain string, so spans already on it are dropped, and size in pixels, color and bold
        // then cover [start, end). If start or end is out of range, setSpan throws and the catch
        // resets the view to the plain text.
        if (content != null) {
            if (TextUtils.isEmpty(content.getText().toString().trim())) {
                return;
            }
            Spannable processed = null;
            try {
                processed = new SpannableString(content.getText().toString());
                processed.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                processed.setSpan(new ForegroundColorSpan(color), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                processed.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setText(processed);
            } catch (Exception ex) {
                ex.printStackTrace();
                content.setText(content.getText().toString());
            }
        }
    }

    public static Spannable createStyledSpannable(String content, int size, int start, int end, int color) {
        Spannable processed = null;
        // Returns null for null or empty content; unlike applyTextStyle, whitespace-only content
        // still gets a spannable. If the range is invalid the first setSpan throws, so the
        // spannable comes back with no spans.
        if (TextUtils.isEmpty(content)) {
            return processed;
        }

        processed = new SpannableString(content);
        try {
            processed.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            processed.setSpan(new ForegroundColorSpan(color), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            processed.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return processed;
    }

    /**
     * 设置部分文字颜色
     *
     * @param content      要显示的文字
     * @param changeText   要改变颜色的文字
     * @param rigntFlawTcx 右侧显示的文字
     */
    public static void setPartialColorText(Context context, TextView content, String leftText, String changeText, String rigntFlawTcx, @DimenRes int size, @ColorRes int color) {
        // Sets the joined text first, then resizes and colors the range from the first
        // indexOf(changeText) to the start of the right-hand text; for "Total " + "12" + " items"
        // that is [6, 8). If leftText already contains changeText, start lands on that earlier
        // match. size is a dimension resource read via getDimensionPixelOffset and color a color
        // resource; no bold is applied here.
        content.setText(leftText + changeText + rigntFlawTcx);
        if (content != null) {
            if (TextUtils.isEmpty(content.getText().toString().trim())) {
                return;
            }
            Spannable processed = null;
            int start = content.getText().toString().indexOf(changeText);
            int end = content.getText().toString().length() - rigntFlawTcx.length();
            int textsize = context.getResources().getDimensionPixelOffset(size);
            int colorId = ContextCompat.getColor(context, color);
            try {
                processed = new SpannableString(content.getText().toString());
                processed.setSpan(new AbsoluteSizeSpan(textsize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                processed.setSpan(new ForegroundColorSpan(colorId), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setText(processed);
            } catch (Exception ex) {
                ex.printStackTrace();
                content.setText(content.getText().toString());
            }
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        Resources resources = context.getResources();
        // The platform dimen status_bar_height is looked up by name; 0 is returned when it is not
        // found.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
