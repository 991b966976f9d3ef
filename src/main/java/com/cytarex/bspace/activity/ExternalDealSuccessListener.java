/*
 * Handles the external deal submit reply for ExternalDealActivity.
 */
package com.cytarex.bspace.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.cytarex.bspace.base.BaseResult;

/**
 * 外部成交提交应答：成功时通知列表刷新并关闭页面；否则提示服务器的原因。
 */
final class ExternalDealSuccessListener implements Response.Listener<BaseResult> {

	private final ExternalDealActivity activity;

	ExternalDealSuccessListener(ExternalDealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseResult result) {
		activity.dismissLoading();
		// The server message is shown on both success and failure; only ret 1 also posts the
		// refresh event and finishes the page.
		Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		if (result.getRet() == 1) {
			activity.postRefreshEvent();
			activity.finish();
		}
	}
}
