/*
 * Stand-in for the Aliyun player-view demo module's screen mode (the module is in no public
 * registry).
 */
package com.aliyun.vodplayerview.widget;

public enum AliyunScreenMode {
    Small, Full
}
