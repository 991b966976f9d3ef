/*
 * Hosts CommissionChargeLookFragment and CommissionChargeRecordFragment in a tab host whose tab
 * strip is hidden, and switches between them from a radio group. On every resume it re-reads the
 * bank card bind status from saved user preferences and shows a bind prompt linking to
 * BankCardActivity when the status is not 1.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.BankCardActivity;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.DFragmentTabHost;

public class CommissionAllIncomeFragment extends BaseFragment implements View.OnClickListener,
				RadioGroup.OnCheckedChangeListener {

	@InjectView(value = R.id.allincome_radiogroup)
	private RadioGroup radioGroup;
	@InjectView(value = R.id.allincome_tabHosts)
	private DFragmentTabHost tabHost;
	@InjectView(value = R.id.not_bind)
	private RelativeLayout notBindLayout;
	@InjectView(value = R.id.go_bind)
	private TextView goBindView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_all_income, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Both tabs receive this same empty bundle as their arguments.
		Bundle bundle = new Bundle();
		FragmentManager fragmentManager = getChildFragmentManager();
		// The child fragment manager nests the tab fragments inside this fragment.
		tabHost.setup(getActivity(), fragmentManager, R.id.allincome_tabcontent_intent);
		tabHost.addTab(tabHost.newTabSpec(CommissionChargeLookFragment.class.getSimpleName()).setIndicator(CommissionChargeLookFragment.class
						.getSimpleName()), CommissionChargeLookFragment.class, bundle);
		tabHost.addTab(tabHost.newTabSpec(CommissionChargeRecordFragment.class.getSimpleName()).setIndicator(CommissionChargeRecordFragment.class
						.getSimpleName()), CommissionChargeRecordFragment.class, bundle);
		// With the strip hidden, the radio group is the only way to switch tabs.
		tabHost.getTabWidget().setVisibility(View.GONE);
		radioGroup.setOnCheckedChangeListener(this);
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked button to a tab by its position among the group's children, so the
		// button order must match the addTab order; for example, the second child selects
		// CommissionChargeRecordFragment.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			if (radioGroup.getChildAt(i).getId() == checkedId) {
				tabHost.setCurrentTab(i);
			}
		}
	}

	//是否绑定
	private void updateBindStatus() {
		// A value of 1 means bound; any other value shows the prompt.
		int isBind = PreferUserUtils.getInstance(getActivity()).getBindStatus();
		MessageUtils.logErrorWithTag("mytest", "isBind     " + isBind);
		if (isBind == 1) {
			notBindLayout.setVisibility(View.GONE);
		} else {
			notBindLayout.setVisibility(View.VISIBLE);
			goBindView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			// The listener is set only while the prompt is visible.
			goBindView.setOnClickListener(new DebouncedClickListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_bind:
				startActivity(new Intent(getActivity(), BankCardActivity.class));
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so returning from BankCardActivity refreshes the prompt.
		updateBindStatus();
	}
}
