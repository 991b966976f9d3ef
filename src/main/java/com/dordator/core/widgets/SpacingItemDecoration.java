/*
 * Adds a fixed pixel gap between RecyclerView items by giving each item a top or left offset,
 * never on the outer edges. For a grid, the item's adapter position is split into a row (pos /
 * spanCount) and a column (pos % spanCount). For a linear list, only the first item goes without a
 * gap. Any other layout manager gets no offsets.
 */
package com.dordator.core.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds spacing between RecyclerView items
 */

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacingItemDecoration(int space) {
        this.space = space;
    }

    public SpacingItemDecoration(Context context, @DimenRes int spacingId) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 7.6 becomes 8 instead of
        // 7.
        space = (int) (context.getResources().getDimension(spacingId) + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();//Number of columns
            // With 3 columns, position 4 is row 1, column 1, so it gets both a top and a left gap;
            // position 3 gets only a top gap.
            if (pos / spanCount != 0) {   //Non-first row
                outRect.top = space;
            }
            if (pos % spanCount != 0) {   //Non-first column
                outRect.left = space;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {

            int spanCount = layoutManager.getItemCount();
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();//Direction
            //Vertical lists get a top gap on every item but the first, horizontal ones a left gap
            if (orientation == LinearLayoutManager.VERTICAL) {//Vertical
                if (pos / 1 != 0) {   //Non-first row
                    outRect.top = space;
                }
            } else { //Horizontal
                // pos is below the item count here, so the remainder is zero only for position 0.
                if (pos % spanCount != 0) {   //Non-first column
                    outRect.left = space;
                }
            }
        }
    }
}
