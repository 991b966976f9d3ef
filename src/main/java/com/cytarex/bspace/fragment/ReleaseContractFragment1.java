/*
 * Drives the first step of a contract: choosing the commission payer and receiver through
 * SearchBrokerActivity and entering the commission amount, then sending it to setStep1Url. With
 * optype 2 the fields are refilled from a serialized detailResult; otherwise a broker gets the
 * receiver prefilled from the host ReleaseContractNewActivity. The host calls isInputValid to move
 * on, isDataComplete to save and isPersonalInfoComplete to open ContractBodyActivity. The outcome
 * arrives asynchronously, so each returns false and the server reply decides whether to call
 * goToNextStep or finish the activity. The chosen uids live in fields shared between the picker
 * results and submitStep1.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.ContractBodyActivity;
import com.cytarex.bspace.activity.ReleaseContractNewActivity;
import com.cytarex.bspace.activity.SearchBrokerActivity;
import com.cytarex.bspace.base.BaseContractFragment;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ArgeementStep1Param;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.AgreementAllDetailResult;
import com.cytarex.bspace.http.result.ArgeementStep1Result;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;

/**
 * 经纪人，合约1
 */
public class ReleaseContractFragment1 extends BaseContractFragment implements View.OnClickListener {

    /**
     * Tag on each step-1 request, so onDestroy can cancel any that are still pending.
     */
    private static final String TAG = "ReleaseContractFragment1";

    private View rootView;
    @InjectView(value = R.id.release_contract_shoushou_layout)
    private LinearLayout receiveLayout;
    @InjectView(value = R.id.release_contract_shoushou)
    private TextView receiveNameText;
    @InjectView(value = R.id.release_contract_zhifu_layout)
    private LinearLayout payLayout;
    @InjectView(value = R.id.release_contract_zhifu)
    private TextView payNameText;
    @InjectView(value = R.id.release_contract_edit)
    private EditText amountEdit;

    /**
     * Filled from the refill data, the host's recipient info, or onActivityResult; submitStep1
     * checks both ids before moving to the next step.
     */
    private String receiveUid;
    private String payUid;
    private String amount;
    /**
     * 2 means an existing contract is being refilled; the value is also sent to the server
     * unchanged.
     */
    private int optype;
    private String agreementId;

    //返显
    private AgreementAllDetailResult detailResult;
    private AgreementAllDetailResult.Step1infoEntity step1Info;

    /**
     * A single param object reused on each submit; its setters overwrite each field, so nothing
     * from an earlier submit remains.
     */
    private ArgeementStep1Param param = new ArgeementStep1Param();


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ReleaseContractFragment1.
     */
    public static ReleaseContractFragment1 newInstance(Bundle extras) {
        ReleaseContractFragment1 fragment = new ReleaseContractFragment1();
        fragment.setArguments(extras);
        return fragment;
    }

    public ReleaseContractFragment1() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_release_contract_1, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle extras = getArguments();
        // The arguments are read without a null check, so this fragment must be created through
        // newInstance with a bundle.
        optype = extras.getInt("optype");
        agreementId = extras.getString("agreementid");
        // Returning early skips bindListeners, so with no contract id the pickers and the amount
        // watcher stay inactive.
        if (TextUtils.isEmpty(agreementId)) {
            Toast.makeText(getActivity(), "合同ID不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (optype == 2) {//返显
            // The cast sits inside try, so a wrong type only shows a toast; step1Info then stays
            // null and fillDetail is skipped.
            if (extras.getSerializable("detailResult") != null) {
                try {
                    detailResult = (AgreementAllDetailResult) extras.getSerializable("detailResult");
                    step1Info = detailResult.getStep1info();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "缺少参数", Toast.LENGTH_SHORT).show();
                }
                if (step1Info != null) {
                    fillDetail();
                }
            }
        } else {//新建
            // A broker's receiver comes from the host activity, and bindListeners leaves
            // receiveLayout without a listener, so it cannot be changed. The cast assumes the host
            // is ReleaseContractNewActivity.
            if (PreferUserUtils.getInstance(getActivity()).isBroker()) {
                receiveNameText.setText(((ReleaseContractNewActivity)getActivity()).getRecipientInfo().getRecUserName());
                receiveUid = ((ReleaseContractNewActivity)getActivity()).getRecipientInfo().getRecUid();
            }
        }

