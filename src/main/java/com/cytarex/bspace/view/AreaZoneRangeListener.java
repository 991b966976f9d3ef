/*
 * Records the zone area slider's current range on ViewAreaZone, which reads minArea and maxArea
 * later.
 */
package com.cytarex.bspace.view;

/**
 * 面积滑块的监听：把滑块当前的左右值记到 ViewAreaZone 上，提交时再读取
 */
class AreaZoneRangeListener implements RangeSeekBar.OnRangeChangedListener {
    private final ViewAreaZone view;

    AreaZoneRangeListener(ViewAreaZone view) {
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
