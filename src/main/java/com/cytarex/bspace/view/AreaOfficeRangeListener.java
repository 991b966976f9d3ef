/*
 * Records the office area slider's current range on ViewAreaOffice, which reads minArea and
 * maxArea later.
 */
package com.cytarex.bspace.view;

/**
 * 面积滑块的监听：把滑块当前的左右值记到 ViewAreaOffice 上，提交时再读取
 */
class AreaOfficeRangeListener implements RangeSeekBar.OnRangeChangedListener {
    private final ViewAreaOffice view;

    AreaOfficeRangeListener(ViewAreaOffice view) {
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
