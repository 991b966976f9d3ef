/*
 * Stand-in for the Aliyun short-video SDK's native transcoder (the SDK and its native library are
 * in no public registry). There is no transcoder here: it keeps the settings, and start() fails
 * (returns -1), so no callback ever comes.
 */
package com.duanqu.transcode;

public class NativeTranscode {

    private String input;
    private String output;
    private Callback callback;

    public interface Callback {
        void onComplete();

        void onError(int code);
    }

    public void setExtraParam(String key, int value) {
    }

    public void setElementParam(String input, long startMicros, long endMicros, long offset,
                                int a, int b, int c, int d, int e) {
        this.input = input;
    }

    public void init(int a, int b, int c, int d, String output, String tempDirectory) {
        this.output = output;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public int start() {
        return -1;
    }

    public void release() {
        callback = null;
    }

    public void dispose() {
        release();
    }
}
