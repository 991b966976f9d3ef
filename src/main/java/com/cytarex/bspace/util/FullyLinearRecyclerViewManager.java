/*
 * Replaces measurement so the list reports the size of all its items rather than of a visible
 * window. onMeasure visits every adapter position through measureChild. measureChild writes each
 * child's size, margins included, into the shared childDimensions buffer. onMeasure then sums
 * those sizes along the orientation and keeps the largest across it.
 */
package com.cytarex.bspace.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A vertical list that measures to the height of all its items, for lists inside a ScrollView
 * (the linear counterpart of {@link FullyGridLayoutManager}).
 */
public class FullyLinearRecyclerViewManager extends LinearLayoutManager {

    /**
     * Index 0 is the width and index 1 the height of the last measured child, margins included;
     * they are valid only right after measureChild returns true.
     */
    private final int[] childDimensions = new int[2];

    public FullyLinearRecyclerViewManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // With no items the superclass measures, so an empty list keeps its normal sizing.
        if (state.getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = 0;
        int height = 0;
        // Example, vertical, with children 40, 60 and 50 px tall and 300 px wide: height becomes
        // 150 and width 300.
        for (int i = 0; i < Math.min(getItemCount(), state.getItemCount()); i++) {
            if (!measureChild(recycler, i, widthSpec)) {
                continue;
            }
            if (getOrientation() == HORIZONTAL) {
                width += childDimensions[0];
                height = Math.max(height, childDimensions[1]);
            } else {
                height += childDimensions[1];
                width = Math.max(width, childDimensions[0]);
            }
        }
        // An exact spec from the parent overrides the summed size on that side.
        if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY) {
            width = View.MeasureSpec.getSize(widthSpec);
        }
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec);
        }
        setMeasuredDimension(width, height);
    }

    private boolean measureChild(RecyclerView.Recycler recycler, int position, int widthSpec) {
        View view = recycler.getViewForPosition(position);
        if (view == null) {
            return false;
        }
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
        // The height spec is unspecified so each child takes its content height instead of being
        // fitted into the list's bounds.
        int childHeightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                getPaddingTop() + getPaddingBottom(), p.height);
        view.measure(childWidthSpec, childHeightSpec);
        childDimensions[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
        childDimensions[1] = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
        // The view goes back to the recycler so the real layout pass can reuse it.
        recycler.recycleView(view);
        return true;
    }
}
