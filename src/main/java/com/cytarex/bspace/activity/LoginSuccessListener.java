/*
 * Routes a login reply for LoginActivity. The checks run in a fixed order: ret first, then the
 * broker state, then the password flag. Only a reply that passes the first two has its phone
 * number saved as lastAccount, and both remaining branches finish the login page.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.result.LoginResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.PreferenceUtil;

/**
 * 登录应答：成功时保存账号与登录信息并进入主页（服务器要求改密码时先去改密码）；
 * 账号不是经纪人（state 为 0）时弹出登录失败对话框；其他结果提示服务器的原因。
 */
final class LoginSuccessListener implements Response.Listener<LoginResult> {

	private final LoginActivity activity;
	private final String tel;

	LoginSuccessListener(LoginActivity activity, String tel) {
		this.activity = activity;
		this.tel = tel;
	}

	@Override
	public void onResponse(LoginResult result) {
		activity.dismissLoading();
		if (result.getRet() != 1) {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		// 不是经纪人账号（企业用户）不能在这里登录
		if (result.getState() == 0) {
			activity.showLoginFailDialog();
			return;
		}
		PreferenceUtil.putString(activity, "lastAccount", tel);
		// On the must-change-password path, uid and token go to ModifyPwdActivity only as extras.
		// Nothing is stored in PreferUserUtils and no login event is posted.
		if (result.getModifypwd() == 1) {
			Intent i = new Intent(activity, ModifyPwdActivity.class);
			i.putExtra("needModify", true);
			i.putExtra("uid", result.getUid());
			i.putExtra("token", result.getToken());
			activity.startActivity(i);
		} else {
			Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
			PreferUserUtils.getInstance(activity)
					.setUid(result.getUid())
					.setIsOfficial(result.getIsofficial())
					.setIsZnry(result.getIsZnry())
					.setDutyId(result.getDutyid())
					.setToken(result.getToken())
					.setIsVip(result.getIsvip())
					.setBroker(result.getState());
			// The flag maps inversely: an openposition of "1" stores state 0, and anything else,
			// null included, stores 1.
			if ("1".equals(result.getOpenposition())) {
				PreferUserUtils.getInstance(activity).setOpenPositionState(0);
			} else {
				PreferUserUtils.getInstance(activity).setOpenPositionState(1);
			}
			activity.postLoginEvent();
			KeyboardUtils.hideKeyboard(activity);
			activity.startActivity(new Intent(activity, MainActivity.class));
		}
		// Runs after either branch, so the login page always closes once the reply has ret 1 and a
		// nonzero state.
		activity.finish();
	}
}
