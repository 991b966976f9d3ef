/*
 * ViewPager that lets a zoomable image pan before the pager turns the page.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ImageBrowseViewPager extends ViewPager {
    public ImageBrowseViewPager(Context context) {
        super(context);
    }

    public ImageBrowseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // ViewPager calls canScroll for views under the touch, and a true result stops it from
        // taking the drag. For ImageBrowseTouchImageView the answer comes from canScrollImage with
        // dx negated; all other views use the default check.
        return (v instanceof ImageBrowseTouchImageView) ? ((ImageBrowseTouchImageView) v).canScrollImage(-dx) : super
                .canScroll(v, checkV, dx, x, y);
    }
}
