/*
 * Error side of the agreement load in EditContractActivity: it ends loading and shows
 * network_failed, leaving the form unfilled.
 */
package com.cytarex.bspace.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;

/**
 * 编辑合同：合同内容没有取到（网络不通、超时或应答无法解析），关闭加载框并提示。
 */
final class EditContractAgreementErrorListener implements Response.ErrorListener {

	private final EditContractActivity activity;

	EditContractAgreementErrorListener(EditContractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Every VolleyError is handled the same way; the error object is never read.
		activity.dismissLoading();
		Toast.makeText(activity, R.string.network_failed, Toast.LENGTH_SHORT).show();
	}
}
