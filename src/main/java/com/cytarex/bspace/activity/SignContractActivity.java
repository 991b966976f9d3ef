/*
 * Shows a contract preview for one agreement and lets the user sign it with a stamp image before
 * submitting. onCreate reads the agreement and party values from the launching intent, sets up the
 * preview list and calls loadContract, whose result fills the page images and may fix the stamp.
 * The stamp comes either from that preview or from a chooser screen returned through
 * onActivityResult, and is kept in stampId. Tapping submit needs a stamp, then takes one of two
 * submit requests depending on the intent's status value, sometimes after a notice dialog; both
 * submit paths finish the screen after a response or an error.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.CreditAgentAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.SignContractSubmit1Param;
import com.cytarex.bspace.http.param.SignContractSubmitParam;
import com.cytarex.bspace.http.param.SignContractViewParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.SignContractViewResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.FullyLinearRecyclerViewManager;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.MyScrollView;

import java.util.ArrayList;

/**
 * 签署合同
 */
public class SignContractActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, MyScrollView.OnScrollListener {
    private static final String TAG = "SignContractActivity";

    @InjectView(value = R.id.submit_ll)
    private LinearLayout submitLayout;

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;

    @InjectView(value = R.id.credit_list)
    private RecyclerView creditList;

    @InjectView(value = R.id.select_signature)
    private ImageView signatureImage;

    private CreditAgentAdapter adapter;

    /**
     * Backing list shared with the adapter. loadContract appends the preview image URLs here and
     * then notifies the adapter, so this must stay the same instance that was handed to
     * CreditAgentAdapter.
     */
    private ArrayList<String> signatureUrls;

    /**
     * Stamp id sent with either submit request. Empty means no stamp is chosen yet, and onClick
     * then refuses to submit. It is set from the preview when the server supplies a stamp, or from
     * the chooser result, and is cleared when the chooser is cancelled.
     */
    private String stampId = "";
    /**
     * Preview response. It stays null until loadContract succeeds, so onClick checks for null
     * before reading popwindow or the stamp fields.
     */
    private SignContractViewResult contractResult = null;
    /**
     * Read from the intent extra "status" with default 0. Only the value 1 routes submit to
     * submitContract; every other value goes to submitSignature.
     */
    private int status = 0;

    private String agreementId = "";

