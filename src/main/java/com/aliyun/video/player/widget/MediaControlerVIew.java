/*
 * Overlay of player controls that mirrors playback state and reports user actions. Callers push
 * state through setters for media info, position, buffer, play state, screen mode and lock. Each
 * setter stores the value and calls updateAll, which redraws every bar from the shared fields.
 * Button clicks and seek-bar drags go back out through MediaControllerCallback. Whenever the view
 * becomes visible, a main-thread handler schedules an auto-hide three seconds later, and it keeps
 * postponing that hide while the user drags a seek bar. Only one of the small and large info bars
 * is shown at a time, chosen by screenMode.
 */
package com.aliyun.video.player.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.video.player.R;
import com.aliyun.vodplayer.media.AliyunMediaInfo;

public class MediaControlerVIew extends RelativeLayout {
    /**
     * Main-looper handler whose message 0 drives auto-hide. It is created in initView before
     * anything can schedule it.
     */
    private Handler handler;
    private View titleBar;

    private View controlBar;
    /**
     * bottom bar
     */
    private ImageView screenLockButton, playStateButton, screenModeButton;
    private View screenModePlaceholder;
    private Button rateButton;
    /**
     * info bar
     */
    private TextView smallPosition, smallDuration;
    private TextView largePosition, largeDuration;
    private SeekBar smallSeekBar, largeSeekBar;
    private View infoLargeBar, infoSmallBar;
    /**
     * title bar
     */
    private TextView titleText;
    private ImageView titleBackButton, titleMenuButton;
    /**
     * center
     */
    private ImageView centerPlayButton;
    // 是否显示TitleBar
    private boolean titleBarCanShow;
    /**
     * Together with titleBarCanShow, which defaults to false, this gates the control and title
     * bars. Both bars are also hidden while screenLocked is true.
     */
    private boolean controlBarCanShow = true;
    private boolean screenLocked;
    /**
     * Starts null, so neither play icon is set and the toggle in setPlayerStateType() does nothing
     * until a state is set explicitly.
     */
    private PlayerStateType playerStateType;
    private ScreenMode screenMode = ScreenMode.SMALL;
    private MediaControllerCallback mediaControllerCallBack;
    /**
     * The current video position.
     */
    long videoPosition = 0;
    /**
     * Buffered position, shown as the seek bars' secondary progress on the same scale as
     * videoPosition.
     */
    private int videoBufferPosition;
    private AliyunMediaInfo aliyunMediaInfo;

    private HideType hideType;

    /**
     * Maximum for both seek bars. It stays 0 until media info arrives and is in milliseconds once
     * setAliyunMediaInfo has scaled an online source.
     */
    long duration;
    /**
     * have to record seekbar tracking status
     */
    private boolean seekBarTracking;

    /**
     * Shared by both seek bars. While dragging, only the position label of the visible bar follows
     * the thumb, and the seek itself is requested once, on release.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                if (screenMode == ScreenMode.FULL) {
                    largePosition.setText(com.aliyun.vodplayerview.utils.TimeFormater.formatMs(progress));
                } else if (screenMode == ScreenMode.SMALL) {
                    smallPosition.setText(com.aliyun.vodplayerview.utils.TimeFormater.formatMs(progress));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seekBarTracking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress is already in the seek bar's scale. For example, releasing at 30000 on a
            // bar with max 125000 requests position 30000.
            if (mediaControllerCallBack != null) {
                mediaControllerCallBack.onSeekRequested(seekBar.getProgress());
            }
            // Cleared after the request so that later position updates can move the thumb again.
            seekBarTracking = false;
        }
    };

    /**
     * The bottom play button and the center play button both flip the state locally before
     * reporting. The callback therefore receives the state after the flip.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.alivc_player_state) {
                setPlayerStateType();
                if (mediaControllerCallBack != null) {
                    mediaControllerCallBack.onPlayStateChanged(playerStateType);
                }
            } else if (v.getId() == R.id.alivc_screen_lock) {
                setScreenLockStatus();
                if (mediaControllerCallBack != null) {
                    mediaControllerCallBack.onLockToggled();
                }
            } else if (v.getId() == R.id.alivc_screen_mode) {
                setScreenMode();
                if (mediaControllerCallBack != null) {
                    mediaControllerCallBack.onScreenModeSwitched(screenMode);
                }
            } else if (v.getId() == R.id.alivc_title_back) {
                if (mediaControllerCallBack != null) {
                    mediaControllerCallBack.onBackClicked(v);
                }
            } else if (v.getId() == R.id.iv_video_play) {
                setPlayerStateType();
                if (mediaControllerCallBack != null) {
                    mediaControllerCallBack.onPlayStateChanged(playerStateType);
                }
            }
        }


    };

    public MediaControlerVIew(Context context) {
        super(context);
        initView(context);
    }


    public MediaControlerVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public MediaControlerVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MediaControlerVIew(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public AliyunMediaInfo getAliyunMediaInfo() {
        return aliyunMediaInfo;
    }

    /**
     * Expects non-null info with a non-null post URL. If the post URL contains "http", the
     * duration is multiplied by 1000 (125 becomes 125000), so the seek bar and labels work in
     * milliseconds. Otherwise the value is used as is.
     */
    public void setAliyunMediaInfo(AliyunMediaInfo aliyunMediaInfo) {
        this.aliyunMediaInfo = aliyunMediaInfo;
        duration = aliyunMediaInfo.getDuration();
        if(aliyunMediaInfo.getPostUrl().contains("http")){ // 如果是在线播放，转为毫秒
            duration = duration *1000;
        }
        updateAll();
    }

