package com.aliyun.video.player.widget;

import android.view.View;

/**
 * 控制器回调接口
 *
 */
public interface MediaControllerCallback {

    /**
     *播放和暂停状态二选一
     * @param newPlayerStateType PlayerStateType
     */
    void onPlayStateChanged(PlayerStateType newPlayerStateType);

    /**
     * 锁屏状态二选一
     */
    void onLockToggled();

    /**
     * 全屏状态二选一
     * @param screenMode ScreenMode
     */
    void onScreenModeSwitched(ScreenMode screenMode);

    /**
     * 返回
     * @param view View
     */
    void onBackClicked(View view);

    /**
     * seek
     * @param position seek位置
     */
    void onSeekRequested(int position);

}
