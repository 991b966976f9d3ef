/*
 * Turns a button into a countdown display: it cannot be clicked while ticking and shows the whole
 * seconds left, then becomes clickable again with empty text.
 */
package com.cytarex.bspace.util;

import android.os.CountDownTimer;
import android.widget.Button;

public class ButtonCountDownTimer extends CountDownTimer {
    private Button button;

    public ButtonCountDownTimer(long millisInFuture, long countDownInterval,Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onFinish() {
        button.setClickable(true);
        button.setText("");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division truncates, so 59500 ms left shows "59".
        button.setText(millisUntilFinished / 1000 + "");
    }
}