    /**
     * Returns false without calling the superclass, so touches on the bare overlay are not
     * consumed and can reach views underneath. Child buttons and seek bars still handle their own
     * touches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return false;
    }

    public void setMediaControllerCallBack(MediaControllerCallback mediaControllerCallBack) {
        this.mediaControllerCallBack = mediaControllerCallBack;
    }

    private void initView(Context context) {

        // If the delayed message fires during a drag, the timer is restarted instead of hiding, so
        // the bars never vanish under the user's finger.
        handler =  new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //判断是否正在拖动进度条
                if (seekBarTracking){
                    scheduleAutoHide();
                }else {
                    setHideType(HideType.DIAPLAY);
                }
            }
        };


        // Attaches the inflated children directly to this layout, which is why the findViewById
        // calls below find them.
        LayoutInflater.from(context)
                .inflate(R.layout.kjj_alivc_view_control, this, true);

        titleBar = findViewById(R.id.titlebar);
        controlBar = findViewById(R.id.controlbar);
        titleBackButton = (ImageView) findViewById(R.id.alivc_title_back);
        titleText = (TextView) findViewById(R.id.alivc_title_title);
        titleMenuButton = (ImageView) findViewById(R.id.alivc_title_menu);
        screenModeButton = (ImageView) findViewById(R.id.alivc_screen_mode);
        screenModePlaceholder = findViewById(R.id.alivc_screen_mode_placeholder);
        screenLockButton = (ImageView) findViewById(R.id.alivc_screen_lock);
        playStateButton = (ImageView) findViewById(R.id.alivc_player_state);

        // info bar
        infoLargeBar = findViewById(R.id.alivc_info_large_bar);
        largePosition = (TextView) findViewById(R.id.kjj_alivc_info_large_position);
        largeDuration = (TextView) findViewById(R.id.alivc_info_large_duration);
        largeSeekBar = (SeekBar) findViewById(R.id.alivc_info_large_seekbar);
        rateButton = (Button) findViewById(R.id.alivc_info_large_rate_btn);
        infoSmallBar = findViewById(R.id.alivc_info_small_bar);
        smallPosition = (TextView) findViewById(R.id.alivc_info_small_position);
        smallDuration = (TextView) findViewById(R.id.alivc_info_small_duration);
        smallSeekBar = (SeekBar) findViewById(R.id.alivc_info_small_seekbar);
        centerPlayButton = (ImageView) findViewById(R.id.iv_video_play);
        // Draws the initial state before listeners are bound. At this point playerStateType is
        // null and duration is 0, so both seek bars get a max of 0.
        updateAll();

        bindListeners(context);
    }

    private void bindListeners(Context context) {
        screenLockButton.setOnClickListener(clickListener);
        playStateButton.setOnClickListener(clickListener);
        screenModeButton.setOnClickListener(clickListener);
        titleBackButton.setOnClickListener(clickListener);
        centerPlayButton.setOnClickListener(clickListener);
        largeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        smallSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // Tapping the overlay first records the display type, which makes it invisible.
        // toggleVisibility then shows it again unless HIDE is stored, and becoming visible
        // restarts the three-second auto-hide.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //在点击事件里，设置类型为显示
                setHideType(HideType.DIAPLAY);
                toggleVisibility();
            }
        });
    }
    /**
     * Recomputes every part of the overlay from the shared fields, so each setter can change one
     * field and call this instead of touching views directly.
     */
    private void updateAll() {
        updateScreenModeIcon();
        updateScreenLock();
        updateSeekBarStyle();
        updateSmallInfoBar();
        updateLargeInfoBar();
        updatePlayState();
        updateControlBar();
        updateTitleBar();
    }

