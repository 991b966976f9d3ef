/*
 * Turns the upload service's per-picture callbacks into calls on the office form's activity,
 * sending transport errors and bad server replies down different paths.
 */
package com.cytarex.bspace.activity;

import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.MessageUtils;

/**
 * 录入办公空间的图片上传结果：成功（ret 1）接着传下一张，失败或出错结束上传。
 */
final class UploadReceiver3 extends UploadServiceBroadcastReceiver {

	/**
	 * The same tag as the activity, so upload log lines sit with the activity's own.
	 */
	private static final String TAG = "LookOfficeActivity";
	private final LookOfficeActivity activity;

	UploadReceiver3(LookOfficeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String uploadId, Exception exception) {
		MessageUtils.logErrorWithTag(TAG, "图片传输失败, 原因: " + exception.getMessage());
		// A transport error reports 0 through onUploadResult, while a bad server reply goes to the
		// separate uploadFailed method.
		activity.onUploadResult(0);
	}

	@Override
	public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
		MessageUtils.logInfoWithTag(TAG, serverResponseCode + " " + serverResponseMessage);
		BaseResult result = JsonUtils.fromJson(serverResponseMessage, BaseResult.class);
		// A null parse result or any ret other than 1 goes to uploadFailed. The HTTP status code
		// is only logged and never decides the outcome.
		if (result != null && result.getRet() == 1) {
			activity.onUploadResult(1);
		} else {
			activity.uploadFailed();
		}
	}
}
