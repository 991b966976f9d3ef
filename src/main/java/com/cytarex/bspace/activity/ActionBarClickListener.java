/*
 * Keeps the LoginActivity it was made for and, on any click of the view it is set on, asks
 * KeyboardUtils to hide that activity's keyboard.
 */
package com.cytarex.bspace.activity;

import android.view.View;

import com.cytarex.bspace.util.KeyboardUtils;

/**
 * 登录页标题栏：点击标题栏收起软键盘。
 */
final class ActionBarClickListener implements View.OnClickListener {

	private final LoginActivity activity;

	ActionBarClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		KeyboardUtils.hideKeyboard(activity);
	}
}
