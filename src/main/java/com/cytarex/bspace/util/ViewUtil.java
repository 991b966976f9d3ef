/*
 * Converts between dp and pixels, reads screen metrics and the status bar height, and styles part
 * of a TextView's text with a size and a color. The two dp-to-pixel methods round differently, so
 * values from them can differ by one pixel. The span methods rebuild the text as a
 * SpannableString. If placing a span throws, they print the error and reset the view to plain
 * text.
 */
package com.cytarex.bspace.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class ViewUtil {

    /**
     * dp转px
     *
     * @param context
     * @param  value 表示dp值
     * @return px值
     */
    public static int dpToPx(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 5 dp at density 1.5 gives 7.5 + 0.5,
        // so 8, where dpToPxTruncated would give 7.
        return (int) (value * scale + 0.5f);
    }

    /**
     * 获取屏幕参数信息
     *
     * @param context 上下文
     * @return
     */
    public static DisplayMetrics getScreenMetrics(Context context) {
        // Fills a fresh DisplayMetrics from the default display on every call.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * 按dp单位转px
     *
     * @param context
     * @param  value 表示dp值
     * @return px值
     */
    public static int dpToPxTruncated(Context context, int value) {
        // Unlike dpToPx, the result is truncated, not rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Example: 300 px at density 2.0 gives 150 dp, and rounding picks the nearest whole dp.
     */
    public static int pxToDp(Context context, int val) {
        // Uses the density bucket, the same scale as dpToPx, so the result inverts that
        // conversion.
        return Math.round((float) val / context.getResources().getDisplayMetrics().density);
    }

    private static float getXdpiScale(Context context) {
        // Horizontal dots per inch divided by 160, the baseline density that dp is defined
        // against.
        return context.getResources().getDisplayMetrics().xdpi / 160;
    }

    /**
     * 使textView中的特定部分字体设置为其他大小
     *
     * @param fSize
     * @param tempContent
     * @param startIndex
     * @param endIndex
     */
    public static void setTextSpan(TextView tempContent, int fSize, int startIndex, int endIndex,
                                   int textColor) {
        // Does nothing for a null view or for text that is blank after trimming.
        if (tempContent != null && !TextUtils.isEmpty(tempContent.getText().toString().trim())) {
            try {
                Spannable WordtoSpan = new SpannableString(tempContent.getText().toString());
                // AbsoluteSizeSpan treats fSize as pixels. The indices must satisfy 0 <= start <=
                // end <= length, otherwise setSpan throws and the catch restores plain text.
                WordtoSpan.setSpan(new AbsoluteSizeSpan(fSize), startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan.setSpan(new ForegroundColorSpan(textColor), startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tempContent.setText(WordtoSpan);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                tempContent.setText(tempContent.getText().toString());
            }
        }
    }

    public static void setHighlightText(Context context, TextView textView, String prefix, String highlight, String suffix, @DimenRes int textSizeIndex, @ColorRes int color) {
        textView.setText(prefix + highlight + suffix);
        if (textView != null && !TextUtils.isEmpty(textView.getText().toString().trim())) {
            // The span runs from the first occurrence of highlight to the length minus the suffix
            // length. Prefix "Total ", highlight "12" and suffix " items" give start 6 and end 14
            // - 6 = 8. If the prefix already contains highlight, indexOf finds that earlier spot
            // and the span widens to start there.
            int startIndex = textView.getText().toString().indexOf(highlight);
            int endIndex = suffix.length();
            // getDimensionPixelOffset truncates the dimension to whole pixels for the size span.
            int fSize = context.getResources().getDimensionPixelOffset(textSizeIndex);
            int textColor = ContextCompat.getColor(context, color);
            try {
                Spannable WordtoSpan = new SpannableString(textView.getText().toString());
                WordtoSpan.setSpan(new AbsoluteSizeSpan(fSize), startIndex, textView.getText().toString().length() - endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan.setSpan(new ForegroundColorSpan(textColor), startIndex, textView.getText().toString().length() - endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(WordtoSpan);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                textView.setText(textView.getText().toString());
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's own status_bar_height dimension by name; getIdentifier returns 0
        // when it is absent, so the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
