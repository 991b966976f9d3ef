/*
 * Moves the frame by the finger's movement between touch events and clamps it inside the allowed
 * area. ACTION_DOWN stores the start point and claims the gesture; each ACTION_MOVE shifts the
 * view and updates the stored point. The limit is the smaller of setMaxWH's size and the parent's
 * size; 0 means the parent alone limits.
 */
package com.dordator.spaceagent.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The dashed crop frame over a picture being edited: the user drags it over the picture, and the
 * editor crops the part under its left, top, width and height. setMaxWH gives the size of the
 * picture area the frame stays inside.
 */
public class ClippingFrameImageView extends ImageView {

    /**
     * 0 (never set) means no limit beyond the parent's size.
     */
    private int maxWidth;
    private int maxHeight;
    private float lastX;
    private float lastY;

    public ClippingFrameImageView(Context context) {
        super(context);
    }

    public ClippingFrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClippingFrameImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxWH(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves, and its local
                // coordinates would shift with every offset. Returning true lets the following
                // move events reach this view.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                View parent = (View) getParent();
                int areaWidth = maxWidth > 0 ? Math.min(maxWidth, parent.getWidth()) : parent.getWidth();
                int areaHeight = maxHeight > 0 ? Math.min(maxHeight, parent.getHeight()) : parent.getHeight();
                // Example: area width 500, frame 200, left 250, dx 100. min(350, 300) gives 300,
                // so the frame stops at the right edge. A frame wider than the area gives a
                // negative bound and is pinned at 0.
                int left = Math.max(0, Math.min(getLeft() + dx, areaWidth - getWidth()));
                int top = Math.max(0, Math.min(getTop() + dy, areaHeight - getHeight()));
                // Shifts the view by the clamped difference without a layout pass, so the frame
                // never leaves the area.
                offsetLeftAndRight(left - getLeft());
                offsetTopAndBottom(top - getTop());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
