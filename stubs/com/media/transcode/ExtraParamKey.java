/*
 * Stand-in for the Aliyun short-video SDK's transcoder setting keys (the SDK is in no public
 * registry): the key the code passes.
 */
package com.media.transcode;

public enum ExtraParamKey {
    AudioCodecIdKey;

    public String getKey() {
        return name();
    }
}
