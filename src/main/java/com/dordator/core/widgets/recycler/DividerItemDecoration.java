/*
 * Draws a divider drawable after each visible RecyclerView child: below it in vertical lists, to
 * its right in horizontal ones. getItemOffsets reserves that space. The drawable comes from the
 * theme's listDivider attribute or from a given resource. Drawing happens in onDrawOver, on top of
 * the items, and only when the layout manager is a LinearLayoutManager. Two flags can hide the
 * dividers after the first and second list items while those items are on screen at the start of
 * the list.
 */
package com.dordator.core.widgets.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordator.core.utils.DisplayUtils;

/**
 * item DividerItemDecoration
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Same values as LinearLayoutManager's constants, so either can be passed.
     */
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;
    /**
     * Theme attribute read by the first constructor.
     */
    private final int[] attrs = new int[]{android.R.attr.listDivider};
    private int orientation;
    private Drawable divider;
    private Context context;
    /**
     * In dp; drawVertical converts them to pixels, and drawHorizontal ignores them.
     */
    private int leftPadding = 0;
    private int rightPadding = 0;
    private boolean firstDividerEnabled = true;
    private boolean lastDividerEnabled = true;

    public DividerItemDecoration(Context context, int orientation) {
        this.context = context;
        // Reads the current theme's list divider; the TypedArray is recycled right away since only
        // the drawable is kept.
        final TypedArray a = context.obtainStyledAttributes(attrs);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        this.context = context;
        divider = ContextCompat.getDrawable(context, drawableId);
        setOrientation(orientation);
    }

    public boolean getFirstDividerEnabled() {
        return firstDividerEnabled;
    }

    public void setFirstDividerEnabled(boolean isFirstDivider) {
        this.firstDividerEnabled = isFirstDivider;
    }

    public boolean getLastDividerEnabled() {
        return lastDividerEnabled;
    }

    public void setLastDividerEnabled(boolean isLastDivider) {
        this.lastDividerEnabled = isLastDivider;
    }

    public void setOrientation(int orientation) {
        // Only the two constants are accepted; anything else throws, also from the constructors.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    /**
     * Add paddingLeft attrs
     *
     * @param padding paddingLeft
     */
    public DividerItemDecoration setLeftPadding(int padding) {
        leftPadding = padding;
        return this;
    }

    /**
     * Add paddingRight attrs
     *
     * @param padding paddingRight
     */
    public DividerItemDecoration setRightPadding(int padding) {
        rightPadding = padding;
        return this;
    }

    /**
     * Set a custom divider drawable
     *
     * @param drawableId drawable res
     */
    public void setDivider(int drawableId) {
        divider = ContextCompat.getDrawable(context, drawableId);
    }

    private LinearLayoutManager getLinearLayoutManager(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return (LinearLayoutManager) layoutManager;
        }
        return null;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Anything other than VERTICAL is HORIZONTAL, since setOrientation allows no third value.
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }


    public void drawVertical(Canvas canvas, RecyclerView parent) {
        // The divider spans the list's inner width minus the extra paddings: with width 1080, no
        // list padding and 16 dp on each side at density 3, it runs from 48 to 1032.
        final int left = parent.getPaddingLeft() + DisplayUtils.dpToPx(parent.getContext(), leftPadding);
        final int right = parent.getWidth() - parent.getPaddingRight() - DisplayUtils.dpToPx(parent.getContext(), rightPadding);

        final int childCount = parent.getChildCount();
        LinearLayoutManager linearLayoutManager = getLinearLayoutManager(parent);
        if (linearLayoutManager == null)
            return;
        // Adapter position of child 0, used to tell whether the first visible child is the list's
        // first item.
        int itemFirstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView recyclerView = new RecyclerView(parent.getContext());
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Starts just below the child's bottom margin, inside the gap getItemOffsets reserves,
            // and is as tall as the drawable's intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);

            //Hide the divider below item 0
            if (i == 0 && itemFirstPosition == 0 && !firstDividerEnabled) {
                // Zero bounds make draw paint nothing, hiding this one divider; the next pass sets
                // real bounds again.
                divider.setBounds(0, 0, 0, 0);
            }

            //Hide the divider below item 1
            if (i == 1 && itemFirstPosition == 0 && !lastDividerEnabled) {
                divider.setBounds(0, 0, 0, 0);
            }

            //Hide the divider below item 1 when it is the first visible child
            if (i == 0 && itemFirstPosition == 1 && !lastDividerEnabled) {
                // The lastDividerEnabled checks both target list item 1: as child 1 while item 0
                // is on screen, or as child 0 once item 0 has scrolled away.
                divider.setBounds(0, 0, 0, 0);
            }

            divider.draw(canvas);
        }
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // Dividers span the list's full inner height; the extra left and right paddings are not
        // used in this direction.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        LinearLayoutManager linearLayoutManager = getLinearLayoutManager(parent);
        if (linearLayoutManager == null)
            return;
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Placed right after the child's right margin and as wide as the drawable's intrinsic
            // width.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);

            //Hide the divider after item 0
            if (i == 0 && firstPosition == 0 && !firstDividerEnabled) {
                divider.setBounds(0, 0, 0, 0);
            }

            //Hide the divider after item 1
            if (i == 1 && firstPosition == 0 && !lastDividerEnabled) {
                divider.setBounds(0, 0, 0, 0);
            }

            //Hide the divider after item 1 when it is the first visible child
            if (i == 0 && firstPosition == 1 && !lastDividerEnabled) {
                divider.setBounds(0, 0, 0, 0);
            }

            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == VERTICAL) {
            // Reserves divider room after every item, including the last and those whose divider
            // is hidden, so spacing stays even.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
