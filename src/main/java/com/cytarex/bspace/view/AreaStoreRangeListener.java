/*
 * Records the store area slider's current range on ViewAreaStore, which reads minArea and maxArea
 * later.
 */
package com.cytarex.bspace.view;

/**
 * 面积滑块的监听：把滑块当前的左右值记到 ViewAreaStore 上，提交时再读取
 */
class AreaStoreRangeListener implements RangeSeekBar.OnRangeChangedListener {
    private final ViewAreaStore view;

    AreaStoreRangeListener(ViewAreaStore view) {
        this.view = view;
    }

    @Override
    public void onRangeChanged(float leftValue, float rightValue) {
        // Written on every drag update, so the fields always hold the latest pair and keep no
        // history.
        view.minArea = leftValue;
        view.maxArea = rightValue;
    }
}
