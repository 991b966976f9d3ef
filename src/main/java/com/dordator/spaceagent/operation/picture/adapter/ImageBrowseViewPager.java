/*
 * Lets a page that shows a TouchImageView decide whether a horizontal drag scrolls the image or
 * the pager. For such views it asks canScrollInDirection with the negated dx, and any other view
 * falls back to ViewPager's own check.
 */
package com.dordator.spaceagent.operation.picture.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.dordator.housing.common.widgets.ImageBrowseTouchImageView;
import com.dordator.housing.common.widgets.TouchImageView;

public class ImageBrowseViewPager extends ViewPager {
    public ImageBrowseViewPager(Context context) {
        super(context);
    }

    public ImageBrowseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchImageView) {
            return ((ImageBrowseTouchImageView) v).canScrollInDirection(-dx);
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}
