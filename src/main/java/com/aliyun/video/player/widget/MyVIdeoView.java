/*
 * Video player view that stacks four full-size children in one RelativeLayout and ties them to one
 * AliyunVodPlayer; in drawing order they are a gesture layer, a video surface, a cover image and a
 * media controller. setPlaySource builds an STS or local source and calls prepareAsync. The
 * player's listeners then feed media info to the controller and gesture views, hide the cover on
 * the first frame and run a 200 ms Handler loop that moves the progress bar. Controller and
 * gesture callbacks call back into start, pause, replay, seekTo and setScreenMode, which share the
 * isSeeking, isCompleted, lockFullScreen and screenMode flags. release ends use of the view: it
 * frees the player and clears the fields the other methods use.
 */
package com.aliyun.video.player.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.video.player.R;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 点播界面
 */
public class MyVIdeoView extends RelativeLayout {
    /**
     * Cache age limit passed to setPlayingCache, in seconds: 3600, one hour.
     */
    public static final int CACHE_DURATION_SECONDS = 60 * 60;
    /**
     * Size cap for the playing cache, in megabytes.
     */
    public static final int CACHE_MAX_SIZE_MB = 300;
    /**
     * Subfolder name under the external cache directory; see getVideoCacheDir.
     */
    public static final String CACHE_DIR_NAME = "video_cache";
    private AliyunVodPlayer vodPlayer;
    private SurfaceView surfaceView;
    private MediaControlerVIew mediaControllerView;
    private MediaGestureView mediaGestureView;
    private ImageView coverImageView;
    private com.aliyun.vodplayerview.utils.NetWatchdog networkWatcher;
    /**
     * True from seekTo until the player's seek-complete callback. While it is true the progress
     * loop leaves the controller's position alone, so the bar isn't pulled back to the old time
     * mid-seek.
     */
    private boolean isSeeking;
    private boolean isPendingSeek;
    /**
     * Set when playback ends and cleared by replay; it makes a play request from the controller or
     * a double tap call replay instead of start.
     */
    private boolean isCompleted;
    /**
     * Notified after the internal seek-complete handling clears isSeeking.
     */
    private IAliyunVodPlayer.OnSeekCompleteListener seekCompleteListener;
    private Handler progressHandler;
    /**
     * When true, setScreenMode forces full screen whatever mode is asked for.
     */
    private boolean lockFullScreen;
    /**
     * Last mode applied by setScreenMode; the back button reads it to choose between leaving full
     * screen and finishing the Activity.
     */
    private ScreenMode screenMode;
    /**
     * When non-null, screen mode switches resize this view's layout params instead of rotating the
     * Activity.
     */
    private IAliyunVodPlayer.LockPortraitListener lockPortraitListener = null;
    private String mVid = null;

    public MyVIdeoView(Context context) {
        this(context,null);
    }

