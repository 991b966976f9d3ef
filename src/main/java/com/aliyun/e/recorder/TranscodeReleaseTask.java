package com.aliyun.e.recorder;

/**
 * Takes the same two steps as TranscodeFinishTask: it releases the native transcoder, then counts
 * down the latch that transcode awaits.
 */
class TranscodeReleaseTask implements Runnable {

    final TranscodeCallback callback;

    TranscodeReleaseTask(TranscodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.transcoder.release();
        callback.owner.finishedLatch.countDown();
    }
}
