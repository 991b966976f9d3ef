/*
 * A ViewPager that ignores all touches, so the user never swipes between pages, while
 * setCurrentItem still moves from page to page in code.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 步骤页: pages that move only when the screen says so (setCurrentItem from its buttons), not by
 * swiping.
 */
public class ControlSlideViewPager extends ViewPager {

    public ControlSlideViewPager(Context context) {
        super(context);
    }

    public ControlSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting means touches still reach the page's children, such as buttons and
        // fields, as usual.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming a touch means a drag that reaches the pager itself never starts a page
        // swipe.
        return false;
    }
}
