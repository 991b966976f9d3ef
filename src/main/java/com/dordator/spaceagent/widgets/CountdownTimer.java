/*
 * Builds and starts a one-second CountDownTimer in the constructor and turns each tick into hour,
 * minute and second strings for the listener. stop cancels it.
 */
package com.dordator.spaceagent.widgets;

import android.content.Context;
import android.os.CountDownTimer;

/**
 * Auction countdown: starts when built, reports the time left once a second as hours, minutes and
 * seconds (plain numbers, e.g. "1", "2", "5" for 1:02:05) and tells when it reaches zero.
 */
public class CountdownTimer {

    public interface Listener {
        void onTick(String hour, String minute, String second);

        void onFinish();
    }

    private final CountDownTimer timer;

    public CountdownTimer(Context context, long millis, final Listener listener) {
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the leftover milliseconds, so a tick with 999 ms left
                // already shows 0 seconds.
                long seconds = millisUntilFinished / 1000;
                listener.onTick(String.valueOf(seconds / 3600), String.valueOf(seconds % 3600 / 60), String.valueOf(seconds % 60));
            }

            @Override
            public void onFinish() {
                // A final zero tick comes before onFinish, so a display always ends at 0, 0, 0
                // even if the last regular tick showed time left.
                listener.onTick("0", "0", "0");
                listener.onFinish();
            }
        };
        timer.start();
    }

    public void stop() {
        timer.cancel();
    }
}
