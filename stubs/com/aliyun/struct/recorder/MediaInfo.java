/*
 * Stand-in for the Aliyun short-video SDK's recording media settings (the SDK is in no public
 * registry). The code only names the type (RecorderApi.setMediaInfo).
 */
package com.aliyun.struct.recorder;

public class MediaInfo {
}
