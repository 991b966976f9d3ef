/*
 * Linear layout that consumes the touches it receives and reports one kind of vertical swipe to a
 * SwipeListener. The down event records the start point and the up event measures the
 * displacement. notifySwipeUp runs only when the gesture moved more vertically than horizontally
 * and more than 60 pixels towards larger Y.
 */
package com.cytarex.bspace.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DTouchLinearlayout extends LinearLayout {
    /**
     * Start point of the current gesture and the displacement measured at ACTION_UP; all four are
     * reset on ACTION_DOWN.
     */
    float lastX, lastY, offsetX, offsetY;


    public DTouchLinearlayout(Context context) {
        super(context);
    }

    public DTouchLinearlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public DTouchLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                offsetX = 0;
                offsetY = 0;
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();

                offsetX += upX - lastX;
                offsetY += upY - lastY;

                // Example: down at (100, 100) and up at (110, 200) give offsetX 10 and offsetY
                // 100, so the callback fires; an up at (100, 40) gives offsetY -60 and does not.
                if (Math.abs(offsetX) < Math.abs(offsetY) && offsetY > 60) {  //回调滑动
                    lastX = upX;
                    lastY = upY;
                    notifySwipeUp();
                }
                break;
        }
        // Returning true even for ACTION_DOWN keeps this view as the touch target, which is
        // required for ACTION_UP to arrive here.
        return true;
    }

    private void notifySwipeUp() {
        if (swipeListener != null) {
            swipeListener.onSwipeUp();
        }
    }

    /**
     * Replaces any earlier listener; null disables the callback.
     */
    public void setOnTouchLis(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    SwipeListener swipeListener;
    public interface SwipeListener {
        void onSwipeUp();
    }
}
