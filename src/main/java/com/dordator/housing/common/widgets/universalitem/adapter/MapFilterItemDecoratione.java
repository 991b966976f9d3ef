/*
 * Spaces grid items by giving each a bottom offset and a left offset of space, except items whose
 * adapter position falls in the first column, e.g. positions 0, 3 and 6 when columnCount is 3.
 */
package com.dordator.housing.common.widgets.universalitem.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MapFilterItemDecoratione extends RecyclerView.ItemDecoration {
    private int space;
    private int columnCount;

    /**
     * columnCount must not be zero, since it is used as a modulus.
     */
    public MapFilterItemDecoratione(int space, int columnCount) {
        this.space = space;
        this.columnCount = columnCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.bottom = space;
        // Items in the first column get no left spacing
        if (parent.getChildLayoutPosition(view) % columnCount == 0) {
            outRect.left = 0;
        }

    }
}
