/*
 * Holds one constant switch that face detection checks before creating an engine.
 */
package com.aliyun.preview;

public final class DebugFlags {
    public static final Boolean DEBUG = Boolean.valueOf(false);
}
