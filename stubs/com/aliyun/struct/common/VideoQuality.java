/*
 * Stand-in for the Aliyun short-video SDK's video quality (the SDK is in no public registry): the
 * value the code passes.
 */
package com.aliyun.struct.common;

public enum VideoQuality {
    HD
}