    /**
     * Refreshes before showing so the overlay never appears with stale values.
     */
    public void toggleVisibility() {
        if (hideType == HideType.HIDE) {
            setVisibility(View.INVISIBLE);
        } else{
            updateAll();
            setVisibility(VISIBLE);
        }
    }


    /**
     * 隐藏和显示
     * @param hideType
     */
    public void setHideType(HideType hideType) {
        // Once HIDE has been stored, later calls leave it unchanged. The view is made invisible on
        // every call, whatever the argument.
        if(this.hideType!=HideType.HIDE){
            this.hideType =hideType;
        }
        setVisibility(INVISIBLE);
    }


    /**
     * A null state matches neither branch and leaves both icons untouched. While paused the large
     * center button is shown; while playing it is gone.
     */
    private void updatePlayState() {
        if (playerStateType == PlayerStateType.PAUSE) {
            centerPlayButton.setVisibility(VISIBLE);
            centerPlayButton.setImageResource(R.mipmap.video_play_center);
            playStateButton.setImageResource(R.drawable.alivc_playstate_play);
        } else if (playerStateType == PlayerStateType.PLAY) {
            centerPlayButton.setVisibility(GONE);
            centerPlayButton.setImageResource(R.mipmap.video_pause_center);
            playStateButton.setImageResource(R.drawable.alivc_playstate_pause);
        }
    }

    /**
     * Flips only between PLAY and PAUSE. Any other value, including the initial null, is kept.
     */
    public void setPlayerStateType() {
        if (playerStateType == PlayerStateType.PLAY) {
            playerStateType = PlayerStateType.PAUSE;
        } else if (playerStateType == PlayerStateType.PAUSE) {
            playerStateType = PlayerStateType.PLAY;
        }
        updateAll();
    }

    public void setPlayerStateType(PlayerStateType playerStateType) {
        this.playerStateType = playerStateType;
        updateAll();
    }

    /**
     * Toggles between SMALL and FULL. The redraw then swaps which info bar is shown and whether
     * the lock button is visible.
     */
    public void setScreenMode() {
        if (screenMode == ScreenMode.SMALL) {
            screenMode = ScreenMode.FULL;
        } else if (screenMode == ScreenMode.FULL) {
            screenMode = ScreenMode.SMALL;
        }
        updateAll();
    }


    public void setScreenMode(ScreenMode screenMode) {
        this.screenMode = screenMode;
        updateAll();
    }


    private void updateScreenModeIcon() {
        if (screenMode == ScreenMode.FULL) {
            screenModeButton.setImageResource(R.drawable.video_screen_mode_small);
        } else if (screenMode == ScreenMode.SMALL) {
            screenModeButton.setImageResource(R.drawable.video_screen_mode_large);
        }
    }

    /**
     * Swaps the mode button for a placeholder view. updateAll sets only the button's icon, never
     * either visibility, so this swap persists across redraws.
     */
    protected void showScreenModePlaceholder() {
        screenModeButton.setVisibility(GONE);
        screenModePlaceholder.setVisibility(VISIBLE);
    }

    /**
     * The lock button appears only in full screen. In small mode it is gone, but screenLocked
     * keeps its value.
     */
    private void updateScreenLock() {
        if (screenLocked) {
            screenLockButton.setImageResource(R.drawable.alivc_screen_lock);
        } else {
            screenLockButton.setImageResource(R.drawable.alivc_screen_unlock);
        }
        if (screenMode == ScreenMode.FULL) {
            screenLockButton.setVisibility(VISIBLE);
        } else {
            screenLockButton.setVisibility(GONE);
        }
    }

    public void setTitleBarCanShow(boolean show) {
        titleBarCanShow = show;
        updateAll();
    }

    public void setControlBarCanShow(boolean show) {
        controlBarCanShow = show;
        updateAll();
    }

