/*
 * Builds a title-less dialog entirely in code: a rounded white column holding the score text in
 * large type, the message below it only when the message is not empty, and a button that dismisses
 * the dialog. The private constructor is reached only through create, and the caller still has to
 * show the returned dialog.
 */
package com.cytarex.bspace.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 积分提示: after a release the server says what it earned (getscoreinfo); shown in a small
 * dialog with the answer's message under it, closed by its button.
 */
public class ScoreDialog extends Dialog {

    private ScoreDialog(Context context, String scoreInfo, String message) {
        super(context);
        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        // 20 dp on three sides and half that at the bottom, under the button.
        box.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        box.addView(text(context, scoreInfo, 18, 0xFFFF7A00));
        if (!TextUtils.isEmpty(message)) {
            box.addView(text(context, message, 14, 0xFF666666));
        }
        TextView ok = text(context, "知道了", 16, 0xFF2B8AE6);
        ok.setPadding(pad, pad / 2, pad, pad / 2);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        box.addView(ok);
        setContentView(box);
        if (getWindow() != null) {
            // The window's own background is made transparent so that only the rounded box shows,
            // corners included.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private static TextView text(Context context, String value, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // This padding is in raw pixels, unlike the density-scaled padding of the box and button.
        view.setPadding(0, 8, 0, 8);
        return view;
    }

    public static ScoreDialog create(Context context, String scoreInfo, String message) {
        return new ScoreDialog(context, scoreInfo, message);
    }
}
