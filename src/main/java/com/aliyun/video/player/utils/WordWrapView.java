/*
 * A ViewGroup that places its children left to right and wraps them onto new rows when the next
 * child would pass the width. onMeasure pads and measures every child unconstrained and then sizes
 * the group from the row count. onLayout repeats the same wrapping walk over the measured sizes,
 * so both passes must keep the same spacing rules. Row height is taken from each child's own
 * height, which assumes children of equal height.
 */
package com.aliyun.video.player.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class WordWrapView extends ViewGroup {

    //边距
    private static final int SPACING_HORIZONTAL = 10;
    private static final int SPACING_VERTICAL = 10;
    // 内边距
    private static final int PADDING_HORIZONTAL = 10;
    private static final int PADDING_VERTICAL = 5;

    public WordWrapView(Context context) {
        super(context);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    public WordWrapView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    /**
     * Rows are stacked by multiplying the row number by the child height plus spacing. Row 1 spans
     * from 10 to childHeight+10, and row 2 from childHeight+20 to 2*childHeight+20.
     */
    @Override

    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        int width = r - l;
        int currentLine = 1;
        int x = SPACING_HORIZONTAL;

        for (int i = 0; i < childCount; i++) {

            final View child = getChildAt(i);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int childRight = x + childWidth + SPACING_HORIZONTAL;

            // The wrap test uses the full width here, while onMeasure tests against the width
            // minus twice the spacing.
            boolean isNewLine = childRight > width;

            if (isNewLine) {
                // After a wrap, x starts at 0, so the child's left edge falls at
                // SPACING_HORIZONTAL, the same column as the first child.
                x = 0;
                childRight = x + childWidth + SPACING_HORIZONTAL;
                currentLine++;
            }

            int y = (childHeight + SPACING_VERTICAL) * currentLine;

            // The first child is shifted left by one spacing so that its left edge is at
            // SPACING_HORIZONTAL rather than twice that.
            if (i == 0) {
                child.layout(childRight - childWidth - SPACING_HORIZONTAL, y - childHeight, childRight - SPACING_HORIZONTAL,
                        y);
            } else {
                child.layout(childRight - childWidth, y - childHeight, childRight, y);
            }

            x = childRight;

        }

    }

    /**
     * For example, a 300 px width spec gives 280. Children 100 px wide end at 120, then 230, and
     * the third child would end at 340, so it wraps; with 40 px heights the measured height is
     * 2*(40+10)=100. With no children the height is 0.
     */
    @Override

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec) - SPACING_HORIZONTAL * 2;

        int childCount = getChildCount();
        int currentLine = 1;
        int x = SPACING_HORIZONTAL;
        int y = 0;

        for (int i = 0; i < childCount; i++) {

            final View child = getChildAt(i);
            // Padding is forced onto every child here, so any padding set elsewhere is overwritten
            // on each measure pass.
            child.setPadding(PADDING_HORIZONTAL,PADDING_VERTICAL,PADDING_HORIZONTAL,PADDING_VERTICAL);
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

            int childWidth = child.getMeasuredWidth() ;
            int childHeight = child.getMeasuredHeight();
            int childRight = x + childWidth + SPACING_HORIZONTAL;

            boolean isNewLine = childRight > width;

            if (isNewLine) {
                currentLine++;
                // The wrapped child opens the new row, so the next child starts after it.
                x = childWidth + SPACING_HORIZONTAL;
            } else {
                x = childRight;
            }

            // Only the last child's height counts, so rows of unequal height are measured wrongly.
            y = currentLine * (childHeight + SPACING_VERTICAL);
        }

        setMeasuredDimension(width, y);

    }
}
