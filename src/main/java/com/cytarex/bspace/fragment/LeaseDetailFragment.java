/*
 * Displays one lease contract's customer, space and contract details, fetched from the server by
 * the agreement_id argument. onActivityCreated starts loadContract, which shows a loading
 * indicator and queues a Volley request tagged with TAG. The success listener passes responses
 * with ret 1 to bindContract, which fills the text views section by section. onDestroy cancels any
 * request still queued under TAG so that no late response is delivered.
 */
package com.cytarex.bspace.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ContractDetailParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ContractDetailResult;
import com.cytarex.bspace.inject.InjectView;

public class LeaseDetailFragment extends BaseFragment {

    /**
     * Used both as the log tag and as the request tag that onDestroy cancels. Because it is
     * static, every instance shares it.
     */
    private static final String TAG = "LeaseDetailFragment";

    @InjectView(value = R.id.contract_customer_num)
    private TextView customerNumView;

    @InjectView(value = R.id.contract_customer_name)
    private TextView customerNameView;

    @InjectView(value = R.id.contract_customer_phone)
    private TextView customerPhoneView;

    @InjectView(value = R.id.contract_customer_ClientName)
    private TextView customerClientNameView;

    @InjectView(value = R.id.contract_customer_industry)
    private TextView customerIndustryView;

    @InjectView(value = R.id.contract_space_id)
    private TextView spaceIdView;

    @InjectView(value = R.id.contract_space_type)
    private TextView spaceTypeView;

    @InjectView(value = R.id.contract_space_projectname)
    private TextView spaceProjectNameView;

    @InjectView(value = R.id.contract_space_linkman)
    private TextView spaceLinkmanView;

    @InjectView(value = R.id.contract_space_linkmanmobile)
    private TextView spaceLinkmanMobileView;

    @InjectView(value = R.id.contract_space_address)
    private TextView spaceAddressView;

    @InjectView(value = R.id.contract_contract_money)
    private TextView contractMoneyView;

    @InjectView(value = R.id.contract_contract_timeFrom)
    private TextView contractTimeFromView;

    @InjectView(value = R.id.contract_contract_timeTo)
    private TextView contractTimeToView;

    @InjectView(value = R.id.contract_contract_month)
    private TextView contractMonthView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_lease_detail, viewGroup, false);
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle data = getArguments();
        String agreement_id = data.getString("agreement_id");
        // A missing or empty id loads nothing, leaving the layout's default text in place.
        if (!TextUtils.isEmpty(agreement_id)) {
            loadContract(agreement_id);
        }

    }

    public static LeaseDetailFragment newInstance(Bundle bundle) {
        LeaseDetailFragment fragment = new LeaseDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 获取合同详情数据
     */
    public void loadContract(String agreement_id) {
        // Both listeners below dismiss the indicator again, whichever way the request ends.
        showLoading(true);

        ContractDetailParam param2 = new ContractDetailParam();
        param2.setAgreement_id(agreement_id);

        ApiRequest<ContractDetailResult> request = new ApiRequest<ContractDetailResult>(ApiUrls.agreementDetailNewUrl, param2, ContractDetailResult.class,
                null, new Response.Listener<ContractDetailResult>() {
            @Override
            public void onResponse(ContractDetailResult response) {
                dismissLoading();
                // Responses with any ret other than 1 only close the indicator; no view changes
                // and no message is shown.
                if (response.getRet() == 1) {
                    bindContract(response);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Failures are only logged, and the views keep their default text.
                Log.e(TAG, error.getMessage(), error);
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 绑定合同信息
     */
    private void bindContract(ContractDetailResult data) {
        // 客户信息
        if (data.getWtinfo() != null) {
            // Each section is filled only when its block is present, so a missing block leaves
            // that group of views unchanged.
            customerNumView.setText(data.getWtinfo().getWtyxid());
            customerNameView.setText(data.getWtinfo().getTruename());
            customerPhoneView.setText(data.getWtinfo().getPhone());
            customerClientNameView.setText(data.getWtinfo().getCompany());
            customerIndustryView.setText(data.getWtinfo().getCus_hyname());
        }
        // 房源信息
        if (data.getKjsinfo() != null) {
            spaceIdView.setText(data.getKjsinfo().getKjid());
            spaceTypeView.setText(data.getKjsinfo().getTypename());
            spaceProjectNameView.setText(data.getKjsinfo().getProjectname());
            spaceLinkmanView.setText(data.getKjsinfo().getLinkman());
            spaceLinkmanMobileView.setText(data.getKjsinfo().getLinkmanmobile());
            spaceAddressView.setText(data.getKjsinfo().getAddress());
        }
        // 合同信息
        if (data.getZyxx() != null) {
            contractMoneyView.setText(data.getZyxx().getAmount());
            contractTimeFromView.setText(data.getZyxx().getStart_time());
            contractTimeToView.setText(data.getZyxx().getEnd_time());
            contractMonthView.setText(data.getZyxx().getLeases());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged with TAG, including any queued by another instance
        // of this fragment.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
