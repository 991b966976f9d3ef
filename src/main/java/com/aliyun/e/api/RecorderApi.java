/*
 * Declares the control surface of a camera recorder: setters for camera, preview view, quality,
 * media info, callbacks, output path, bitrate and duration limits, then calls for the preview and
 * recording lifecycle, focus, exposure, flash, beauty level, effect filters, orientation and state
 * queries.
 */
package com.aliyun.e.api;

import android.net.Uri;
import android.opengl.GLSurfaceView;

import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.effect.EffectFilter;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.recorder.MediaInfo;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

public interface RecorderApi {

    void setCameraType(CameraType cameraType);

    void setPreviewView(GLSurfaceView view);

    void setVideoQuality(VideoQuality videoQuality);

    void setMediaInfo(MediaInfo mediaInfo);

    void setRecorderCallback(RecorderCallback recorderCallback);

    void setFrameCallback(OnFrameCallBack frameCallback);

    void setTextureIdCallback(OnTextureIdCallBack textureIdCallback);

    void setOutputPath(String outputPath);

    void setVideoBitrate(int bitrate);

    void setMaxDuration(int duration);

    void setMinDuration(int duration);

    void setPreviewMirror(boolean mirror);

    int startPreview();

    void stopPreview();

    void stopRecording();

    void cancelRecording();

    void destroy();

    void startRecording();

    void setFocusPoint(float x, float y);

    void setExposure(float exposure);

    boolean setFlashType(FlashType flashType);

    /**
     * Returns an int, the same type that removeEffectFilter takes.
     */
    int addEffectFilter(EffectFilter effectFilter);

    void removeEffectFilter(int filterId);

    int getDuration();

    /**
     * Exposes the segment list through the SegmentManager interface declared beside this one.
     */
    SegmentManager getSegmentManager();

    void setOrientation(int orientation);

    int getRecordingState();

    void finishRecording();

    Uri getOutputUri();

    void setBeautyLevel(float percentage);

}
