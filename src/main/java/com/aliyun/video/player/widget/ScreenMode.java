package com.aliyun.video.player.widget;

/**
 * Description: 全屏模式枚举
 */
public enum ScreenMode {

    /**
     * Small: embedded layout size.
     */
    SMALL,//小屏

    /**
     * Full: landscape or stretched layout.
     */
    FULL //全屏
}
