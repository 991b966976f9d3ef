/*
 * Error side of the credit intro picture request for KnowCreditActivity; together with
 * CreditPicSuccessListener, it makes the loading state end either way.
 */
package com.cytarex.bspace.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;

/**
 * 授信介绍图请求失败（网络不通、超时或应答无法解析）：关闭加载框并提示。
 */
final class CreditPicErrorListener implements Response.ErrorListener {

	private final KnowCreditActivity activity;

	CreditPicErrorListener(KnowCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The error kind is not inspected, so every failure shows the same network_failed text.
		activity.dismissLoading();
		Toast.makeText(activity, R.string.network_failed, Toast.LENGTH_SHORT).show();
	}
}
