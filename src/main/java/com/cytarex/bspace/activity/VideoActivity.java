/*
 * Plays the video named by the video_url extra in a VideoView, tied to the activity lifecycle.
 * onCreate checks the URL, attaches the platform MediaController and an error toast, sets the URI
 * and starts playback. onPause pauses only a running video, and onDestroy stops playback before
 * the base teardown. The back button closes the screen through a debounced click listener.
 */
package com.cytarex.bspace.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;

/**
 * Plays one video file of a company's cloud files (CompanyMsgActivity, file type 2) from its full
 * URL in the extra video_url, with the platform's playback controls.
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.video_view)
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // The injected views are used right after setContentView, so they must already be filled
        // by the time it returns.
        backButton.setOnClickListener(new DebouncedClickListener(this));

        String videoUrl = getIntent().getStringExtra("video_url");
        // A missing or empty extra shows a toast and returns before any player setup, leaving an
        // empty screen whose back button still works because its listener was set above.
        if (TextUtils.isEmpty(videoUrl)) {
            Toast.makeText(this, "视频地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        videoView.setMediaController(new MediaController(this));
        // Returning true marks the error as handled, so VideoView shows only this toast and not
        // its own error dialog.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(VideoActivity.this, "视频无法播放", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(videoUrl));
        // start() can be called right after setVideoURI: VideoView keeps the request and begins
        // playing once the media is prepared.
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping playback before super.onDestroy() releases the media player while the view is
        // still attached.
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The debounced wrapper passes clicks on to this activity, and only the back button's id
        // is acted on.
        if (v.getId() == R.id.common_back_btn_iv) {
            finish();
        }
    }
}
