/*
 * Shows a centred spinner with optional text as a plain Dialog built in code. A single static
 * field tracks the dialog on screen, so showing a new one first closes the old one, and the static
 * dismiss() closes it from anywhere. Callers chain create(), an optional setCancelable() and
 * show().
 */
package com.cytarex.bspace.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.util.dialog.model.DialogParams;
import com.cytarex.bspace.view.RotateLoading;

/**
 * 加载中对话框: one at a time; {@link #create} prepares it, {@link #show} shows it and
 * {@link #dismiss()} closes the one showing.
 */
public class LoadingDialogs {

    /**
     * Shared by every instance. Because show() overwrites it, only the most recently shown dialog
     * can be closed through dismiss().
     */
    private static Dialog current;

    private final Context context;
    private final DialogParams params;
    /**
     * Defaults to true, so back can close the spinner unless the caller switches it off before
     * show().
     */
    private boolean cancelable = true;

    private LoadingDialogs(Context context, DialogParams params) {
        this.context = context;
        this.params = params;
    }

    public static LoadingDialogs create(Context context, DialogParams params) {
        return new LoadingDialogs(context, params);
    }

    public LoadingDialogs setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Dialog show() {
        // Closes any spinner still showing before building this one, so at most one is tracked and
        // two spinners never pile up on screen.
        dismiss();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Sizes are given in dp and converted to pixels. At density 2.0 the padding is 32 px and
        // the spinner is 80 × 80 px.
        int pad = (int) (16 * density);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(0xCC333333);
        RotateLoading loading = new RotateLoading(context);
        int size = (int) (40 * density);
        box.addView(loading, new LinearLayout.LayoutParams(size, size));
        // A null params or an empty message gives a spinner with no text row.
        String message = params == null ? null : params.getMessage();
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setPadding(0, pad / 2, 0, 0);
            box.addView(text);
        }
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because the window feature can only be requested before
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the box's own colour visible around the
            // content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        // Touches outside never close it, even when it is cancelable. Only back can close it then.
        dialog.setCanceledOnTouchOutside(false);
        loading.start();
        dialog.show();
        current = dialog;
        return dialog;
    }

    public static void dismiss() {
        if (current != null) {
            try {
                if (current.isShowing()) {
                    current.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
                // the window's activity is already gone
            }
            // Cleared even when the dismiss throws, so a dialog whose activity is gone is not
            // tried again.
            current = null;
        }
    }
}
