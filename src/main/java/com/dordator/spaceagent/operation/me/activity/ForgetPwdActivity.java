/*
 * Recovers a password by phone. The user enters a phone number, requests an SMS code, then types
 * the code and the new password twice. Tapping the code button checks the phone, calls
 * sendVerificationCode and starts a 60-second countdown that locks the button. Tapping submit runs
 * onLocationFailed, which fills the phone, code and password fields and checks them; only then
 * does resetPassword send the hashed passwords through MineApi2.bindAccount. On code 0 the
 * returned user info is saved and ActivityLauncher opens the main screen, passing on the loginFrom
 * value from the launching intent.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.Md5Util;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.modelc.api.mine.pojo.SendCodeInfo;
import com.dordator.modelc.api.mine.pojo.UserInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.FolderNameFormatter;

public class ForgetPwdActivity extends BaseBActivity {
    /**
     * 忘记密码
     */
    private static final String TAG = "ForgetPwdActivity";
    /**
     * Intent extra key read in initView. Its value is handed unchanged to
     * ActivityLauncher.openMainAfterSticky after a successful reset.
     */
    public static final String LOGIN_FROM = "loginFrom";
    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_forget_pwd_user)
    EditText etForgetPwdUser;
    @BindView(R.id.et_forget_pwd_verification)
    EditText etForgetPwdVerification;
    @BindView(R.id.tv_forget_pwd_verification)
    TextView tvForgetPwdVerification;
    @BindView(R.id.et_forget_pwd_first)
    EditText etForgetPwdFirst;
    @BindView(R.id.et_forget_pwd_second)
    EditText etForgetPwdSecond;
    @BindView(R.id.iv_forget_pwd_second_clean)
    ImageView ivForgetPwdSecondClean;
    @BindView(R.id.iv_forget_pwd_user_clean)
    ImageView ivForgetPwdUserClean;
    @BindView(R.id.iv_forget_pwd_first_clean)
    ImageView ivForgetPwdFirstClean;
    /**
     * These four are set by onLocationFailed as it checks each input. resetPassword reads them,
     * and it runs only after every check passed.
     */
    private String phone;
    private String verificationCode;
    private String newPassword;
    private String confirmPassword;
    /**
     * Null when the launching intent has no extra under LOGIN_FROM, because getStringExtra returns
     * null for a missing key.
     */
    String loginFrom;
    /**
     * Runs for 60 000 ms and ticks every 1 000 ms. While it runs, the code button is greyed and
     * not clickable; onFinish restores it.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvForgetPwdVerification.setClickable(false);
            tvForgetPwdVerification.setTextColor(ContextCompat.getColor(ForgetPwdActivity.this, R.color.sa_Kcccccc));
            // Shows whole seconds left, truncated: 59 400 ms shows "59s" and 999 ms shows "0s".
            tvForgetPwdVerification.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvForgetPwdVerification.setClickable(true);
            tvForgetPwdVerification.setTextColor(ContextCompat.getColor(ForgetPwdActivity.this, R.color.sa_K464646));
            // Puts back the request label and colour so a new code can be asked for.
            tvForgetPwdVerification.setText("获取验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_forgetpwd);
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.sa_K202020));
        }
        setToolbar(toolbar);
        setTitle("找回密码", true);
        loginFrom = getIntent().getStringExtra(ForgetPwdActivity.LOGIN_FROM);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // These watchers only toggle the clear icons for the phone field and both password fields.
        // The code field has no watcher.
        etForgetPwdUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivForgetPwdUserClean.setVisibility(View.VISIBLE);
                } else {
                    ivForgetPwdUserClean.setVisibility(View.GONE);
                }
            }
        });

        etForgetPwdFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivForgetPwdFirstClean.setVisibility(View.VISIBLE);
                } else {
                    ivForgetPwdFirstClean.setVisibility(View.GONE);
                }
            }
        });

        etForgetPwdSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 0) {
                    ivForgetPwdSecondClean.setVisibility(View.VISIBLE);
                } else {
                    ivForgetPwdSecondClean.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * The phone is checked again on submit, because its text can change after a code was sent.
     */
    @OnClick({R.id.tv_forget_pwd_verification, R.id.iv_forget_pwd_second_clean, R.id.tv_forget_pwd_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_pwd_verification:
                // The number is read into a local here, so requesting a code leaves the phone
                // field that resetPassword uses untouched.
                String buffer = etForgetPwdUser.getText().toString();
                if (!FolderNameFormatter.isValidPhone(buffer)) {
                    DialogUtils.showToast(this, "请输入正确手机号");
                } else {
                    sendVerificationCode(buffer);
                    // The countdown starts as soon as the request is issued, not when the reply
                    // arrives. The button therefore stays locked for the full 60 s whatever the
                    // reply.
                    countDownTimer.start();
                }
                break;
            case R.id.iv_forget_pwd_second_clean:
                etForgetPwdSecond.setText("");
                break;
            case R.id.tv_forget_pwd_submit:
                // onLocationFailed returns true only when every input passes. On failure its own
                // toast has already explained why.
                if (onLocationFailed()) {
                    resetPassword();
                }
                break;
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // Both passwords go out as Md5Util.md5 digests, while the phone and the verification code
        // are sent as typed.
        MineApi2.bindAccount(getUniqueId(), phone, verificationCode, Md5Util.md5(newPassword),
                Md5Util.md5(confirmPassword),
                new ApiSubscriber<BaseData<UserInfo>>() {
                    @Override
                    public void postStickyData(BaseData<UserInfo> data) {
                        super.postStickyData(data);
                        // Code 0 counts as success. The reply is stored with
                        // UserInfoUtils.saveUserInfo before navigating, so it is in place when the
                        // main screen is opened.
                        if (data.getCode() == 0) {
                            UserInfoUtils.saveUserInfo(data);
                            ActivityLauncher.openMainAfterSticky(ForgetPwdActivity.this, loginFrom);
                        } else if (data.getCode() == -1) {
                            DialogUtils.showToast(ForgetPwdActivity.this, data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * 判断输入
     */
    private boolean onLocationFailed() {
        // Checks stop at the first failure, in the order phone, code, new password, repeat,
        // equality, each with its own toast.
        phone = etForgetPwdUser.getText().toString();
        if (!FolderNameFormatter.isValidPhone(phone)) {
            DialogUtils.showToast(this, "请输入正确手机号");
            return false;
        }
        verificationCode = etForgetPwdVerification.getText().toString();
        // At least four characters are required: "123" is rejected and "1234" passes. No upper
        // length or character-kind check is made here.
        if (TextUtils.isEmpty(verificationCode) || verificationCode.length() < 4) {
            DialogUtils.showToast(this, "请输入正确验证码");
            return false;
        }

        newPassword = etForgetPwdFirst.getText().toString();
        if (!FolderNameFormatter.isValidPassword(newPassword)) {
            DialogUtils.showToast(this, "请输入6~12位字符，含字母和数字");
            return false;
        }
        confirmPassword = etForgetPwdSecond.getText().toString();
        if (!FolderNameFormatter.isValidPassword(confirmPassword)) {
            DialogUtils.showToast(this, "请输入6~12位字符，含字母和数字");
            return false;
        }
        // Equality comes last and is exact, character by character, including case.
        if (!newPassword.equals(confirmPassword)) {
            DialogUtils.showToast(this, "密码输入不一致");
            return false;
        }
        return true;
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode(String buffer) {
        // The phone is sent with the fixed type value 4. Code 0 shows the sa_send_register_code
        // string resource, and code -1 shows the server's message.
        MineApi2.sendSmsCodeWithType(getUniqueId(), buffer, 4, new ApiSubscriber<BaseData<SendCodeInfo>>() {
            @Override
            public void postStickyData(BaseData<SendCodeInfo> data) {
                super.postStickyData(data);
                if (data.getCode() == 0) {
                    DialogUtils.showToastFromRes(ForgetPwdActivity.this, R.string.sa_send_register_code);
                } else if (data.getCode() == -1) {
                    DialogUtils.showToast(ForgetPwdActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

}
