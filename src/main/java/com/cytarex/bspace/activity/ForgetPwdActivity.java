/*
 * Lets a user reset a forgotten password by phone number. An SMS code must first be requested
 * (requestVerifyCode); its successful reply stores the server code and the mobile number it was
 * sent to. submitResetPassword then checks the form against those stored values and posts phone,
 * new password, typed code and server code to the reset endpoint. Both network calls go through
 * the shared RequestManager queue and report back on snackbars. A success opens a dialog whose
 * dismiss button is routed back into onClick, which closes the dialog and finishes the activity.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.RegLoginParam;
import com.cytarex.bspace.http.param.SecCodeParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.GetCodeResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.SmsCountDownTimer;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.common_back_btn_iv)
	private ImageView common_back_btn_iv;

	// 获取验证码按钮
	@InjectView(R.id.auth_tv)
	private TextView auth_tv;

	// 提交按钮
	@InjectView(R.id.btn_submit)
	private Button btn_submit;

	@InjectView(R.id.inputTel1)
	private EditText inputTel1;

	@InjectView(R.id.inputSecCode)
	private EditText inputSecCode;

	@InjectView(R.id.inputPaw)
	private EditText inputPaw;

	@InjectView(R.id.inputPawSecond)
	private EditText inputPawSecond;

	/**
	 * Created only after a successful reset; the dialog_dismiss case in onClick dismisses it.
	 */
	private AlertDialog dialog;
	/**
	 * Server code from the SMS-code reply, sent back unchanged as scode on submit; stays null
	 * until a code request succeeds.
	 */
	private String cServerCode = null;
	/**
	 * Mobile number echoed by the SMS-code reply; submit refuses to proceed while it is null or
	 * differs from the trimmed phone field.
	 */
	private String smobile = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		bindClickListeners();
	}

	/**
	 * Each clickable view gets its own DebouncedClickListener wrapping this activity, so every
	 * click ends up in onClick below.
	 */
	private void bindClickListeners() {
		// 返回
		common_back_btn_iv.setOnClickListener(new DebouncedClickListener(this));
		// 获取验证码
		auth_tv.setOnClickListener(new DebouncedClickListener(this));
		// 点击提交
		btn_submit.setOnClickListener(new DebouncedClickListener(this));
	}

	@Override
	public void onClick(View v) {
		KeyboardUtils.hideKeyboard(this);
		// dialog_dismiss is reached through the dialog button, which registers this activity
		// directly rather than through a debounced wrapper.
		switch (v.getId()) {
		// 返回
		case R.id.common_back_btn_iv:
			finish();
			break;

		// 获取验证码
		case R.id.auth_tv:
			requestVerifyCode();
			break;

		// 点击提交
		case R.id.btn_submit:
			submitResetPassword();
			break;
		case R.id.dialog_dismiss:
			if (null != dialog && dialog.isShowing())
				dialog.dismiss();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交忘记密码
	 */
	private void submitResetPassword() {
		// Checks run in a fixed order and the first failure shows a snackbar and returns: empty
		// phone, bad format, empty code, empty password fields, mismatched passwords, no code
		// requested, phone changed since the request.
		String smsTel = inputTel1.getText().toString();
		if (smsTel == null || ("").equals(smsTel)) {
			MessageUtils.showSnackbar(btn_submit, "请输入手机号", -1);
			return;
		}
		if (smsTel != null && !("").equals(smsTel)
				&& !KeyboardUtils.isMobileNumber(smsTel)) {
			MessageUtils.showSnackbar(btn_submit, "手机号格式不对", -1);
			return;
		}
		String codes = inputSecCode.getText().toString();
		if (codes == null || ("").equals(codes)) {
			MessageUtils.showSnackbar(btn_submit, "请输入验证码", -1);
			return;
		}
		String userpwd = inputPaw.getText().toString();
		String pwdsecond = inputPawSecond.getText().toString();
		if (userpwd == null || ("").equals(userpwd) || pwdsecond == null
				|| ("").equals(pwdsecond)) {
			MessageUtils.showSnackbar(btn_submit, "请输入密码！", -1);
			return;
		} else if (!userpwd.equals(pwdsecond)) {
			MessageUtils.showSnackbar(btn_submit, "两次输入的密码不一致！",
					-1);
			return;
		} else if (smobile == null) {
			MessageUtils.showSnackbar(btn_submit, "验证码无效,请重新获取",
					-1);
			return;
		} else if (!smobile.equals(smsTel.trim())) {
			MessageUtils.showSnackbar(btn_submit, "请填写收取验证码的手机号，请勿更换号码", -1);
			return;
		}
		KeyboardUtils.hideKeyboard(this);
		// Phone, password and code are all sent trimmed, while the equality check above compared
		// the untrimmed passwords.
		RegLoginParam param = new RegLoginParam();
		param.setMobile(smsTel.trim());
		param.setPwd(userpwd.trim());
		param.setCode(codes.trim());
		param.setScode(cServerCode);
		ApiRequest<BaseResult> request = new ApiRequest<BaseResult>(
				ApiUrls.updatePwdForgetUrl, param, BaseResult.class, null,
				new Response.Listener<BaseResult>() {

					@Override
					public void onResponse(BaseResult arg0) {

						// A null reply is ignored without any message; ret 1 is the only value
						// treated as success.
						if (arg0 != null) {
							if (arg0.getRet() == 1) {
								dialog = new AlertDialog.Builder(ForgetPwdActivity.this).create();
								View contentView = LayoutInflater.from(
										ForgetPwdActivity.this).inflate(
										R.layout.dialog_show_view, null);
								dialog.setView(contentView, 0, 0, 0, 0);
								Button dismiss = (Button) contentView
										.findViewById(R.id.dialog_dismiss);
								dismiss.setOnClickListener(ForgetPwdActivity.this);
								dialog.show();
								
							} else {
								// Any other ret shows the server's message after the failure
								// prefix.
								MessageUtils.showSnackbar(btn_submit,
										"提交失败: " + arg0.getMsg(),
										-1);
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						MessageUtils.showSnackbar(btn_submit,
								arg0.getMessage(), -1);

					}
				});
		// Volley requests carry a tag so the queue can group or cancel them; the endpoint URL
		// serves as that tag.
		request.setTag((Object) ApiUrls.updatePwdForgetUrl);
		RequestManager.getInstance().addToRequestQueue(request);

	}

	/**
	 * 请求验证码
	 */
	private void requestVerifyCode() {

		// 获取验证码
		String smsTel = inputTel1.getText().toString();
		if (smsTel == null || ("").equals(smsTel)) {
			MessageUtils.showSnackbar(auth_tv, "请输入手机号", -1);
			return;
		}
		if (smsTel != null && !("").equals(smsTel)
				&& !KeyboardUtils.isMobileNumber(smsTel)) {
			MessageUtils.showSnackbar(auth_tv, "手机号格式不对", -1);
			return;
		}

		// 请求验证码
		SecCodeParam param = new SecCodeParam();
		param.setMobile(smsTel.trim());
		param.setAct("find");
		@SuppressWarnings("unchecked")
		ApiRequest<GetCodeResult> request = new ApiRequest<GetCodeResult>(
				ApiUrls.getCodeUrl, param, GetCodeResult.class, null,
				new Response.Listener<GetCodeResult>() {

					@Override
					public void onResponse(GetCodeResult arg0) {
						// On ret 1 both values that submit depends on are stored before the
						// countdown starts on the code button.
						if (arg0.getRet() == 1) {
							cServerCode = arg0.getScode();
							smobile = arg0.getSmobile();
							// 60 * 1000L gives 60000 ms total with 1000 ms ticks, so the countdown
							// on auth_tv runs for 60 ticks.
							SmsCountDownTimer cdt = new SmsCountDownTimer(
									60 * 1000L, 1000L, auth_tv);
							cdt.start();
							MessageUtils.showSnackbar(auth_tv,
									"成功发送验证码,请注意接收！", -1);
						} else {
							MessageUtils.showSnackbar(auth_tv, arg0.getMsg(),
									-1);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						MessageUtils.showSnackbar(auth_tv, arg0.getMessage(),
								-1);

					}
				});
		request.setTag((Object) ApiUrls.getCodeUrl);
		RequestManager.getInstance().addToRequestQueue(request);

	}
}
