/*
 * Lets a user log in with a phone number, an SMS code and a password. Tapping the auth text runs
 * sendSmsCode, which checks the number and posts a code request; on success it stores the server's
 * verifyCode and sentPhone and starts a countdown on that text. Submitting runs login, which needs
 * that earlier success and needs the trimmed typed number to equal sentPhone; it then posts a
 * login request carrying the typed code and the stored verifyCode. A successful login either opens
 * ModifyPwdActivity or saves the session in PreferUserUtils and opens MainActivity, and in both
 * cases this screen finishes.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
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
import com.cytarex.bspace.http.param.SecCodeParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.GetCodeResult;
import com.cytarex.bspace.http.result.LoginResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.PreferenceUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.SmsCountDownTimer;

public class CheckCodeActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Tag set on the login request in the shared queue; the SMS request is tagged with its URL
	 * instead.
	 */
	private static final String TAG = CheckCodeActivity.class.getName();
	@InjectView(R.id.common_back_btn_iv)
	private ImageView backButton;
	@InjectView(R.id.auth_tv)
	private TextView authButton;
	@InjectView(R.id.submit_login)
	private Button submitButton;
	@InjectView(R.id.inputTel1)
	private EditText phoneInput;
	@InjectView(R.id.inputSecCode)
	private EditText codeInput;
	@InjectView(R.id.inputPaw)
	private EditText passwordInput;
	/**
	 * Null until a code request succeeds; then it holds the scode returned by the server, which
	 * login sends back unchanged as its scode parameter.
	 */
	private String verifyCode = null;
	/**
	 * Number the server reports it sent the code to; login stops while this is null or differs
	 * from the trimmed typed number.
	 */
	private String sentPhone = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_code);
		backButton.setOnClickListener(this);
		authButton.setOnClickListener(this);
		// Only submit goes through DebouncedClickListener; back and auth call onClick directly.
		submitButton.setOnClickListener(new DebouncedClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Every click hides the soft keyboard first, then dispatches by view id.
		KeyboardUtils.hideKeyboard(this);
		switch (v.getId()) {
		case R.id.common_back_btn_iv:
			finish();
			break;
		case R.id.auth_tv:
			sendSmsCode();
			break;
		case R.id.submit_login:
			login();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order (phone present, phone format, code, password, code requested,
	 * same phone) and stop at the first failure with a snackbar on submitButton; only then is a
	 * LoginParam built and enqueued.
	 */
	private void login() {
		final String phoneStr = phoneInput.getText().toString();
		if (null == phoneStr || "".equals(phoneStr)) {
			MessageUtils.showSnackbar(submitButton, "请输入手机号", -1);
			return;
		} else if (null == phoneStr || "".equals(phoneStr)
				|| KeyboardUtils.isMobileNumber(phoneStr)) {// 验证手机号
		} else {
			MessageUtils.showSnackbar(submitButton, "手机号格式不对", -1);
			return;
		}
		final String code = codeInput.getText().toString();
		if (null == code || "".equals(code)) {
			MessageUtils.showSnackbar(submitButton, "请输入验证码", -1);
			return;
		}
		final String pwdStr = passwordInput.getText().toString();
		if (null == pwdStr || "".equals(pwdStr)) {
			MessageUtils.showSnackbar(submitButton, "请输入密码！", -1);
			return;
		}
		// sentPhone is set only by a successful SMS response, so this blocks login until a code
		// has been issued.
		if (sentPhone == null) {
			MessageUtils.showSnackbar(submitButton, "验证码无效,请重新获取", -1);
			return;
		}
		// Only the typed value is trimmed, so a trailing space still matches, but a number changed
		// after the code was requested is rejected.
		if (!sentPhone.equals(phoneStr.trim())) {
			MessageUtils.showSnackbar(submitButton, "请填写收取验证码的手机号，请勿更换号码",
					-1);
			return;
		}
		// Value stored in preferences under "gt_cid"; it is null if absent and is sent as it is.
		final String geId = PreferenceUtil.getString(this, "gt_cid", null);
		LoginParam param = new LoginParam();
		param.setMobile(phoneStr);
		param.setPwd(pwdStr);
		param.setGeId(geId);
		param.setCode(code);
		param.setScode(verifyCode);
		ApiRequest request = new ApiRequest<LoginResult>(ApiUrls.loginUrl,
				param, LoginResult.class, null,
				new Response.Listener<LoginResult>() {
					@Override
					public void onResponse(LoginResult loginResult) {
						try {
							// ret 1 means success; any other ret shows the server's msg and keeps
							// the form open.
							if (loginResult.getRet() == 1) {
								// modifypwd 1 passes uid and token to ModifyPwdActivity instead of
								// saving the session here.
								if (loginResult.getModifypwd() == 1) {
									final Intent i = new Intent(
											CheckCodeActivity.this,
											ModifyPwdActivity.class);
									i.putExtra("needModify", true);
									i.putExtra("uid", loginResult.getUid());
									i.putExtra("token", loginResult.getToken());
									CheckCodeActivity.this.startActivity(i);
								} else {
									Toast.makeText(CheckCodeActivity.this,
											"登录成功", Toast.LENGTH_SHORT).show();
									PreferUserUtils
											.getInstance(CheckCodeActivity.this)
											.setUid(loginResult.getUid())
											.setIsOfficial(loginResult.getIsofficial())
											.setIsZnry(loginResult.getIsZnry())
											.setDutyId(loginResult.getDutyid())
											.setToken(loginResult.getToken())
											.setIsVip(loginResult.getIsvip())
											.setBroker(loginResult.getState());
									// The mapping is inverted: openposition "1" stores state 0,
									// and any other value, null included, stores 1.
									if ("1".equals(loginResult
											.getOpenposition())) {
										PreferUserUtils.getInstance(
												CheckCodeActivity.this)
												.setOpenPositionState(0);
									} else {
										PreferUserUtils.getInstance(
												CheckCodeActivity.this)
												.setOpenPositionState(1);
									}
									final Intent i = new Intent(
											CheckCodeActivity.this,
											MainActivity.class);
									CheckCodeActivity.this.startActivity(i);
								}
								// Runs for both success branches, so this screen closes whether
								// the user goes on to change the password or to the main screen.
								CheckCodeActivity.this.finish();
							} else {
								MessageUtils.showSnackbar(submitButton,
										loginResult.getMsg(), -1);
							}
						} catch (final Exception e) {
							// Any exception while handling the response, such as from the
							// preference writes or starting an activity, is only printed.
							com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// No-connection and timeout errors get fixed messages; any other error
						// shows its own message text.
						if (error instanceof NoConnectionError) {
							MessageUtils
									.showSnackbar(submitButton, "网络不给力哦", -1);
						} else if (error instanceof TimeoutError) {
							MessageUtils.showSnackbar(submitButton, "网络连接超时",
									-1);
						} else {
							MessageUtils.showSnackbar(submitButton,
									error.getMessage(), -1);
						}
					}
				});
		request.setTag(TAG);
		RequestManager.getInstance().addToRequestQueue(request);
	}

	/**
	 * Uses the same phone checks as login, then requests a code for the trimmed number with act
	 * "single".
	 */
	private void sendSmsCode() {
		final String phoneStr = phoneInput.getText().toString();
		if (null == phoneStr || "".equals(phoneStr)) {
			MessageUtils.showSnackbar(authButton, "请输入手机号", -1);
			return;
		} else if (null == phoneStr || "".equals(phoneStr)
				|| KeyboardUtils.isMobileNumber(phoneStr)) {// 验证手机号
		} else {
			MessageUtils.showSnackbar(authButton, "手机号格式不对", -1);
			return;
		}
		final SecCodeParam param = new SecCodeParam();
		param.setMobile(phoneStr.trim());
		param.setAct("single");
		ApiRequest request = new ApiRequest<GetCodeResult>(
				ApiUrls.getCodeUrl, param, GetCodeResult.class, null,
				new Response.Listener<GetCodeResult>() {
					@Override
					public void onResponse(
							GetCodeResult getCodeResult) {
						if (getCodeResult.getRet() == 1) {
							// Each successful request overwrites both fields, so only the latest
							// code and number are valid for login.
							verifyCode = getCodeResult.getScode();
							sentPhone = getCodeResult.getSmobile();
							// 60 * 1000 ms total with a 1000 ms interval gives 60 one-second ticks
							// on authButton.
							new SmsCountDownTimer(60 * 1000, 1000, authButton)
									.start();
							MessageUtils.showSnackbar(authButton,
									"成功发送验证码,请注意接收！", -1);
						} else {
							MessageUtils.showSnackbar(authButton,
									getCodeResult.getMsg(), -1);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (error instanceof NoConnectionError) {
							MessageUtils.showSnackbar(authButton, "网络不给力哦",
									-1);
						} else if (error instanceof TimeoutError) {
							MessageUtils
									.showSnackbar(authButton, "网络连接超时", -1);
						} else {
							MessageUtils.showSnackbar(authButton,
									error.getMessage(), -1);
						}
					}
				});
		request.setTag(ApiUrls.getCodeUrl);
		RequestManager.getInstance().addToRequestQueue(request);
	}

	private void postLoginStatusEvent() {
		Events.SubmitEvent event = new Events.SubmitEvent(true);
		EventBus.getDefault().post(event);
	}
}
