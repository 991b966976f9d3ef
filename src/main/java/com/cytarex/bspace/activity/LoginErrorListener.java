/*
 * Error side of the login request: it always ends the loading dialog first, then picks its message
 * by the VolleyError type.
 */
package com.cytarex.bspace.activity;

import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 登录请求失败（网络不通、超时或应答无法解析）：关闭加载框并提示。
 */
final class LoginErrorListener implements Response.ErrorListener {

	private final LoginActivity activity;
	private final String tel;

	LoginErrorListener(LoginActivity activity, String tel) {
		this.activity = activity;
		this.tel = tel;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoading();
		// No connection and timeout each get their own text; any other error, such as a server or
		// parse error, gets the generic retry message.
		if (error instanceof NoConnectionError) {
			Toast.makeText(activity, "网络不给力哦", Toast.LENGTH_SHORT).show();
		} else if (error instanceof TimeoutError) {
			Toast.makeText(activity, "网络连接超时", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
}
