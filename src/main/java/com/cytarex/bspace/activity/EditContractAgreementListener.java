/*
 * Fills EditContractActivity from a loaded agreement. When ret is 1, each section that is present
 * goes to its fill method. A section that is absent leaves its fields as they were.
 */
package com.cytarex.bspace.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.cytarex.bspace.http.result.AgreementResult;

/**
 * 编辑合同：合同内容应答。成功时填入客户、空间、租期、佣金分成和提示；否则提示服务器的原因。
 */
final class EditContractAgreementListener implements Response.Listener<AgreementResult> {

	private final EditContractActivity activity;

	EditContractAgreementListener(EditContractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(AgreementResult result) {
		activity.dismissLoading();
		if (result.getRet() != 1) {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.getWtinfo() != null) {
			// 客户编号：选择空间时作为 wtyxid 传给空间列表
			activity.spaceId = result.getWtinfo().getWtyxid();
			activity.fillCustomerInfo(result.getWtinfo());
		}
		if (result.getKjsinfo() != null) {
			// kjsinfo feeds two methods: the space details and the lease terms both come from this
			// one object.
			activity.fillSpaceInfo(result.getKjsinfo());
			activity.fillLeaseInfo(result.getKjsinfo());
		}
		if (result.getCommissionlist() != null) {
			activity.fillCommissionInfo(result.getCommissionlist());
		}
		// Runs on every successful reply, even when all the sections are null.
		activity.showHint(result.getStatementText());
	}
}
