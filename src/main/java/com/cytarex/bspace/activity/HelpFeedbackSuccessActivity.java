/*
 * Shows a feedback-sent confirmation screen whose only action, the back button, hides the keyboard
 * and closes it.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.KeyboardUtils;

public class HelpFeedbackSuccessActivity extends BaseActivity {

	@InjectView(R.id.common_back_btn_iv)
	private ImageView common_back_btn_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_feedback_success);
		/** 返回按钮 */
		this.common_back_btn_iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						KeyboardUtils.hideKeyboard(HelpFeedbackSuccessActivity.this);
						HelpFeedbackSuccessActivity.this.finish();
					}
				});
	}
}
