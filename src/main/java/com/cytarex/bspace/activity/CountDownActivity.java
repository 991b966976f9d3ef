/*
 * Runs a five-second countdown, then opens the intent details screen for the yxid extra and closes
 * itself. onCreate reads yxid, wires the back and view buttons through DebouncedClickListener, and
 * starts a CountDownTimer whose ticks rewrite the seconds label. The screen ends on onFinish, a
 * tap on the view button, or the back button. onDestroy and openDetails share the timer field, and
 * both cancel and clear it, so details are never opened twice and never opened after the screen is
 * gone.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;

/**
 * 启动倒计时. Shown after an intent was released or edited with WeChat / QQ chat screenshots,
 * while AutoSendTenderService sends it out to the bidders (extra yxid). When the countdown ends,
 * or the user taps 立即查看, the intent's details open (IntentDetailsActivity, tid = yxid).
 */
public class CountDownActivity extends BaseActivity implements View.OnClickListener {
    /** Seconds shown before the intent details open. */
    private static final int COUNT_DOWN_SECONDS = 5;

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.count_down_seconds_tv)
    private TextView secondsText;
    @InjectView(R.id.count_down_view_tv)
    private TextView viewButton;

    private String yxid;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_down);
        yxid = getIntent().getStringExtra("yxid");
        backButton.setOnClickListener(new DebouncedClickListener(this));
        viewButton.setOnClickListener(new DebouncedClickListener(this));

        secondsText.setText(String.valueOf(COUNT_DOWN_SECONDS));
        timer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 4200 ms left gives (4200 + 999) / 1000 = 5 and 3999
                // ms gives 4, so the label counts 5, 4, 3, 2, 1 instead of dropping early.
                secondsText.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                secondsText.setText("0");
                openDetails();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private void openDetails() {
        // Cancelling here keeps onFinish from opening the details a second time after a tap on the
        // view button.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        Intent intent = new Intent(this, IntentDetailsActivity.class);
        intent.putExtra("tid", yxid);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.count_down_view_tv:
                openDetails();
                break;
            default:
                break;
        }
    }
}
