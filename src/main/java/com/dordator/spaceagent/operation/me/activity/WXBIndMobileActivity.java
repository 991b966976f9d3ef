/*
 * Finishes a WeChat sign-in passed in through intent extras. initView reads the token, open id and
 * loginFrom and hides the binding form. initData then asks the server about the account: it logs
 * in at once if a token comes back, and otherwise shows the form. On the form, the send-code
 * button requests an SMS code, and submit checks the code before completing the profile with the
 * mobile. Both routes end in loggedIn, which stores the user and opens the main screen.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelb.constannts.PreferenceHelper;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.modelc.api.mine.pojo.CheckSmsInfo;
import com.dordator.modelc.api.mine.pojo.SendCodeInfo;
import com.dordator.modelc.api.mine.pojo.UserInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.FolderNameFormatter;

/**
 * WeChat login, second step: LoginActivity hands over the WeChat sign-in (extras accesstoken,
 * openid, iconurl, name, loginFrom). A WeChat account already bound to a mobile number is logged
 * in at once (index/LoginRegister/wechatCheck); otherwise the user binds one with an SMS code
 * (checkSms, then completeWechat) and is logged in with it.
 */
public class WXBIndMobileActivity extends BaseBActivity {

    Toolbar toolbar;
    EditText etMobile;
    EditText etCode;
    TextView tvSendCode;
    View layoutBind;

    /**
     * openId is used twice: in the first check, and as the wechatid in the bind request.
     */
    private String accessToken;
    private String openId;
    private String loginFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_wx_bind_mobile);
    }

    @Override
    protected void initView() {
        // BaseBActivity.setContentView runs the hooks, so the views are looked up here
        toolbar = (Toolbar) findViewById(R.id.sa_toolbar);
        etMobile = (EditText) findViewById(R.id.et_wx_bind_mobile);
        etCode = (EditText) findViewById(R.id.et_wx_bind_code);
        tvSendCode = (TextView) findViewById(R.id.tv_wx_bind_send_code);
        layoutBind = findViewById(R.id.ll_wx_bind);
        setToolbar(toolbar);
        setTitle("绑定手机号", true);
        accessToken = getIntent().getStringExtra("accesstoken");
        openId = getIntent().getStringExtra("openid");
        loginFrom = getIntent().getStringExtra("loginFrom");
        // The form stays hidden until the first check answers, so a user who is already bound
        // never sees it appear.
        layoutBind.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        MineApi2.updateNickname(getUniqueId(), accessToken, openId, new ApiSubscriber<BaseData<UserInfo>>() {
            @Override
            public void postStickyData(BaseData<UserInfo> data) {
                // A login counts only when the response carries a non-empty token. A success
                // without data or token, any other failure, and a network failure all show the
                // bind form instead.
                if (data.isSuccess() && data.getData() != null && !TextUtils.isEmpty(data.getData().getToken())) {
                    loggedIn(data);
                } else {
                    layoutBind.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                layoutBind.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initListener() {
        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked locally before any request, so an invalid number never
                // triggers an SMS. The 1 is passed as the type argument.
                String mobile = etMobile.getText().toString();
                if (!FolderNameFormatter.isMobileNumber(mobile)) {
                    DialogUtils.showToast(WXBIndMobileActivity.this, "请输入正确手机号");
                    return;
                }
                MineApi2.sendSmsCodeWithType(getUniqueId(), mobile, 1, new ApiSubscriber<BaseData<SendCodeInfo>>() {
                    @Override
                    public void postStickyData(BaseData<SendCodeInfo> data) {
                        super.postStickyData(data);
                        if (data.isSuccess()) {
                            DialogUtils.showToastFromRes(WXBIndMobileActivity.this, R.string.sa_send_register_code);
                        } else if (data.getCode() == -1) {
                            DialogUtils.showToast(WXBIndMobileActivity.this, data.getMessage());
                        }
                    }
                });
            }
        });
        findViewById(R.id.tv_wx_bind_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindMobile(etMobile.getText().toString(), etCode.getText().toString());
            }
        });
    }

    private void bindMobile(final String mobile, String code) {
        if (!FolderNameFormatter.isMobileNumber(mobile)) {
            DialogUtils.showToast(this, "请输入正确手机号");
            return;
        }
        // Codes shorter than 4 characters are refused locally, and longer ones are left to the
        // server. For example, "123" is refused here while "12345" is sent.
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            DialogUtils.showToast(this, "请输入正确验证码");
            return;
        }
        // The two requests are chained. The profile is completed only inside a successful code
        // check, so a wrong code never binds the mobile to the WeChat id.
        MineApi2.checkSmsCode(getUniqueId(), mobile, code, new ApiSubscriber<BaseData<CheckSmsInfo>>() {
            @Override
            public void postStickyData(BaseData<CheckSmsInfo> data) {
                super.postStickyData(data);
                // In the order of the note below, the fixed "1"s fill the complete, isbinding and
                // usertype slots. The saved gt_cid preference goes in as geId, or an empty string
                // if none was saved.
                if (data.isSuccess()) {
                    // complete, mobile, wechatid, isbinding, usertype, geId
                    MineApi2.updateUserProfile(getUniqueId(), "1", mobile, openId, "1", "1",
                            PreferenceHelper.getString(WXBIndMobileActivity.this, "gt_cid", ""), new ApiSubscriber<BaseData<UserInfo>>() {
                                @Override
                                public void postStickyData(BaseData<UserInfo> value) {
                                    super.postStickyData(value);
                                    if (value.isSuccess()) {
                                        loggedIn(value);
                                    } else if (value.getCode() == -1) {
                                        DialogUtils.showToast(WXBIndMobileActivity.this, value.getMessage());
                                    }
                                }
                            });
                } else if (data.getCode() == -1) {
                    DialogUtils.showToast(WXBIndMobileActivity.this, data.getMessage());
                }
            }
        });
    }

    /**
     * The user is saved before the main screen opens, so the stored session is already there when
     * it starts. loginFrom is passed on unchanged, even if the extra was missing.
     */
    private void loggedIn(BaseData<UserInfo> data) {
        UserInfoUtils.saveUserInfo(data);
        ActivityLauncher.openMainAfterSticky(this, loginFrom);
    }
}
