/*
 * Screen shown when the user has no contracts, guiding them towards publishing one. Tapping submit
 * first passes the stored audit status to AppUtils2.checkAuditStatus, then asks the server whether
 * the user has a signature. If havesignet is "1", a confirmation dialog stating a cost of 10 is
 * shown. Confirming it calls the coin-check endpoint, which either opens
 * ReleaseContractNewActivity with optype 1 or shows a recharge dialog leading to
 * PaymentSubmitActivity. Both requests carry TAG so onDestroy can cancel any still pending.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.HaveSignResult;
import com.cytarex.bspace.http.result.JudgmentSpaceCoinResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.view.MyScrollView;

/**
 * 合同管理--暂无合同
 */
public class ContractManagementNoDataActivity extends BaseActivity implements View.OnClickListener, MyScrollView.OnScrollListener {

    /**
     * Serves both as the log tag and as the Volley request tag. onDestroy cancels by this value,
     * so every request here must keep using it.
     */
    private static final String TAG = "ContractManagementNoDataActivity";
    /**
     * Assigned from the annotated view id rather than in this class. onCreate uses these views
     * right after setContentView, so they must be bound by then.
     */
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.submit_ll)
    private LinearLayout submitLayout;
    @InjectView(value = R.id.hint_tv)
    private TextView hintText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initListeners and showUserHint, because both dereference
        // injected views from this layout.
        setContentView(R.layout.contract_management_no_data);

        initListeners();

        showUserHint();

    }

    private void initListeners() {
        // Both clicks go through DebouncedClickListener to this activity's onClick, which switches
        // on the view id.
        submitLayout.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));
    }

    private void showUserHint() {
        // The hint comes from stored user preferences, not from a server response.
        hintText.setText(PreferUserUtils.getInstance(this).getHintText());
    }

    private void submitSign() {
        // The signature request is sent only when checkAuditStatus returns true. Otherwise this
        // method does nothing more.
        if (AppUtils2.checkAuditStatus(this, PreferUserUtils.getInstance(this).getAuditStatus())) {
            requestHaveSign();
        }


    }

    private void requestHaveSign() {
        // Both the success and error callbacks dismiss this loading indicator, so every path
        // closes it.
        showLoading(false);
        // No fields are set on the parameter object here.
        BaseParam param = new BaseParam();
        ApiRequest<HaveSignResult> request = new ApiRequest<>(ApiUrls.haveSignJudgeUrl, param,
                HaveSignResult.class, null, new Response.Listener<HaveSignResult>() {
            @Override
            public void onResponse(HaveSignResult result) {
                dismissLoading();
                // When ret is not 1, the response is dropped without a message: only the loading
                // indicator is dismissed.
                if (result.getRet() == 1) {
                    // Comparing with "1".equals(...) also tolerates a null havesignet, which then
                    // falls to the toast branch.
                    if ("1".equals(result.havesignet)) {
                        MessageUtils.logError("有签章！！！");
                        showRechargeDialog();
                    } else {
                        // Shows the server's msg when the user has no signature.
                        Toast.makeText(ContractManagementNoDataActivity.this, result.getMsg(),
                                Toast.LENGTH_SHORT).show();
                    }


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Errors are only logged, so the user sees the loading indicator vanish and
                // nothing else.
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        // The tag lets onDestroy cancel this request if the activity closes before a response
        // arrives.
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void showRechargeDialog() {
        View insideView = LayoutInflater.from(context).inflate(R.layout.dialog_claim_money, null);
        TextView inside = (TextView) insideView.findViewById(R.id.dialog_tv);
        inside.setText("报合同需要消耗您");
        TextView money = (TextView) insideView.findViewById(R.id.dialog_needspacecoin);
        // The coin cost shown is fixed text, not a value read from the server.
        money.setText("10");
        TextView cancel = (TextView) insideView.findViewById(R.id.dialog_dismiss);
        TextView sure = (TextView) insideView.findViewById(R.id.dialog_sucess);

        // Declared final so the anonymous click listeners below can dismiss it.
        final Dialog tipDialog = new Dialog(context, R.style.MyDialog);
        cancel.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        }));
        sure.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the coin check starts its own loading indicator.
                tipDialog.dismiss();
                checkCoinThenRelease();
            }
        }));

        tipDialog.setContentView(insideView);
        tipDialog.show();
        int screenWidth = ViewUtil.getScreenMetrics(context).widthPixels;
        // Only the WRAP_CONTENT height of these params is used, for the window height below.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Width is 85% of the screen, truncated to int; for example, 1080 px gives 918 px. Height
        // wraps the dialog content.
        tipDialog.getWindow()
                .setLayout(
                        (int) (screenWidth * 0.85),
                        params.height);


    }

    /**
     * Prompt shown when the coin check fails. The user can dismiss it or go to the payment screen.
     */
    public void showRechargeCoinDialog() {
        // 自定义dialog
        View view = getLayoutInflater()
                .inflate(R.layout.dialog_recharge_coin, null);
        TextView to_dismiss_tv = (TextView) view.findViewById(R.id.to_dismiss_tv);
        TextView to_buy_tv = (TextView) view.findViewById(R.id.to_buy_tv);
        final Dialog noticeDialog = new Dialog(this, R.style.MyDialog);
        to_dismiss_tv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        }));
        to_buy_tv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                // The payment screen starts with no extras, and this activity stays on the back
                // stack.
                Intent intent = new Intent(ContractManagementNoDataActivity.this,
                        PaymentSubmitActivity.class);
                startActivity(intent);
            }
        }));
        noticeDialog.setContentView(view);
        noticeDialog.show();

        // Same sizing as the other dialog: 85% of the screen width, with the height wrapping the
        // content.
        int screenWidth = ViewUtil.getScreenMetrics(ContractManagementNoDataActivity.this).widthPixels;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        noticeDialog.getWindow()
                .setLayout(
                        (int) (screenWidth * 0.85),
                        params.height);


    }

    private void checkCoinThenRelease() {
        showLoading(false);
        BaseParam param = new BaseParam();
        ApiRequest<JudgmentSpaceCoinResult> request = new ApiRequest<>(ApiUrls.judgmentSpaceCoinUrl, param,
                JudgmentSpaceCoinResult.class, null, new Response.Listener<JudgmentSpaceCoinResult>() {
            @Override
            public void onResponse(JudgmentSpaceCoinResult result) {
                dismissLoading();
                // As with the signature check, a ret other than 1 is ignored apart from dismissing
                // the loading indicator.
                if (result.getRet() == 1) {
                    // A status of "1" opens the release screen. Any other status, including null,
                    // shows the recharge dialog instead.
                    if ("1".equals(result.getBody().getStatus())) {
                        //发布

                        Intent intent = new Intent(context, ReleaseContractNewActivity.class);
                        // The value 1 is passed as optype; its meaning is interpreted by
                        // ReleaseContractNewActivity.
                        intent.putExtra("optype", 1);
                        context.startActivity(intent);
                    } else {
                        //充值
                        showRechargeCoinDialog();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every queued request tagged with TAG, so their callbacks don't run after the
        // activity is gone.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onClick(View v) {
        // Only the back and submit ids are handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();


                break;
            case R.id.submit_ll:
                submitSign();

                break;
        }

    }

    /**
     * Required by MyScrollView.OnScrollListener; deliberately empty.
     */
    @Override
    public void onScroll(int scrollY) {

    }
}
