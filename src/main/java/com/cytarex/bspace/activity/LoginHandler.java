/*
 * Handler that clears LoginActivity.exitPending when the delayed message from exitApp arrives.
 */
package com.cytarex.bspace.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 登录页“再按一次退出”的计时：exitApp 两秒后发来的消息把退出标记复位。
 */
final class LoginHandler extends Handler {

	/**
	 * The activity is held weakly so a queued message does not keep a closed activity alive; once
	 * it has been collected, the message is ignored.
	 */
	private final WeakReference<LoginActivity> activityRef;

	LoginHandler(LoginActivity activity) {
		activityRef = new WeakReference<LoginActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		LoginActivity activity = activityRef.get();
		if (activity != null) {
			activity.exitPending = false;
		}
	}
}
