/*
 * Handles the save-lease reply for both buttons of EditContractActivity; the step passed in at
 * construction decides where to go once ret is 1.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.cytarex.bspace.http.result.SetLeaseDataResult;

/**
 * 编辑合同：保存租约的应答。step 1（暂存）回到合同列表，step 2（下一步）带着空间编号和合同 id
 * 进入第二步；两者都关闭本页。失败时提示服务器的原因，留在本页。
 */
final class EditContractSubmitListener implements Response.Listener<SetLeaseDataResult> {

	private final EditContractActivity activity;
	/**
	 * Only 1 means save for later; any other value is handled as the next step.
	 */
	private final int step;

	EditContractSubmitListener(EditContractActivity activity, int step) {
		this.activity = activity;
		this.step = step;
	}

	@Override
	public void onResponse(SetLeaseDataResult result) {
		activity.dismissLoading();
		if (result.getRet() != 1) {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent;
		if (step == 1) {
			intent = new Intent(activity, ContractListActivity.class);
		} else {
			intent = new Intent(activity, EditContractStep2Activity.class);
			// kjId and contractId are read from the activity when the reply arrives, not when the
			// request was sent.
			intent.putExtra("kjid", activity.kjId);
			intent.putExtra("agreement_id", activity.contractId);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
