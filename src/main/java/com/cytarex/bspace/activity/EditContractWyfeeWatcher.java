package com.cytarex.bspace.activity;

/**
 * 编辑合同：物业费输入框最多两位小数，多出的一位撤回并提示。
 */
final class EditContractWyfeeWatcher extends DecimalTextWatcher {

	EditContractWyfeeWatcher(EditContractActivity activity) {
		super(activity, activity.wyfeeInput);
	}
}
