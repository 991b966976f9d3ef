/*
 * Declares the notifications a recorder sends its client: preparation, progress and duration,
 * snapshots, output path, finish result, raw frame bytes, and start and stop.
 */
package com.aliyun.e.api;

import android.graphics.Bitmap;

public interface RecorderCallback {

    void onPrepared();

    void onProgress(int progress);

    void onDurationUpdate(long duration);

    void onSnapshot(Bitmap bitmap);

    void onOutputReady(String outputPath);

    void onRecordFinished(boolean result, long duration);

    void onFrameData(byte[] data);

    void onStarted();

    void onStopped();
}
