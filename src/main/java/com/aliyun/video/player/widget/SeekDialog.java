/*
 * Seek feedback popup that shows a target time with a forward or rewind icon, compared against the
 * position held when the seek began. calculateSeekPosition scales a swipe's time offset by the
 * media length and clamps the sum to 0 through duration. It stores the result as seekPosition and
 * refreshes the display. showSeekAt only shows and refreshes the popup when it is not already
 * showing.
 */
package com.aliyun.video.player.widget;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.aliyun.video.player.R;

public class SeekDialog extends GestureDialog {
    private int currentPosition = 0;//when seeking start, the position before seeking.
    private int seekPosition = 0;//current seek position.

    public SeekDialog(Activity context, int currentPosition) {
        super(context);
        this.currentPosition = currentPosition;
        // Draws the start position at once, so the icon starts as forward.
        updateSeekDisplay(this.currentPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }


    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void updateSeekDisplay(int position) {
        Log.d("Aad", "position: " + position + "currentPosition :" + currentPosition);
        // Equal positions count as forward.
        if (position >= currentPosition) {
            imageView.setImageResource(R.drawable.alivc_seek_forward);
        } else {
            imageView.setImageResource(R.drawable.alivc_seek_rewind);
        }

        textView.setText(com.aliyun.vodplayerview.utils.TimeFormater.formatMs(position));
    }


    /**
     * 滑动时，根据播放时的时长长短不同，滑动的步长也不同。
     *
     * @param duration    时长
     * @param currentTime 当前播放时间
     * @param time        滑动的时长
     * @return 真实seek到的位置。
     */
    public int calculateSeekPosition(long duration, long currentTime, long time) {
        long current = currentTime;
        //获取分钟
        long duration1 = duration / 1000 / 60;
        long hour = duration1 / 60;
        long minite = duration1 % 60;
        // Longer media get smaller steps. Since an hour or more is caught first, minite covers the
        // whole length below an hour, and 3 minutes or less leaves time unchanged. Example: for 20
        // minutes, current 100,000 ms and time 60,000 ms, time becomes 20,000 and the result is
        // 120,000.
        if (hour >= 1) {
            //大于一个小时，步长按照10获取
            time = time / 10;
        } else if (minite > 30) {
            //大于30分钟，步长按照5获取
            time = time / 5;
        } else if (minite > 10) {
            time = time / 3;
        }
        else if (minite > 3) {
            time = time / 2;
        }

        current += time;
        //限定播放的位置范围，不能为负数，不能大于duration
        if (current < 0) {
            current = 0;
        }
        // Clamping keeps the target inside 0 to duration, so a 10 minute video never seeks past
        // 600,000 ms.
        if (current > duration) {
            current = duration;
        }
        seekPosition = (int) current;
        updateSeekDisplay((int) current);
        return seekPosition;
    }

    public int getSeekPosition() {
        return seekPosition;
    }


    public void showSeekAt(View anchor, int currentPosition) {
        // An already showing dialog keeps its place and text.
        if (!isShowing()) {
            showCenteredOn(anchor);
            updateSeekDisplay(currentPosition);
        }
    }
}
