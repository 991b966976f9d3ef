/*
 * Shows the result of an agreement payment and offers ways onward. The "call_result" extra picks
 * the success or failure title and icon. The "from_result" extra decides where "back" and "pay
 * again" lead: "1" means offline payment, any other value online payment.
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

/***
 * 线下支付结果
 *
 */

public class OfflinePayResultActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(value = R.id.back_btn)
    private TextView backTextButton;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView commonBackButton;
    @InjectView(value = R.id.title_result_tv)
    private TextView titleResultText;
    @InjectView(value = R.id.title_result_iv)
    private ImageView titleResultIcon;

    @InjectView(value = R.id.pay_again)
    private TextView payAgainButton;

    /**
     * Passed on unchanged when paying again.
     */
    private String agreementId;
    // 来源结果, 1:offlinePay, 其他:onlinePay
    private String fromResult;

    private String callResult;//1:成功, 其他:失败

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_offline_pay_success);

        agreementId = getIntent().getStringExtra("agreement_id");
        callResult = getIntent().getStringExtra("call_result");
        fromResult = getIntent().getStringExtra("from_result");

        // Only the exact string "1" shows success; null or any other value shows failure.
        if ("1".equals(callResult)) {

            titleResultText.setText("\u652f\u4ed8\u6210\u529f");
            titleResultIcon.setImageResource(R.mipmap.credit_success);

        }else{
            titleResultText.setText("\u652f\u4ed8\u5931\u8d25");
            titleResultIcon.setImageResource(R.mipmap.sad);
        }

        commonBackButton.setOnClickListener(new DebouncedClickListener(this));
        backTextButton.setOnClickListener(new DebouncedClickListener(this));
        payAgainButton.setOnClickListener(new DebouncedClickListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top back icon always just finishes, whatever the source.
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.back_btn:

                // Coming from offline payment, it returns to the previous screen; otherwise it
                // opens the contract list first.
                if ("1".equals(fromResult)) {
                    finish();
                }else{
                    startActivity(new Intent(this, ContractListActivity.class));
                    finish();
                }

                break;

            case R.id.pay_again:

                // Opens offline or online payment for the same agreement, and this screen finishes
                // in both cases.
                if ("1".equals(fromResult)) {
                    Intent intentOffline = new Intent(this, OfflinePayActivity.class);
                    intentOffline.putExtra("agreement_id", agreementId);
                    startActivity(intentOffline);
                }else{
                    Intent intentOne = new Intent(this, OnLinePaymentActivity.class);
                    intentOne.putExtra("agreement_id", agreementId);
                    startActivity(intentOne);
                }

                finish();
                break;

        }
    }
}
