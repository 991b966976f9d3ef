/*
 * Reuses the shared payment-result layout and fills it for a failed space-coin purchase: a sad
 * icon, the failure texts, and retry and return labels. The top back button and the secondary
 * button both just close the screen.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;

/**
 * 支付失败 (space-coin purchase). PaymentSubmitActivity opens it when the order is not confirmed;
 * 重新支付 opens the purchase screen again, 返回 closes this one.
 */
public class PaymentFailActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.payment_result_iv)
    private ImageView resultIcon;
    @InjectView(R.id.payment_result_tv)
    private TextView resultText;
    @InjectView(R.id.payment_result_detail_tv)
    private TextView detailText;
    @InjectView(R.id.payment_result_primary_tv)
    private TextView retryButton;
    @InjectView(R.id.payment_result_secondary_tv)
    private TextView returnButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_result);

        // The layout itself has no texts for this case, so every view is set here before the
        // listeners are attached.
        resultIcon.setImageResource(R.mipmap.sad);
        resultText.setText(R.string.payment_fail);
        detailText.setText(R.string.payment_fail_hint);
        retryButton.setText(R.string.payment_retry);
        returnButton.setText(R.string.payment_return);

        backButton.setOnClickListener(new DebouncedClickListener(this));
        retryButton.setOnClickListener(new DebouncedClickListener(this));
        returnButton.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payment_result_primary_tv:
                // Opens a new purchase screen, then closes this one, so going back from the new
                // purchase screen does not return to the failure.
                startActivity(new Intent(this, PaymentSubmitActivity.class));
                finish();
                break;
            // The top back button and 返回 act the same: the screen closes and no new purchase
            // starts.
            case R.id.common_back_btn_iv:
            case R.id.payment_result_secondary_tv:
                finish();
                break;
            default:
                break;
        }
    }
}
