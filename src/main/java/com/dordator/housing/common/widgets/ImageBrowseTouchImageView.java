package com.dordator.housing.common.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 图片浏览用的可缩放图片
 * <p>
 * The picture is fitted to the view; two fingers zoom it (1x to 4x), one finger moves a zoomed
 * picture, a double tap switches between 1x and 2x. ImageBrowseViewPager asks
 * canScrollInDirection before it turns the page, so a zoomed picture is panned to its edge first.
 */
public class ImageBrowseTouchImageView extends TouchImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();
    private float scale = MIN_SCALE;
    private float lastX;
    private float lastY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ImageBrowseTouchImageView(Context context) {
        super(context);
        init(context);
    }

    public ImageBrowseTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoom((scale > MIN_SCALE ? MIN_SCALE : 2f) / scale, e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * 当前是否还能朝该方向移动图片
     *
     * @param direction 负数：向左看（图片右移）；正数：向右看（图片左移）
     */
    public boolean canScrollInDirection(int direction) {
        if (scale <= MIN_SCALE || !imageBounds()) {
            return false;
        }
        if (direction < 0) {
            return bounds.left < -0.5f;
        }
        return bounds.right > getWidth() + 0.5f;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /**
     * 图片按比例居中显示
     */
    private void fit() {
        Drawable drawable = getDrawable();
        scale = MIN_SCALE;
        matrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    private boolean imageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        return true;
    }

    private void zoom(float factor, float x, float y) {
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        matrix.postScale(factor, factor, x, y);
        if (scale == MIN_SCALE) {
            fit();
            return;
        }
        keepInside();
        setImageMatrix(matrix);
    }

    private void move(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        keepInside();
        setImageMatrix(matrix);
    }

    /**
     * 放大后图片不离开视图：小于视图的一边居中，大于视图的一边不露出空白
     */
    private void keepInside() {
        if (!imageBounds()) {
            return;
        }
        float dx = 0;
        float dy = 0;
        if (bounds.width() <= getWidth()) {
            dx = (getWidth() - bounds.width()) / 2 - bounds.left;
        } else if (bounds.left > 0) {
            dx = -bounds.left;
        } else if (bounds.right < getWidth()) {
            dx = getWidth() - bounds.right;
        }
        if (bounds.height() <= getHeight()) {
            dy = (getHeight() - bounds.height()) / 2 - bounds.top;
        } else if (bounds.top > 0) {
            dy = -bounds.top;
        } else if (bounds.bottom < getHeight()) {
            dy = getHeight() - bounds.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && scale > MIN_SCALE) {
                    move(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 抬起一指后，以剩下的手指为起点继续移动
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }
}
