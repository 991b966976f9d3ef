/*
 * When the industry list fails to load, the error is only logged under EditContractActivity.TAG.
 * industryList keeps whatever it held, and no message is shown from here.
 */
package com.cytarex.bspace.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.util.MessageUtils;

/**
 * 编辑合同：行业列表没有取到。列表留空，点行业时页面提示没有数据。
 */
final class EditContractIndustryErrorListener implements Response.ErrorListener {

	private final EditContractActivity activity;

	EditContractIndustryErrorListener(EditContractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		MessageUtils.logErrorWithTag(EditContractActivity.TAG, "行业列表获取失败: " + error);
	}
}
