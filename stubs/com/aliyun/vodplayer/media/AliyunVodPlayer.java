/*
 * Stand-in for the Aliyun VOD player SDK's player (the SDK is in no public registry). It decodes and
 * draws nothing and fetches nothing: it accepts a source, reports it prepared (a local file that is
 * missing is reported as an error), and keeps the play / pause / stop state and the position the
 * code reads, calling the code's listeners on the main thread as the SDK does. The position runs
 * with the clock while started; a local file's duration is read from the file where the platform
 * can, else it is 0 (unknown) and playback never completes by itself.
 */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.alivc.player.AliyunErrorCode;

import java.io.File;

public class AliyunVodPlayer implements IAliyunVodPlayer {

    private static final String TAG = "AliyunVodPlayer";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private PlayerState state = PlayerState.Idle;
    private AliyunMediaInfo mediaInfo;
    private boolean localFile;
    private boolean autoPlay;
    private boolean circlePlay;
    private boolean firstFrameShown;
    private SurfaceHolder display;
    private String cacheDir;

    private long position;
    private long startedAt;

    private OnPreparedListener preparedListener;
    private OnFirstFrameStartListener firstFrameStartListener;
    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    private OnRePlayListener rePlayListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnAutoPlayListener autoPlayListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    private OnChangeQualityListener changeQualityListener;

    private final Runnable endReached = new Runnable() {
        @Override
        public void run() {
            if (state != PlayerState.Started) {
                return;
            }
            if (circlePlay) {
                position = 0;
                startedAt = SystemClock.uptimeMillis();
                scheduleEnd();
                return;
            }
            position = mediaInfo.getDuration();
            state = PlayerState.Completed;
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    };

    public AliyunVodPlayer(Context context) {
        this.context = context;
    }

    public void setPlayingCache(boolean enable, String dir, int maxDurationSeconds, long maxSizeMb) {
        // Only the folder is kept, and nothing is ever written to it; the duration and size limits
        // are ignored, whereas the SDK caches the media it plays in that folder within those
        // limits.
        cacheDir = enable ? dir : null;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDisplay(SurfaceHolder holder) {
        this.display = holder;
    }

    public void surfaceChanged() {
        // nothing is drawn
    }

    public void enableNativeLog() {
        // there is no native part
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        firstFrameStartListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnRePlayListener(OnRePlayListener listener) {
        rePlayListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnAutoPlayListener(OnAutoPlayListener listener) {
        autoPlayListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        changeQualityListener = listener;
    }

    /**
     * A path without a scheme (or file://) is a local file: it must exist. A URL is taken as it is.
     */
    public void prepareAsync(AliyunLocalSource source) {
        final String path = source == null ? null : source.getSource();
        if (TextUtils.isEmpty(path)) {
            fail("no source");
            return;
        }
        String filePath = path.startsWith("file://") ? path.substring("file://".length()) : path;
        localFile = !filePath.contains("://");
        if (localFile && !new File(filePath).isFile()) {
            fail("file not found: " + filePath);
            return;
        }
        prepare(localFile ? readDuration(filePath) : 0);
    }

    /**
     * The video id is not looked up anywhere: the source is prepared with an unknown duration.
     */
    public void prepareAsync(AliyunVidSts vidSts) {
        if (vidSts == null || TextUtils.isEmpty(vidSts.getVid())) {
            fail("no video id");
            return;
        }
        localFile = false;
        prepare(0);
    }

    private void prepare(final int duration) {
        handler.removeCallbacks(endReached);
        state = PlayerState.Idle;
        position = 0;
        firstFrameShown = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == PlayerState.Released) {
                    return;
                }
                mediaInfo = new AliyunMediaInfo(duration, "");
                state = PlayerState.Prepared;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                if (localFile && bufferingUpdateListener != null) {
                    bufferingUpdateListener.onBufferingUpdate(100);
                }
                if (autoPlay && state == PlayerState.Prepared) {
                    start();
                    if (autoPlayListener != null) {
                        autoPlayListener.onAutoPlayStarted();
                    }
                }
            }
        });
    }

    private void fail(final String message) {
        Log.e(TAG, message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == PlayerState.Released) {
                    return;
                }
                state = PlayerState.Error;
                if (errorListener != null) {
                    errorListener.onError(AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode(), 0, message);
                }
            }
        });
    }

    private static int readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void start() {
        if (state != PlayerState.Prepared && state != PlayerState.Paused) {
            return;
        }
        state = PlayerState.Started;
        startedAt = SystemClock.uptimeMillis();
        scheduleEnd();
        if (!firstFrameShown) {
            firstFrameShown = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == PlayerState.Started && firstFrameStartListener != null) {
                        firstFrameStartListener.onFirstFrameStart();
                    }
                }
            });
        }
    }

    public void pause() {
        if (state != PlayerState.Started) {
            return;
        }
        position = getCurrentPosition();
        state = PlayerState.Paused;
        handler.removeCallbacks(endReached);
    }

    public void stop() {
        if (state == PlayerState.Idle || state == PlayerState.Released) {
            return;
        }
        handler.removeCallbacks(endReached);
        position = 0;
        state = PlayerState.Stopped;
    }

    public void replay() {
        if (mediaInfo == null || state == PlayerState.Released) {
            return;
        }
        position = 0;
        state = PlayerState.Started;
        startedAt = SystemClock.uptimeMillis();
        scheduleEnd();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rePlayListener != null) {
                    rePlayListener.onReplaySuccess();
                }
            }
        });
    }

    public void seekTo(int millis) {
        if (mediaInfo == null || state == PlayerState.Released) {
            return;
        }
        long target = Math.max(0, millis);
        if (mediaInfo.getDuration() > 0) {
            target = Math.min(target, mediaInfo.getDuration());
        }
        position = target;
        if (state == PlayerState.Started) {
            startedAt = SystemClock.uptimeMillis();
            scheduleEnd();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    /**
     * There is one rendition only, so a change of quality fails.
     */
    public void changeQuality(final String quality) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (changeQualityListener != null) {
                    changeQualityListener.onChangeQualityFail(-1, "no other quality than the source: " + quality);
                }
            }
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.Released;
        display = null;
    }

    public boolean isPlaying() {
        return state == PlayerState.Started;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public AliyunMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public long getCurrentPosition() {
        long now = position;
        if (state == PlayerState.Started) {
            now += SystemClock.uptimeMillis() - startedAt;
        }
        if (mediaInfo != null && mediaInfo.getDuration() > 0) {
            now = Math.min(now, mediaInfo.getDuration());
        }
        return now;
    }

    /**
     * A local file is all there; nothing of a remote source is fetched ahead of the position.
     */
    public int getBufferingPosition() {
        if (localFile && mediaInfo != null && mediaInfo.getDuration() > 0) {
            return mediaInfo.getDuration();
        }
        return (int) getCurrentPosition();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endReached);
        if (mediaInfo != null && mediaInfo.getDuration() > 0) {
            handler.postDelayed(endReached, Math.max(0, mediaInfo.getDuration() - position));
        }
    }
}
