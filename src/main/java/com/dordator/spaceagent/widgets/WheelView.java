/*
 * Extends NumberPicker with a fallback month range. Through the nested WheelOptions it builds a
 * dialog of two such wheels whose values the positive button joins into one ConditionKeyValue. The
 * wheels are made anew on each show call and kept in fields so the button's listener can read them
 * when tapped.
 */
package com.dordator.spaceagent.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.housing.common.widgets.conditionfragment.OnConditionSelectedListener;

/**
 * A wheel of month counts; {@link WheelOptions} puts two of them in a dialog to choose the pay
 * terms of a listing ("押1付3": one month deposit, three months paid at a time).
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
        // Keeps the picker's own text field from taking focus, so values change only by turning
        // the wheel.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Months from start to end (1 to 12 when the range given is empty). */
    public void setRange(int start, int end) {
        // A single value counts as empty too: (3, 3) and (0, 0) both give 1 to 12.
        if (end <= start) {
            start = 1;
            end = 12;
        }
        setMinValue(start);
        setMaxValue(end);
        // Set after the bounds because changing them can reset the wrap setting; the wheel stops
        // at its ends instead of wrapping.
        setWrapSelectorWheel(false);
    }

    /**
     * The pay-terms dialog: the answer is a ConditionKeyValue with value "deposit,pay" (as the
     * release screens read it back) and show "押deposit付pay".
     */
    public static class WheelOptions {

        private WheelView depositWheel;
        private WheelView payWheel;

        public WheelOptions() {
        }

        public void show(Activity activity, int start, int end, final OnConditionSelectedListener listener) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            depositWheel = new WheelView(activity);
            depositWheel.setRange(start, end);
            payWheel = new WheelView(activity);
            payWheel.setRange(start, end);
            row.addView(label(activity, "押"));
            row.addView(depositWheel);
            row.addView(label(activity, "付"));
            row.addView(payWheel);
            // Cancel has no listener, so closing the dialog that way never calls the condition
            // listener.
            new AlertDialog.Builder(activity)
                    .setTitle("付款方式")
                    .setView(row)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int deposit = depositWheel.getValue();
                            int pay = payWheel.getValue();
                            // listener is called without a null check. Choosing 1 and 3 sends key
                            // "1,3" and text "押1付3".
                            listener.onConditionSelected(new ConditionKeyValue(deposit + "," + pay, "押" + deposit + "付" + pay));
                        }
                    })
                    .show();
        }

        private static TextView label(Context context, String text) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setTextSize(16);
            // This padding is in raw pixels, not scaled by density.
            tv.setPadding(24, 0, 24, 0);
            return tv;
        }
    }
}
