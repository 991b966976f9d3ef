/*
 * Hosts two feedback fragments in a tab host whose own tab bar is hidden, so switching happens
 * only through a radio group. Intent extras supply a FAQ link for the right-side text and
 * report_type and cid for the fragment arguments. It also hides the soft keyboard when a touch
 * lands outside the focused EditText.
 */
package com.cytarex.bspace.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.fragment.DownFeedbackFragment;
import com.cytarex.bspace.fragment.PutFeedbackFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.view.DFragmentTabHost;

/**
 * 帮助与反馈
 */
public class HelpFeedbackActivity extends BaseActivity {
	@InjectView(R.id.common_back_btn_iv)
	private ImageView common_back_btn_iv;
	// RadioGroup
	@InjectView(R.id.feedback_rg)
	private RadioGroup feedback_rg;
	// FragmentTabHost
	@InjectView(R.id.help_feedback_tab_host)
	private DFragmentTabHost helpTabHost;

	@InjectView(R.id.common_right_tv)
	private TextView common_right_tv;
	/**
	 * Read from the "faqLink" extra; when null or empty, tapping the right-side text does nothing.
	 */
	private String faqlink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_feedback);
		faqlink=getIntent().getStringExtra("faqLink");

		/** 返回按钮 */
		this.common_back_btn_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				KeyboardUtils.hideKeyboard(HelpFeedbackActivity.this);
				finish();
			}
		});
		// 设置RadioGroup监听
		this.feedback_rg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Radio ids map to tab indexes in the order the tabs are added below:
						// put_rb to 0, down_rb to 1; other ids are ignored.
						switch (checkedId) {
						case R.id.put_rb:
							helpTabHost.setCurrentTab(0);
							break;
						case R.id.down_rb:
							helpTabHost.setCurrentTab(1);
							break;

						default:
							break;
						}
					}
				});

		Bundle args = new Bundle();
		// 初始化主页面 Fragment
		FragmentManager mFragmentManager = getSupportFragmentManager();
		// 设置用于切换 Fragment 的容器
		this.helpTabHost.setup(this, mFragmentManager, R.id.help_feedback_content);

		this.helpTabHost
				.addTab(this.helpTabHost.newTabSpec(
						PutFeedbackFragment.class.getSimpleName()).setIndicator(
						PutFeedbackFragment.class.getSimpleName()),
						PutFeedbackFragment.class, args);
		
		// report_type defaults to 3 when the extra is absent; cid may be null.
		if (getIntent() != null) {
			args.putInt("report_type", getIntent().getIntExtra(
					"report_type", 3));
			args.putString("cid", getIntent().getStringExtra("cid"));
		}
		PutFeedbackFragment.newInstance(args);
		this.helpTabHost.addTab(this.helpTabHost
				.newTabSpec(DownFeedbackFragment.class.getSimpleName())
				.setIndicator(DownFeedbackFragment.class.getSimpleName()),
				DownFeedbackFragment.class,
				args);

		// With the tab bar hidden, the radio group is the only way to change tabs.
		helpTabHost.getTabWidget().setVisibility(View.GONE);
		
		
		common_right_tv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(faqlink))
				{
					Intent i=new Intent(HelpFeedbackActivity.this,BrowserActivity.class);

					i.putExtra("true", "false");
					i.putExtra("true", "false");
					i.putExtra("title","");
					i.putExtra("linkurl", faqlink);
					startActivity(i);
				}
			}
		}));
	};

	// 重写基类中的这个函数，按屏幕其它地方收起键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On ACTION_DOWN the keyboard is hidden if the touch is outside the focused EditText, then
		// normal dispatch runs; other actions go to the window first and fall back to
		// onTouchEvent.
		boolean handleReturn = false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (isTouchOutsideEditText(view, ev)) { // 注意此处判断点是否是进行处理
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
			handleReturn = super.dispatchTouchEvent(ev);
		} else {
			if (getWindow().superDispatchTouchEvent(ev)) {
				handleReturn = true;
			} else {
				handleReturn = onTouchEvent(ev);
			}
		}
		return handleReturn;
	}

	@Override
	public boolean isTouchOutsideEditText(View view, MotionEvent ev) {
		// Example: an EditText at window position (20,100) sized 300x50 spans x 20–320, y 100–150;
		// a touch at y 200 returns true. The comparisons are strict, so a touch exactly on an edge
		// also counts as outside.
		if (view != null && view instanceof EditText) {
			int[] coordinates = { 0, 0 };
			view.getLocationInWindow(coordinates);
			int left = coordinates[0];
			int top = coordinates[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top
					&& ev.getY() < bottom) {
				// 此处拦截的为触摸edittext以内的区域
				return false;
			} else {
				return true;
			}
		} else {
			return false; // 此处为不是edittext的处理
		}
	}
}
