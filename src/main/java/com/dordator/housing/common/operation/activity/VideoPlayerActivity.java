/*
 * Plays one MediaBean full screen and guards against unplanned mobile-data use. initWindow makes
 * the player fill an immersive window and reads the MediaBean and its STSResult from the launching
 * intent. initData then sets a cover image and either starts playback or asks first, depending on
 * NetworkUtils.getNetworkType. From onCreate until onDestroy the activity listens on OkBus event
 * 260: call forwards it to onBusEvent, and a new type of 0 raises a dialog whose cancel button
 * closes the screen. onDestroy releases the player before unregistering.
 */
package com.dordator.housing.common.operation.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.aliyun.video.player.widget.MediaBean;
import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.bus.annotation.Bus;
import com.dordator.core.datamodel.STSResult;
import com.dordator.core.utils.NetworkUtils;
import com.dordator.core.utils.VideoUtils;
import com.dordator.housing.common.R;
import com.dordator.housing.common.base.c.BaseDataBindingActivity;
import com.dordator.housing.common.binding.ActivityVideoPlayerBinding;
import com.dordator.housing.common.utils.DialogUtils;

public class VideoPlayerActivity extends BaseDataBindingActivity<ActivityVideoPlayerBinding> implements Event {

    /**
     * Intent extra key whose value must be a Serializable MediaBean; initWindow reads it with
     * getSerializableExtra.
     */
    public static final String MEDIA_BEAN_KEY = "media_bean";

    private MediaBean mediaBean;
    /**
     * Taken from the MediaBean in initWindow and set back on it in initData; stays null when no
     * bean was passed.
     */
    private STSResult stsResult;

    @Override
    protected int getLayoutId() {
        return R.layout.c_activity_video_player;
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void initWindow() {
        // 隐藏标题栏，全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 隐藏状态栏和导航栏，沉浸式全屏
        binding.videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // The existing params are changed in place; if the view has none, its size is left as the
        // layout set it.
        ViewGroup.LayoutParams layoutParams = binding.videoView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        binding.videoView.setScreenModeEnDisplay();

        // A missing extra leaves both mediaBean and stsResult null.
        mediaBean = (MediaBean) getIntent().getSerializableExtra(MEDIA_BEAN_KEY);
        if (mediaBean != null) {
            stsResult = mediaBean.getStsResult();
        }
        binding.videoView.setTitleBarCanShow(true);
    }

    @Override
    protected void initData() {
        // Needs mediaBean to have been set by initWindow; a null bean here throws
        // NullPointerException.
        mediaBean.setStsResult(stsResult);

        // A thumbnail is built from the video itself only when there is no cover URL but there is
        // a video URL; with both empty, no cover is set.
        if (TextUtils.isEmpty(mediaBean.getCoverUrl()) && !TextUtils.isEmpty(mediaBean.getUrl())) {
            Bitmap bitmap = VideoUtils.createVideoThumbnail(mediaBean.getUrl(), 2);
            binding.videoView.setCoverBitmap(bitmap);
        }

        // 0 表示移动网络，播放前先提示用户
        switch (NetworkUtils.getNetworkType(this)) {
            // For -1 and 1 the source is loaded with auto-play on and no prompt; any value other
            // than -1, 0 or 1 loads nothing.
            case -1:
            case 1:
                binding.videoView.setAutoPlay(true);
                binding.videoView.setPlaySource(mediaBean);
                break;
            case 0:
                DialogUtils.createTextAlertDialog(this,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        binding.videoView.setAutoPlay(true);
                                        binding.videoView.setPlaySource(mediaBean);
                                        break;
                                    // Cancel still loads the source but does not switch auto-play
                                    // on, unlike the continue button.
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        binding.videoView.setPlaySource(mediaBean);
                                        break;
                                }
                            }
                        }, "您正在使用移动网络，继续播放将\n消耗您的手机流量，是否继续？", "继续", "取消");
                break;
            default:
                break;

        }
    }


    @Override
    protected void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding.videoView != null) {
            binding.videoView.release();
        }
        // Removes the same event id 260 that onCreate registered, so no bus calls reach the
        // destroyed activity.
        OkBus.getInstance().unRegister(260);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription to event 260 lasts for the activity's whole life and is removed in
        // onDestroy.
        OkBus.getInstance().register(260, (Event) this, -1);
    }

    // 网络类型变化时收到通知
    @Bus(260)
    public void onBusEvent(Object o) {
        // msg.obj must be an Integer; unboxing null throws NullPointerException, and any other
        // type throws ClassCastException.
        int networkType = (int) o;
        showNetworkWarning(networkType);
    }

    private void showNetworkWarning(int networkType) {
        switch (networkType) {
            // Only type 0 warns; every other type does nothing here.
            case 0:
                DialogUtils.createTextAlertDialog(this, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Cancel closes the activity; the continue button has no case here, so
                            // the activity stays as it is.
                            case DialogInterface.BUTTON_NEGATIVE:
                                finish();
                                break;
                        }
                    }
                }, "您正在使用移动网络，继续播放将\n消耗您的手机流量，是否继续？", "继续", "取消");
                break;
            default:
                break;
        }
    }


    @Override
    public void call(Message msg) {
        // Only what == 260 is handled; other messages are ignored.
        switch (msg.what) {
            case 260:
                onBusEvent(msg.obj);
                break;
        }
    }
}
