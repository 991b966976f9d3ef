/*
 * Draws the theme's list divider between RecyclerView items and reserves room for it.
 * getItemOffsets leaves a gap after every item, and onDraw paints the divider into that gap. Both
 * pick the vertical or the horizontal path from the LinearLayoutManager's orientation.
 */
package com.dordator.spaceagent.operation.client.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The theme attribute read once in the constructor to get the divider drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private Drawable divider;

    public DividerItemDecoration(Context context) {
        // The TypedArray is recycled right after the drawable is read because it is a pooled
        // resource.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Any other layout manager makes the cast fail, and that failure is rethrown as an
     * IllegalStateException. A GridLayoutManager passes because it extends LinearLayoutManager.
     */
    private int getOrientation(RecyclerView parent) {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } catch (ClassCastException e) {
            throw new IllegalStateException("DividerDecoration can only be used with a LinearLayoutManager.", e);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (getOrientation(parent) == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }


    /**
     * Each divider spans the parent's width inside its padding and starts just below the child's
     * bottom margin, clamped to the padded area. A child ending at 200, with a bottom margin of 4
     * and a divider 2 high, gets bounds from 204 to 206.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int childTop = Math.max(top, child.getBottom() + params.bottomMargin);
            final int childBottom = Math.min(bottom, childTop + divider.getIntrinsicHeight());
            divider.setBounds(left, childTop, right, childBottom);
            divider.draw(c);
        }
    }


    /**
     * Works like the vertical case turned sideways. Each divider starts just after the child's
     * right margin and spans the padded height.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int childLeft = Math.max(left, child.getRight() + params.rightMargin);
            final int childRight = Math.min(right, childLeft + divider.getIntrinsicHeight());
            divider.setBounds(childLeft, top, childRight, bottom);
            divider.draw(c);
        }
    }

    /**
     * The offset equals the divider's size on the bottom edge or the right edge, which gives
     * onDraw a gap to paint into.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (getOrientation(parent) == VERTICAL_LIST) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
