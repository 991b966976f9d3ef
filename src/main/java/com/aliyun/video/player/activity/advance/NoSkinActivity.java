/*
 * Creates a player, ties it to the surface's lifecycle and starts an asynchronous prepare from the
 * intent extras, all in onCreate. Playback starts from the prepared callback, so it waits until
 * preparation ends. onDestroy stops the player and then releases it.
 */
package com.aliyun.video.player.activity.advance;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.aliyun.video.player.R;
import com.aliyun.video.player.utils.BaseAppCompatActivity;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

/**
 * Plays the video id passed by DemoVidstsActivity (extras vid, akId, akSecret, securityToken) on a
 * bare surface with the player alone, no controls; playback starts once it is prepared.
 */
public class NoSkinActivity extends BaseAppCompatActivity {

    private AliyunVodPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alivc_activity_no_skin);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.alivc_no_skin_surface);

        // The player must exist before the surface callback is added, because surfaceCreated uses
        // it.
        player = new AliyunVodPlayer(this);
        // The listener is in place before prepareAsync is called, so the prepared event has a
        // handler when it arrives.
        player.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                player.start();
            }
        });
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The display is attached only once the surface exists, which can happen before or
                // after preparation ends.
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Only tells the player that the surface changed; the new format, width and height
                // are not passed on.
                player.surfaceChanged();
            }

            // Nothing is done here; the player is stopped and released only in onDestroy.
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });

        // Any extra that is absent is read as null and passed to the player unchanged.
        Intent intent = getIntent();
        AliyunVidSts vidSts = new AliyunVidSts();
        vidSts.setVid(intent.getStringExtra("vid"));
        vidSts.setAcId(intent.getStringExtra("akId"));
        vidSts.setAkSceret(intent.getStringExtra("akSecret"));
        vidSts.setSecurityToken(intent.getStringExtra("securityToken"));
        player.prepareAsync(vidSts);
    }

    @Override
    protected void onDestroy() {
        // The player is stopped before it is released, and both happen before super.onDestroy, so
        // teardown runs while the activity is still intact.
        player.stop();
        player.release();
        super.onDestroy();
    }
}