    /**
     * Party and amount values from the intent, used only as parameters of submitContract.
     */
    private String payUid = "";
    private String recUid = "";
    private String kjId = "";
    private String yjAmount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_contract);
        status = getIntent().getIntExtra("status", 0);
        // getStringExtra returns null for a missing key, so these fields can hold null despite
        // their empty-string initialisers.
        agreementId = getIntent().getStringExtra("agreement_id");
        payUid = getIntent().getStringExtra("payuid");
        recUid = getIntent().getStringExtra("recuid");
        kjId = getIntent().getStringExtra("kjid");
        yjAmount = getIntent().getStringExtra("yjamount");
        signatureUrls = new ArrayList<>();

        adapter = new CreditAgentAdapter(this, signatureUrls);
        creditList.setLayoutManager(new FullyLinearRecyclerViewManager(this));
        creditList.addItemDecoration(new SpacingItemDecoration(this, R.dimen.home_recycle_divider));
        creditList.setAdapter(adapter);
        bindClickListeners();
        // The preview request is asynchronous. Until it returns, contractResult is null and
        // tapping the stamp image does nothing.
        loadContract();
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(this));
        submitLayout.setOnClickListener(new DebouncedClickListener(this));
        signatureImage.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * 合同预览
     */
    private void loadContract() {
        showLoading(false);
        SignContractViewParam param = new SignContractViewParam();
        param.agreement_id = agreementId;
        ApiRequest<SignContractViewResult> request = new ApiRequest<>(ApiUrls.agreementPreviewUrl, param, SignContractViewResult.class, null, new Response.Listener<SignContractViewResult>() {
            @Override
            public void onResponse(SignContractViewResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    if (result != null) {
                        // A stamp supplied by the server is adopted directly. It also locks the
                        // stamp button, since onClick opens the chooser only when both fields are
                        // empty.
                        if (!"".equals(result.legal_stampid) && !"".equals(result.legal_stampurl)) {
                            stampId = result.legal_stampid;
                            Glide.with(context).load(KeyboardUtils.getImageUrl(result.legal_stampurl)).into(signatureImage);
                        }
                        contractResult = result;
                        // Appends rather than replaces. loadContract runs once from onCreate, so
                        // the list starts empty.
                        signatureUrls.addAll(result.getXypic());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On a failing ret, only the server message is shown; the stamp and the image
                    // list stay unchanged.
                    Toast.makeText(SignContractActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Network errors are only logged, leaving the screen with no pages and a null
                // contractResult.
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 提交签名
     */
    private void submitSignature() {
        showLoading(false);
        SignContractSubmitParam param = new SignContractSubmitParam();
        param.agreement_id = agreementId;
        param.stampid = stampId;
        // The agreement type is read from the intent extra "httype" at submit time, not stored in
        // onCreate.
        param.type = getIntent().getStringExtra("httype");
        final ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.agreementSubmitProtocolAfterUrl, param, BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    // On success a GoBackEvent is posted on the app's event bus before the
                    // contract detail for the same agreement id is opened.
                    EventBus.getDefault().post(new Events.GoBackEvent());
                    Intent it = new Intent(SignContractActivity.this, ContractDetailActivity.class);
                    it.putExtra("agreement_id", agreementId);
                    startActivity(it);
                    Toast.makeText(SignContractActivity.this, "【您已签署成功，我们已短信提醒对方签署】", Toast.LENGTH_SHORT).show();
                    MessageUtils.logError("提交成功！！！");
                } else {
                    Toast.makeText(SignContractActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Runs on both outcomes, so a server-side failure also closes the screen once its
                // message is shown.
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                finish();
            }
        });
        request.setTag(TAG);
        // Volley retry policy: an initial timeout of 500000 ms (500 s), one retry, and a backoff
        // multiplier of 1.0, so the retry keeps the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 提交合同
     */
    private void submitContract() {
        showLoading(false);
        SignContractSubmit1Param param = new SignContractSubmit1Param();
        param.agreement_id = agreementId;
        param.stampid = stampId;
        param.payuid = payUid;
        param.recuid = recUid;
        param.kjid = kjId;
        param.yjamount = yjAmount;
        final ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.agreementSubmitProtocolUrl, param, BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    MessageUtils.logError("提交成功！！！");
                    EventBus.getDefault().post(new Events.GoBackEvent());
                    // Success leads to the contract list rather than the detail page used by
                    // submitSignature, and shows the server's own message.
                    Intent intent = new Intent(SignContractActivity.this, ContractListActivity.class);
                    startActivity(intent);
                    Toast.makeText(SignContractActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(SignContractActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                finish();
            }
        });
        request.setTag(TAG);
        // Same long-timeout, single-retry policy as submitSignature.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every queued request tagged with TAG, so Volley delivers no callback to this
        // destroyed activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.submit_ll:
                // Submission requires a stamp. With status 1 and popwindow "1", the notice dialog
                // comes first and its confirm button calls submitContract.
                if (!TextUtils.isEmpty(stampId)) {
                    if (status == 1) {
                        if (contractResult != null &&"1".equals(contractResult.popwindow)) {
                            showNoticeDialog();
                        } else {
                            submitContract();
                        }
                    } else {
                        submitSignature();
                    }
                } else {
                    Toast.makeText(this, "请选择签署图片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.select_signature:
                // The chooser opens only after the preview has loaded and the server gave neither
                // a stamp id nor a stamp URL; otherwise the tap is ignored.
                if (contractResult != null && "".equals(contractResult.legal_stampid) && "".equals(contractResult.legal_stampurl)) {
                    chooseStamp();
                }
                break;
            default:
                break;
        }
    }

    private void chooseStamp() {
        Intent it = new Intent(this, MyPersonalCreditListActivity.class);
        // 0x33 is the request code that onActivityResult matches to recognise the chooser's reply.
        startActivityForResult(it, 0x33);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x33) {
            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK the image is reloaded only for a non-empty URL, but stampId is
                // taken from "stamp_id" in either case.
                String stampUrl = data.getStringExtra("url");
                if (!TextUtils.isEmpty(stampUrl)) {
                    Glide.with(this.context).load(KeyboardUtils.getImageUrl(stampUrl)).into(signatureImage);
                }
                stampId = data.getStringExtra("stamp_id");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling the chooser drops any stamp chosen earlier, so the next submit asks
                // for one again.
                stampId = "";
            }
        }
    }

    @Override
    public void onScroll(int scrollY) {

    }

    private void showNoticeDialog() {
        final View view = this.getLayoutInflater().inflate(R.layout.dialog_sign_contract, null);
        TextView dismiss = (TextView) view.findViewById(R.id.dialog_dismiss);
        TextView sucess = (TextView) view.findViewById(R.id.dialog_sucess);
        TextView needScaceCoinTV = (TextView) view.findViewById(R.id.dialog_needspacecoin);
        TextView title = (TextView) view.findViewById(R.id.dialog_tv);
        title.setText("注意");
        // Reuses a shared dialog layout: the title is replaced and the coin line is hidden.
        needScaceCoinTV.setVisibility(View.GONE);
        TextView scaleTv = (TextView) view.findViewById(R.id.dialog_null_tv);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        // When both shares are present, both percentages are shown; for example, scale_kj "5" and
        // scale_ky "10" give a message with 5% and 10%. Otherwise only the scale_ky percentage
        // appears.
        if (!"".equals(contractResult.scale_kj) && !"".equals(contractResult.scale_ky)) {
            scaleTv.setText("你需要在该交易的佣金中给空间\n信息方" + contractResult.scale_kj + "%,客源信息方" + contractResult.scale_ky + "%");
        } else {
            scaleTv.setText("本次成交的客源为他人录入客源\n该笔佣金需支付客源方" + contractResult.scale_ky + "%");
        }

        dismiss.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel only closes the dialog; no request is sent.
                dialog.dismiss();
            }
        }));

        sucess.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends submitContract, whose response or error finishes the activity.
                submitContract();
            }
        }));
        dialog.setContentView(view);
        dialog.show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The window is sized after show(). Its width is 85% of the screen width, so 1080 px gives
        // 918 px after the int cast, and its height is 175 dp converted to pixels.
        dialog.getWindow().setLayout((int) (screenWidth * 0.85), ViewUtil.dpToPxTruncated(this, 175));
    }
}
