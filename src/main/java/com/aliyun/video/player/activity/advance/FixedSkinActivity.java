package com.aliyun.video.player.activity.advance;

/**
 * The "fixed skin" choice of DemoUiPlayerActivity. The player view has one skin only, so it plays
 * the same way as SkinActivity.
 */
public class FixedSkinActivity extends SkinActivity {
}
