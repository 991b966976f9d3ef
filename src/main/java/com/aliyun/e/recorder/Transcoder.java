/*
 * Runs a blocking native transcode of one time range of an input file into an output file, with
 * hardware AAC audio. transcode sets up the native object, starts it and waits on a fresh latch
 * until a callback task releases it and counts down. dispose frees the native object.
 */
package com.aliyun.e.recorder;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.common.utils.FileUtils;
import com.duanqu.transcode.NativeTranscode;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.media.transcode.AudioCodecId;
import com.media.transcode.ExtraParamKey;

import java.util.concurrent.CountDownLatch;

public class Transcoder {

    NativeTranscode transcoder;

    CountDownLatch finishedLatch;

    private String tempDirectory = FileUtils.getTempDirectoryPath();

    Handler mainHandler;

    public Transcoder() {
        transcoder = new NativeTranscode();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public boolean transcode(String input, String output, long offset, long duration) {
        // A new latch is made for each call, because a latch that has counted down cannot be
        // reused.
        finishedLatch = new CountDownLatch(1);

        transcoder.setExtraParam(ExtraParamKey.AudioCodecIdKey.getKey(), AudioCodecId.HardwareAAC.getValue());

        // offset and duration are each scaled by 1000 to give the start and end: offset 2 and
        // duration 5 give 2000 to 7000.
        transcoder.setElementParam(input, offset * 1000, (offset + duration) * 1000, 0L, 0, 0, 0, 0, 0);
        transcoder.init(0, 1, 0, 0, output, tempDirectory);

        transcoder.setCallback(new TranscodeCallback(this));
        int ret = transcoder.start();
        // A negative start result returns false right away, without waiting.
        if (ret >= 0) {
            // blocks until the callback releases the transcoder and counts down
            try {
                finishedLatch.await();
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
            }
            // Also returns true when the wait was interrupted.
            return true;
        }
        return false;
    }

    public void dispose() {
        transcoder.dispose();
    }
}
