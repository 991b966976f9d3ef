/*
 * Handles the credit intro picture reply for KnowCreditActivity. KeyboardUtils.getImageUrl turns
 * the body into an image URL, Glide loads it into a SimpleTarget, and the finished drawable goes
 * to showIntroImage.
 */
package com.cytarex.bspace.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cytarex.bspace.http.result.CreditIntroducePicResult;
import com.cytarex.bspace.util.KeyboardUtils;

/**
 * 授信介绍图应答：成功时载入图片并交给 KnowCreditActivity.showIntroImage 按屏宽等比显示；否则提示服务器的原因。
 */
final class CreditPicSuccessListener implements Response.Listener<CreditIntroducePicResult> {

	private final KnowCreditActivity activity;

	CreditPicSuccessListener(KnowCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(CreditIntroducePicResult result) {
		// Loading is dismissed before the ret check, so it closes in both the success branch and
		// the branch where the server refuses.
		activity.dismissLoading();
		if (result.getRet() == 1) {
			Glide.with(activity).load(KeyboardUtils.getImageUrl(result.getBody())).into(new SimpleTarget<GlideDrawable>() {
				@Override
				public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
					// Runs later, once Glide has the decoded drawable, not during onResponse
					// itself.
					activity.showIntroImage(resource);
				}
			});
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}
