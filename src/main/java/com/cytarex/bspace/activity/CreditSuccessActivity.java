/*
 * Shows the screen reached after a credit protocol is submitted, with links to the brokerage
 * screen and to the signed agreement. onCreate wires the three clickable views to onClick and
 * requests the agreement address, which a successful response stores in agreementUrl. Opening the
 * agreement passes that address to a browser screen, or shows an error toast if it has not
 * arrived. The back button and both links finish this activity, and onDestroy cancels its pending
 * request by TAG.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.result.MyProtocolResult;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;

public class CreditSuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The full class name serves as the tag used to cancel this screen's request.
     */
    public static final String TAG = CreditSuccessActivity.class.getName();

    @InjectView(R.id.to_credit_space)
    private TextView creditSpaceView;

    @InjectView(R.id.to_credit_agreement)
    private TextView agreementView;

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;

    /**
     * Null until loadAgreement succeeds; stays null if the request fails or returns a ret other
     * than 1.
     */
    String agreementUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_success);
        creditSpaceView.setOnClickListener(new DebouncedClickListener(this));
        agreementView.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));
        // setFlags replaces all of the paint's flags with only the underline flag.
        agreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loadAgreement();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.to_credit_space:
                startActivity(new Intent(CreditSuccessActivity.this, BrokerageActivity.class));
                finish();
                break;
            case R.id.to_credit_agreement:
                // A tap before the response arrives finds no address and shows the error toast
                // instead.
                if (!TextUtils.isEmpty(agreementUrl)) {

                    Intent intent = new Intent(this, BrowserActivity.class);
                    // The browser screen reads the address from the "linkurl" extra.
                    intent.putExtra("linkurl", agreementUrl);
                    intent.putExtra("true", "false");
                    intent.putExtra("true", "false");
                    startActivity(intent);
                } else {
                    Toast.makeText(CreditSuccessActivity.this, "地址出错", Toast.LENGTH_SHORT).show();
                }

                // Runs in both branches, so this screen closes even when the address is missing.
                finish();
                break;
            default:
                break;

        }

    }


    private void loadAgreement() {
        BaseParam param = new BaseParam();
        showLoading(true);
        ApiRequest<MyProtocolResult> request = new ApiRequest<MyProtocolResult>
                (ApiUrls.myProtocolUrl, param, MyProtocolResult.class, null, new Response
                        .Listener<MyProtocolResult>() {

                    @Override
                    public void onResponse(MyProtocolResult response) {
                        dismissLoading();
                        // A ret of 1 stores the returned address; other values show the server's
                        // message.
                        if (response.getRet() == 1) {
                            agreementUrl = response.url;
                        } else {
                            Toast.makeText(CreditSuccessActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only hide the loading indicator, leaving agreementUrl unset.
                dismissLoading();

            }
        });

        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the agreement request if it is still pending, matched by TAG.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
