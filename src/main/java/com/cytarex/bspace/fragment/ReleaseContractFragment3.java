/*
 * Collects the customer for a contract (third step of the form) and saves it with the space ID
 * chosen in the earlier step. The customer is held in customerInfo, which is filled either from
 * saved step data (optype 2 with detailResult) or from an ObjectEvent carrying a
 * MyWtCustomerResult.BodyEntity posted on the event bus. The add and select layouts only start
 * other activities; this fragment learns of a chosen customer solely through onEvent. submitStep3
 * sends customerInfo together with the RecipientInfo name as kjid and then advances, asks for SMS
 * auth, shows a prompt dialog, or closes the activity depending on the reply.
 */
package com.cytarex.bspace.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.ReleaseContractNewActivity;
import com.cytarex.bspace.activity.ReleaseFastDelegation2Activity;
import com.cytarex.bspace.activity.SelectDelegationActivity;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseContractFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ArgeementStep3Param;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.AgreementAllDetailResult;
import com.cytarex.bspace.http.result.ArgeementStep3Result;
import com.cytarex.bspace.http.result.MyWtCustomerResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;

public class ReleaseContractFragment3 extends BaseContractFragment implements View.OnClickListener {

    public static ReleaseContractFragment3 newInstance(Bundle args) {
        ReleaseContractFragment3 fragment = new ReleaseContractFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tag set on each step-3 request so onDestroy can cancel pending ones.
     */
    private static final String CONTRACT_FRAGMENT_TAG = "ReleaseContractFragment1";

    private View rootView;
    @InjectView(value = R.id.add_new_dele)
    private LinearLayout addNewDelegationLayout;
    @InjectView(value = R.id.select_old_dele)
    private LinearLayout selectOldDelegationLayout;

    @InjectView(value = R.id.contract3_layout1)
    private LinearLayout customerInfoLayout;
    @InjectView(value = R.id.contract3_layout2)
    private LinearLayout customerDetailLayout;
    @InjectView(value = R.id.contract3_layout3)
    private TextView customerTitle;
    @InjectView(value = R.id.contract3_customer_num)
    private TextView customerNum;
    @InjectView(value = R.id.contract3_customer_name)
    private TextView customerName;
    @InjectView(value = R.id.contract3_customer_phone)
    private TextView customerPhone;
    @InjectView(value = R.id.contract3_company_name)
    private TextView companyName;
    @InjectView(value = R.id.contract3_company_type)
    private TextView companyType;

    /**
     * Shared RecipientInfo from the activity; its type and name (the space ID) come from the space
     * step's successful submit.
     */
    ReleaseContractNewActivity.RecipientInfo contractData;
    private int opType;
    private String agreementId;
    private AgreementAllDetailResult detailResult;
    private AgreementAllDetailResult.Step3infoEntity step3Info;
    /**
     * Current customer; starts as an empty entity, is replaced by onEvent and is filled in place
     * by fillFromStep3Info, so validation and submission always read this object.
     */
    MyWtCustomerResult.BodyEntity customerInfo = new MyWtCustomerResult.BodyEntity();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_release_contract_3, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before the early returns below, so events still arrive even if setup stops;
        // onDestroy unregisters.
        EventBus.getDefault().register(this, Events.ObjectEvent.class);

        Bundle bundle = getArguments();
        opType = bundle.getInt("optype");
        agreementId = bundle.getString("agreementid");
        if (TextUtils.isEmpty(agreementId)) {
            Toast.makeText(getActivity(), "合同ID不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // A null RecipientInfo stops setup here, so the delegation buttons get no listeners.
        contractData = ((ReleaseContractNewActivity)getActivity()).getRecipientInfo();
        if (contractData == null) {
            return;
        }

        // Prefill only for optype 2; a cast failure in the try leaves step3Info null and skips it.
        if (opType == 2 && bundle.getSerializable("detailResult") != null) {
            try {
                detailResult = (AgreementAllDetailResult) bundle.getSerializable("detailResult");
                step3Info = detailResult.getStep3info();
            } catch (Exception e) {
                Toast.makeText(getActivity(), "缺少参数", Toast.LENGTH_SHORT).show();
            }
            if (step3Info != null) {
                fillFromStep3Info(step3Info);
            }
        }

        bindListeners();
    } // end of onActivityCreated

    public void bindListeners() {
        addNewDelegationLayout.setOnClickListener(new DebouncedClickListener(this));
        selectOldDelegationLayout.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public boolean isInputValid() {
        // Submits only when a customer with name, phone, company and industry is present;
        // validateCustomer shows the toast for the first missing value.
        if (validateCustomer()) {
            submitStep3(true);
        }
        return false;
    }

    @Override
    public boolean isDataComplete() {
        // Saves the current customer without validation; on success the activity finishes.
        submitStep3(false);
        return false;
    }

    @Override
    public boolean isPersonalInfoComplete(){
        // Returns the panel to its empty "add or select" state and clears the held customer, so a
        // new choice must arrive through onEvent.
        customerInfoLayout.setVisibility(View.VISIBLE);
        customerDetailLayout.setVisibility(View.GONE);
        customerTitle.setVisibility(View.GONE);
        customerInfo.clearData();
        customerNum.setText("");
        customerName.setText("");
        customerPhone.setText("");
        companyName.setText("");
        companyType.setText("");

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_new_dele: {
                Intent intent2 = new Intent(getActivity(), ReleaseFastDelegation2Activity.class);
                // Passes the space type set by the space step so the new delegation starts with
                // the same type.
                intent2.putExtra("typeid", contractData.getType());
                startActivity(intent2);
                break;
            }
            case R.id.select_old_dele: {
                Intent intent3 = new Intent(getActivity(), SelectDelegationActivity.class);
                intent3.putExtra("DisplayAdd", 1);
                startActivity(intent3);
                break;
            }
        }
    }

    public void showCustomerInfo() {
        customerInfoLayout.setVisibility(View.GONE);
        customerDetailLayout.setVisibility(View.VISIBLE);
        customerTitle.setVisibility(View.VISIBLE);

        if (getActivity() instanceof ReleaseContractNewActivity) {
            ((ReleaseContractNewActivity) getActivity()).setRightVisible(true);
        }

        customerNum.setText(customerInfo.getId());
        customerName.setText(customerInfo.getTruename());
        customerPhone.setText(customerInfo.getPhone());
        companyName.setText(customerInfo.getEnterpriseName());
        companyType.setText(customerInfo.getHyname());
    }

    /**
     * Any other payload type is only logged; the current customer and the views stay as they were.
     */
    public void onEvent(Events.ObjectEvent event) {
        if (event.getValue() instanceof MyWtCustomerResult.BodyEntity) {
            customerInfo = (MyWtCustomerResult.BodyEntity) event.getValue();
            showCustomerInfo();
        } else {
            MessageUtils.logErrorWithTag("mytest", "数据出错");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().getRequestQueue().cancelAll(CONTRACT_FRAGMENT_TAG);
        EventBus.getDefault().unregister(this, Events.ObjectEvent.class);
    }

    private boolean validateCustomer() {
        if (customerInfo == null) {
            return false;
        }

        if (TextUtils.isEmpty(customerInfo.getTruename())) {
            Toast.makeText(getActivity(), "客户代表姓名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(customerInfo.getPhone())) {
            Toast.makeText(getActivity(), "客户代表电话不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(customerInfo.getEnterpriseName())) {
            Toast.makeText(getActivity(), "客户名称（企业）不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // An industry code of "0" counts as not chosen, just like an empty one.
        if (TextUtils.isEmpty(customerInfo.getEnterpriseType()) || "0".equals(customerInfo.getEnterpriseType())) {
            Toast.makeText(getActivity(), "企业行业不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return  true;
    }

    private void submitStep3(final boolean goNext) {
        // A fresh param per call, unlike the space step, which reuses one object.
        ArgeementStep3Param param = new ArgeementStep3Param();

        showLoading(true);
        // kjid is taken from RecipientInfo name, which the space step set to the space ID.
        param.setAgreement_id(agreementId)
                .setCus_name(customerInfo.getTruename())
                .setCus_phone(customerInfo.getPhone())
                .setCus_company(customerInfo.getEnterpriseName())
                .setCus_hy(customerInfo.getEnterpriseType())
                .setWtid(customerInfo.getId())
                .setKjid(contractData.getName());
        ApiRequest request = new ApiRequest(ApiUrls.setStep3Url,
                param, ArgeementStep3Result.class, null, new Response.Listener<ArgeementStep3Result>() {
            @Override
            public void onResponse(ArgeementStep3Result result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    if (goNext) {
                        // cannext "1" advances. Otherwise a non-empty sendmobile opens the SMS
                        // auth dialog, and an empty one shows the customer prompt dialog.
                        if ("1".equals(result.getCannext())) {
                            ((ReleaseContractNewActivity)getActivity()).goToNextStep();
                        }else{
                            if(!TextUtils.isEmpty(result.getSendmobile())){
                                ((BaseActivity) getActivity()).showContractSmsDialog(result.getSendmobile(), "auth",null);
                            }else{
                                showCustomerDialog();
                            }

                        }
                    }
                    else {
                        getActivity().finish();
                    }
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

    private void showCustomerDialog() {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_contract_step3, null);
        TextView toDismissTv = (TextView) layout.findViewById(R.id.to_dismiss_tv);
        TextView iKonwTv = (TextView) layout.findViewById(R.id.i_konw);

        // In the dialog, one button saves without advancing (submitStep3(false), which closes the
        // activity on success) and the other only dismisses.
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        toDismissTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitStep3(false);
                dialog.dismiss();
            }
        }));
        iKonwTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.setContentView(layout);
        dialog.show();
        DisplayMetrics dm = ViewUtil.getScreenMetrics(getActivity());
        int deviceWidth = dm.widthPixels;
        ViewGroup.LayoutParams outMetrics = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is 85% of the screen, cast down to an int: a 1080-pixel screen gives 918; the
        // height is WRAP_CONTENT.
        dialog.getWindow().setLayout((int) (deviceWidth * 0.85), outMetrics.height);
    }

    private void fillFromStep3Info(AgreementAllDetailResult.Step3infoEntity step3infoEntity) {
        // A customer ID that is empty or "0" means no customer is saved yet, so the empty
        // add/select panel is shown instead.
        if (!TextUtils.isEmpty(step3infoEntity.getWtyxid()) && !"0".equals(step3infoEntity.getWtyxid())) {
            // 客户信息已填写
            if (getActivity() instanceof ReleaseContractNewActivity) {
                ((ReleaseContractNewActivity) getActivity()).setRightVisible(true);
            }

            customerInfoLayout.setVisibility(View.GONE);
            customerDetailLayout.setVisibility(View.VISIBLE);
            customerTitle.setVisibility(View.VISIBLE);

            customerNum.setText(step3infoEntity.getWtyxid());
            customerName.setText(step3infoEntity.getTruename());
            customerPhone.setText(step3infoEntity.getPhone());
            companyName.setText(step3infoEntity.getCompany());
            companyType.setText(step3infoEntity.getCus_hyname());

            // Mirrors the saved values into customerInfo so validateCustomer and submitStep3 work
            // without a new pick; industry code and name are both kept, the code for sending and
            // the name for display.
            customerInfo.setId(step3infoEntity.getWtyxid());
            customerInfo.setTruename(step3infoEntity.getTruename());
            customerInfo.setPhone(step3infoEntity.getPhone());
            customerInfo.setEnterpriseName(step3infoEntity.getCompany());
            customerInfo.setEnterpriseType(step3infoEntity.getCus_hy());
            customerInfo.setHyname(step3infoEntity.getCus_hyname());
        } else {
            customerInfoLayout.setVisibility(View.VISIBLE);
            customerDetailLayout.setVisibility(View.GONE);
            customerTitle.setVisibility(View.GONE);

            if (getActivity() instanceof ReleaseContractNewActivity) {
                ((ReleaseContractNewActivity) getActivity()).setRightVisible(false);
            }
        }
    }
}
