/*
 * Sits between a GestureDetector and an optional GestureListener. Each callback checks the
 * listener for null, forwards the event, and claims it by returning true where a return value
 * exists. The listener can be swapped or cleared at any time through setGestureListener, and the
 * next event uses the new value.
 */
package com.aliyun.video.player.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The detector listener of MediaGestureView: hands the detector's events to the view's
 * GestureListener, if one is set (disableGestures clears it). A scroll that is mostly horizontal
 * goes to onScroll, a mostly vertical one to onScrollAxis.
 */
public class GestureDetectorListener extends GestureDetector.SimpleOnGestureListener {

    private final MediaGestureView gestureView;
    /**
     * When this is null, events are still consumed but are not forwarded anywhere.
     */
    private GestureListener gestureListener;

    public GestureDetectorListener(MediaGestureView gestureView) {
        this.gestureView = gestureView;
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (gestureListener != null) {
            gestureListener.onDown(e);
        }
        // the rest of the gesture is wanted too
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // onShowPress returns nothing, so this is the one callback that claims nothing.
        if (gestureListener != null) {
            gestureListener.onShowPress(e);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (gestureListener != null) {
            gestureListener.onSingleTapUp(e);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (gestureListener != null) {
            // A tie goes to onScroll. With distanceX 5 and distanceY -5 both absolute values are
            // 5, so the horizontal path wins; with 3 and -8 the event goes to onScrollAxis.
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                gestureListener.onScroll(e1, e2, distanceX, distanceY);
            } else {
                gestureListener.onScrollAxis(e1, e2, distanceX, distanceY);
            }
        }
        return true;
    }

    /**
     * Flings are passed on whole, without the horizontal or vertical split used for scrolls.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (gestureListener != null) {
            gestureListener.onFling(e1, e2, velocityX, velocityY);
        }
        return true;
    }
}
