package com.cytarex.bspace.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 短信验证码按钮倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复为可点的“重新获取”。
 */
public class SmsCountDownTimer extends CountDownTimer {

    private final TextView codeButton;

    public SmsCountDownTimer(long millisInFuture, long countDownInterval, TextView codeButton) {
        super(millisInFuture, countDownInterval);
        this.codeButton = codeButton;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        codeButton.setClickable(false);
        codeButton.setEnabled(false);
        codeButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        codeButton.setEnabled(true);
        codeButton.setClickable(true);
        codeButton.setText("重新获取");
    }
}
