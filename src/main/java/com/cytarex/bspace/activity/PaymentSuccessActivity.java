/*
 * Shows the result screen after a space-coin purchase. It fills a shared result layout with the
 * success icon and texts, and shows the amount bought when the caller passed one. Any of its three
 * buttons closes it; the secondary button first opens the coin account.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;

/**
 * 支付成功 (space-coin purchase). PaymentSubmitActivity opens it when the server confirms the
 * order (status 1), with the coins bought under "spacecoin". 完成 closes it; 查看空间币 opens the
 * coin account.
 */
public class PaymentSuccessActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.payment_result_iv)
    private ImageView resultIcon;
    @InjectView(R.id.payment_result_tv)
    private TextView resultText;
    @InjectView(R.id.payment_result_detail_tv)
    private TextView detailText;
    @InjectView(R.id.payment_result_primary_tv)
    private TextView doneButton;
    @InjectView(R.id.payment_result_secondary_tv)
    private TextView coinButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_result);

        resultIcon.setImageResource(R.mipmap.credit_success);
        resultText.setText(R.string.payment_success);
        // A missing extra and an empty string are treated alike and hide the detail line. A value
        // such as "50" is put into the payment_success_coin format.
        String spaceCoin = getIntent().getStringExtra("spacecoin");
        if (TextUtils.isEmpty(spaceCoin)) {
            detailText.setVisibility(View.GONE);
        } else {
            detailText.setText(getString(R.string.payment_success_coin, spaceCoin));
        }
        doneButton.setText(R.string.payment_done);
        coinButton.setText(R.string.payment_view_coin);

        // All three buttons route to this activity's onClick, each through its own
        // DebouncedClickListener.
        backButton.setOnClickListener(new DebouncedClickListener(this));
        doneButton.setOnClickListener(new DebouncedClickListener(this));
        coinButton.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payment_result_secondary_tv:
                // The coin account is started before finish, so this screen leaves the back stack
                // and pressing back from the coin account does not return to it.
                startActivity(new Intent(this, MySpaceMoneyActivity.class));
                finish();
                break;
            case R.id.common_back_btn_iv:
            case R.id.payment_result_primary_tv:
                finish();
                break;
            default:
                break;
        }
    }
}
