/*
 * Wraps a one-second CountDownTimer. The constructor builds and starts it at once, and each tick
 * splits the time left into hours, minutes and seconds for the listener. cancel stops it, after
 * which neither tick nor finish is reported.
 */
package com.dordator.spaceagent.widgets;

import android.content.Context;
import android.os.CountDownTimer;

/**
 * Countdown of the auction list: starts when built, reports hours, minutes and seconds left once
 * a second (plain numbers) and tells when it reaches zero.
 */
public class CountDownHelper {

    public interface OnCountDownListener {
        void onTick(String hour, String min, String sec);

        void onFinish();
    }

    private final CountDownTimer timer;

    public CountDownHelper(Context context, long millis, final OnCountDownListener listener) {
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3725400 ms gives 3725 s, so "1", "2", "5". The leftover milliseconds
                // are dropped and nothing is zero-padded.
                long seconds = millisUntilFinished / 1000;
                listener.onTick(String.valueOf(seconds / 3600), String.valueOf(seconds % 3600 / 60), String.valueOf(seconds % 60));
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
