/*
 * Shows one sub-agreement, identified by the "subid" intent extra, as a list of page images and
 * lets the user act on it according to the bar type the server returns. onCreate wires the clicks
 * and the empty image list, then requestSubAgreement fetches the data, and bindData stores it in
 * result, sendMobile and barType, which later clicks read. With bar type 2 the user picks a
 * signature from the credit list screen, and submitContract sends the stamp id that screen
 * returns. With types 3 to 5 the button sends an SMS to the stored mobile instead. Every request
 * is tagged with TAG so onDestroy can cancel those still pending.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.ImageAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.SendSMSParam;
import com.cytarex.bspace.http.param.SignContractSubmitParam;
import com.cytarex.bspace.http.param.SubAgreementParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.SubAgreementResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.ShareHelper;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;

import java.util.ArrayList;

public class SubAgreementActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SubAgreementActivity";

    @InjectView(value = R.id.common_right_iv)
    private ImageView rightImageView;

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;

    @InjectView(value = R.id.common_text_tv)
    private TextView titleText;

    @InjectView(value = R.id.recycler)
    private RecyclerView recyclerView;

    @InjectView(value = R.id.select_signature)
    private ImageView signatureImage;

    @InjectView(value = R.id.contract_btn)
    private TextView contractButton;

    @InjectView(value = R.id.download_hint)
    private LinearLayout downloadHint;

    @InjectView(value = R.id.close_hint)
    private ImageView closeHint;

    /**
     * Stays null until the first response with ret 1 arrives, so share does nothing before the
     * agreement has loaded.
     */
    private SubAgreementResult result;
    private ImageAdapter adapter;
    private String subId;
    private ArrayList<String> imageList;
    private String sendMobile;
    /**
     * Copied from the response in bindData; it is 0 before any load, which falls to the default
     * branch of onContractButtonClick so the button does nothing.
     */
    private int barType;
    /**
     * Text passed to the share helper together with the agreement's share link and title.
     */
    private String shareText = "请下载示例助手，到合同管理中查看并签署";
    /**
     * Empty until a signature is picked in the credit list screen; submitContract sends whatever
     * value it holds at that moment.
     */
    private String stampId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_agreement);
        // getStringExtra gives null when the extra is absent, and that null is passed unchanged
        // into the request parameter.
        subId = getIntent().getStringExtra("subid");
        // Must run before requestSubAgreement, because the response handler fills imageList and
        // notifies adapter, and both are created here.
        initViews();
        requestSubAgreement();
    }

    private void initViews() {
        // Every clickable view shares this activity as its listener, wrapped in a
        // DebouncedClickListener; onClick then dispatches by view id.
        rightImageView.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));
        signatureImage.setOnClickListener(new DebouncedClickListener(this));
        contractButton.setOnClickListener(new DebouncedClickListener(this));
        closeHint.setOnClickListener(new DebouncedClickListener(this));
        imageList = new ArrayList<>();
        adapter = new ImageAdapter(imageList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取协议信息
     */
    private void requestSubAgreement() {
        SubAgreementParam param = new SubAgreementParam();
        param.setSubid(subId);
        showLoading(true);
        ApiRequest request = new ApiRequest<SubAgreementResult>(ApiUrls.subAgreementShowUrl, param,
                SubAgreementResult.class, null,
                new Response.Listener<SubAgreementResult>() {
                    @Override
                    public void onResponse(SubAgreementResult subAgreementResult) {
                        dismissLoading();
                        // Only ret 1 counts as success; any other value shows the server message
                        // and leaves result unchanged.
                        if (subAgreementResult.getRet() == 1) {
                            result = subAgreementResult;
                            bindData();
                        } else {
                            Toast.makeText(SubAgreementActivity.this, subAgreementResult.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
                getString(R.string.net_error_msg);
            }
        }
        );
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void bindData() {
        SubAgreementResult.BodyBean body = result.getBody();
        if (body != null) {
            // The list is cleared and refilled in place because the adapter was built on this same
            // list object, so replacing the reference would leave the adapter showing the old
            // data.
            imageList.clear();
            // Assumes getImgarr() is non-null; addAll would throw on a null list. The adapter is
            // notified once the list is refilled.
            imageList.addAll(body.getImgarr());
            adapter.notifyDataSetChanged();
            // Comparing from the literal side means a null type falls to the else branch instead
            // of throwing.
            if ("1".equals(body.getType())) {
                titleText.setText("选址信息服务协议");
            } else {
                titleText.setText("选址客户信息服务协议");
            }

            sendMobile = body.getSendmobile();
            barType = body.getBartype();
            // Type 1 hides both controls, type 2 turns the button into a submit button and shows
            // the signature picker, and types 3 to 5 only relabel and recolour the button without
            // changing visibility; any other value keeps the layout as inflated.
            switch (body.getBartype()) {
                case 1:
                    signatureImage.setVisibility(View.GONE);
                    contractButton.setVisibility(View.GONE);
                    break;
                case 2:
                    signatureImage.setVisibility(View.VISIBLE);
                    contractButton.setText("提交");
                    contractButton.setBackgroundColor(getResources().getColor(R.color.action_bar));
                    break;
                case 3:
                    contractButton.setText("提醒对方签署");
                    contractButton.setBackgroundColor(getResources().getColor(R.color.orange_4));
                    break;
                case 4:
                    contractButton.setText("提醒甲方签署");
                    contractButton.setBackgroundColor(getResources().getColor(R.color.orange_4));
                    break;
                case 5:
                    contractButton.setText("提醒乙方签署");
                    contractButton.setBackgroundColor(getResources().getColor(R.color.orange_4));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.common_right_iv:
                share();
                break;
            case R.id.close_hint:
                downloadHint.setVisibility(View.GONE);
                break;
            case R.id.select_signature:
                openCreditList();
                break;
            case R.id.contract_btn:
                onContractButtonClick();
                break;
            default:
                break;
        }
    }

    private void onContractButtonClick() {
        // Uses the bar type stored by the last bindData; for example, barType 4 sends an SMS with
        // act "sign" to sendMobile, exactly as 3 and 5 do.
        switch (barType) {
            case 2:
                signatureImage.setVisibility(View.VISIBLE);
                submitContract();
                break;
            case 3:
                sendSmsCode("sign", sendMobile);
                break;
            case 4:
                sendSmsCode("sign", sendMobile);
                break;
            case 5:
                sendSmsCode("sign", sendMobile);
                break;
            default:
                break;
        }
    }

    private void submitContract() {
        showLoading(false);
        final SignContractSubmitParam param = new SignContractSubmitParam();
        // The agreement id is the subId from the intent, and the stamp id is the one set by
        // onActivityResult, or the empty string if no signature was picked.
        param.agreement_id = subId;
        param.stampid = stampId;
        param.type = "2";
        ApiRequest request = new ApiRequest(ApiUrls.agreementSubmitProtocolAfterUrl, param,
                BaseResult.class, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult baseResult) {
                        dismissLoading();
                        if (baseResult.getRet() == 1) {
                            MessageUtils.logError("提交成功！！！");
                            // The GoBackEvent is posted only on success, but the screen closes in
                            // every case, including server failure and network error.
                            EventBus.getDefault().post(new Events.GoBackEvent());
                        } else {
                            Toast.makeText(SubAgreementActivity.this, baseResult.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
                finish();
            }
        }
        );
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void sendSmsCode(String act, String mobile) {
        SendSMSParam param = new SendSMSParam();
        param.setAct(act).setMobile(mobile);
        showLoading(true);
        ApiRequest request = new ApiRequest<BaseResult>(ApiUrls.sendMsgUrl, param,
                BaseResult.class, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult baseResult) {
                        dismissLoading();
                        // Success is silent; only a server-side failure shows its message.
                        if (baseResult.getRet() != 1) {
                            Toast.makeText(SubAgreementActivity.this, baseResult.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
                getString(R.string.net_error_msg);
            }
        }
        );
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void openCreditList() {
        Intent intent = new Intent(this, MyPersonalCreditListActivity.class);
        // Request code 51 is the value onActivityResult checks for before reading the chosen
        // signature.
        startActivityForResult(intent, 51);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is read only when the picker returns RESULT_OK for code 51. An empty url keeps the
        // current image, but stampId is still replaced with the returned "stamp_id" extra.
        if (requestCode == 51 && resultCode == RESULT_OK) {
            String url = data.getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context).load(KeyboardUtils.getImageUrl(url)).into(signatureImage);
            }
            stampId = data.getStringExtra("stamp_id");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by TAG stops pending requests from this screen, so Volley does not deliver
        // their listeners after the activity is gone.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    /**
     * 分享
     */
    private void share() {
        // Both the result and its body are needed, because the share link and title come from the
        // body.
        if (result != null && result.getBody() != null) {
            ShareHelper helper = new ShareHelper(SubAgreementActivity.this);
            helper.shareWebLinkWithResImageAlt(R.mipmap.u776, shareText, KeyboardUtils.getImageUrl(result.getBody().getShare_url()), result.getBody().getShare_title());
        }
    }
}
