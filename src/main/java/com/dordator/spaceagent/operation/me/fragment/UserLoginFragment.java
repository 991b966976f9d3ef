/*
 * Phone-and-password sign-in screen. initData reads the caller's loginFrom tag. Two text watchers
 * restyle the sign-in button as either field changes. onClick checks the phone number, then the
 * password, before login runs. login sends the MD5 of the password, saves the returned user info
 * on success and opens the main screen with the same loginFrom. The forgot-password and register
 * links start activities through the host activity, with request codes 2 and 1.
 */
package com.dordator.spaceagent.operation.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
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
import com.dordator.core.utils.Md5Util;
import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelb.constannts.PreferenceHelper;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.modelc.api.mine.pojo.UserInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.R2;
import com.dordator.spaceagent.operation.me.activity.ForgetPwdActivity;
import com.dordator.spaceagent.operation.me.activity.RegisterActivity;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.FolderNameFormatter;

public class UserLoginFragment extends BaseBFragment {
    /**
     * Argument key read in initData, and the extra name used to pass loginFrom on to
     * ForgetPwdActivity.
     */
    public final static String LOGIN_FROM_KEY = "loginFrom";
    String loginFrom;

    @BindView(R2.id.et_login_user_mobile)
    EditText etLoginUserMobile;
    @BindView(R2.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R2.id.tv_login_sign_in)
    TextView tvLoginSignIn;

    private TextWatcher textWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout params are not applied against
        // a container.
        View v = inflater.inflate(R.layout.sa_fragment_user_login, null);
        // Fills the @BindView fields and wires the @OnClick handler. The watchers in initListener
        // dereference those fields, so binding must finish before initListener runs.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initData() {
        // Requires the fragment to have been created with an arguments bundle; without one
        // getArguments() is null and this throws. A bundle without the key leaves loginFrom null.
        loginFrom = getArguments().getString(LOGIN_FROM_KEY);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        // Each watcher reads its own new text plus the other field's current length, so the button
        // state always reflects both fields, whichever one was edited.
        etLoginUserMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSignInButton(s.length(), etLoginPwd.getText().length());
            }
        });
        etLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSignInButton(etLoginUserMobile.getText().length(), s.length());
            }
        });
    }

    /**
     * The history-user id is wired here but matches none of the branches below, so tapping it does
     * nothing.
     */
    @OnClick({R2.id.tv_login_history_user, R2.id.tv_login_sign_in, R2.id.tv_forget_pwd, R2.id.tv_register_now})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_login_sign_in) {
            String useMobile = etLoginUserMobile.getText().toString();
            // The phone number is checked before the password, so with both invalid only the
            // phone-number toast appears, and login never runs on either failure.
            if (!FolderNameFormatter.isMobileValid(useMobile)) {
                DialogUtils.showToast(getActivity(), "请输入正确手机号");
                return;
            }
            String loginPwd = etLoginPwd.getText().toString();
            if (!FolderNameFormatter.isPasswordValid(loginPwd)) {
                DialogUtils.showToast(getActivity(), "请输入6~12位字符，含字母和数字");
                return;
            }
            login(useMobile, loginPwd);
        } else if (viewId == R.id.tv_forget_pwd) {
            // Started from the host activity, so the result with request code 2 goes to the
            // activity's onActivityResult, not to this fragment's.
            getActivity().startActivityForResult(new Intent(getActivity(), ForgetPwdActivity.class)
                    .putExtra(LOGIN_FROM_KEY, loginFrom), 2);
        } else if (viewId == R.id.tv_register_now) {
            getActivity().startActivityForResult(new Intent(getActivity(), RegisterActivity.class), 1);
        }
    }

    /**
     * 更新登录按钮状态
     */
    private void updateSignInButton(int username, int pwd) {
        boolean enable = username > 0 && pwd > 0;
        if (enable) {
            tvLoginSignIn.setTextColor(ContextCompat.getColor(getActivity(), R.color.sa_Kffffff));
            tvLoginSignIn.setBackgroundResource(R.drawable.sa_shape_fill_02c0de_angle_4);
        } else {
            tvLoginSignIn.setTextColor(ContextCompat.getColor(getActivity(), R.color.sa_Kffffff));
            tvLoginSignIn.setBackgroundResource(R.drawable.sa_shape_fill_c0eff7_angle_4);
        }
    }

    private void login(String account, String pwd) {
        // Only the MD5 hex of the password leaves the device; the plain text is not sent.
        String md5Password = Md5Util.md5(pwd);
        // Also sends this fragment's unique id, the fixed value 2, and the "gt_cid" string stored
        // in preferences, which falls back to an empty string when it is not stored.
        MineApi2.loginWithCode(this.getUniqueId(), 2, account, md5Password, PreferenceHelper.getString(getActivity(), "gt_cid", ""),
                new ApiSubscriber<BaseData<UserInfo>>() {
                    @Override
                    public void postStickyData(BaseData<UserInfo> data) {
                        super.postStickyData(data);
                        // Success saves the user info before opening the main screen, so that
                        // screen finds it already stored. Code -1 shows the server message, and
                        // any other failure code adds nothing beyond the base subscriber.
                        if (data.isSuccess()) {
                            UserInfoUtils.saveUserInfo(data);
                            ActivityLauncher.openMainAfterSticky(getActivity(), loginFrom);
                        } else if (data.getCode() == -1) {
                            DialogUtils.showToast(getActivity(), data.getMessage());

                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Network or parse failures get only the base ApiSubscriber handling; no
                        // toast is shown here.
                        super.onFailure(t);
                    }
                });
    }
}
