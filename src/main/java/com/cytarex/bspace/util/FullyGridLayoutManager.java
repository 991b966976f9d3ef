/*
 * GridLayoutManager that, when it has items, sizes the RecyclerView to hold every item rather than
 * only the visible area. onMeasure walks all adapter positions, and measureChild fetches, measures
 * and recycles each item view, writing its size into the shared childDimensions array. The sizes
 * are added up one item per row, or one per column when horizontal. An EXACTLY spec on either axis
 * overrides the computed size.
 */
package com.cytarex.bspace.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch pair of width and height, margins included, overwritten by each measureChild call.
     * If a call fails or gets no view, the previous item's values stay in it.
     */
    private int[] childDimensions=new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // With no items, the default GridLayoutManager measurement applies.
        if(state.getItemCount()==0){
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }else{

            int widthMode=View.MeasureSpec.getMode(widthSpec);
            int heightMode=View.MeasureSpec.getMode(heightSpec);
            int widthSize=View.MeasureSpec.getSize(widthSpec);
            int heightSize=View.MeasureSpec.getSize(heightSpec);

            int calculatedWidth=0;
            int calculatedHeight=0;

            int childCount=getItemCount();
            int columnCount=getSpanCount();
            for(int i=0;i<childCount;i++){
                // Items are measured with UNSPECIFIED specs so each one reports its own preferred
                // size.
                measureChild(recycler,i,View.MeasureSpec.makeMeasureSpec(i,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(i,View.MeasureSpec.UNSPECIFIED),childDimensions);
                if(getOrientation()==HORIZONTAL){
                    // Horizontal case: the first item of each column adds its width, and the
                    // height is item 0's.
                    calculatedWidth+=(i%columnCount==0?childDimensions[0]:0);
                    calculatedHeight=(i==0?childDimensions[1]:calculatedHeight);
                }else{
                    // Only the first item of each row adds height, so each row counts as tall as
                    // its first item. With 7 items in 3 spans, items 0, 3 and 6 add height, giving
                    // three rows; the width is item 0's.
                    calculatedHeight+=(i%columnCount==0?childDimensions[1]:0);
                    calculatedWidth=(i==0?childDimensions[0]:calculatedWidth);
                }
            }

            // Only EXACTLY replaces the sum; AT_MOST and UNSPECIFIED keep the summed size even
            // when it exceeds the given size.
            switch(widthMode){
                case View.MeasureSpec.EXACTLY:
                    calculatedWidth=widthSize;
            }

            switch(heightMode){
                case View.MeasureSpec.EXACTLY:
                    calculatedHeight=heightSize;
            }

            setMeasuredDimension(calculatedWidth,calculatedHeight);
        }
    }

    /**
     * Positions at or past the adapter's item count are skipped.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] dimensions){
        if(position<getItemCount()){
            try {
                View view=recycler.getViewForPosition(position);
                if(view!=null){
                    RecyclerView.LayoutParams p=(RecyclerView.LayoutParams)view.getLayoutParams();
                    // Subtracts padding and applies the item's layout params, as ViewGroup does
                    // for a real child.
                    int childWidthSpec=ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft()+getPaddingRight(), p.width);
                    int childHeightSpec=ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop()+getPaddingBottom(), p.height);
                    view.measure(childWidthSpec,childHeightSpec);

                    dimensions[0]=view.getMeasuredWidth()+p.leftMargin+p.rightMargin;
                    dimensions[1]=view.getMeasuredHeight()+p.bottomMargin+p.topMargin;

                    // Returns the view to the recycler so the later layout pass can reuse it.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