        initData();
        bindListeners();
    }


    private void fillDetail() {
        amountEdit.setText(step1Info.getYjamount());
        payNameText.setText(step1Info.getPayusername());
        payUid = step1Info.getPayuid();
        receiveNameText.setText(step1Info.getRecusername());
        receiveUid = step1Info.getRecuid();
    }

    private void initData() {

    }

    private void bindListeners() {
        // DebouncedClickListener wraps this fragment so that quick repeated taps on the layout are
        // filtered.
        payLayout.setOnClickListener(new DebouncedClickListener(this));
        if (!PreferUserUtils.getInstance(getActivity()).isBroker()) {
            receiveLayout.setOnClickListener(new DebouncedClickListener(this));
        }
        amountEdit.addTextChangedListener(new TextWatcher() {
            // Snapshot of the text before each change, so an edit that is too long can be
            // reverted.
            String lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String amount = s.toString();
                // allow at most two decimal places
                if (!TextUtils.isEmpty(amount) && !"0".equals(amount) && !"0.0".equals(amount)
                        && amount.indexOf(".") != -1
                        && amount.substring(amount.indexOf(".") + 1).length() > 2) {
                    amountEdit.setText(lastText);
                    amountEdit.setSelection(start);
                    Toast.makeText(getActivity(), R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public boolean isInputValid() {//下一步
        // The next-step move is driven by the server reply through goToNextStep, not by this return
        // value, so the method always returns false.
        submitStep1(true);
        return false;
    }

    /**
     * With next true every field is validated before sending; with next false (a save) the current
     * values are sent unchecked, even if some are empty.
     */
    private void submitStep1(final boolean next) {
        amount = amountEdit.getText().toString();
        if (next) {
            if (TextUtils.isEmpty(payUid)) {
                Toast.makeText(getActivity(), "佣金支付人不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(receiveUid)) {
                Toast.makeText(getActivity(), "佣金收受人不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Any amount that parses to zero, such as "0.00", is rejected like an empty one.
            if (TextUtils.isEmpty(amount) || NumberParser.parseDouble(amount) == 0) {
                Toast.makeText(getActivity(), "佣金总金额不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // The same id in both roles is refused, e.g. when one broker was picked twice.
            if (TextUtils.equals(payUid, receiveUid)) {
                Toast.makeText(getActivity(), "佣金支付人和佣金收受人不可为同一人", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        showLoading(true);
        // Chained setters fill the reused param; agreementId is turned into an int for the
        // request.
        param.setPayuid(payUid)
                .setRecuid(receiveUid)
                .setYjamount(amount)
                .setOptype(optype)
                .setAgreement_id(NumberParser.parseInt(agreementId));

        ApiRequest<ArgeementStep1Result> request = new ApiRequest<>(ApiUrls.setStep1Url, param,
                ArgeementStep1Result.class, null, new Response.Listener<ArgeementStep1Result>() {
            @Override
            public void onResponse(ArgeementStep1Result response) {
                dismissLoading();
                if (response.getRet() == 1) {
                    // Before moving on, the chosen ids are written back into the host's recipient
                    // info so later steps can read them. If the host is some other activity, the
                    // reply only hides the loading indicator.
                    if (next) {
                        if (getActivity() instanceof ReleaseContractNewActivity) {
                            ((ReleaseContractNewActivity)getActivity()).getRecipientInfo()
                                    .setRecUid(receiveUid)
                                    .setPayerId(payUid);
                            ((ReleaseContractNewActivity)getActivity()).goToNextStep();
                        }
                    }  else {
                        // A successful save closes the whole contract screen.
                        getActivity().finish();
                    }
                } else {
                    // For ret values other than 1 the server's message is shown and the form stays
                    // as it is.
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // On a network failure the error is only logged, and no message is shown to the
                // user.
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                getString(R.string.net_error_msg);
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Triggered by the host's save action; as with isInputValid, the reply handles what follows,
     * so this returns false.
     */
    @Override
    public boolean isDataComplete() {//保存数据
        submitStep1(false);
        return false;
    }

    /**
     * Opens the screen for completing contract details with this agreement id; the host gets
     * false.
     */
    @Override
    public boolean isPersonalInfoComplete() {//去补齐资料
        startActivity(new Intent(getActivity(), ContractBodyActivity.class).putExtra("agreement_id", agreementId));
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_contract_zhifu_layout:
                // Request code 66 with brtype 1 picks the payer, and 67 with brtype 2 picks the
                // receiver; onActivityResult matches on these codes.
                startActivityForResult(new Intent(getActivity(), SearchBrokerActivity.class).putExtra("brtype", 1), 66);
                break;
            case R.id.release_contract_shoushou_layout:
                startActivityForResult(new Intent(getActivity(), SearchBrokerActivity.class).putExtra("brtype", 2), 67);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the earlier choice. A result must carry "name" for the label and
        // "id" for the uid.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == 66) {//佣金支付人
                payNameText.setText(data.getStringExtra("name"));
                payUid = data.getStringExtra("id");
            } else if (requestCode == 67) {//收受人
                receiveNameText.setText(data.getStringExtra("name"));
                receiveUid = data.getStringExtra("id");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any step-1 request still in flight, so its callbacks do not run after the
        // fragment is gone.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
