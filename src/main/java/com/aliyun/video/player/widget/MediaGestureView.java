/*
 * Transparent layer that turns touches into player gesture callbacks. A touch listener feeds every
 * event to a GestureDetector built on a GestureDetectorListener, and that listener is handed
 * gestureCallback. When the finger lifts or the touch is cancelled, the touch listener also
 * dismisses any open progress, volume or brightness dialog and calls onLongPress. Gestures can be
 * switched off and back on by detaching and reattaching the same gestureCallback. The screen lock
 * suppresses only the onSingleTapUp path.
 */
package com.aliyun.video.player.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.AliyunMediaInfo;

/**
 * 这里主要是控制手势
 */
public class MediaGestureView extends RelativeLayout {

    private GestureDetectorListener gestureDetectorListener;
    private static final boolean ENABLE_DEBUG = false;
    private AliyunMediaInfo aliyunMediaInfo;
    private int endPosition;
    long currentPosition;
    /**
     * 各个区域监听的回调
     */
    private VideoGestureCallback videoGestureCallBack;

    private GestureDetector gestureDetector;
    private GestureListener gestureCallback;

    /**
     * These dialog references are dismissed when the finger lifts, and each is checked for null
     * first.
     */
    ProgressCallback progressCallback = null;


    VolumeCallback volumeCallback = null;

    /**
     * 屏幕亮度的监听
     */
    SeekDialog brightnessCallback = null;
    /**
     * 锁屏状态
     */
    private boolean screenLocked;
    /**
     * 最后滑动到的位置
     */
    long lastPosition = 0;
    /**
     * duration
     */
    long duration;


    public MediaGestureView(Context context) {
        super(context);
        initGestures(context);
    }

    public MediaGestureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGestures(context);
    }

    public MediaGestureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestures(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MediaGestureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initGestures(context);
    }


    public void setVideoGestureCallBack(VideoGestureCallback videoGestureCallBack) {
        this.videoGestureCallBack = videoGestureCallBack;
    }

    private void initGestures(Context context) {
        setupGestureDetector(context);
    }

    /**
     * The listener object is created first because both the detector and the later
     * setGestureListener call use it.
     */
    private void setupGestureDetector(Context context) {
        gestureDetectorListener = new GestureDetectorListener(this);

        gestureDetector = new GestureDetector(context, gestureDetectorListener);
        // With this off, holding a finger down gets no long-press from the detector. onLongPress
        // is driven from the lift handling below instead.
        gestureDetector.setIsLongpressEnabled(false);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lift and cancel are handled here before the detector sees the event, so dialogs
                // close even when the detector reports no gesture. ACTION_UP fires only when the
                // last finger lifts.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (gestureCallback != null) {
                            gestureCallback.onDoubleTapEvent(event);
                        }
                        if (videoGestureCallBack != null) {
                            videoGestureCallBack.onLongPress();
                        }
                        break;
                }
                // The detector's result decides whether the touch is consumed.
                return gestureDetector.onTouchEvent(event);
            }
        });
        // Maps detector events to VideoGestureCallback: onDown reports onSingleTap, onShowPress
        // reports onGestureEnd and onSingleTapUp reports onDoubleTap. Scroll and fling do nothing.
        gestureCallback = new GestureListener() {

            @Override
            public void onDown(MotionEvent e) {
                if (videoGestureCallBack != null) {
                    videoGestureCallBack.onSingleTap();
                }
            }

            @Override
            public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            }

            @Override
            public void onShowPress(MotionEvent e) {
                if (videoGestureCallBack != null) {
                    videoGestureCallBack.onGestureEnd(e);
                }
            }

            @Override
            public void onSingleTapUp(MotionEvent e) {
                // While locked, tap-up is swallowed, but onDown and onShowPress still report.
                if (!screenLocked) {
                    if (videoGestureCallBack != null) {
                        videoGestureCallBack.onDoubleTap();
                    }
                }
            }

            @Override
            public void onScrollAxis(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            }

            @Override
            public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            }

            /**
             * 松开手指之后,需要把手势置空,主要是都为null
             * @param e
             */
            @Override
            public void onDoubleTapEvent(MotionEvent e) {
                if (progressCallback != null) {
                    progressCallback.dismiss();
                }
                if (volumeCallback != null) {
                    volumeCallback.dismiss();
                }
                if (brightnessCallback != null) {
                    brightnessCallback.dismiss();
                }
            }
        };
        // Must run after gestureCallback has been assigned, or the detector listener would be
        // given null.
        gestureDetectorListener.setGestureListener(gestureCallback);
    }

    public void disableGestures() {
        // Gestures stay off until enableGestures reattaches the same callback. The lift handling
        // in the touch listener still runs because it calls gestureCallback directly.
        gestureDetectorListener.setGestureListener(null);
    }

    public long getEndPosition() {
        return endPosition;
    }

    public void enableGestures() {
        gestureDetectorListener.setGestureListener(gestureCallback);
    }


    /**
     * Affects only onSingleTapUp; the other callbacks ignore the lock.
     */
    public void setScreenLockStatus(boolean screenLocked) {
        this.screenLocked = screenLocked;
    }


    public void setAliyunMediaInfo(AliyunMediaInfo aliyunMediaInfo) {
        this.aliyunMediaInfo = aliyunMediaInfo;
        // The duration is always multiplied by 1000 here, so 125 becomes 125000. The info must be
        // non-null.
        duration = aliyunMediaInfo.getDuration() *1000;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }
}
