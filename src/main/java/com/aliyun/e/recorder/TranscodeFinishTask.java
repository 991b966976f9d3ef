/*
 * Releases the owning Transcoder's native transcoder, then counts down its latch, which unblocks
 * the thread waiting in transcode.
 */
package com.aliyun.e.recorder;

class TranscodeFinishTask implements Runnable {

    final TranscodeCallback callback;

    TranscodeFinishTask(TranscodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.transcoder.release();
        callback.owner.finishedLatch.countDown();
    }
}
