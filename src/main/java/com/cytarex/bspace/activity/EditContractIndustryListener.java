/*
 * Stores the industry list from a successful reply in EditContractActivity.industryList, where the
 * customer industry menu reads it.
 */
package com.cytarex.bspace.activity;

import com.android.volley.Response;
import com.cytarex.bspace.http.result.IndustryInfoResult;

/**
 * 编辑合同：行业列表应答。成功时留下列表，客户行业菜单从中取名称。
 */
final class EditContractIndustryListener implements Response.Listener<IndustryInfoResult> {

	private final EditContractActivity activity;

	EditContractIndustryListener(EditContractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(IndustryInfoResult result) {
		// A refused reply or a null body leaves the previous list in place rather than clearing
		// it.
		if (result.getRet() == 1 && result.getBody() != null) {
			activity.industryList = result.getBody();
		}
	}
}
