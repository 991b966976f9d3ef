/*
 * Keeps the support ViewPager's paging logic. In vertical mode it feeds that logic touch events
 * with x and y swapped, and a page transformer draws the pages moving up and down. The orientation
 * field decides for every event whether the swap happens.
 */
package com.dordator.spaceagent.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that can also turn its pages vertically (setOrientation(VERTICAL)); the pager adapters
 * of spaceagent add and remove their page views on it.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation = HORIZONTAL;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == VERTICAL) {
            setOverScrollMode(OVER_SCROLL_NEVER);
            // Each page is moved back over the horizontal offset the pager gives it and shifted
            // down by the same fraction of the height instead.
            setPageTransformer(true, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    page.setTranslationX(page.getWidth() * -position);
                    page.setTranslationY(page.getHeight() * position);
                }
            });
        } else {
            // Going back to horizontal removes the transformer, so pages sit at their normal
            // sideways offsets again.
            setPageTransformer(false, null);
        }
    }

    public int getOrientation() {
        return orientation;
    }

    /** A vertical drag is handed to the pager as the horizontal one it understands. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            // Each coordinate is scaled to the other axis: on a 1080×1920 view a touch at (540,
            // 480) becomes (270, 960). Applying it twice gives the original point back, and a view
            // not yet measured leaves the event as is.
            ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (orientation != VERTICAL) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps back, so children the pager does not intercept for still get the event at its real
        // coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (orientation != VERTICAL) {
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(swapXY(ev));
    }
}
