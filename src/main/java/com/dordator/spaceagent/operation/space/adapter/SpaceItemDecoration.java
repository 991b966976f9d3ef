/*
 * Spaces out grid items: every item gets spacing on its left and bottom, except that items in the
 * first column get no left spacing.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount; // helper to determine if item is a column or row
    public SpaceItemDecoration(int space,int spanCount){
        this.spacing = space;
        this.spanCount = spanCount;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.bottom = spacing;
        // spanCount must not be 0. With spanCount 3, positions 0, 3 and 6 start rows and get a
        // left offset of 0.
        if (parent.getChildLayoutPosition(view) % spanCount == 0){
            outRect.left = 0;
        }
    }
}
