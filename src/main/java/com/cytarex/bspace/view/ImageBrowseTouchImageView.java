/*
 * Draws its picture through an image matrix built from two parts: base fits the drawable into the
 * view, and zoom holds the user's pinches and drags on top of it. fit rebuilds base and clears
 * zoom whenever the size or the drawable changes, while the scale detector and move events change
 * zoom. apply combines the two into shown and clamps the result so the picture stays on screen.
 * canScrollImage reads the same shown rectangle to tell a pager whether a horizontal drag is still
 * a pan.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 大图浏览: a picture fitted to the view that can be pinched larger (up to 4x) and dragged; while
 * it is larger than the view the pager lets it pan instead of turning the page
 * ({@link #canScrollImage(int)}).
 */
public class ImageBrowseTouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    /**
     * base followed by zoom; this is the matrix actually drawn, and it is also used to find where
     * the picture lies.
     */
    private final Matrix shown = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * The product of all pinch factors applied to zoom, kept between 1 and MAX_SCALE; pans and
     * clamping translations leave it unchanged.
     */
    private float scale = 1f;
    private float lastX;
    private float lastY;

    public ImageBrowseTouchImageView(Context context) {
        this(context, null);
    }

    public ImageBrowseTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is limited so the total stays within 1 to 4: at scale 3 a pinch
                // factor of 2 is cut to 4/3, and at scale 1 any shrink is cut to 1.
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                scale *= factor;
                // Scaling about the focus point keeps the spot between the fingers still.
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so it is redone when the size changes.
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture always starts fitted and unzoomed.
        fit();
    }

    /** Fits the picture inside the view, centred, at the starting zoom. */
    private void fit() {
        Drawable d = getDrawable();
        zoom.reset();
        scale = 1f;
        base.reset();
        // Without a drawable, a laid-out view or a known intrinsic size, base stays the identity
        // and the picture is drawn at its own size.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER scales uniformly to fit inside and centres the result; for example, a
            // 2000x1000 picture in a 1000x1000 view becomes 1000x500 spanning y 250 to 750.
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private RectF shownRect() {
        Drawable d = getDrawable();
        // A missing drawable maps to an empty rectangle.
        RectF rect = new RectF(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
        shown.mapRect(rect);
        return rect;
    }

    private void apply() {
        shown.set(base);
        shown.postConcat(zoom);
        // keep the picture on screen: no gap where it is larger than the view, centred where not
        RectF rect = shownRect();
        float dx = 0;
        float dy = 0;
        // When the picture is wider than the view, a gap on the left is closed by shifting left
        // and a gap on the right by shifting right; for example, in a 1000 px view, a rect from
        // 100 to 2100 gets dx = -100.
        if (rect.width() > getWidth()) {
            dx = rect.left > 0 ? -rect.left : rect.right < getWidth() ? getWidth() - rect.right : 0;
        } else {
            // When the picture is narrower or equal, it is centred; for example, a width of 600 at
            // left 0 in a 1000 px view gets dx = 200.
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        }
        if (rect.height() > getHeight()) {
            dy = rect.top > 0 ? -rect.top : rect.bottom < getHeight() ? getHeight() - rect.bottom : 0;
        } else {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        }
        // The correction also goes into zoom, so it persists and the next pan starts from the
        // clamped place.
        zoom.postTranslate(dx, dy);
        shown.postTranslate(dx, dy);
        setImageMatrix(shown);
    }

    /**
     * Whether the picture can still pan for a drag of dx (positive: the finger goes left and its
     * right part comes in), so the pager should not turn the page.
     */
    public boolean canScrollImage(int dx) {
        RectF rect = shownRect();
        // A 1 px margin absorbs float rounding, so a fitted picture never counts as pannable.
        if (rect.width() <= getWidth() + 1) {
            return false;
        }
        // A positive dx asks whether the right edge is still beyond the view; a negative dx asks
        // whether the left edge is still before it.
        return dx > 0 ? rect.right > getWidth() + 1 : rect.left < -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first, so pinches work alongside panning.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only while zoomed in and not mid-pinch; lastX and lastY are updated either
                // way, so the picture does not jump when a pinch ends.
                if (!scaleDetector.isInProgress() && scale > 1f) {
                    zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    apply();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // All events are consumed, so this view receives the whole gesture.
        return true;
    }
}
