/*
 * Handles a failed office publish request by closing the activity's loading box and asking the
 * user to retry.
 */
package com.cytarex.bspace.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 录入办公空间的发布请求失败（网络不通、超时或应答无法解析）：关闭加载框并提示。
 */
final class ReleaseErrorListener3 implements Response.ErrorListener {

	private final LookOfficeActivity activity;

	ReleaseErrorListener3(LookOfficeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The VolleyError is ignored, so timeouts, network errors and parse errors all look the
		// same to the user.
		activity.dismissLoading();
		Toast.makeText(activity, "发布失败,请重试", Toast.LENGTH_SHORT).show();
	}
}
