/*
 * Drives a view's height from an Integer-valued ValueAnimator, one frame at a time. Each update
 * writes the animated value into the view's layout params and sets them back, which requests a new
 * layout.
 */
package com.cytarex.bspace.view;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * DargCustomGridView 展开/收起子网格时的高度动画：每一帧把目标视图的高度设为动画的当前值
 */
class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final DargCustomGridView gridView;
    private final View view;

    HeightAnimatorListener(DargCustomGridView gridView, View view) {
        this.gridView = gridView;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // With no view given, the grid itself is resized.
        View target = view != null ? view : gridView;
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // A view that is not yet in a layout has no params, so that frame is skipped.
        if (params == null) {
            return;
        }
        // The cast requires the animator to produce Integer values, as ValueAnimator.ofInt does.
        params.height = (Integer) animation.getAnimatedValue();
        target.setLayoutParams(params);
    }
}
