/*
 * Handles a pick in the customer industry menu: the label goes into the input and the matching
 * industry id into its tag.
 */
package com.cytarex.bspace.activity;

import android.widget.TextView;

import com.cytarex.bspace.view.ShowToUpMenu;

/**
 * 编辑合同：客户行业菜单。选中一项时把名称写进输入框，行业 id 放在它的 tag 里（提交时作 cus_hy）。
 */
final class EditContractIndustrySelectListener implements ShowToUpMenu.MenuItemListener {

	private final EditContractActivity activity;
	private final TextView input;
	private final String[] items;

	EditContractIndustrySelectListener(EditContractActivity activity, TextView input, String[] items) {
		this.activity = activity;
		this.input = input;
		this.items = items;
	}

	@Override
	public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
	}

	@Override
	public void onItemClick(ShowToUpMenu menu, int index) {
		input.setText(items[index]);
		// items and industryList are read at the same index, so items must be built from
		// industryList in the same order; otherwise the wrong id is stored.
		input.setTag(activity.industryList.get(index).getInduid());
	}
}
