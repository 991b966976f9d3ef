/*
 * GridView that measures itself at the full height of all its rows so it can sit inside a
 * scrolling parent.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Description：ScrollView里面嵌套GridView的问题
 */

public class GriViewForScrollView extends GridView {
    
    public GriViewForScrollView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public GriViewForScrollView(Context context) {
        super(context);
    }
    
    public GriViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * 重写该方法，达到使GridView适应ScrollView的效果
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the size within the 30 bits a MeasureSpec leaves for size, because
        // the top two bits hold the mode; AT_MOST with that size lets GridView report the height
        // of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    
}
