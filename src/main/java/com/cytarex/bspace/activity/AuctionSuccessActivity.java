/*
 * Confirms a successful auction and links to the delegation details. The delegation id comes from
 * the wtid extra. With a non-empty id, a non-empty seckillprice extra replaces the plain success
 * text with the price, and both buttons get their listeners. The detail button opens the
 * delegation screen and then closes this one.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;

public class AuctionSuccessActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AuctionSuccessActivity";

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backBtn;

    @InjectView(R.id.auction_text_1)
    private TextView successText;
    @InjectView(R.id.auction_text_2_layout)
    private LinearLayout priceLayout;
    @InjectView(R.id.auction_text_2)
    private TextView priceText;

    @InjectView(R.id.infoBtn)
    private Button detailBtn;

    private String delegationId;
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_success);
        Intent intent = getIntent();
        delegationId = intent.getStringExtra("wtid");
        // Without a delegation id, neither the price nor any click listener is set up, so both
        // buttons do nothing.
        if (!TextUtils.isEmpty(delegationId)) {
            price = intent.getStringExtra("seckillprice");
            if (!TextUtils.isEmpty(price)) {
                successText.setVisibility(View.GONE);
                priceLayout.setVisibility(View.VISIBLE);
                // The price string is shown as given, followed by the currency suffix.
                priceText.setText(price + "空间币");
            }
            initListeners();
        }

    }

    private void initListeners() {
        detailBtn.setOnClickListener(new DebouncedClickListener(this));
        backBtn.setOnClickListener(new DebouncedClickListener(this));
    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any button action.
        KeyboardUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                this.finish();
                break;
            case R.id.infoBtn:
                Intent intent = new Intent(this, DelegationDetailsActivity.class);
                intent.putExtra("wtid", delegationId);
                startActivity(intent);
                // This screen finishes after opening the details, so going back from there skips
                // it.
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
