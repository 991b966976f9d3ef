/*
 * Counts down on a TextView. Every tick disables it and shows the whole seconds left; on finish it
 * is enabled again with the text it had when the timer was built.
 */
package com.cytarex.bspace.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 短信验证码倒计时: while it runs the code button shows the seconds left and cannot be pressed;
 * at the end it can be pressed again to ask for a new code.
 */
public class SmsCountDownTimer extends CountDownTimer {
    private final TextView button;
    private final CharSequence label;

    public SmsCountDownTimer(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.label = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates: 59999 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        // An empty captured text falls back to a fixed retry label.
        button.setText(label == null || label.length() == 0 ? "重新获取" : label);
    }
}
