/*
 * A word-wrapping group of check boxes that behaves like a single-choice group: clicking a box
 * unchecks all the others and keeps the clicked box's new state. Only boxes added through
 * addCheckBox are tracked, so views added with addView directly are ignored by the selection
 * logic.
 */
package com.aliyun.video.player.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import java.util.LinkedList;
import java.util.List;

public class WrapCheckGroup extends WordWrapView {

    /**
     * Kept in the same order as the boxes were added, which decides which box getSelectedBox
     * returns first.
     */
    List<CheckBox> checkBoxes = new LinkedList<CheckBox>();
    public WrapCheckGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WrapCheckGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapCheckGroup(Context context) {
        super(context);

    }

    /**
     * A CheckBox has already toggled itself when onClick runs, so its new state is read first, all
     * boxes are cleared, and that state is restored. Clicking a checked box therefore leaves every
     * box unchecked.
     */
    public View.OnClickListener checkBoxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean state = ((CheckBox)v).isChecked();
            uncheckAll();
            ((CheckBox)v).setChecked(state);
        }
    };

    /**
     * New boxes always start unchecked, and any click listener set earlier is replaced.
     */
    public void addCheckBox(CheckBox checkBox) {
        checkBox.setChecked(false);
        checkBox.setOnClickListener(checkBoxClickListener);
        checkBoxes.add(checkBox);
        addView(checkBox);
    }

    private void uncheckAll() {
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * Returns null when nothing is selected.
     */
    public CheckBox getSelectedBox() {
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                return checkBox;
            }
        }
        return null;
    }

    /**
     * Empties both the tracking list and the view children, so the two stay in step.
     */
    public void clearCheckBoxes() {
        checkBoxes.clear();
        removeAllViews();
    }
}
