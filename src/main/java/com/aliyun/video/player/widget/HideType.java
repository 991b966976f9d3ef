package com.aliyun.video.player.widget;

/**
 * 控制条期间的显示与隐藏  Normal
 * 提供隐藏的类型
 */
public enum HideType {
    /**
     * 一般情况下的显示与隐藏
     */
    HIDE, DIAPLAY,
}
