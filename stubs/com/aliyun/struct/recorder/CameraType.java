/*
 * Stand-in for the Aliyun short-video SDK's camera choice (the SDK is in no public registry): the
 * value the code passes.
 */
package com.aliyun.struct.recorder;

public enum CameraType {
    BACK
}
