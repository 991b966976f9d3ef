/*
 * Stand-in for the Aliyun VOD player SDK's player interface (the SDK is in no public registry): the
 * player states and the listener types the project implements.
 */
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

    enum PlayerState {
        Idle, Prepared, Started, Paused, Stopped, Completed, Released, Error
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnErrorListener {
        void onError(int what, int extra, String message);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnRePlayListener {
        void onReplaySuccess();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnAutoPlayListener {
        void onAutoPlayStarted();
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String quality);

        void onChangeQualityFail(int code, String message);
    }

    /**
     * Only held by the project's player view (no method of it is called).
     */
    interface LockPortraitListener {
    }
}
