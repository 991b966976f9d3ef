/*
 * Shows the details of one commission payment. onCreate reads the "contractId" intent extra and
 * sends it as the agreement id of a single detail request, then sets up the back icon to finish
 * the activity. When the reply has ret 1 and a body, its fields fill six text views; a network
 * error hides the spinner and shows a snackbar. The injected views are used only after
 * setContentView has run.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.CommissionDetailParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.CommissionDetailResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;

public class CommissionPayDetailActivity extends BaseActivity {
    private static final String TAG = "CommissionPayDetailActivity";
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.contract_id_tv)
    private TextView contractIdView;
    @InjectView(value = R.id.contract_time_tv)
    private TextView contractTimeView;
    @InjectView(value = R.id.commission_amount_tv)
    private TextView commissionAmountView;
    @InjectView(value = R.id.pay_amount_tv)
    private TextView payAmountView;
    @InjectView(value = R.id.pay_time_tv)
    private TextView payTimeView;
    @InjectView(value = R.id.instructions_tv)
    private TextView instructionsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_pay_detail);
        // The extra may be absent, and the null value is passed on to the request unchanged.
        String contractId = getIntent().getStringExtra("contractId");
        loadDetail(contractId);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadDetail(String agreement_id) {
        CommissionDetailParam param=new CommissionDetailParam();
        param.agreement_id=agreement_id;
        showLoading(true);
        // The server reply is parsed into CommissionDetailResult. Both callbacks dismiss the
        // loading indicator that was shown just before.
        ApiRequest<CommissionDetailResult> request=new ApiRequest<CommissionDetailResult>(ApiUrls.myCommissionDetailUrl,param, CommissionDetailResult.class, null, new Response.Listener<CommissionDetailResult>() {
            @Override
            public void onResponse(CommissionDetailResult response) {
                dismissLoading();
                // A ret other than 1, or a missing body, leaves every view blank and shows no
                // message.
                if (response.getRet()==1 && response.body != null){
                    // Only the contract number gets a label prefix. The other five fields are
                    // shown as the raw strings from the body.
                    contractIdView.setText("合同编号："+response.body.number);
                    contractTimeView.setText(response.body.create_time);
                    commissionAmountView.setText(response.body.co_amount);
                    payAmountView.setText(response.body.amount_money);
                    payTimeView.setText(response.body.pay_time);
                    instructionsView.setText(response.body.remarks);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // The snackbar needs a view to anchor to, and any view in the layout can serve.
                MessageUtils.showErrorSnackbar(contractIdView, getResources().getString(R.string.net_error_msg));

            }
        });
        // The tag lets the shared queue cancel this request as a group.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }
}
