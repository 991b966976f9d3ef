/*
 * Stand-in for the Aliyun short-video SDK's recorder screen (the SDK is in no public registry).
 * There is no camera recorder here: asked to record, it says so and starts nothing, so the caller
 * gets no recording back.
 */
package com.aliyun.demo.recorder;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.aliyun.struct.snap.AliyunSnapVideoParam;

public final class AliyunVideoRecorder {

    private AliyunVideoRecorder() {
    }

    public static void startRecordForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        Log.w("AliyunVideoRecorder", "no camera: recording (request " + requestCode + ") not started");
        Toast.makeText(activity, "没有可用的摄像头，无法录制视频", Toast.LENGTH_SHORT).show();
    }
}
