/*
 * Collects the lease figures of one agreement and posts them to setStep4Url. onActivityCreated
 * reads optype and agreementid from the arguments, and for optype 2 with a detail result it
 * pre-fills four fields. The BaseContractFragment checks do the sending: isInputValid validates
 * and submits with the stored optype, and isDataComplete submits as optype 3 without checks. Every
 * check returns false, so moving on is left to the request's reply, which finishes the activity
 * with RESULT_OK on success.
 */
package com.cytarex.bspace.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.ReleaseContractNewActivity;
import com.cytarex.bspace.base.BaseContractFragment;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ArgeementStep4Param;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.AgreementAllDetailResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;

/**
 * Fourth step of ReleaseContractNewActivity (第四步：租约信息): lease amount, start and end date, term and
 * deposit, sent with ArgeementStep4Param to setStep4Url. Written from its caller (newInstance with the
 * optype / agreementid / detailResult bundle its siblings read; the BaseContractFragment checks the
 * activity calls) and from steps 1-3: "next" on the last page validates and saves (optype 1 new / 2 edit),
 * "暂存" saves as a draft (optype 3); a saved answer closes the wizard, a refused one shows the server's reason.
 */
public class ReleaseContractFragment4 extends BaseContractFragment {

    /**
     * Tag for this fragment's requests so they can be cancelled together in onDestroy; it also
     * serves as the log tag for failures.
     */
    private static final String CONTRACT_FRAGMENT_TAG = "ReleaseContractFragment4";

    public static ReleaseContractFragment4 newInstance(Bundle args) {
        ReleaseContractFragment4 fragment = new ReleaseContractFragment4();
        fragment.setArguments(args);
        return fragment;
    }

    @InjectView(value = R.id.contract4_amount)
    private EditText amountEdit;
    @InjectView(value = R.id.contract4_start_time)
    private EditText startTimeEdit;
    @InjectView(value = R.id.contract4_end_time)
    private EditText endTimeEdit;
    @InjectView(value = R.id.contract4_leases)
    private EditText leasesEdit;
    @InjectView(value = R.id.contract4_yjamount)
    private EditText yjamountEdit;

    private int opType;
    private String agreementId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_release_contract_4, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments bundle must be set, as newInstance does. getInt gives 0 when optype is
        // absent, and only 2 triggers pre-filling.
        opType = bundle.getInt("optype");
        agreementId = bundle.getString("agreementid");
        // The instanceof check also covers a missing or differently typed detailResult, which
        // leaves the fields empty.
        if (opType == 2 && bundle.getSerializable("detailResult") instanceof AgreementAllDetailResult) {
            AgreementAllDetailResult.Step4infoEntity step4Info =
                    ((AgreementAllDetailResult) bundle.getSerializable("detailResult")).getStep4info();
            if (step4Info != null) {
                amountEdit.setText(step4Info.getAmount());
                startTimeEdit.setText(step4Info.getStart_time());
                endTimeEdit.setText(step4Info.getEnd_time());
                leasesEdit.setText(step4Info.getLeases());
            }
        }
    }

    @Override
    public boolean isInputValid() {
        // Checks run in field order and stop at the first empty field with its own toast. For
        // example, an empty amount reports only that, even if the dates are blank too, and the
        // deposit is not checked.
        if (TextUtils.isEmpty(amountEdit.getText())) {
            Toast.makeText(getActivity(), "租赁金额不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(startTimeEdit.getText())) {
            Toast.makeText(getActivity(), "起租日不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(endTimeEdit.getText())) {
            Toast.makeText(getActivity(), "截租日不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(leasesEdit.getText())) {
            Toast.makeText(getActivity(), "租期不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Returns false even after submitting, so the caller never advances on its own, and only a
        // successful reply closes the activity.
        submitStep4(String.valueOf(opType));
        return false;
    }

    @Override
    public boolean isDataComplete() {
        // Draft save: optype 3 is sent with whatever the fields hold, empty ones included, without
        // validation.
        submitStep4("3");
        return false;
    }

    @Override
    public boolean isPersonalInfoComplete() {
        return false;
    }

    private void submitStep4(String optype) {
        ArgeementStep4Param param = new ArgeementStep4Param();
        // Every field is sent as its current text, so an empty input goes as an empty string.
        param.setAgreement_id(agreementId)
                .setAmount(amountEdit.getText().toString())
                .setStart_time(startTimeEdit.getText().toString())
                .setEnd_time(endTimeEdit.getText().toString())
                .setLeases(leasesEdit.getText().toString())
                .setYjamount(yjamountEdit.getText().toString())
                .setOptype(optype);
        // Recipient details are added only when the host is ReleaseContractNewActivity and it
        // returns a RecipientInfo; otherwise recuid and kjid stay unset.
        if (getActivity() instanceof ReleaseContractNewActivity) {
            ReleaseContractNewActivity.RecipientInfo recipient = ((ReleaseContractNewActivity) getActivity()).getRecipientInfo();
            if (recipient != null) {
                param.setRecuid(recipient.getRecUid()).setKjid(recipient.getName());
            }
        }
        showLoading(true);
        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.setStep4Url, param, BaseResult.class, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        dismissLoading();
                        if (result.getRet() == 1) {
                            // The optype decides the wording: "3" shows 合同已暂存, and anything else
                            // shows 合同已保存.
                            Toast.makeText(getActivity(), "3".equals(optype) ? "合同已暂存" : "合同已保存", Toast.LENGTH_SHORT).show();
                            // RESULT_OK tells the launching screen the contract was saved, and
                            // then the whole activity closes.
                            getActivity().setResult(android.app.Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(CONTRACT_FRAGMENT_TAG, error.getMessage());
                Toast.makeText(getActivity(), getString(R.string.net_error_msg), Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(CONTRACT_FRAGMENT_TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling by tag drops any pending submit, so its reply does not reach this fragment
        // once it is destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(CONTRACT_FRAGMENT_TAG);
    }
}
