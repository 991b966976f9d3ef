/*
 * NumberPicker used as an index picker: setItems makes the values 0 to n-1 with the labels shown
 * over them, and getCurrentItem and setCurrentItem convert between index and value.
 */
package com.cytarex.bspace.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 滚轮选择: a vertical wheel of labelled items; the screens read the chosen index with
 * {@link #getCurrentItem()}.
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the given labels; the current item stays within them. */
    public void setItems(String[] labels) {
        // The old labels are dropped first, so they never have to match the new bounds while those
        // bounds change.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setWrapSelectorWheel(false);
    }

    public int getCurrentItem() {
        return getValue() - getMinValue();
    }

    public void setCurrentItem(int index) {
        // Clamped into range, e.g. index 15 on a 12-item wheel selects item 11.
        setValue(Math.max(getMinValue(), Math.min(getMaxValue(), getMinValue() + index)));
    }
}
