package com.aliyun.video.player.widget;

import android.view.MotionEvent;

/**
 * 手势回调接口
 *
 */
public interface VideoGestureCallback {

    /**
     * 音量调节
     * @param changePercent 音量调试方式
     */
    void onVolumeScroll(int changePercent);

    /**
     * 亮度调节
     * @param changePercent 亮度调节方式
     */
    void onBrightnessScroll(int changePercent);

    /**
     * seek
     * @param seekTo 手动seek位置
     */
    void onSeekScroll(long seekTo);
    /**
     * 单击屏幕事件。
     */
    void onSingleTap();

    /**
     * 双击屏幕事件。
     */
    void onDoubleTap();

    /**
     * 长按屏幕事件。
     */
    void onLongPress();

    /**
     * 手势结束时触发。
     *
     * @param ev MotionEvent
     */
    void onGestureEnd(MotionEvent ev);


}
