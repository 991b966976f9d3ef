/*
 * Hands the end of one native transcode back to its Transcoder by posting a task to the owner's
 * main handler, so no follow-up work runs on the callback's own thread.
 */
package com.aliyun.e.recorder;

import com.duanqu.transcode.NativeTranscode;

/**
 * The transcoder's callback for one Transcoder run: when the native transcode ends, the release
 * and the count-down that wakes the waiting transcode call run on the main thread.
 */
class TranscodeCallback implements NativeTranscode.Callback {

    final Transcoder owner;

    TranscodeCallback(Transcoder owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.mainHandler.post(new TranscodeFinishTask(this));
    }

    @Override
    public void onError(int code) {
        // The error code is dropped, and a failure posts a different task than a success does.
        owner.mainHandler.post(new TranscodeReleaseTask(this));
    }
}
