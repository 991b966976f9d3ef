/*
 * Shows the commission collection details for one contract. onCreate issues a single request that
 * sends the "contractId" intent extra as agreement_id. A successful reply with a body fills six
 * text views. A missing body and a network error both show the same network-error snackbar. The
 * back icon finishes the screen.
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

/**
 * 佣金收取 明细
 */
public class CommissionChargeDetailActivity extends BaseActivity {
    private final static String TAG = "CommissionChargeDetailActivity";
    //返回按钮
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    //合同编号
    @InjectView(value = R.id.contract_id_tv)
    private TextView contractIdView;
    //合同时间
    @InjectView(value = R.id.contract_time_tv)
    private TextView contractTimeView;
    //佣金金额
    @InjectView(value = R.id.commission_amount_tv)
    private TextView commissionAmountView;
    //收取金额
    @InjectView(value = R.id.charge_amount_tv)
    private TextView chargeAmountView;
    //佣金收取时间
    @InjectView(value = R.id.commission_time_tv)
    private TextView commissionTimeView;
    //备注
    @InjectView(value = R.id.instructions_tv)
    private TextView instructionsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_charge_detail);
        //加载佣金收取详情
        loadCommissionDetail(getIntent().getStringExtra("contractId"));
        // The request queued just above answers asynchronously, so binding the back icon after it
        // does not change the result.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommissionChargeDetailActivity.this.finish();
            }
        });
    }

    /**
     * contractId may be null when the extra is missing, and it is sent to the server unchecked.
     * Only ret == 1 fills the page: with a body it sets each field, and without one it shows the
     * error snackbar. Any other ret value just removes the loader and leaves the views as laid
     * out.
     */
    private void loadCommissionDetail(String contractId) {
        //佣金收取详情
        CommissionDetailParam detailParam = new CommissionDetailParam();
        detailParam.agreement_id = contractId;
        showLoading(true);
        ApiRequest<CommissionDetailResult> detailResultApiRequest = new ApiRequest<>(
                ApiUrls.myCommissionDetailUrl,
                detailParam,
                CommissionDetailResult.class,
                null,
                new Response.Listener<CommissionDetailResult>() {
                    @Override
                    public void onResponse(CommissionDetailResult commissionDetailResult) {
                        dismissLoading();
                        if (commissionDetailResult.getRet() == 1) {
                            // Only the contract number gets a label prefix; for example, number
                            // "HT01" becomes "合同编号：HT01". The other fields are shown as received.
                            if (commissionDetailResult.body != null) {
                                //合同编号
                                contractIdView.setText("合同编号：" + commissionDetailResult.body.number);
                                //合同时间
                                contractTimeView.setText(commissionDetailResult.body.create_time);
                                //佣金金额
                                commissionAmountView.setText(commissionDetailResult.body.co_amount);
                                //收取金额
                                chargeAmountView.setText(commissionDetailResult.body.amount_money);
                                //收取时间
                                commissionTimeView.setText(commissionDetailResult.body.pay_time);
                                //备注
                                instructionsView.setText(commissionDetailResult.body.remarks);
                            } else {
                                // contractIdView is only the view the snackbar is attached to. A
                                // missing body reuses the network-error message.
                                MessageUtils.showErrorSnackbar(contractIdView, getResources().getString(R.string.net_error_msg));
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dismissLoading();
                        // Unlike a reply whose ret is not 1, a transport failure is reported to
                        // the user.
                        MessageUtils.showErrorSnackbar(contractIdView, getResources().getString(R.string.net_error_msg));
                    }
                });
        // Tagged with TAG so the shared queue can cancel this request by that string.
        detailResultApiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(detailResultApiRequest);
    }


}
