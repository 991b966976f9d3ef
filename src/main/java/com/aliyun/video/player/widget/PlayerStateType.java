package com.aliyun.video.player.widget;

/**
 * Description: 播放器的播放状态信息
 */
public enum PlayerStateType {
    /**
     * UI play state shown by the controller, separate from the player's own state.
     */
    PLAY, //播放
    PAUSE,//暂停
    STOP, //停止
    COMPLETED,//播放完成
    REPLAY, //重新播放
    ERROR //播放错误
}
