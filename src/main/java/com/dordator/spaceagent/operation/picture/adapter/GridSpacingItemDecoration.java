/*
 * Adds a gap of spacing pixels between items without padding the outer edges. In a grid, items
 * outside the first row get a top gap and items outside the first column get a left gap. With a
 * LinearLayoutManager, each item after the first gets a top gap when the list is vertical and a
 * left gap otherwise.
 */
package com.dordator.spaceagent.operation.picture.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public GridSpacingItemDecoration(Context context, @DimenRes int dimenRes) {
        // Rounds the dimension to the nearest pixel, so 7.6 becomes 8.1 and then truncates to 8.
        this.spacing = (int) (context.getResources().getDimension(dimenRes) + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Checked before LinearLayoutManager because GridLayoutManager extends it.
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            // With 3 spans, position 4 sits in row 1, column 1 and gets both gaps, while position
            // 3 starts row 1 and gets only the top gap.
            if (position / spanCount != 0) {
                outRect.top = spacing;
            }
            if (position % spanCount != 0) {
                outRect.left = spacing;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL) {
                if (position / 1 != 0) {
                    outRect.top = spacing;
                }
            } else {
                if (position % layoutManager.getItemCount() != 0) {
                    outRect.left = spacing;
                }
            }
        }
    }
}