    public MyVIdeoView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MyVIdeoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All children and the player are built in the constructor, so the view is ready as soon
        // as it is created or inflated.
        initViews(context);
    }

    /**
     * 初始化
     * @param context
     */
    private void initViews(Context context) {
        // Add order sets drawing order, so the controller, added last, sits above the cover,
        // surface and gesture layer. The player listeners set inside initSurfaceView refer to
        // views created after it, but those listeners run only once a source is prepared, by which
        // time every view exists.
        initGestureView(context);
        initSurfaceView(context);
        initCoverView(context);
        initMediaController(context);
        initNetworkListener(context);

        // A Handler made without a Looper binds to the constructing thread's Looper, here the UI
        // thread. Each tick updates the buffer and play positions only when the player is Started
        // and no seek is in flight, then posts the next tick. The loop therefore runs until
        // cancelProgressUpdate removes the pending message.
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (vodPlayer != null && vodPlayer.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Started) && !isSeeking) {

                    mediaControllerView.setVideoBufferPosition(vodPlayer.getBufferingPosition());
                    mediaControllerView.setVideoPosition((int)vodPlayer.getCurrentPosition());
                }
                // Rescheduled even when nothing was updated, so a paused player keeps ticking
                // every 200 ms.
                scheduleProgressUpdate();
            }
        };
    }

    /**
     * 初始化网络监听器
     * @param context
     */
    private void initNetworkListener(Context context){

        // Without an Activity no watchdog is made and networkWatcher stays null, which release
        // checks for.
        if (context instanceof Activity) {
            networkWatcher = new com.aliyun.vodplayerview.utils.NetWatchdog((Activity) context);
            networkWatcher.setNetChangeListener(new com.aliyun.vodplayerview.utils.NetWatchdog.NetChangeListener() {
                @Override
                public void onWifiTo4G() {
                    Log.d("onWifiTo4G","onWifiTo4G");
                    // Moving from Wi-Fi to mobile data pauses playback; the other two changes are
                    // only logged.
                    pause();
                }

                @Override
                public void on4GToWifi() {
                    Log.d("on4GToWifi","on4GToWifi");
                }

                @Override
                public void onNetDisconnected() {
                    Log.d("onNetDisconnected","onNetDisconnected");
                }
            });
            // Watching starts here and stops in release.
            networkWatcher.startWatch();
        }
    }

    /**
     *  初始化封面图片控件
     * @param context
     */
    private void initCoverView(Context context) {
        coverImageView = new ImageView(context);
        // Added after the surface, so the cover hides the video until the first frame arrives and
        // sets it GONE.
        addFullSizeView(coverImageView);

    }

    public void setCoverResource(int coverResourceId) {
        if (coverImageView != null) {
            // Makes the cover visible again, since the first-frame listener may have hidden it.
            coverImageView.setVisibility(VISIBLE);
            coverImageView.setImageResource(coverResourceId);
        }
    }

    public void setCoverUri(final String coverUri) {
        // A null or empty URI is ignored and the cover is left as it is; Picasso loads the image
        // in the background.
        if (coverImageView != null && !TextUtils.isEmpty(coverUri)) {
            coverImageView.setVisibility(VISIBLE);
            Context context = getContext();
            Picasso.with(context).load(coverUri).into(coverImageView);
        }
    }

    public void setCoverBitmap(final Bitmap coverBitmap) {
        if (coverImageView != null && coverBitmap != null) {
            coverImageView.setVisibility(VISIBLE);
            coverImageView.setImageBitmap(coverBitmap);
        }
    }

    private void prepareScreenMode(Context context) {

    }

    /**
     * 初始化播放控件
     * @param context
     */
    private void initSurfaceView(Context context) {
        surfaceView = new SurfaceView(context);
        addFullSizeView(surfaceView);
        // The surface holder reaches the player when the surface is created, and size changes are
        // passed on. surfaceCreated runs only after the view is attached, by which point
        // initPlayer below has set vodPlayer.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                vodPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                vodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            }
        });
        initPlayer(context);
    }

    /**
     * Returns the video_cache folder inside the external cache directory, or null when no external
     * cache directory is available; initPlayer then skips the cache.
     */
    public static String getVideoCacheDir(Context context){
        String dir = null;
        File externalCacheDir = context.getExternalCacheDir();
        if(externalCacheDir != null){
            dir = externalCacheDir.getPath()+File.separator+CACHE_DIR_NAME;
        }
        return dir;
    }

    private void initPlayer(final Context context) {
        vodPlayer = new AliyunVodPlayer(context);
        String dir = getVideoCacheDir(context);
        if(!TextUtils.isEmpty(dir)){
            vodPlayer.setPlayingCache(true, dir, CACHE_DURATION_SECONDS,CACHE_MAX_SIZE_MB);
        }
        vodPlayer.setCirclePlay(false);
        vodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Media info reaches both views once preparation finishes; the gesture view also
                // gets the starting position for seek gestures.
                mediaControllerView.setAliyunMediaInfo(vodPlayer.getMediaInfo());
                mediaGestureView.setAliyunMediaInfo(vodPlayer.getMediaInfo());
                mediaGestureView.setCurrentPosition(vodPlayer.getCurrentPosition());
            }
        });
        vodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                // Playback has actually begun, so the progress loop starts and the cover is
                // hidden.
                scheduleProgressUpdate();

                mediaControllerView.setPlayerStateType(PlayerStateType.PLAY);
                coverImageView.setVisibility(GONE);
            }
        });
        vodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {
                // The progress loop stops on any error. An invalid-input error without storage
                // write permission gets a permission message; any other error shows the player's
                // own message string.
                cancelProgressUpdate();
                if (i == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode() &&
                        ContextCompat.checkSelfPermission(context,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context,
                            context.getString(R.string.toast_fail_msg) +
                                    context.getString(R.string.toast_no_local_storage_permission),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.toast_fail_msg) + s,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        vodPlayer.setOnRePlayListener(new IAliyunVodPlayer.OnRePlayListener() {
            @Override
            public void onReplaySuccess() {
                // Completion cancelled the progress loop, so a successful replay starts it again.
                scheduleProgressUpdate();
            }
        });
        vodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.d("dura", "onCompletion: " + vodPlayer.getCurrentPosition());
                // The last position is pushed once by hand because the progress loop is cancelled
                // just below.
                mediaControllerView.setVideoBufferPosition(vodPlayer.getBufferingPosition());
                mediaControllerView.setVideoPosition((int) vodPlayer.getCurrentPosition());
                isCompleted = true;
                // Clearing isSeeking here lets the progress loop update again after a replay, even
                // if a seek never reported completion.
                isSeeking = false;
                cancelProgressUpdate();

                mediaControllerView.setPlayerStateType(PlayerStateType.PAUSE);
            }
        });

        vodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                // Clearing isSeeking lets the progress loop drive the bar again.
                isSeeking = false;
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    /**
     * The MediaBean type picks the source: "vidsts" builds an STS source from the video id and
     * credentials, and "localSource" builds a local source from the URL. Any other type does
     * nothing. Each branch sets the cover image first when a cover URL is given. With no player, a
     * new one is built but this source isn't prepared, so the call has to be repeated.
     */
    public void setPlaySource(MediaBean mediaBean){
        if(vodPlayer != null){

            if("vidsts".equals(mediaBean.getType())){
                AliyunVidSts vidSts = new AliyunVidSts();
                vidSts.setVid(mediaBean.getVideoId());
                vidSts.setAcId(mediaBean.getStsResult().getAccessKeyId());
                vidSts.setAkSceret(mediaBean.getStsResult().getAccessKeySecret());
                vidSts.setSecurityToken(mediaBean.getStsResult().getSecurityToken());
                if(!TextUtils.isEmpty(mediaBean.getCoverUrl())) {
                    setCoverUri(mediaBean.getCoverUrl());
                }
                vodPlayer.prepareAsync(vidSts);

            }else if("localSource".equals(mediaBean.getType())){
                String source = mediaBean.getUrl();
                AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
                alsb.setSource(source);
                AliyunLocalSource localSource = alsb.build();

                if(!TextUtils.isEmpty(mediaBean.getCoverUrl())){
                    setCoverUri(mediaBean.getCoverUrl());
                }

                vodPlayer.prepareAsync(localSource);

            }
        }else{
            initPlayer(getContext());
        }
    }

    /**
     * 控制器初始化
     * @param context
     */
    private void initMediaController(Context context) {
        mediaControllerView = new MediaControlerVIew(context);
        addFullSizeView(mediaControllerView);
        mediaControllerView.setMediaControllerCallBack(new MediaControllerCallback() {
            @Override
            public void onPlayStateChanged(PlayerStateType newPlayerStateType) {
                IAliyunVodPlayer.PlayerState playerState = vodPlayer.getPlayerState();
                if (newPlayerStateType == PlayerStateType.PLAY) {
                    // After completion, play restarts from the beginning rather than resuming.
                    if (isCompleted) {
                        replay();
                    } else {
                        start();
                    }
                } else {
                    pause();
                }
            }

            @Override
            public void onLockToggled() {
                // Flips the full-screen lock; see setScreenLock.
                setScreenLock(!lockFullScreen);
            }

            @Override
            public void onScreenModeSwitched(ScreenMode screenMode) {
                // Translates the widget's ScreenMode into the Aliyun enum that setScreenMode
                // takes.
                AliyunScreenMode mode = screenMode == ScreenMode.SMALL ? AliyunScreenMode.Small : AliyunScreenMode.Full;
                setScreenMode(mode);
            }

            @Override
            public void onBackClicked(View view) {
                // In full screen, back returns to the small mode; in small mode it finishes the
                // host Activity.
                if (screenMode == ScreenMode.FULL) {
                    setScreenMode(AliyunScreenMode.Small);
                } else {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }

            @Override
            public void onSeekRequested(int position) {
                // The bar jumps to the target at once, before the seek completes.
                mediaControllerView.setVideoPosition(position);

                Log.d("getposition","position: "+position);
                seekTo(position);
                // seekTo already set isSeeking. With isPendingSeek false it stays true until
                // onSeekComplete; with isPendingSeek true it is cleared at once and the progress
                // loop resumes updating immediately.
                isSeeking = !isPendingSeek;
            }
        });
    }

    public void setTitleBarCanShow(boolean b) {
        mediaControllerView.setTitleBarCanShow(b);
    }

    /**
     * 是否横屏显示
     */
    public void setScreenModeEnDisplay() {
        mediaControllerView.showScreenModePlaceholder();
    }

    /**
     * 手势管理器初始化
     * @param context
     */
    private void initGestureView(Context context) {
        mediaGestureView = new MediaGestureView(context);
        addFullSizeView(mediaGestureView);
        mediaGestureView.setVideoGestureCallBack(new VideoGestureCallback() {
            @Override
            public void onVolumeScroll(int changePercent) {

            }

            @Override
            public void onBrightnessScroll(int changePercent) {

            }

            @Override
            public void onSeekScroll( long seekTo) {

            }

            @Override
            public void onSingleTap() {
               // If the controller is invisible, a tap calls toggleVisibility; otherwise it hands
               // the controller HideType.DIAPLAY.
               if(mediaControllerView.getVisibility() == INVISIBLE) {
                   mediaControllerView.toggleVisibility();
               }else {
                   mediaControllerView.setHideType(HideType.DIAPLAY);
               }
            }

            @Override
            public void onDoubleTap() {
                IAliyunVodPlayer.PlayerState playerState = vodPlayer.getPlayerState();
                // In the Paused, Prepared or Completed state a double tap plays, replaying after
                // completion; any other state pauses. The controller button is set to match in
                // both cases.
                if(playerState == IAliyunVodPlayer.PlayerState.Paused ||
                        playerState == IAliyunVodPlayer.PlayerState.Prepared ||
                        playerState == IAliyunVodPlayer.PlayerState.Completed) {
                    if (isCompleted) {
                        replay();
                    } else {
                        start();
                    }
                    mediaControllerView.setPlayerStateType(PlayerStateType.PLAY);
                }else {
                    pause();
                    mediaControllerView.setPlayerStateType(PlayerStateType.PAUSE);
                }
            }

            @Override
            public void onLongPress() {

            }

            @Override
            public void onGestureEnd(MotionEvent ev) {
                // Refreshing the position when a gesture ends lets the next seek gesture start
                // from where playback now is.
                mediaGestureView.setCurrentPosition(vodPlayer.getCurrentPosition());
            }
        });
    }

    public String getmVid() {
        return mVid;
    }

    public void setmVid(String mVid) {
        this.mVid = mVid;
    }

    /**
     * 添加播放控件
     * @param view
     */
    private void addFullSizeView(View view) {
        // Each child fills the whole view.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }


    /**
     * 视频是否在播放
     * @return
     */
    public boolean getVideoPlaying(){
       return vodPlayer.isPlaying();
    }

    public void pause() {
        // The player is paused only while playing or Started, but the controller always switches
        // to its pause state.
        if(vodPlayer != null && (vodPlayer.isPlaying()
                || vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started)) {
            vodPlayer.pause();
        }
        mediaControllerView.setPlayerStateType(PlayerStateType.PAUSE);
    }

    public void stop() {
        if(vodPlayer != null){
            vodPlayer.stop();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        if(vodPlayer != null) {
            vodPlayer.setAutoPlay(autoPlay);
            vodPlayer.setOnAutoPlayListener(new IAliyunVodPlayer.OnAutoPlayListener() {
                @Override
                public void onAutoPlayStarted() {
                    IAliyunVodPlayer.PlayerState playerState = vodPlayer.getPlayerState();

                }
            });
        }
    }


    public void replay() {
        if(vodPlayer != null) {
            IAliyunVodPlayer.PlayerState playerState = vodPlayer.getPlayerState();
            // Replays unless the player is playing in some state other than Paused or Prepared.
            // isCompleted is cleared so the next play request resumes normally.
            if (!vodPlayer.isPlaying() || playerState == IAliyunVodPlayer.PlayerState.Paused || playerState == IAliyunVodPlayer.PlayerState.Prepared) {
                vodPlayer.replay();
                isCompleted = false;
                mediaControllerView.setPlayerStateType(PlayerStateType.PLAY);
                mediaControllerView.setVideoPosition((int)vodPlayer.getCurrentPosition());
                mediaControllerView.setAliyunMediaInfo(vodPlayer.getMediaInfo());
            }
        }
    }

    public void start() {
        if(vodPlayer != null) {
            IAliyunVodPlayer.PlayerState playerState = vodPlayer.getPlayerState();
            // Starts only when playing, Paused or Prepared; the controller shows PLAY afterwards
            // whatever the state.
            if (vodPlayer.isPlaying() || playerState == IAliyunVodPlayer.PlayerState.Paused || playerState == IAliyunVodPlayer.PlayerState.Prepared) {
                vodPlayer.start();
            }
        }
        mediaControllerView.setPlayerStateType(PlayerStateType.PLAY);
    }

    public void seekTo(int position) {
        if (vodPlayer != null) {
            // isSeeking is set before the call so the progress loop stops overwriting the bar
            // until onSeekComplete clears it.
            isSeeking = true;
            vodPlayer.seekTo(position);
        }
    }

    /**
     * 切换全屏/小屏。锁定时强制全屏；设置了竖屏锁定监听时只修改布局尺寸，否则切换屏幕方向。
     * @param targetMode
     */
    private void setScreenMode(AliyunScreenMode targetMode) {
        Log.d("lfj1019","lockFullScreen = " + lockFullScreen + " ， targetMode = " + targetMode);
        prepareScreenMode(getContext());
        // With the lock on, any request becomes full screen.
        if (lockFullScreen) {
            targetMode = AliyunScreenMode.Full;
            screenMode = ScreenMode.FULL;
        }

        if (targetMode != AliyunScreenMode.Full) {
            if (targetMode.equals(AliyunScreenMode.Small)) {

            }
        }


        Context context = getContext();
        // Orientation and layout change only for an Activity context; otherwise screenMode keeps
        // its old value unless the lock set it above.
        if (context instanceof Activity) {
            if (targetMode == AliyunScreenMode.Full) {
                screenMode = ScreenMode.FULL;
                // With a portrait-lock listener the view just fills its parent instead of rotating
                // to landscape.
                if (getLockPortraitMode() != null) {
                    ViewGroup.LayoutParams _params = getLayoutParams();
                    _params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    _params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    ((Activity) context).setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

            } else if (targetMode == AliyunScreenMode.Small) {
                screenMode = ScreenMode.SMALL;
                if (getLockPortraitMode() != null){
                    ViewGroup.LayoutParams _params = getLayoutParams();
                    // A 16:9 box: height is 9/16 of the screen width. For example, 1080 gives
                    // 607.
                    _params.height = (int) (com.aliyun.vodplayerview.utils.ScreenUtils.getWidth(context) * 9f / 16f);
                    _params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }else{
                    ((Activity) context).setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
        }
        // The controller is told the resulting mode even when nothing else changed.
        if (mediaControllerView != null) {
            mediaControllerView.setScreenMode(screenMode);
        }
    }

    public void setScreenLock(boolean locked) {
        // The lock state goes to both the controller and the gesture view.
        this.lockFullScreen = locked;
        mediaControllerView.setScreenLockStatus(this.lockFullScreen);
        mediaGestureView.setScreenLockStatus(this.lockFullScreen);
    }

    public void setLockPortraitMode(IAliyunVodPlayer.LockPortraitListener listener) {
        // setScreenMode only checks whether this is non-null.
        this.lockPortraitListener = listener;

    }


    public IAliyunVodPlayer.LockPortraitListener getLockPortraitMode() {

        return lockPortraitListener;
    }

    private void scheduleProgressUpdate() {
        if (progressHandler != null) {
            // Removing the pending tick first keeps at most one tick in the queue. Calls from the
            // first frame, from replay and from the loop itself therefore never stack into
            // parallel loops.
            progressHandler.removeMessages(0);
            progressHandler.sendEmptyMessageDelayed(0, 200);
        }
    }


    private void cancelProgressUpdate() {
        if (progressHandler != null) {
            progressHandler.removeMessages(0);
        }
    }

    /**
     * Stops and frees the player, ends the progress loop and nulls the handler, which makes
     * scheduleProgressUpdate a no-op so a tick already running can't reschedule. It then stops the
     * network watchdog.
     */
    public void release() {
        stop();
        if(vodPlayer != null) {
            vodPlayer.release();
        }
        cancelProgressUpdate();
        progressHandler = null;
        if (networkWatcher != null) {
            networkWatcher.stopWatch();
            networkWatcher = null;
        }

        surfaceView = null;
        mediaControllerView = null;
        coverImageView = null;
        vodPlayer = null;
    }
}
