/*
 * Listens for upload-service broadcasts about the signature upload of CreditPersonalActivity and
 * turns each outcome into a page action. getUploadID ties the receiver to the activity's uploadId.
 * onError and any rejected reply go to onUploadFailed, while an accepted reply ends the signing
 * flow.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;

import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.MessageUtils;

/**
 * 个人授信：签名图片上传（本页的 uploadId）。服务器收下（ret 1）即签署完成：本地记下授信状态 "3"，
 * 进入授信成功页并关闭本页；上传出错或服务器拒绝时提示重新上传。
 */
final class CreditUploadReceiver extends UploadServiceBroadcastReceiver {

	private final CreditPersonalActivity activity;

	CreditUploadReceiver(CreditPersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public String getUploadID() {
		// The id is read live on each call, so the receiver follows whatever uploadId the activity
		// holds at that moment.
		return activity.uploadId;
	}

	@Override
	public void onError(String uploadId, Exception exception) {
		activity.onUploadFailed();
	}

	@Override
	public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
		MessageUtils.logInfoWithTag(CreditPersonalActivity.TAG, "upload: " + serverResponseCode + " " + serverResponseMessage);
		// A reply that cannot be parsed yields null here and is treated the same as ret != 1.
		BaseResult result = JsonUtils.fromJson(serverResponseMessage, BaseResult.class);
		if (result == null || result.getRet() != 1) {
			activity.onUploadFailed();
			return;
		}
		activity.dismissLoading();
		// The success screen is started first; the stored credit state is set and this page is
		// finished after it.
		activity.startActivity(new Intent(activity, CreditSuccessActivity.class));
		activity.updateCreditState("3");
		activity.finish();
	}
}
