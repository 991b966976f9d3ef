/*
 * A ScrollView that takes over a touch gesture from its children once the finger has moved
 * vertically by more than the system touch slop. Smaller movements still reach the children.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * intent详情拦截会滚动的scrollview
 *
 */
public class IntentDetailsScrollView extends ScrollView {

    private int downY;
    /**
     * Minimum distance in pixels that counts as a drag, scaled for the device density.
     */
    private int touchSlop;

    public IntentDetailsScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public IntentDetailsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public IntentDetailsScrollView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 拦截子View的touch事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the distance is not affected by the view
                // scrolling under the finger.
                downY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Only vertical distance is checked. Returning true here makes the ScrollView
                // handle the rest of the gesture, and the child receives a cancel.
                if (Math.abs(moveY - downY) > touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
