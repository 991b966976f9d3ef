/*
 * Holds a delegation id and a commission rate, both strings, so the rate is kept as the given text
 * and never parsed; the fields sit after their accessors.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 合作
 *
 */

public class WtnewCooperationParam extends BaseParam {
	public String getWtid() {
		return wtid;
	}

	public void setWtid(String wtid) {
		this.wtid = wtid;
	}

	public String getCommissionrate() {
		return commissionrate;
	}

	public void setCommissionrate(String commissionrate) {
		this.commissionrate = commissionrate;
	}

	private String wtid;

	private String commissionrate;// 委托意向佣金比例）
}
