/*
 * Loads one agreement by the id passed in its arguments and shows its images in a vertical list.
 * It then sets the single action button from the returned bartype, which also selects what a tap
 * does. bartype 1 hands straight over to the signing screen and closes this one. Type 3 opens a
 * dialog to choose online or offline payment. Types 5 to 7 send a "sign" SMS to the number the
 * server supplied. When the host is a ContractDetailActivity, the share picture, link and title
 * from the same response are passed up to it. Every request is tagged so onDestroy can cancel any
 * still queued.
 */
package com.cytarex.bspace.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.ContractDetailActivity;
import com.cytarex.bspace.activity.OfflinePayActivity;
import com.cytarex.bspace.activity.OnLinePaymentActivity;
import com.cytarex.bspace.activity.SignContractActivity;
import com.cytarex.bspace.adapter.ImageAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ContractDetailParam;
import com.cytarex.bspace.http.param.SendSMSParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.AgreementShowResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.ViewUtil;

import java.util.ArrayList;

/**
 * Acts as the click listener for both the close icon and the action button, and tells them apart
 * by view id in onClick.
 */
public class ContractDetailFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ContractDetailFragment";
    @InjectView(R.id.recycler)
    private RecyclerView recyclerView;

    @InjectView(R.id.contract_btn)
    private TextView actionButton;

    @InjectView(R.id.download_hint)
    private LinearLayout downloadHint;

    @InjectView(R.id.close_hint)
    private ImageView closeHint;
    /**
     * Agreement id read from the arguments in onActivityCreated; used for the detail request and
     * for the payment and signing screens.
     */
    private String agreementId;
    /**
     * Image URLs shown by imageAdapter; the list is filled again on each successful load.
     */
    private ArrayList<String> imageUrls;
    private ImageAdapter imageAdapter;
    /**
     * bartype from the last loaded agreement; stays 0 until a load succeeds, so an earlier tap on
     * the action button does nothing.
     */
    private int barType;
    /**
     * Phone number from the response that the sign-reminder SMS is sent to.
     */
    private String sendMobile;

    /**
     * The given Bundle becomes the fragment's arguments, and onActivityCreated reads the key
     * "agreement_id" from it.
     */
    public static ContractDetailFragment newInstance(Bundle arguments) {
        ContractDetailFragment fragment = new ContractDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contract_detail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the arguments before any request is built; loadContract depends on this id.
        agreementId = getArguments().getString("agreement_id");
        initRecycler();
        setListeners();
        // Runs after initRecycler, because a successful response writes into imageUrls and
        // imageAdapter.
        loadContract();
    }

    private void initRecycler() {
        imageUrls = new ArrayList<>();
        imageAdapter = new ImageAdapter(imageUrls, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(imageAdapter);
    }

    private void setListeners() {
        // Both views send their clicks to this fragment's onClick through a DebouncedClickListener
        // wrapper.
        actionButton.setOnClickListener(new DebouncedClickListener(this));
        closeHint.setOnClickListener(new DebouncedClickListener(this));
    }

    private void loadContract() {
        showLoading(true);
        ContractDetailParam param = new ContractDetailParam();
        param.setAgreement_id(agreementId);
        ApiRequest request = new ApiRequest<>(ApiUrls.agreementShowUrl, param, AgreementShowResult.class, null, new Response.Listener<AgreementShowResult>() {
            @Override
            public void onResponse(AgreementShowResult result) {
                dismissLoading();
                // A nonzero-ret response or a missing body is ignored, leaving the screen empty
                // and the button in its layout state.
                if (result.getRet() == 1 && result.getBody() != null) {
                    showContract(result.getBody());
                    // Share data is handed up only when the host activity is a
                    // ContractDetailActivity; any other host is skipped.
                    if (getActivity() instanceof ContractDetailActivity && result.getBody() != null) {
                        ((ContractDetailActivity) getActivity()).setShareInfo(result.getBody().getShare_pic(),
                                result.getBody().getShare_url(), result.getBody().getShare_title());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Failures are only logged; no message is shown to the user.
                Log.e(TAG, error.getMessage(), error);
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void showContract(AgreementShowResult.BodyBean body) {
        imageUrls.clear();
        // The contents of the list are replaced, not the list itself, so the adapter keeps working
        // on the same object.
        imageUrls.addAll(body.getImgarr());
        imageAdapter.notifyDataSetChanged();

        // Stored so onContractButtonClick can pick the action later; the switch below sets the
        // button's text and colour.
        barType = body.getBartype();
        sendMobile = body.getSendmobile();
        switch (body.getBartype()) {
            case 1:
                actionButton.setVisibility(View.GONE);
                // Type 1 skips this screen: it opens the signing screen with httype "1" and
                // finishes the host activity.
                Intent intent = new Intent(getActivity(), SignContractActivity.class);
                intent.putExtra("agreement_id", agreementId);
                intent.putExtra("httype", "1");
                startActivity(intent);
                getActivity().finish();
                break;
            // Type 2 hides the button, and onContractButtonClick has no case for it.
            case 2:
                actionButton.setVisibility(View.GONE);
                break;
            case 3://未支付佣金
                actionButton.setText("现在支付");
                actionButton.setBackgroundColor(getResources().getColor(R.color.action_bar));
                break;
            // The button stays visible but has no click action for type 4.
            case 4://已支付佣金
                actionButton.setText("佣金已全部支付");
                actionButton.setBackgroundColor(getResources().getColor(R.color.title_line));
                break;
            // Types 5, 6 and 7 differ only in their label; all three send the same SMS when
            // tapped.
            case 5://提醒对方签名
                actionButton.setText("提醒对方签署");
                actionButton.setBackgroundColor(getResources().getColor(R.color.orange_4));
                break;
            case 6://提醒乙方签名
                actionButton.setText("提醒乙方签署");
                actionButton.setBackgroundColor(getResources().getColor(R.color.orange_4));
                break;
            case 7://提醒甲方签名
                actionButton.setText("提醒甲方签署");
                actionButton.setBackgroundColor(getResources().getColor(R.color.orange_4));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both the close icon and the action button go through this dispatcher, keyed by view id.
        switch (v.getId()) {
            case R.id.close_hint:
                downloadHint.setVisibility(View.GONE);
                break;
            case R.id.contract_btn:
                onContractButtonClick();
                break;
        }
    }

    private void onContractButtonClick() {
        // Picks the action from the stored barType; types without a case (1, 2, 4 and 0 before
        // loading) do nothing.
        switch (barType) {
            case 3://支付
                showPaymentDialog();
                break;
            case 5://提醒对方签署
            case 6://提醒乙方签署
            case 7://提醒甲方签署
                // The act value "sign" and the mobile from the response make up the reminder
                // request.
                sendSms("sign", sendMobile);
                break;
        }
    }

    private void sendSms(String act, String mobile) {
        SendSMSParam param = new SendSMSParam();
        // The setters are chained, so each one returns the param itself.
        param.setAct(act).setMobile(mobile);

        showLoading(true);
        ApiRequest request = new ApiRequest<>(ApiUrls.sendMsgUrl, param, BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                dismissLoading();
                // Success gives no feedback; only a server rejection shows its message.
                if (result.getRet() != 1) {
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                Toast.makeText(getActivity(), getString(R.string.net_error_msg), Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onDestroy() {
        // Cancels this fragment's pending requests by tag so their callbacks do not run after it
        // is gone.
        super.onDestroy();
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    private void showPaymentDialog() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_payment, null);
        TextView onlineView = (TextView) view.findViewById(R.id.online_payment);//线上支付
        TextView offlineView = (TextView) view.findViewById(R.id.offline_payment);//线下支付
        // Declared final so both click handlers can dismiss it.
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        onlineView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OnLinePaymentActivity.class);
                intent.putExtra("agreement_id", agreementId);
                startActivity(intent);
                // After starting the payment screen, the dialog is closed and the host activity
                // finished, so back navigation does not return here.
                dialog.dismiss();
                getActivity().finish();
            }
        }));
        offlineView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OfflinePayActivity.class);
                intent.putExtra("agreement_id", agreementId);
                startActivity(intent);
                dialog.dismiss();
                getActivity().finish();
            }
        }));
        dialog.setContentView(view);
        dialog.show();

        DisplayMetrics metrics = ViewUtil.getScreenMetrics(getActivity());
        int width = metrics.widthPixels;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width is 85% of the screen, e.g. 1080 px gives 918 px; the height passes
        // WRAP_CONTENT from params, so the dialog fits its content.
        dialog.getWindow().setLayout((int) (width * 0.85), params.height);
    }
}
