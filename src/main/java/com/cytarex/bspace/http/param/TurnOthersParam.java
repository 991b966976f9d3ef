/*
 * Pairs a delegation id with the id of the person it is handed to; both are strings with plain
 * accessors and stay null until set.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 委托转给他人
 */

public class TurnOthersParam extends BaseParam {
	private String wtyxid;// 委托ID。
	private String bid;// 转的人员ID（被委托人ID）

	public String getWtyxid() {
		return wtyxid;
	}

	public void setWtyxid(String wtyxid) {
		this.wtyxid = wtyxid;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}
}
