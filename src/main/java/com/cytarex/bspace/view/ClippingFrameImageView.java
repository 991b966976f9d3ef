/*
 * A crop frame that the user moves and resizes directly within its parent. One finger drags it,
 * and two fingers scale it about its centre, keeping the aspect ratio, clamped to the parent and
 * to setMaxWH, with at least 20 px on each side. Every change is written to the layout params and
 * laid out at once, so the frame's left, top, width and height always give the current crop area.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 裁剪框：显示框图（setImageBitmap），单指拖动移位置，双指缩放大小（保持宽高比，
 * 不超过 setMaxWH 给的大小），都限制在父视图之内。裁剪按它的 left/top/width/height 取图。
 */
public class ClippingFrameImageView extends ImageView {
    /**
     * Defaults to no extra limit, so the parent's size is the only cap until setMaxWH is called.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private float lastX;
    private float lastY;
    private float lastSpan;

    public ClippingFrameImageView(Context context) {
        super(context);
    }

    public ClippingFrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClippingFrameImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 框的最大宽高
     */
    public void setMaxWH(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    private static float span(MotionEvent ev) {
        float dx = ev.getX(0) - ev.getX(1);
        float dy = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, and
                // coordinates local to the view would shift with every step.
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pinching starts only when exactly two fingers are down. A third finger does not
                // reset the starting span.
                if (ev.getPointerCount() == 2) {
                    lastSpan = span(ev);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastSpan above zero means a pinch is in progress. Otherwise, or after a finger
                // lifts, the move is treated as a drag.
                if (ev.getPointerCount() >= 2 && lastSpan > 0) {
                    float newSpan = span(ev);
                    resizeBy(newSpan / lastSpan);
                    lastSpan = newSpan;
                } else {
                    moveBy((int) (ev.getRawX() - lastX), (int) (ev.getRawY() - lastY));
                    lastX = ev.getRawX();
                    lastY = ev.getRawY();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                lastSpan = 0;
                // With two fingers, lifting finger 0 leaves finger 1 and the reverse. The raw
                // position of the finger that stays is rebuilt from its local position plus finger
                // 0's raw-to-local offset, so the next drag step does not jump.
                int remaining = ev.getActionIndex() == 0 ? 1 : 0;
                lastX = ev.getX(remaining) + ev.getRawX() - ev.getX();
                lastY = ev.getY(remaining) + ev.getRawY() - ev.getY();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void moveBy(int dx, int dy) {
        View parent = (View) getParent();
        // Keeps the frame inside the parent. With a parent 1000 wide and a frame 300 wide, a left
        // of 800 is clamped to 700, and a negative left to 0.
        int left = Math.max(0, Math.min(getLeft() + dx, parent.getWidth() - getWidth()));
        int top = Math.max(0, Math.min(getTop() + dy, parent.getHeight() - getHeight()));
        place(left, top, getWidth(), getHeight());
    }

    private void resizeBy(float factor) {
        View parent = (View) getParent();
        int width = (int) (getWidth() * factor);
        int height = (int) (getHeight() * factor);
        // The ratio is taken before resizing and applied again after capping, so the frame keeps
        // its shape. Math.max(1, …) guards against a height of zero.
        float ratio = (float) getWidth() / Math.max(1, getHeight());
        int capWidth = Math.min(maxWidth, parent.getWidth());
        int capHeight = Math.min(maxHeight, parent.getHeight());
        // Example: 200 × 100 scaled by 1.5 gives 300 × 150. With a width cap of 250 this becomes
        // 250 × 125, and the height is then checked against its own cap.
        if (width > capWidth) {
            width = capWidth;
            height = (int) (width / ratio);
        }
        if (height > capHeight) {
            height = capHeight;
            width = (int) (height * ratio);
        }
        // Shrinking below 20 px on either side is refused and the frame stays as it was. The pinch
        // continues from the new span all the same.
        if (width < 20 || height < 20) {
            return;
        }
        // Grows or shrinks about the centre by moving left and top by half the change, then clamps
        // into the parent. If the frame is wider than the parent, the clamp gives 0.
        int left = Math.max(0, Math.min(getLeft() - (width - getWidth()) / 2, parent.getWidth() - width));
        int top = Math.max(0, Math.min(getTop() - (height - getHeight()) / 2, parent.getHeight() - height));
        place(left, top, width, height);
    }

    /**
     * 位置与大小写进布局参数，下一次布局也保持
     */
    private void place(int left, int top, int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.leftMargin = left;
            margins.topMargin = top;
            // Top-left gravity makes the margins act as offsets from the parent's corner, which is
            // what the left and top values mean.
            if (params instanceof android.widget.FrameLayout.LayoutParams) {
                ((android.widget.FrameLayout.LayoutParams) params).gravity = android.view.Gravity.LEFT | android.view.Gravity.TOP;
            }
        }
        setScaleType(ScaleType.FIT_XY);
        setLayoutParams(params);
        // Lays out immediately so the frame moves during the gesture, without waiting for the next
        // layout pass the params will also drive.
        layout(left, top, left + width, top + height);
    }
}
