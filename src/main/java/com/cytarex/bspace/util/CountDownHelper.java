/*
 * A CountDownTimer is built and started in the private constructor and ticks once a second. Each
 * tick and the final callback first check ownerAlive, which reads whichever of the activity or
 * fragment the public constructor supplied, before calling the listener. cancel is the only way to
 * stop the timer early.
 */
package com.cytarex.bspace.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;

/**
 * 倒计时: counts down from the given milliseconds as soon as it is made, telling the listener the
 * hours, minutes and seconds left each second and then that it is over; a tick or the end that
 * comes while the owning screen is going away is not passed on.
 */
public class CountDownHelper {

    public interface CountDownListener {
        void onTick(String hours, String minutes, String seconds);

        void onFinish();
    }

    private final Activity activity;
    private final Fragment fragment;
    private final CountDownListener listener;
    private final CountDownTimer timer;

    public CountDownHelper(Activity activity, long millis, CountDownListener listener) {
        this(activity, null, millis, listener);
    }

    public CountDownHelper(Fragment fragment, long millis, CountDownListener listener) {
        this(null, fragment, millis, listener);
    }

    private CountDownHelper(Activity activity, Fragment fragment, long millis, CountDownListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
        this.timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                if (ownerAlive()) {
                    // Integer division floors the remaining time: 3725999 ms gives 3725 s,
                    // reported as "1", "2" and "5"; values are not zero-padded.
                    long seconds = left / 1000;
                    CountDownHelper.this.listener.onTick(String.valueOf(seconds / 3600),
                            String.valueOf(seconds % 3600 / 60), String.valueOf(seconds % 60));
                }
            }

            @Override
            public void onFinish() {
                if (ownerAlive()) {
                    CountDownHelper.this.listener.onFinish();
                }
            }
        };
        timer.start();
    }

    /**
     * With an activity, alive means not finishing; otherwise a fragment must still be added, and
     * when neither was given every callback passes through.
     */
    private boolean ownerAlive() {
        if (activity != null) {
            return !activity.isFinishing();
        }
        return fragment == null || fragment.isAdded();
    }

    public void cancel() {
        // Without this call the timer keeps running after the owner goes away; ownerAlive only
        // suppresses its callbacks.
        timer.cancel();
    }
}
