/*
 * Shows business-efficiency statistics as five fragments in a tab host whose tab strip is hidden,
 * and switches between them with a radio group. onCreate only reads the "range" and "managetype"
 * extras. The real setup waits until the window first gains focus, when customBar has a measured
 * width; that width is stored in the static chartWidth. It then binds listeners, adds the tabs
 * with the range bundle and checks the radio button for manageType. Checking that button fires
 * onCheckedChanged, which selects the tab at the same child index. onResume and onPause report
 * sessions to MobclickAgent.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.fragment.TabDataCompanyFragment;
import com.cytarex.bspace.fragment.TabDataContactsFragment;
import com.cytarex.bspace.fragment.TabDataFollowFragment;
import com.cytarex.bspace.fragment.TabDataSpaceFragment;
import com.cytarex.bspace.fragment.TabDataStayFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.view.CustomBarView;
import com.cytarex.bspace.view.DFragmentTabHost;
import com.umeng.analytics.MobclickAgent;

/**
 * 类描述：企业主管经营效率分析
 */
public class ChartDetailsActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	public static final String TAG = ChartDetailsActivity.class.getName();
	/**
	 * Guards the one-time setup, because onWindowFocusChanged fires every time focus is gained or
	 * lost.
	 */
	private boolean initialized;

	@InjectView(value = R.id.common_back_btn_iv)
	private ImageView backButton;

	@InjectView(value = R.id.chartdetails_radiogroup)
	private RadioGroup manageRadioGroup;

	@InjectView(value = R.id.chartdetails_tabHosts)
	private DFragmentTabHost tabHost;
	
	@InjectView(value = R.id.chartdetails_custombar)
	private CustomBarView customBar;

	@InjectView(value = R.id.manage_rbtn1)
	private RadioButton manageRadio1;

	@InjectView(value = R.id.manage_rbtn2)
	private RadioButton manageRadio2;

	@InjectView(value = R.id.manage_rbtn3)
	private RadioButton manageRadio3;

	@InjectView(value = R.id.manage_rbtn4)
	private RadioButton manageRadio4;

	@InjectView(value = R.id.manage_rbtn5)
	private RadioButton manageRadio5;

	@InjectView(value = R.id.chartdetails_all)
	private TextView allText;

	@InjectView(value = R.id.chartdetails_avg)
	private TextView avgText;

	@InjectView(value = R.id.conceal)
	private LinearLayout concealLayout;
	/**
	 * Defaults to 1 when the intent has no "range" extra; it is passed to every tab fragment.
	 */
	private int rangeType;
	private int manageType;

	/**
	 * Static, so it can be read without an activity instance; it is overwritten on each instance's
	 * first focus, so it holds the most recent width.
	 */
	public static int chartWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chartdetails);
		Intent intent = getIntent();
		rangeType = intent.getIntExtra("range", 1);
		manageType = intent.getIntExtra("managetype", AppConstants.MANAGE_TYPE_COMPANY);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause so the analytics session follows this screen's
		// visibility.
		MobclickAgent.onResume(this);

	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// 首次获得焦点时控件已有宽度，此时再初始化
		if (hasFocus && !initialized) {
			initialized = true;
			// Read here rather than in onCreate because a view's width is still 0 before layout.
			chartWidth = customBar.getWidth();
			concealLayout.setVisibility(View.GONE);
			// The listener must be bound and the tabs added before setChecked below, otherwise
			// checking a button would not switch to an existing tab.
			bindListeners();
			setupTabs();

			// A manageType that matches none of the constants checks no button, so no tab switch
			// is requested.
			if (manageType == AppConstants.MANAGE_TYPE_COMPANY) {
				manageRadio1.setChecked(true);
			} else if (manageType == AppConstants.MANAGE_TYPE_CONTACTS) {
				manageRadio2.setChecked(true);
			} else if (manageType == AppConstants.MANAGE_TYPE_FOLLOW) {
				manageRadio3.setChecked(true);
			} else if (manageType == AppConstants.MANAGE_TYPE_SPACE) {
				manageRadio4.setChecked(true);
			} else if (manageType == AppConstants.MANAGE_TYPE_STAY) {
				manageRadio5.setChecked(true);
			}

		}

	}

	/**
	 * @Description：set up the tabs
	 */
	private void setupTabs() {
		Bundle arg = new Bundle();
		// The same bundle, with only "range", is given to all five tabs.
		arg.putInt("range", rangeType);

		FragmentManager fm = getSupportFragmentManager();
		tabHost.setup(this, fm, R.id.chartdetails_tabcontent_intent);

		// Each tab's tag and indicator are its class simple name; the order of addTab calls sets
		// the indices that onCheckedChanged selects.
		tabHost.addTab(tabHost.newTabSpec(TabDataCompanyFragment.class.getSimpleName()).setIndicator(TabDataCompanyFragment.class.getSimpleName()),
				TabDataCompanyFragment.class, arg);
		TabDataCompanyFragment.newInstance(arg);

		tabHost.addTab(tabHost.newTabSpec(TabDataContactsFragment.class.getSimpleName()).setIndicator(TabDataContactsFragment.class.getSimpleName()),
				TabDataContactsFragment.class, arg);
		TabDataContactsFragment.newInstance(arg);

		tabHost.addTab(tabHost.newTabSpec(TabDataFollowFragment.class.getSimpleName()).setIndicator(TabDataFollowFragment.class.getSimpleName()),
				TabDataFollowFragment.class, arg);
		TabDataFollowFragment.newInstance(arg);

		tabHost.addTab(tabHost.newTabSpec(TabDataSpaceFragment.class.getSimpleName()).setIndicator(TabDataSpaceFragment.class.getSimpleName()),
				TabDataSpaceFragment.class, arg);
		TabDataSpaceFragment.newInstance(arg);

		tabHost.addTab(tabHost.newTabSpec(TabDataStayFragment.class.getSimpleName()).setIndicator(TabDataStayFragment.class.getSimpleName()),
				TabDataStayFragment.class, arg);
		TabDataStayFragment.newInstance(arg);

		// The tab strip is hidden, so the radio group is the only way to switch tabs.
		tabHost.getTabWidget().setVisibility(View.GONE);

	}

	private void initEmpty() {

	}

	/**
	 * @Description：bind
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new DebouncedClickListener(this));
		manageRadioGroup.setOnCheckedChangeListener(this);

	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// Maps the checked id to its child position and uses that as the tab index; for example,
		// if the third child is checked, tab 2, TabDataFollowFragment, is shown.
		for (int i = 0; i < manageRadioGroup.getChildCount(); i++) {
			if (manageRadioGroup.getChildAt(i).getId() == arg1) {
				tabHost.setCurrentTab(i);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
			case R.id.common_back_btn_iv:
				finish();
				break;

			default:
				break;
		}
	}

}
