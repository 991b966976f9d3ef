/*
 * Collects feedback text and checks that it is present and long enough. It then posts the text,
 * with device type, system version and app version, to the feedback endpoint through the shared
 * request queue. A loading indicator covers the request and is dismissed in both the success and
 * error callbacks. On success, a dialog that cannot be cancelled opens, and its button routes back
 * into this activity's onClick to close the dialog and finish. Requests under FEEDBACK_TAG are
 * cancelled in onDestroy.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.FeedBackParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.EditTextEmotionFilter;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.btn_submit)
    private Button submitButton;
    @InjectView(value = R.id.et_content)
    private EditTextEmotionFilter contentEdit;
    /**
     * Assigned only after a successful submit; the dialog_dismiss case reads it, and that click
     * can only come from the button inside this dialog.
     */
    private AlertDialog dialog;
    private static final String FEEDBACK_TAG = "FeedBackActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewInjected(R.layout.activity_feedback, true);
        backButton.setOnClickListener(new DebouncedClickListener(this));
        submitButton.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every handled click, including the dialog's button.
        KeyboardUtils.hideKeyboard(this);

        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.btn_submit:
                submitFeedback();
                break;
            // Reached from the success dialog, whose button registers this activity as its click
            // listener.
            case R.id.dialog_dismiss:
                dialog.cancel();
                finish();
                break;
        }
    }

    private void submitFeedback() {
        // The empty check uses the raw text while the length check trims it. For example, "   abc"
        // passes the first check but has only 3 trimmed characters, fewer than 8, so it fails the
        // second.
        if (TextUtils.isEmpty(contentEdit.getText().toString())) {
            MessageUtils.showSnackbar(submitButton, "请输入您的宝贵意见", 0);
        } else if (contentEdit.getText().toString().trim().length() < 8) {
            MessageUtils.showSnackbar(submitButton, "我们需要您的宝贵建议，请再多打几个字呗", 0);
        } else {
            FeedBackParam param = new FeedBackParam();
            param.setDevicetype(KeyboardUtils.getDeviceType());
            param.setVersion(KeyboardUtils.getSystemVersion());
            param.setAppversion(KeyboardUtils.getVersionName(FeedBackActivity.this));
            // The untrimmed text is what gets sent.
            param.setConeten(contentEdit.getText().toString());
            // Paired with dismissLoading in both listeners, so the indicator closes on success and
            // on failure.
            showLoading(true);
            ApiRequest feedRequest = new ApiRequest<>(ApiUrls.feedContentSetUrl, param,
                    BaseResult.class, null, new Response.Listener<BaseResult>() {
                @Override
                public void onResponse(final BaseResult result) {
                    dismissLoading();
                    if (null != result && null != result) {
                        // A ret of 1 means success; any other value shows the server's message,
                        // and the "" + prefix turns a null message into the text "null".
                        if (result.getRet() == 1) {
                            dialog = new AlertDialog.Builder(
                                    FeedBackActivity.this).create();
                            LayoutInflater inflater = LayoutInflater.from(FeedBackActivity.this);
                            View dialogView = inflater.inflate(
                                    R.layout.dialog_show_view, null);
                            dialog.setView(dialogView, 0, 0, 0, 0);
                            Button dismiss = (Button) dialogView
                                    .findViewById(R.id.dialog_dismiss);
                            TextView dialogMsg = (TextView) dialogView
                                    .findViewById(R.id.dialog_message);
                            dialogMsg.setText("意见提交成功!");
                            dismiss.setOnClickListener(FeedBackActivity.this);
                            // Back presses and outside taps are ignored, so the dismiss button,
                            // which also finishes the activity, is the only way out.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            Toast.makeText(FeedBackActivity.this, "" + result.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoading();
                    Toast.makeText(FeedBackActivity.this, "网络不给力哦~请重试~", Toast.LENGTH_SHORT).show();
                }
            }
            );
            // Tagged so onDestroy can cancel it by FEEDBACK_TAG.
            feedRequest.setTag((Object) FEEDBACK_TAG);
            RequestManager.getInstance().addToRequestQueue(feedRequest);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops Volley from delivering the callbacks, so they no longer touch this
        // activity's views after destroy.
        RequestManager.getInstance().getRequestQueue().cancelAll(FEEDBACK_TAG);
    }
}