    private void updateControlBar() {
        // Locking hides the control bar even when it is allowed to show.
        boolean show = controlBarCanShow & !screenLocked;
        if (controlBar != null) {
            controlBar.setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }
    private void updateTitleBar() {
        boolean show = titleBarCanShow & !screenLocked;
        if (titleBar != null) {
            titleBar.setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    public void setScreenLockStatus(boolean locked) {
        this.screenLocked = locked;
        updateAll();
    }

    public void setScreenLockStatus() {
        this.screenLocked = !screenLocked;
        updateAll();
    }

    /**
     * Loads separate drawables for each bar so the two seek bars don't draw from one Drawable
     * instance.
     */
    private void updateSeekBarStyle() {
        int progressId = R.drawable.alivc_info_seekbar_bg_blue;
        int thumbId = R.drawable.video_seekbar_thumb_white;

        // 更新小屏seekbar
        Resources resources = getResources();
        Drawable drawable = resources.getDrawable(progressId);
        Drawable thumb = resources.getDrawable(thumbId);
        smallSeekBar.setProgressDrawable(drawable);
        smallSeekBar.setThumb(thumb);

        // 更新全屏seekbar
        drawable = resources.getDrawable(progressId);
        thumb = resources.getDrawable(thumbId);
        largeSeekBar.setProgressDrawable(drawable);
        largeSeekBar.setThumb(thumb);
    }

    private void updateSmallInfoBar() {
        if (screenMode == ScreenMode.FULL) {
            infoSmallBar.setVisibility(INVISIBLE);
        } else if (screenMode == ScreenMode.SMALL) {
            // SeekBar takes an int, so the long duration is narrowed. A zero duration gives a max
            // of 0 and a 0 label.
            if (duration != 0) {
                smallDuration.setText(com.aliyun.vodplayerview.utils.TimeFormater.formatMs(duration));
                smallSeekBar.setMax((int) duration);
            } else {
                smallDuration.setText(com.aliyun.vodplayerview.utils.TimeFormater.formatMs(0L));
                smallSeekBar.setMax(0);
            }
            // While the user drags, playback updates skip the thumb and label so they don't pull
            // the thumb away from the finger.
            if (!seekBarTracking) {
                smallSeekBar.setProgress((int) videoPosition);
                smallSeekBar.setSecondaryProgress(videoBufferPosition);
                smallPosition.setText(com.aliyun.vodplayerview.utils.TimeFormater.formatMs(videoPosition));
            }
            infoSmallBar.setVisibility(VISIBLE);
        }

    }

    /**
     * Each position update redraws the whole overlay, not just the seek bar.
     */
    public void setVideoPosition(int position) {
        this.videoPosition = position;
        updateAll();
    }

    public void setVideoBufferPosition(int position) {
        this.videoBufferPosition = position;
        updateAll();
    }


    private void updateLargeInfoBar() {
        if (screenMode == ScreenMode.SMALL) {
            infoLargeBar.setVisibility(INVISIBLE);
        } else if (screenMode == ScreenMode.FULL) {
            if (duration != 0) {
                // The leading slash lets the label read as the position followed by "/duration" in
                // full screen.
                largeDuration.setText("/" + com.aliyun.vodplayerview.utils.TimeFormater.formatMs(duration));
                largeSeekBar.setMax((int) duration);
            } else {
                largeDuration.setText("/" + com.aliyun.vodplayerview.utils.TimeFormater.formatMs(0L));
                largeSeekBar.setMax(0);
            }
            if (!seekBarTracking) {
                largeSeekBar.setProgress((int) videoPosition);
                largeSeekBar.setSecondaryProgress(videoBufferPosition);
                largePosition.setText(com.aliyun.vodplayerview.utils.TimeFormater.formatMs(videoPosition));
            }

            // The quality button's label is reset on every full-screen redraw.
            rateButton.setText("清晰度");
            infoLargeBar.setVisibility(VISIBLE);
        }

    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or one of its ancestors, so showing a parent also starts
        // the auto-hide timer.
        if (visibility == VISIBLE) {
            scheduleAutoHide();
        }
    }

    /**
     * 移除待处理的隐藏消息，并重新延时发送
     */
    private void scheduleAutoHide() {
        // Removing first keeps at most one pending message, so repeated shows push the hide back
        // to three seconds after the latest one.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0,3000);
    }




    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // A null token clears every pending message, so no hide runs after the view leaves the
            // window.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }
}
