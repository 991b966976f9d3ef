/*
 * ScrollView that takes over the touch stream as soon as a drag moves vertically more than the
 * system touch slop, so vertical drags go to this view even when they start over a child that
 * handles touches.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * Description：嵌套ListView的滚动
 */

public class ListScrollView extends ScrollView {
    private int downX;
    private int downY;
    private int touchSlop;

    public ListScrollView(Context context) {
        super(context);
        // The touch slop is read once per instance, in pixels for this display.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public ListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public ListScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen based, so the start point does not shift while the
                // content scrolls.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) event.getRawY();
                // Only vertical distance counts, and a horizontal drag of any length is left to
                // the default handling; returning true sends the rest of the gesture to this
                // ScrollView's onTouchEvent.
                if (Math.abs(moveY - downY) > touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        // Falls back to ScrollView's own interception in every other case.
        return super.onInterceptTouchEvent(event);
    }

}
