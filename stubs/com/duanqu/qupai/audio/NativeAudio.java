/*
 * Stand-in for the Aliyun short-video SDK's native audio mixer (the SDK and its native library are
 * in no public registry). There is no mixer here: it has one sound id and the samples handed to it
 * are not kept.
 */
package com.duanqu.qupai.audio;

public class NativeAudio {

    private final int soundId = 1;

    public int getSoundId() {
        return soundId;
    }

    public void addSound(int soundId, int size, int samples, byte[] data, long ptsMicros) {
        // no native mixer: nothing to add the samples to
    }
}
