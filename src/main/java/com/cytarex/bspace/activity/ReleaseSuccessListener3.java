/*
 * Receives the office publish reply and either starts the picture submission or ends the attempt.
 */
package com.cytarex.bspace.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.cytarex.bspace.http.result.ReleaseSpaceResult;

/**
 * 录入办公空间的发布应答：成功（ret 1）记下空间 id 与上传时间，开始上传图片；否则关闭加载框并提示。
 */
final class ReleaseSuccessListener3 implements Response.Listener<ReleaseSpaceResult> {

	private final LookOfficeActivity activity;

	ReleaseSuccessListener3(LookOfficeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReleaseSpaceResult response) {
		if (response.getRet() == 1) {
			// spaceId and uptime are assigned before submitImages is called. The loading box is
			// left showing, since only the failure branch dismisses it here.
			activity.spaceId = response.getKjid();
			activity.uptime = response.getUptime();
			activity.submitImages();
		} else {
			// Every ret other than 1 takes this path, with a fixed message in place of the
			// server's.
			activity.dismissLoading();
			Toast.makeText(activity, "发布失败,请重试", Toast.LENGTH_SHORT).show();
		}
	}
}
