/*
 * Collects a free-text opinion and an optional reply number, and sends them once for the logged-in
 * user. The base activity drives the setup: setContentView runs in onCreate, initView binds the
 * views and initListener wires the submit button to submit(). submit() checks the content, sends
 * the request and, on success, thanks the user and closes the screen.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NumberUtils;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.spaceagent.R;

/**
 * 意见反馈 (from the "me" tab): the user's opinion and a phone number to answer on, sent to
 * index/Customercenter/feedback.
 */
public class OpinionActivity extends BaseBActivity {

    Toolbar toolbar;
    EditText etContent;
    EditText etMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_opinion);
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.sa_toolbar);
        etContent = (EditText) findViewById(R.id.et_opinion_content);
        etMobile = (EditText) findViewById(R.id.et_opinion_mobile);
        setToolbar(toolbar);
        setTitle("意见反馈", true);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_opinion_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Only the content is required. The mobile field is sent trimmed, even when it is empty, and
     * the empty strings in the domain and images slots mean no picture goes with the feedback. The
     * user id passes through NumberUtils.parseIntSafe, so whatever that returns for a missing or
     * non-numeric id is what the server receives.
     */
    private void submit() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            DialogUtils.showToast(this, "请输入反馈内容");
            return;
        }
        // user_id, content, domain, images, mobile
        MineApi2.saveProfile(getUniqueId(), NumberUtils.parseIntSafe(UserInfoUtils.getUserId()), content, "", "",
                etMobile.getText().toString().trim(), new ApiSubscriber<BaseData<String>>() {
                    @Override
                    public void postStickyData(BaseData<String> data) {
                        super.postStickyData(data);
                        // Only a success closes the screen. A failure with code -1 shows the
                        // server's message. Any other failure code leaves the user on the form
                        // with nothing shown, free to tap submit again.
                        if (data.isSuccess()) {
                            DialogUtils.showToast(OpinionActivity.this, "感谢您的反馈");
                            finish();
                        } else if (data.getCode() == -1) {
                            DialogUtils.showToast(OpinionActivity.this, data.getMessage());
                        }
                    }
                });
    }
}
