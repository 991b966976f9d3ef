/*
 * A ScrollView for layouts that also hold a horizontal pager. It intercepts a touch only when both
 * its own intercept logic and a gesture detector judge the movement to be mostly vertical. Fading
 * edges are turned off.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 解决Scroll+viewpage滑动冲突
 */
public class PagerScrollView extends ScrollView {
    /**
     * Receives only the events that reach the detector through onInterceptTouchEvent.
     */
    private GestureDetector gestureDetector;

    public PagerScrollView(Context context) {
        super(context);
        initGesture();
    }

    public PagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture();
    }

    public PagerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGesture();
    }
    private void initGesture(){
        // Creates the gesture detector and registers the scroll detector.
        gestureDetector = new GestureDetector(getContext(), new HorizontalScrollDetector());
        setFadingEdgeLength(0);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of the short-circuit, the detector sees only the events ScrollView itself would
        // intercept. Both checks must agree before the gesture is taken from the child.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    private class HorizontalScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only intercept when the vertical distance is at least the horizontal one
            if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                return true;
            }
            return false;
        }
    }
}
