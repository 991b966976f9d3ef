/*
 * Extends the proportion bars with a change value per row. It swaps in a layout that carries the
 * diff text and lets the parent draw label, value and bar. It then adds an arrow and the size of
 * the change.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cytarex.bspace.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 比例条形图并显示与上期的差值（CRM 来源统计）：差值为 0 不显示，否则以上升或下降箭头加绝对值显示。
 * Written from its caller (TabCRMFragment); diffnums is parallel to the values and refilled in place.
 */
public class ProportionDiffBarAdapter extends ProportionBarAdapter {
    private List<Integer> diffnums;

    public ProportionDiffBarAdapter(ArrayList<String> labels, ArrayList<Integer> colors, ArrayList<Integer> values, List<Integer> diffnums, Context context, int barWidth, int itemHeight) {
        super(labels, colors, values, context, barWidth, itemHeight);
        this.diffnums = diffnums;
    }

    @Override
    protected int getItemLayout() {
        // The parent's onCreateViewHolder inflates this layout, which is where BarHolder finds the
        // diff text.
        return R.layout.item_proportion_diff_bar;
    }

    @Override
    public void onBindViewHolder(BarHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A missing entry counts as 0 and hides the diff, e.g. when diffnums is shorter than the
        // labels.
        int diff = position < diffnums.size() ? diffnums.get(position) : 0;
        if (diff == 0) {
            holder.diffText.setVisibility(View.GONE);
        } else {
            Drawable arrow = ContextCompat.getDrawable(context, diff > 0 ? R.mipmap.crm_arrow_rise : R.mipmap.crm_arrow_decline);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first; otherwise the arrow would have no size.
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
            holder.diffText.setCompoundDrawables(arrow, null, null, null);
            holder.diffText.setVisibility(View.VISIBLE);
            // For example, a diff of -3 shows the decline arrow and "3".
            holder.diffText.setText("" + Math.abs(diff));
        }
    }
}
