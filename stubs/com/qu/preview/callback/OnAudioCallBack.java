/*
 * Stand-in for the Aliyun short-video SDK's audio data callback (the SDK is in no public
 * registry): the recorder hands each audio packet to it.
 */
package com.qu.preview.callback;

public interface OnAudioCallBack {
    void onAudioDataBack(byte[] data, int size);
}
