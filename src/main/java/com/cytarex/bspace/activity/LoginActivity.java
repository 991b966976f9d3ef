/*
 * Provides the phone-and-password login screen. onCreate fills the phone field with the last
 * stored account and wires the views, and onClick routes each tap to exit, registration, password
 * recovery or login. Login checks that both fields are non-empty, then queues an ApiRequest whose
 * success and error listeners receive the typed phone number. Back presses go through exitApp: the
 * first shows a toast and schedules a delayed handler message, and a later press while exitPending
 * is still set sends the user home and finishes activities.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.LoginParam;
import com.cytarex.bspace.http.result.LoginResult;
import com.cytarex.bspace.util.ActivityStackManager;
import com.dordator.spaceagent.widgets.MyClearEditText;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.ExitAppEvent;
import com.cytarex.bspace.util.event.Events.RefreshEvent;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.PreferenceUtil;

import java.util.List;

public class LoginActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = "LoginActivity";
	@InjectView(R.id.common_action_bar)
	private RelativeLayout actionBar;
	@InjectView(R.id.common_back_btn_iv)
	private ImageView backButton;
	@InjectView(R.id.common_right_tv)
	private TextView registerText;
	@InjectView(R.id.loginBtn)
	private TextView loginButton;
	@InjectView(R.id.inputTel)
	private MyClearEditText telInput;
	@InjectView(R.id.inputPaw)
	EditText passwordInput;
	@InjectView(R.id.forget_pwd_view)
	private TextView forgetPwdView;

	@InjectView(R.id.cb_pwd_visible)
	private CheckBox showPasswordCheckBox;

	List<String> accountHistory;
	long lastBackPressTime;
	AlertDialog dialog;
	/**
	 * Set by the first exit request. While it stays true, the next request takes the leave-the-app
	 * branch instead of showing the toast again.
	 */
	boolean exitPending;
	int retryCount = 0;
	/**
	 * Receives the two-second delayed message posted by exitApp. onDestroy clears its queue and
	 * drops it.
	 */
	Handler exitHandler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// The empty-string default means a fresh install leaves the field untouched. Only a stored
		// non-empty account is copied in.
		String lastTel = PreferenceUtil.getString(LoginActivity.this, "lastAccount", "");
		if (!TextUtils.isEmpty(lastTel)) {
			telInput.setText(lastTel);
		}
		registerText.setText("注册");
		registerText.setVisibility(View.VISIBLE);
		initListeners();
	}

	private void initListeners() {
		forgetPwdView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgetPwdView.getPaint().setAntiAlias(true);
		forgetPwdView.setOnClickListener(new DebouncedClickListener(this));
		backButton.setOnClickListener(this);

		registerText.setOnClickListener(new DebouncedClickListener(this));
		loginButton.setOnClickListener(new DebouncedClickListener(this));
		showPasswordCheckBox
				.setOnCheckedChangeListener(new PasswordVisibleListener(this));
		actionBar.setOnClickListener(new ActionBarClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both fields are wiped on every pause. A user who comes back without the activity being
		// recreated finds even the prefilled phone number gone.
		telInput.setText("");
		passwordInput.setText("");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is skipped for BACK, so the activity's default back handling never
		// starts from this key. Every back press goes through exitApp.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 退出应用
	 */
	public void exitApp() {
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			// The message is delayed by 2 * 1000 = 2000 ms, which is the same window shown in the
			// toast.
			exitHandler.sendEmptyMessageDelayed(0, 2 * 1000);
		} else {
			// The HOME intent puts the launcher in front before the activities are finished, so
			// the user does not see the task emptying.
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);

			ExitAppEvent killEvent = new ExitAppEvent(true);
			EventBus.getDefault().post(killEvent);

			// Finishes every activity tracked by ActivityStackManager, then this one, which may not be among
			// them.
			ActivityStackManager.getInstance().finishAllActivities();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (exitHandler != null) {
			// Removes every pending message, including the delayed exit message, so it is not
			// delivered after this activity is gone.
			exitHandler.removeCallbacksAndMessages(null);
			exitHandler = null;
		}
	}

	@Override
	public void onClick(View view) {
		// Runs for every click, the back arrow included, before the switch looks at which view was
		// tapped.
		KeyboardUtils.hideKeyboard(LoginActivity.this);

		switch (view.getId()) {
		// 点击返回退出

		case R.id.common_back_btn_iv:
			exitApp();
			break;
		// 注册
		case R.id.common_right_tv:
			// Request code 41 must match the check in onActivityResult. A successful registration
			// is recognised by that pairing.
			startActivityForResult(new Intent(this, RegisterActivity.class), 41);
			break;
		// 登录
		case R.id.loginBtn:
			String tel = telInput.getText().toString();
			String pwd = passwordInput.getText().toString();
			if (tel == null || tel.equals("")) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (pwd == null || pwd.equals("")) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			}

			// Defaults to null, so a missing channel is sent as a null channel id rather than
			// skipped.
			String channelId = PreferenceUtil.getString(this, "CHANNEL",
					null);

			LoginParam loginParam = new LoginParam();
			loginParam.setMobile(tel);
			loginParam.setPwd(pwd);
			loginParam.setChannelId(channelId);

			// The loading state starts before the request is queued. The success and error
			// listeners receive this activity, which gives them a way to end it.
			showLoading(true);

			// The phone number is passed to both listeners as well as inside loginParam, so either
			// outcome can use the number the user typed.
			ApiRequest<LoginResult> request = new ApiRequest<>(
					ApiUrls.loginUrl, loginParam, LoginResult.class,
					null, new LoginSuccessListener(this, tel),
					new LoginErrorListener(this, tel));

			request.setTag("LoginActivity");
			RequestManager.getInstance().addToRequestQueue(request);
			break;
		// 跳转到忘记密码界面
		case R.id.forget_pwd_view:
			Intent intent = new Intent(this, ForgetPwdActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	final void postLoginEvent() {
		RefreshEvent event = new RefreshEvent(true);
		EventBus.getDefault().post(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both conditions must hold. A cancelled registration, or any other request code, leaves
		// the user on the login screen.
		if (resultCode == RESULT_OK && requestCode == 41) {
			KeyboardUtils.hideKeyboard(LoginActivity.this);
			startActivity(new Intent(LoginActivity.this, MainActivity.class));
			finish();
		}
	}


	final void showLoginFailDialog() {
		View view = getLayoutInflater().inflate(R.layout.layout_circle_layout,
				null);
		Button leftBtn = (Button) view.findViewById(R.id.identity_dialog_ok);
		Button rightBtn = (Button) view
				.findViewById(R.id.identity_dialog_cancel);
		TextView title = (TextView) view.findViewById(R.id.identity_dialog_title);
		TextView name = (TextView) view.findViewById(R.id.identity_dialog_name);
		TextView idcard = (TextView) view.findViewById(R.id.identity_dialog_idcard);

		final Dialog mDialog = new Dialog(this, R.style.MyDialog);
		leftBtn.setOnClickListener(new DialogOkListener(this, mDialog));
		rightBtn.setOnClickListener(new DialogCancelListener(this, mDialog));

		rightBtn.setText("去下载");
		leftBtn.setText("我知道了");
		title.setText("登录失败");
		name.setText("该手机号已注册过企业用户,\n请使用【示例办公】APP登录");
		// The layout is shared with another dialog, so its extra line is hidden and the two
		// buttons and title are relabelled for this message.
		idcard.setVisibility(View.GONE);
		mDialog.setContentView(view);
		mDialog.show();

		Display display = getWindowManager().getDefaultDisplay();
		// Width is 85% of the display width, for example 1080 px gives 918 px. Height is a fixed
		// 179 dp converted to pixels.
		mDialog.getWindow().setLayout((int) (display.getWidth() * 0.85),
				DisplayUtils.dpToPx(LoginActivity.this, 179));
	}


}
