/*
 * Runs a sign-in screen that uses a phone number and an SMS code. initData watches both input
 * fields and recolors the sign-in button, and that button only acts once both fields are
 * non-empty. Tapping the code button checks the number, requests an SMS code through MineApi2 and
 * starts a 60-second countdown that locks the button. Tapping sign-in checks the number and the
 * code again before calling loginWithCode. On success the returned user info is saved and the main
 * screen opens with the loginFrom value taken from the fragment arguments, and onDestroy cancels
 * and drops the countdown.
 */
package com.dordator.spaceagent.operation.me.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.SystemUtils;
import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelb.constannts.PreferenceHelper;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.modelc.api.mine.pojo.SendCodeInfo;
import com.dordator.modelc.api.mine.pojo.UserInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.R2;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.FolderNameFormatter;

public class MobileLoginFragment extends BaseBFragment {

    /**
     * Argument key read in initView; callers put the origin string under it, and that string is
     * handed to ActivityLauncher after a successful login.
     */
    public static final String LOGIN_FROM_KEY = "loginFrom";

    @BindView(R2.id.et_login_user)
    EditText etLoginUser;
    @BindView(R2.id.et_login_verification)
    EditText etLoginVerification;
    @BindView(R2.id.tv_login_verification)
    TextView tvLoginVerification;
    @BindView(R2.id.tv_login_sign_in)
    TextView tvLoginSignIn;
    private String phone;
    private String verificationCode;
    String loginFrom;
    /**
     * Recomputed by updateSignInButton on every text change in either field; the sign-in branch of
     * onClick does nothing while it is false.
     */
    private boolean canSignIn;

    // Locks the resend button for 60 seconds after a code request
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Reapplied on every tick so the button stays unclickable for the whole countdown.
            tvLoginVerification.setClickable(false);
            tvLoginVerification.setTextColor(ContextCompat.getColor(getActivity(), R.color.sa_Kcccccc));
            // Shows whole seconds left: integer division drops the fraction, so 42500 ms remaining
            // is shown as "42s".
            tvLoginVerification.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores clickability, the darker text color and the original label once the 60
            // seconds have passed.
            tvLoginVerification.setClickable(true);
            tvLoginVerification.setTextColor(ContextCompat.getColor(getActivity(), R.color.sa_K464646));
            tvLoginVerification.setText("获取验证码");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.sa_fragment_mobile_login, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // Requires the fragment to have arguments; the value is kept only for the navigation after
        // login.
        loginFrom = getArguments().getString(LOGIN_FROM_KEY);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Each watcher passes its own new length together with the other field's current length,
        // so the button state reflects both fields whichever one changed.
        etLoginUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSignInButton(s.length(), etLoginVerification.getText().length());

            }
        });
        etLoginVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSignInButton(etLoginUser.getText().length(), s.length());

            }
        });
    }

    private void updateSignInButton(int phoneLength, int verificationLength) {
        // Only non-emptiness is checked here; number format and code length are checked later in
        // onClick. Example: lengths 11 and 0 give false and the pale background.
        canSignIn = phoneLength > 0 && verificationLength > 0;
        if (canSignIn) {
            tvLoginSignIn.setBackgroundResource(R.drawable.sa_shape_fill_02c0de_angle_4);
        } else {
            tvLoginSignIn.setBackgroundResource(R.drawable.sa_shape_fill_c0eff7_angle_4);
        }
    }

    @OnClick({R2.id.tv_login_verification, R2.id.tv_login_sign_in, R2.id.tv_login_history_user})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_login_verification) {
            phone = etLoginUser.getText().toString();
            // An invalid number only shows a toast; no code is requested and the countdown does
            // not start.
            if (!FolderNameFormatter.isMobileNumber(phone)) {
                DialogUtils.showToast(getActivity(), "请输入正确手机号");
            } else {
                sendVerificationCode(phone);
                // The countdown starts as soon as the request is issued, without waiting for the
                // reply, so the button locks even if sending fails.
                countDownTimer.start();
            }
        } else if (id == R.id.tv_login_sign_in) {
            // The keyboard is hidden on every sign-in tap, even when canSignIn is false.
            SystemUtils.hideSoftInput(getActivity());
            if (canSignIn) {
                phone = etLoginUser.getText().toString();
                if (!FolderNameFormatter.isMobileNumber(phone)) {
                    DialogUtils.showToast(getActivity(), "请输入正确手机号");
                } else {
                    verificationCode = etLoginVerification.getText().toString();
                    // Codes shorter than four characters are rejected locally; for example "123"
                    // shows the error toast and no request is made.
                    if (TextUtils.isEmpty(verificationCode) || verificationCode.length() < 4) {
                        DialogUtils.showToast(getActivity(), "请输入正确验证码");
                    } else {
                        login(phone, verificationCode);
                    }
                }
            }
        }
    }

    private void login(String phone, String code) {
        // Passes the fragment's unique id, the phone and code, and a stored preference value read
        // under "gt_cid" that defaults to an empty string.
        MineApi2.loginWithCode(getUniqueId(), 1, phone, code, PreferenceHelper.getString(getActivity(), "gt_cid", ""), new ApiSubscriber<com.dordator.core.datamodel.BaseData<UserInfo>>() {
            @Override
            public void postStickyData(com.dordator.core.datamodel.BaseData<UserInfo> value) {
                super.postStickyData(value);
                super.onSuccess(value);
                // Success saves the user info before navigating; a code of -1 shows the server
                // message, and any other failing code produces no feedback here.
                if (value.isSuccess()) {
                    UserInfoUtils.saveUserInfo(value);
                    ActivityLauncher.openMainAfterSticky(getActivity(), loginFrom);
                } else if (value.getCode() == -1) {
                    DialogUtils.showToast(getActivity(), value.getMessage());

                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    private void sendVerificationCode(String phone) {
        MineApi2.sendSmsCodeWithType(getUniqueId(), phone, 1, new ApiSubscriber<com.dordator.core.datamodel.BaseData<SendCodeInfo>>() {
            @Override
            public void postStickyData(com.dordator.core.datamodel.BaseData<SendCodeInfo> value) {
                super.postStickyData(value);

                // Code 0 shows the sa_send_register_code string, -1 shows the server's own
                // message, and other codes show nothing.
                if (value.getCode() == 0) {
                    DialogUtils.showToastFromRes(getActivity(), R.string.sa_send_register_code);
                } else if (value.getCode() == -1) {
                    DialogUtils.showToast(getActivity(), value.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a repeated destroy, because the field is cleared right after
        // cancelling; cancelling keeps ticks from touching views after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
