/*
 * Puts the two-decimal limit of DecimalTextWatcher on priceInput.
 */
package com.cytarex.bspace.activity;

/**
 * 编辑合同：单位租金输入框最多两位小数，多出的一位撤回并提示。
 */
final class EditContractPriceWatcher extends DecimalTextWatcher {

	EditContractPriceWatcher(EditContractActivity activity) {
		super(activity, activity.priceInput);
	}
}
