/*
 * Stand-in for the Aliyun short-video SDK's recorder settings (the SDK is in no public registry):
 * keeps what the code sets through its builder (the setter names are spelt as the code calls
 * them).
 */
package com.aliyun.struct.snap;

import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;

public class AliyunSnapVideoParam {

    private int resolutionMode;
    private int ratioMode;
    private int recordMode;
    private int beautyLevel;
    private boolean beautyStatus;
    private CameraType cameraType;
    private FlashType flashType;
    private boolean needClip;
    private int maxDuration;
    private int minDuration;
    private VideoQuality videoQuality;
    private int gop;
    private int videoBitrate;

    public static class Builder {

        private final AliyunSnapVideoParam param = new AliyunSnapVideoParam();

        public Builder setResulutionMode(int mode) {
            param.resolutionMode = mode;
            return this;
        }

        public Builder setRatioMode(int mode) {
            param.ratioMode = mode;
            return this;
        }

        public Builder setRecordMode(int mode) {
            param.recordMode = mode;
            return this;
        }

        public Builder setBeautyLevel(int level) {
            param.beautyLevel = level;
            return this;
        }

        public Builder setBeautyStatus(boolean on) {
            param.beautyStatus = on;
            return this;
        }

        public Builder setCameraType(CameraType type) {
            param.cameraType = type;
            return this;
        }

        public Builder setFlashType(FlashType type) {
            param.flashType = type;
            return this;
        }

        public Builder setNeedClip(boolean needClip) {
            param.needClip = needClip;
            return this;
        }

        public Builder setMaxDuration(int millis) {
            param.maxDuration = millis;
            return this;
        }

        public Builder setMinDuration(int millis) {
            param.minDuration = millis;
            return this;
        }

        public Builder setVideQuality(VideoQuality quality) {
            param.videoQuality = quality;
            return this;
        }

        public Builder setGop(int gop) {
            param.gop = gop;
            return this;
        }

        public Builder setVideoBitrate(int bitrate) {
            param.videoBitrate = bitrate;
            return this;
        }

        public AliyunSnapVideoParam build() {
            return param;
        }
    }
}
