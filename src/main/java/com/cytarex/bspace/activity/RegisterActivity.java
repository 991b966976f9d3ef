/*
 * Runs the phone-number registration screen: the user asks for an SMS code, the server's reply is
 * kept in two fields, and registration is only sent once the typed number matches the number that
 * code was sent to. A successful registration stores the new uid and chains straight into an
 * automatic login with the same mobile and password. That login saves the session details to the
 * user preferences, returns RESULT_OK, posts a submit event and closes the screen. All three
 * network calls go through the shared RequestManager queue, each tagged with its endpoint URL, and
 * their callbacks update only this activity's views and fields.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.LoginParam;
import com.cytarex.bspace.http.param.RegLoginParam;
import com.cytarex.bspace.http.param.SecCodeParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.GetCodeResult;
import com.cytarex.bspace.http.result.LoginResult;
import com.cytarex.bspace.http.result.RegisterResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.PreferenceUtil;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.SmsCountDownTimer;

/**
  * Activity说明: 用户注册页
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each view below is looked up by the id in its annotation; initViews dereferences them right
     * after setContentView, so they must be bound by then.
     */
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;

    @InjectView(value = R.id.auth_tv)
    private TextView authView;

    @InjectView(value = R.id.register_login)
    private Button registerButton;

    @InjectView(value = R.id.inputTel1)
    private EditText phoneInput;

    @InjectView(value = R.id.inputSecCode)
    private EditText codeInput;

    @InjectView(value = R.id.inputPaw)
    private EditText passwordInput;

    @InjectView(value = R.id.inputPawSecond)
    private EditText confirmPasswordInput;

    @InjectView(value = R.id.xiyi_tv)
    private TextView agreementView;

    /**
     * Both stay null until a code request succeeds, then hold the server's scode and smobile.
     * register() refuses to send while secMobile is null and sends secCode as the scode parameter.
     */
    private String secCode = null;
    private String secMobile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Runs after setContentView so the annotated views exist before listeners and the text
        // span are applied.
        initViews();
    }

    private void initViews() {

        backButton.setOnClickListener(this);
        authView.setOnClickListener(this);
        // The register button and the agreement text wrap this activity in DebouncedClickListener,
        // while back and the code button use it directly; every path ends in the same onClick.
        registerButton.setOnClickListener(new DebouncedClickListener(this));

        // The span runs from the first "《" to the end of the agreement text, so only that tail
        // gets the smaller size and the colour.
        int start = agreementView.getText().toString().indexOf("《");
        int textSize = getResources().getDimensionPixelOffset(R.dimen.little_content_size);
        ViewUtil.setTextSpan(agreementView, textSize, start, agreementView.getText().toString().length(), Color.parseColor("#333333"));

        agreementView.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click before the id is dispatched.
        KeyboardUtils.hideKeyboard(RegisterActivity.this);
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.auth_tv:
                requestSecCode();
                break;
            case R.id.register_login:
                register();
                break;
            case R.id.xiyi_tv:
                // Opens the agreement page bundled in the app's assets inside BrowserActivity with
                // a fixed title.
                Intent intent = new Intent(RegisterActivity.this, BrowserActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("true", "true");
                intent.putExtra("true", "true");
                intent.putExtra("linkurl", "file:///android_asset/agreement/index.html");
                RegisterActivity.this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 用户注册
     */
    private void register() {
        // Checks run in a fixed order and the first failure shows a snackbar and returns: empty
        // phone, bad format, empty code, empty passwords, mismatch, changed number, no code
        // requested. So the user sees one message at a time.
        final String phone = phoneInput.getText().toString();
        if (phone == null || "".equals(phone)) {
            MessageUtils.showSnackbar(registerButton, "请输入手机号", -1);
            return;
        }
        if (phone != null && !"".equals(phone) && !KeyboardUtils.isMobileNumber(phone)) {
            MessageUtils.showSnackbar(registerButton, "手机号格式不对", -1);
            return;
        }
        String code = codeInput.getText().toString();
        if (code == null || "".equals(code)) {
            MessageUtils.showSnackbar(registerButton, "请输入验证码", -1);
            return;
        }
        String password = passwordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        if (password == null || "".equals(password) || confirmPassword == null || "".equals(confirmPassword)) {
            MessageUtils.showSnackbar(registerButton, "请输入密码！", -1);
            return;
        } else if (!password.equals(confirmPassword)) {
            MessageUtils.showSnackbar(registerButton, "两次输入的密码不一致！", -1);
            return;
        } else if (secMobile != null && !secMobile.equals(phone.trim())) {
            MessageUtils.showSnackbar(registerButton, "请填写收取验证码的手机号，请勿更换号码", -1);
            return;
        } else if (secMobile == null) {
            MessageUtils.showSnackbar(registerButton, "验证码无效,请重新获取", -1);
            return;
        }
        // Mobile, password and code are trimmed here, so autoLogin, which reads them back from
        // regParam, logs in with the trimmed values.
        final RegLoginParam regParam = new RegLoginParam();
        regParam.setMobile(phone.trim());
        regParam.setPwd(password.trim());
        regParam.setCode(code.trim());
        regParam.setScode(secCode);
        /**
         * 开始注册请求
         */
        ApiRequest apiRequest = new ApiRequest<>(ApiUrls.registerUrl, regParam, RegisterResult.class, null,
                new Response.Listener<RegisterResult>() {

                    @Override
                    public void onResponse(RegisterResult response) {
                        // A ret of 1 means success; any other value shows the server message and
                        // leaves the form as it is.
                        if (response.getRet() == 1) {
                            // The uid is saved before the login starts, so it stays stored even if
                            // the login request then fails.
                            PreferUserUtils.getInstance(RegisterActivity.this)
                                    .setUid(response.getUserinfo().getUid());
                            MessageUtils.showSnackbar(registerButton, response.getMsg(), -1);
                            // Registration success chains directly into login without further user
                            // action.
                            autoLogin(regParam);
                        } else {
                            Toast.makeText(RegisterActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MessageUtils.showSnackbar(registerButton, volleyError.getMessage(), -1);
            }
        });
        // Each request is tagged with its endpoint URL before it is queued.
        apiRequest.setTag((Object) ApiUrls.registerUrl);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * 获取短信验证码
     */
    private void requestSecCode() {
        // Uses the same phone checks as register(), but reports them against the code button.
        String phone = phoneInput.getText().toString();
        if (phone == null || "".equals(phone)) {
            MessageUtils.showSnackbar(authView, "请输入手机号", -1);
            return;
        }
        if (phone != null && !"".equals(phone) && !KeyboardUtils.isMobileNumber(phone)) {
            MessageUtils.showSnackbar(authView, "手机号格式不对", -1);
            return;
        }
        SecCodeParam param = new SecCodeParam();
        param.setMobile(phone.trim());
        /**
         * 开始获取验证码
         */
        ApiRequest apiRequest = new ApiRequest<>(ApiUrls.getCodeUrl, param, GetCodeResult.class, null,
                new Response.Listener<GetCodeResult>() {

                    @Override
                    public void onResponse(GetCodeResult response) {
                        if (response.getRet() == 1) {
                            // Only a successful reply updates these fields, so a failed request
                            // leaves any earlier code and number in place.
                            secCode = response.getScode();
                            secMobile = response.getSmobile();

                            // 开始计时
                            SmsCountDownTimer timer = new SmsCountDownTimer(60000L, 1000L, authView);
                            timer.start();
                            MessageUtils.showSnackbar(authView, "成功发送验证码,请注意接收！", -1);
                        } else {
                            MessageUtils.showSnackbar(authView, response.getMsg(), -1);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Connection and timeout failures get fixed messages; other errors show the Volley
                // message as is.
                if (error instanceof NoConnectionError) {
                    MessageUtils.showSnackbar(authView, "网络不给力哦", -1);
                } else if (error instanceof TimeoutError) {
                    MessageUtils.showSnackbar(authView, "网络连接超时", -1);
                } else {
                    MessageUtils.showSnackbar(authView, error.getMessage(), -1);
                }
            }
        });
        apiRequest.setTag((Object) ApiUrls.getCodeUrl);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * 注册成功后自动登录
     */
    private void autoLogin(RegLoginParam regParam) {
        KeyboardUtils.hideKeyboard(RegisterActivity.this);
        final LoginParam param = new LoginParam();
        param.setMobile(regParam.getMobile());
        param.setPwd(regParam.getPwd());
        // Adds the stored "gt_cid" preference to the login request, or null if it was never saved.
        param.setGeId(PreferenceUtil.getString(this, "gt_cid", null));

        /**
         * 开始登录请求
         */
        ApiRequest loginRequest = new ApiRequest<>(ApiUrls.loginUrl, param, LoginResult.class, null,
                new Response.Listener<LoginResult>() {
                    @Override
                    public void onResponse(LoginResult response) {
                        // On a ret of 1, the password-change case does not save any session fields
                        // here; only the normal branch writes them and reports the login.
                        if (response.getRet() == 1) {
                            // When the server asks for a password change, the password screen
                            // opens with the uid and token (stored there). No result or login event
                            // is posted.
                            if (response.getModifypwd() == 1) {
                                Intent intent = new Intent(RegisterActivity.this, ModifyPwdActivity.class);
                                intent.putExtra("needModify", true);
                                intent.putExtra("uid", response.getUid());
                                intent.putExtra("token", response.getToken());
                                startActivity(intent);
                            } else {
                                Toast.makeText(RegisterActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                // The setters are chained, so each one writes a single session
                                // field to the same preferences instance.
                                PreferUserUtils.getInstance(RegisterActivity.this)
                                        .setUid(response.getUid())
                                        .setIsOfficial(response.getIsofficial())
                                        .setIsZnry(response.getIsZnry())
                                        .setDutyId(response.getDutyid())
                                        .setToken(response.getToken())
                                        .setIsVip(response.getIsvip())
                                        .setBroker(response.getState());
                                // The mapping is inverted: "1" is stored as 0 and anything else,
                                // including null, is stored as 1. For example, openposition "0"
                                // becomes 1.
                                if ("1".equals(response.getOpenposition())) {
                                    PreferUserUtils.getInstance(RegisterActivity.this).setOpenPosition(0);
                                } else {
                                    PreferUserUtils.getInstance(RegisterActivity.this).setOpenPosition(1);
                                }

                                // Tells the activity that started this screen that the user is now
                                // logged in.
                                setResult(Activity.RESULT_OK);

                                postLoginEvent();
                            }
                            // Runs in both success branches, so the screen closes whether the
                            // password screen opened or the login finished; a failed login keeps
                            // it open.
                            finish();

                        } else {
                            Toast.makeText(RegisterActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error mapping as the code request, but shown as toasts.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(RegisterActivity.this, "网络不给力哦", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(RegisterActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RegisterActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        loginRequest.setTag((Object) ApiUrls.loginUrl);
        RequestManager.getInstance().addToRequestQueue(loginRequest);
    }

    /**
     * Posts a SubmitEvent built with true on the default bus, so other screens can react to the
     * login.
     */
    private void postLoginEvent() {
        Events.SubmitEvent event = new Events.SubmitEvent(true);
        EventBus.getDefault().post(event);
    }
}
