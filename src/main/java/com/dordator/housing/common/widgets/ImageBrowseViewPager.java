/*
 * ViewPager that lets image pages hold off paging. When ViewPager asks whether a child can scroll
 * horizontally, a TouchImageView child is asked through canScrollInDirection with dx negated, and
 * any other view gets ViewPager's default check.
 */
package com.dordator.housing.common.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图片浏览页,对 ImageBrowseTouchImageView 继续支持滑动控制
 */

public class ImageBrowseViewPager extends ViewPager {
    /**
     * 构造函数
     *
     * @param context Context
     */
    public ImageBrowseViewPager(Context context) {
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public ImageBrowseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // The sign is reversed before the call, so a dx of 12 is passed as -12.
        if (v instanceof TouchImageView) {

            return ((ImageBrowseTouchImageView) v).canScrollInDirection(-dx);
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
