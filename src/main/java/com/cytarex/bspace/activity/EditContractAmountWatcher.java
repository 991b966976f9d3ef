/*
 * Applies the two-decimal limit of DecimalTextWatcher to totalAmountInput, which must already be
 * set when this is constructed.
 */
package com.cytarex.bspace.activity;

/**
 * 编辑合同：合同总金额输入框最多两位小数，多出的一位撤回并提示。
 */
final class EditContractAmountWatcher extends DecimalTextWatcher {

	EditContractAmountWatcher(EditContractActivity activity) {
		super(activity, activity.totalAmountInput);
	}
}
