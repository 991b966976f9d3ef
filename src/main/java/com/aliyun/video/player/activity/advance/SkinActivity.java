/*
 * Copies the intent extras into an STSResult and a MediaBean, hands that bean to the player view
 * with autoplay on, and releases the view on destroy. Subclasses reuse all of this through the
 * protected videoView.
 */
package com.aliyun.video.player.activity.advance;

import android.content.Intent;
import android.os.Bundle;

import com.aliyun.video.player.R;
import com.aliyun.video.player.utils.BaseAppCompatActivity;
import com.aliyun.video.player.widget.MediaBean;
import com.aliyun.video.player.widget.MyVIdeoView;
import com.dordator.core.datamodel.STSResult;

/**
 * Plays the video id passed by DemoUiPlayerActivity (extras type, vid, akId, akSecret, scuToken)
 * in the player view with its controls; playback starts once the source is prepared.
 */
public class SkinActivity extends BaseAppCompatActivity {

    protected MyVIdeoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alivc_activity_skin);
        videoView = (MyVIdeoView) findViewById(R.id.alivc_skin_video_view);
        videoView.setTitleBarCanShow(true);

        Intent intent = getIntent();
        STSResult sts = new STSResult();
        sts.setAccessKeyId(intent.getStringExtra("akId"));
        sts.setAccessKeySecret(intent.getStringExtra("akSecret"));
        // The token is read from the extra named scuToken, not securityToken as in NoSkinActivity.
        sts.setSecurityToken(intent.getStringExtra("scuToken"));
        MediaBean mediaBean = new MediaBean();
        mediaBean.setType(intent.getStringExtra("type"));
        mediaBean.setVideoId(intent.getStringExtra("vid"));
        // The media type is always VOD; the type extra is stored in its own field.
        mediaBean.setMediaType(MediaBean.MEDIA_TYPE_VOD);
        mediaBean.setStsResult(sts);

        videoView.setAutoPlay(true);
        videoView.setPlaySource(mediaBean);
    }

    @Override
    protected void onDestroy() {
        // The view is released before super.onDestroy, while the activity is still intact.
        videoView.release();
        super.onDestroy();
    }
}
