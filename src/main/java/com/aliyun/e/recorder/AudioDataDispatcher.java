/*
 * Posted by the AudioRecorder record thread to the data handler thread, it hands one copied PCM
 * packet and its valid byte count to the recorder's audio callback.
 */
package com.aliyun.e.recorder;

class AudioDataDispatcher implements Runnable {

    final AudioRecorder.RecordThread owner;
    final byte[] data;
    final int size;

    AudioDataDispatcher(AudioRecorder.RecordThread owner, byte[] data, int size) {
        this.owner = owner;
        this.data = data;
        this.size = size;
    }

    @Override
    public void run() {
        // The callback is read again here, when the task runs on the data thread.
        if (owner.recorder.audioCallback != null) {
            owner.recorder.audioCallback.onAudioDataBack(data, size);
        }
    }
}
