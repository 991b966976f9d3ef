/*
 * Lists which adjustment a gesture drives: none, volume, brightness or seeking.
 */
package com.aliyun.video.player.widget;

public enum AdjustType {
    /**
     * 什么都取消
     */
    NONE,
    VOLUME, BRIGHTNESS, FAST_BACKWARD_OR_FORWARD,
}
