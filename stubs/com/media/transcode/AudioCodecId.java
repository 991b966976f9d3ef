/*
 * Stand-in for the Aliyun short-video SDK's audio codec ids (the SDK is in no public registry):
 * the value the code passes.
 */
package com.media.transcode;

public enum AudioCodecId {
    HardwareAAC;

    public int getValue() {
        return ordinal();
    }
}
