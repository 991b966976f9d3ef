/*
 * Opens VideoPlayerActivity from the given activity and passes the MediaBean under the
 * "media_bean" extra, which the player must read back with that same key.
 */
package com.dordator.housing.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.aliyun.video.player.widget.MediaBean;
import com.dordator.housing.common.operation.activity.VideoPlayerActivity;

public class VideoPlayerLauncher {
    public static void startVideoPlayer(final Activity context,MediaBean bean){
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("media_bean", bean);
        context.startActivity(intent);
    }
}
