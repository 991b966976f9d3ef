/*
 * Adds a fixed gap between RecyclerView items by setting only top and left offsets, so no space
 * appears before the first row or column or after the last. Grid and linear layout managers are
 * handled; with any other layout manager the offsets are left unchanged.
 */
package com.cytarex.bspace.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int itemSpacing;

    public SpacingItemDecoration(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public SpacingItemDecoration(Context context, @DimenRes int itemSpacingDimenResId) {
        // getDimension returns pixels as a float, and adding 0.5 before the cast rounds to the
        // nearest value: 7.6 becomes 8.
        itemSpacing = (int) (context.getResources().getDimension(itemSpacingDimenResId) + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();

            // Example with span 3: position 4 is row 1, column 1, so it gets both a top and a left
            // gap, while position 0 gets neither. This assumes every item occupies exactly one
            // cell.
            if (position / spanCount != 0) {
                outRect.top = itemSpacing;
            }

            if (position % spanCount != 0) {
                outRect.left = itemSpacing;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL) {
                if (position / 1 != 0) {
                    outRect.top = itemSpacing;
                }
            } else {
                // For positions below the item count this equals position != 0, so every item but
                // the first gets a left gap.
                if (position % layoutManager.getItemCount() != 0) {
                    outRect.left = itemSpacing;
                }
            }
        }
    }
}
