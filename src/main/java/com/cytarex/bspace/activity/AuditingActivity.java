/*
 * Shows the stored real-name status right away, then asks the server. When the server answers with
 * ret 1 and a state, that state is stored and shown again together with the reason. showState
 * turns the number into text, an icon and the visibility of the retry button, and the retry button
 * opens the identity dialog. Requests carry TAG, so onDestroy can cancel any that are still
 * pending.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;

/**
 * 实名认证审核状态. Opened when the real-name check is pending (1) or refused (3) (AppUtils2,
 * KnowCreditActivity), from 认证管理's own-info entry and after the web verification form is sent.
 * Shows the stored real-name status, then the server's (certificationDetailUrl). Unverified or
 * refused users can start again: the identity dialog is opened with type 1, which BrowserActivity
 * reads as fromAuditingActivity so that it does not open this screen a second time.
 */
public class AuditingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used both as the Volley request tag and as the log tag.
     */
    private static final String TAG = "AuditingActivity";

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.auditing_state_iv)
    private ImageView stateIcon;
    @InjectView(R.id.auditing_state_tv)
    private TextView stateText;
    @InjectView(R.id.auditing_reason_tv)
    private TextView reasonText;
    @InjectView(R.id.auditing_again_tv)
    private TextView againButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditing);
        // Both buttons are sent through DebouncedClickListener to this activity's onClick.
        backButton.setOnClickListener(new DebouncedClickListener(this));
        againButton.setOnClickListener(new DebouncedClickListener(this));

        // The stored status is shown first, so the screen is not blank while the request runs. The
        // reason is null here, which hides the reason line.
        showState(NumberParser.parseInt(PreferUserUtils.getInstance(this).getRealNameStatus()), null);
        loadState();
    }

    @Override
    protected void onDestroy() {
        // Cancelling by TAG keeps a response that arrives after the screen has closed from being
        // delivered to it.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    private void loadState() {
        ApiRequest<StateDetailResult> request = new ApiRequest<>(ApiUrls.certificationDetailUrl, new BaseParam(),
                StateDetailResult.class, null, new Response.Listener<StateDetailResult>() {
            @Override
            public void onResponse(StateDetailResult response) {
                // A state is taken only when ret is 1 and the state is not empty. Otherwise the
                // stored status stays on screen and the server message, if there is one, is shown.
                if (response.getRet() == 1 && !TextUtils.isEmpty(response.getState())) {
                    // The new state is saved to preferences before it is shown.
                    PreferUserUtils.getInstance(AuditingActivity.this).setRealIdentity(response.getState());
                    showState(NumberParser.parseInt(response.getState()), response.getReason());
                } else if (!TextUtils.isEmpty(response.getMsg())) {
                    MessageUtils.showErrorSnackbar(stateText, response.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged, and the stored status stays on screen. The
                // concatenation turns a null message into the text null.
                MessageUtils.logErrorWithTag(TAG, "" + error.getMessage());
            }
        });
        // The tag must be set before the request is queued so that cancelAll in onDestroy can find
        // it.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 0 未认证, 1 审核中, 2 已通过, 3 被拒绝.
     */
    private void showState(int state, String reason) {
        // Any value outside 1-3, including 0 and unparsable input, falls to the default case, so
        // it shows as not verified with the retry button visible.
        switch (state) {
            case 1:
                stateText.setText(R.string.auditing_state_pending);
                stateIcon.setImageResource(R.mipmap.credit_success);
                // Pending and passed hide the retry button; refused and unknown states show it.
                againButton.setVisibility(View.GONE);
                break;
            case 2:
                stateText.setText(R.string.auditing_state_passed);
                stateIcon.setImageResource(R.mipmap.credit_success);
                againButton.setVisibility(View.GONE);
                break;
            case 3:
                stateText.setText(R.string.auditing_state_refused);
                stateIcon.setImageResource(R.mipmap.sad);
                againButton.setVisibility(View.VISIBLE);
                break;
            default:
                stateText.setText(R.string.auditing_state_none);
                stateIcon.setImageResource(R.mipmap.sad);
                againButton.setVisibility(View.VISIBLE);
                break;
        }
        // The reason is set on every call, even to null, so a reason from an earlier call does not
        // stay on screen.
        reasonText.setText(reason);
        reasonText.setVisibility(TextUtils.isEmpty(reason) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the two buttons is ignored.
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.auditing_again_tv:
                AppUtils2.showIdentityDialog(this, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Answer of certificationDetailUrl as this screen reads it: state (0-3 as above) and, when
     * refused, the reason.
     */
    public static class StateDetailResult extends BaseResult {
        /**
         * Kept as a string and parsed with NumberParser before use; onResponse treats an empty
         * value as no state.
         */
        private String state;
        private String reason;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
