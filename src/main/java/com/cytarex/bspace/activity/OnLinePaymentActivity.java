/*
 * Pays a contract's fees online in three server steps. loadAmount shows the number and amount.
 * submitOrder orders the payment for the selected payType, and launchPay hands the answer to the
 * Alipay or WeChat SDK. When the SDK reports success, confirmPayment sends the trade number back.
 * Alipay's result comes back through handler from a worker thread, and WeChat's comes through the
 * WxResponseEvent bus. Every path ends in showResult, which opens the result screen and closes
 * this one; agreementId, payType and outTradeNo are the state these steps share.
 */
package com.cytarex.bspace.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ContractDetailParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.PayAgreementShowResult;
import com.cytarex.bspace.http.result.PayResult;
import com.cytarex.bspace.http.result.PaymentNewResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 线上支付 of a contract's fees (extra agreement_id; from the contract details' pay dialog and the
 * offline result's 重新支付). Shows the amount due (payAgreementShowUrl), orders the payment with
 * the chosen channel (payAgreementSubmitUrl, pay_type 1 WeChat / 2 Alipay, answered like the coin
 * order), runs the channel's SDK and, when the SDK reports success, confirms it
 * (payAgreementFinishUrl). The outcome is shown by OfflinePayResultActivity with from_result 2
 * (online) and call_result 1 (paid) or 0.
 */
