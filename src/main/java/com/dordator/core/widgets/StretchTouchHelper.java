/*
 * Stretches a header view while the user drags down on a NestedScrollView that is already at its
 * top, then animates it back on release. The touch listener records the target's height the first
 * time it sees a touch. During ACTION_MOVE it grows width and height by 30% of the drag distance.
 * On ACTION_UP it calls animateRestore, which returns the view to the screen width and the
 * recorded height. dragging, startY and originalHeight carry state between these events.
 */
package com.dordator.core.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v4.widget.NestedScrollView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.DisplayUtils;

/**
 * Stretch touch tools
 */
public class StretchTouchHelper {

    private NestedScrollView scrollView;

    private View target;

    private float startY = 0;

    /**
     * Zero until the first touch; after that it keeps the height measured then.
     */
    private int originalHeight;

    /**
     * True from the first downward move at scroll position zero until ACTION_UP.
     */
    private Boolean dragging = false;

    private DisplayMetrics screenMetrics;

    public StretchTouchHelper(NestedScrollView scrollView, View target) {
        this.scrollView = scrollView;
        this.target = target;
        setupTouchListener();
    }

    void setupTouchListener() {
        // The screen width is used as the target's normal width, both while stretching and when
        // restoring.
        screenMetrics = DisplayUtils.getDisplayMetrics(BaseApplication.getInstance());
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ViewGroup.LayoutParams lp = target.getLayoutParams();

                // Read inside the listener rather than the constructor because a view has a real
                // height only after layout.
                if (originalHeight == 0) {
                    originalHeight = target.getHeight();
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        dragging = false;
                        animateRestore();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A drag only starts while the scroll view is at its top; once dragging,
                        // it continues even if scrollY changes.
                        if (!dragging && scrollView.getScrollY() != 0)
                            break;
                        if (!dragging) {
                            // The first qualifying move sets the reference point, so the stretch
                            // is measured from there, not from ACTION_DOWN.
                            startY = event.getY();
                        }
                        // Only 30% of finger travel is applied: dragging 100 px down gives 30, so
                        // the view grows 30 px in width and height; moving above the start gives a
                        // negative value and leaves the size as it is.
                        int distance = (int) ((event.getY() - startY) * 0.3);
                        if (distance < 0) break;

                        dragging = true;
                        lp.width = screenMetrics.widthPixels + distance;
                        lp.height = originalHeight + distance;
                        target.setLayoutParams(lp);

                        // Consuming the move stops the scroll view from scrolling while
                        // stretching; all other events return false so normal scrolling still
                        // happens.
                        return true;
                }
                return false;
            }
        });
    }

    public void animateRestore() {
        final ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        float widthA = target.getLayoutParams().width;
        float widthB = screenMetrics.widthPixels;
        float heightA = target.getLayoutParams().height;
        float heightB = originalHeight;

        final float width = widthA;
        final float width1 = widthB;
        final float height = heightA;
        final float height1 = heightB;
        // Animates a ratio from 0 to 1 over 200 ms and interpolates from the current size to the
        // target; with height 330 and original 300, a ratio of 0.5 gives 315.
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0, 1).setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float ratio = (Float) valueAnimator.getAnimatedValue();
                layoutParams.width = (int) (width - (width - width1) * ratio);
                layoutParams.height = (int) (height - ratio * (height - height1));
                target.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

}
