/*
 * Receives touch gesture events as raw MotionEvents: down, show press, single tap up, double tap,
 * scroll and axis scroll with distances, and fling with velocities.
 */
package com.aliyun.video.player.widget;

import android.view.MotionEvent;

/**
 * Description: 手势接口
 */
public interface GestureListener {
    void onDown(MotionEvent e);

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onSingleTapUp(MotionEvent e);

    void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    void onShowPress(MotionEvent e);

    void onScrollAxis(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onDoubleTapEvent(MotionEvent e);
}