public class OnLinePaymentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tags the three requests, so onDestroy can cancel whichever are still pending.
     */
    private static final String TAG = "OnLinePaymentActivity";
    /**
     * Sent as pay_type on both the order and the confirmation.
     */
    private static final String PAY_TYPE_WECHAT = "1";
    private static final String PAY_TYPE_ALIPAY = "2";
    /**
     * The what-code of the Message that carries Alipay's raw result string from the pay thread to
     * handler.
     */
    private static final int MSG_ALIPAY_RESULT = 1;

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.online_pay_num_tv)
    private TextView numText;
    @InjectView(R.id.online_pay_amount_tv)
    private TextView amountText;
    @InjectView(R.id.online_pay_wechat_tv)
    private TextView wechatOption;
    @InjectView(R.id.online_pay_alipay_tv)
    private TextView alipayOption;
    @InjectView(R.id.online_pay_submit_tv)
    private TextView submitButton;

    /**
     * Comes from the "agreement_id" extra and is sent with all three requests and to the result
     * screen.
     */
    private String agreementId;
    /**
     * Alipay is the default, and onCreate highlights it to match.
     */
    private String payType = PAY_TYPE_ALIPAY;
    /**
     * launchPay sets it from the order answer, and confirmPayment sends it. It stays null until an
     * order has been launched.
     */
    private String outTradeNo;
    private IWXAPI wxApi;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ALIPAY_RESULT) {
                // PayResult parses the SDK's raw string; only its resultStatus decides between
                // confirming and the unpaid result.
                PayResult payResult = new PayResult((String) msg.obj);
                // 9000 is Alipay's only "paid" status.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    confirmPayment();
                } else {
                    showResult(false);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment);
        // Registration makes onEvent receive WeChat's pay result. onDestroy undoes it with the
        // same event class.
        EventBus.getDefault().register(this, Events.WxResponseEvent.class);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        agreementId = getIntent().getStringExtra("agreement_id");
        backButton.setOnClickListener(new DebouncedClickListener(this));
        wechatOption.setOnClickListener(new DebouncedClickListener(this));
        alipayOption.setOnClickListener(new DebouncedClickListener(this));
        submitButton.setOnClickListener(new DebouncedClickListener(this));
        selectPayType(PAY_TYPE_ALIPAY);
        loadAmount();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this, Events.WxResponseEvent.class);
        // Drops an Alipay result still waiting in the queue, so no confirmation or result screen
        // starts after destroy.
        handler.removeCallbacksAndMessages(null);
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    private void selectPayType(String type) {
        payType = type;
        wechatOption.setSelected(PAY_TYPE_WECHAT.equals(type));
        alipayOption.setSelected(PAY_TYPE_ALIPAY.equals(type));
    }

    /**
     * Only fills in the number and the amount. Paying does not wait for it, so a failed load still
     * leaves submit usable.
     */
    private void loadAmount() {
        ContractDetailParam param = new ContractDetailParam();
        param.setAgreement_id(agreementId);
        showLoading(true);
        ApiRequest<PayAgreementShowResult> request = new ApiRequest<>(ApiUrls.payAgreementShowUrl, param,
                PayAgreementShowResult.class, null, new Response.Listener<PayAgreementShowResult>() {
            @Override
            public void onResponse(PayAgreementShowResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    numText.setText(result.getNum());
                    // The amount string is shown with the 元 suffix appended.
                    amountText.setText(result.getAllamount() + "元");
                } else {
                    Toast.makeText(OnLinePaymentActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.showErrorSnackbar(submitButton, getString(R.string.net_error_msg));
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Sends the agreement and the channel selected at tap time. On ret 1 the answer goes straight
     * to launchPay; otherwise its msg is shown and the screen stays.
     */
    private void submitOrder() {
        AgreementPayParam param = new AgreementPayParam();
        param.setAgreement_id(agreementId);
        param.setPay_type(payType);
        showLoading(true);
        ApiRequest<PaymentNewResult> request = new ApiRequest<>(ApiUrls.payAgreementSubmitUrl, param,
                PaymentNewResult.class, null, new Response.Listener<PaymentNewResult>() {
            @Override
            public void onResponse(PaymentNewResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    launchPay(result);
                } else {
                    Toast.makeText(OnLinePaymentActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.showErrorSnackbar(submitButton, getString(R.string.net_error_msg));
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void launchPay(PaymentNewResult order) {
        // Alipay data is checked first, so if the answer carries both, Alipay is used whatever
        // payType says.
        if (order.getAliInfo() != null && !TextUtils.isEmpty(order.getAliInfo().getAliData())) {
            outTradeNo = order.getAliInfo().getOut_trade_no();
            final String aliData = order.getAliInfo().getAliData();
            // PayTask.pay blocks until the user is done, so it runs on its own thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = new PayTask(OnLinePaymentActivity.this).pay(aliData, true);
                    Message msg = new Message();
                    msg.what = MSG_ALIPAY_RESULT;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }).start();
        } else if (order.getWxInfo() != null && order.getWxInfo().getWxparam() != null) {
            outTradeNo = order.getWxInfo().getOut_trade_no();
            PaymentNewResult.WxInfo.Wxparam wxparam = order.getWxInfo().getWxparam();
            PayReq request = new PayReq();
            request.appId = wxparam.getAppid();
            request.partnerId = wxparam.getPartnerid();
            request.prepayId = wxparam.getPrepayid();
            // The package value is fixed, while the other fields are copied from the server's
            // wxparam as they come.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wxparam.getNoncestr();
            request.timeStamp = wxparam.getTimestamp();
            request.sign = wxparam.getSign();
            // Without WeChat installed, only a toast is shown. No result screen opens, so the user
            // can switch to Alipay and submit again.
            if (!wxApi.isWXAppInstalled()) {
                Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
                return;
            }
            wxApi.sendReq(request);
        } else {
            // With neither channel's data present, the screen stays and only a toast is shown.
            Toast.makeText(this, "支付信息有误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The WeChat pay result; only ERR_OK is confirmed with the server.
     */
    public void onEvent(Events.WxResponseEvent event) {
        // A null response counts the same as a failed or cancelled payment: unpaid.
        BaseResp resp = event.getResult();
        if (resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            confirmPayment();
        } else {
            showResult(false);
        }
    }

    /**
     * Sends the trade number kept by launchPay. A ret other than 1 and a network error both end as
     * unpaid.
     */
    private void confirmPayment() {
        AgreementPayParam param = new AgreementPayParam();
        param.setAgreement_id(agreementId);
        param.setPay_type(payType);
        param.setOut_trade_no(outTradeNo);
        showLoading(true);
        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.payAgreementFinishUrl, param, BaseResult.class, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        dismissLoading();
                        showResult(result.getRet() == 1);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                showResult(false);
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Finishes this screen, so going back from the result does not return to a payment that has
     * already ended.
     */
    private void showResult(boolean paid) {
        Intent intent = new Intent(this, OfflinePayResultActivity.class);
        intent.putExtra("agreement_id", agreementId);
        // The flags are strings: call_result "1" means paid and "0" not; from_result "2" marks the
        // online path.
        intent.putExtra("call_result", paid ? "1" : "0");
        intent.putExtra("from_result", "2");
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.online_pay_wechat_tv:
                selectPayType(PAY_TYPE_WECHAT);
                break;
            case R.id.online_pay_alipay_tv:
                selectPayType(PAY_TYPE_ALIPAY);
                break;
            case R.id.online_pay_submit_tv:
                submitOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Fields of payAgreementSubmitUrl / payAgreementFinishUrl: the agreement, the channel (as the
     * coin order's pay_type) and, when confirming, the SDK's trade number.
     */
    public static class AgreementPayParam extends BaseParam {
        private String agreement_id;
        private String pay_type;
        /**
         * Left unset when ordering; only confirmPayment fills it in.
         */
        private String out_trade_no;

        public String getAgreement_id() {
            return agreement_id;
        }

        public void setAgreement_id(String agreement_id) {
            this.agreement_id = agreement_id;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }
    }
}
